/*
 * Frame view that inflates the expert layout into itself. bindExpert fills the title, the
 * description and the image from an expert, which may be null, and makes the content area open the
 * expert flow through ExpertClickListener.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

public final class ExpertViewRender extends FrameLayout {
    public ExpertViewRender(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout();
    }

    private final void inflateLayout() {
        addView(View.inflate(getContext(), R.layout.expert_landing_page_view_render, null));
    }

    /**
     * A null expert leaves the title and description set to null and passes a null image URL, but
     * the click listener is still attached.
     */
    public final void bindExpert(Activity activity, ExpertDTO expertDTO, ProductApiBasicDTO productApiBasicDTO, String screenName) {
        ((TextView) getRootView().findViewById(ViewIds.landing_page_expert_title)).setText(expertDTO != null ? expertDTO.getTitle() : null);
        ((TextView) getRootView().findViewById(ViewIds.landing_page_expert_desc)).setText(expertDTO != null ? expertDTO.getDescription() : null);
        ((ImageView) getRootView().findViewById(ViewIds.landing_page_expert_img)).setImageResource(android.R.color.transparent);
        // The image was reset to transparent just above, so an image from an earlier bind is not
        // left showing before the new load.
        String imageUrl = expertDTO != null ? expertDTO.getImageUrl() : null;
        ImageLoader.load(activity, imageUrl, (ImageView) getRootView().findViewById(ViewIds.landing_page_expert_img));
        ((RelativeLayout) getRootView().findViewById(ViewIds.landing_page_expert_content)).setOnClickListener(new ExpertClickListener(expertDTO, activity, productApiBasicDTO, screenName));
    }
}
