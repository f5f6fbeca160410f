/*
 * Shows or hides the expert section of a product screen depending on whether the product has an
 * expert. The constructor inflates the expert_card layout into this frame. bindExpert then either
 * hides the section, or loads the expert image, makes the section visible and wires an
 * ExpertCardClickListener carrying the product, expert and host activity; its own child views are
 * looked up through findViewCached.
 */
package com.galsalin.zoomandroid.expert.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.ImageLoader;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ExpertCard extends FrameLayout {

    /**
     * Results are memoised by id in a lazily created map. A lookup that finds nothing stores null,
     * and because a null hit is treated as a miss, the next call searches again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void bindExpert(BaseNavigationDrawerActivity mActivity, ProductApiBasicDTO productDTO) {
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");

        // A null product is handled the same way as a product with no expert.
        ExpertDTO expert = (productDTO!= null) ? productDTO.getExpert() : null;

        if (expert == null) {
            View rootView = getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            // The section is found from the window's root view by id, not from this card, and cast
            // to ExpertCard, so the view with that id must be of this type.
            FrameLayout expertSection = (ExpertCard) rootView.findViewById(ViewIds.product_section_expert);
            Intrinsics.checkExpressionValueIsNotNull(expertSection, "rootView.product_section_expert");
            expertSection.setVisibility(View.GONE);
        } else {
            ((ImageView) this.findViewCached(ViewIds.expert_img)).setImageResource(android.R.color.transparent);
            // The image was reset to transparent just before, so a picture from an earlier bind
            // does not show while the new URL loads.
            ImageLoader.load(mActivity, expert.getImageUrl(), (ImageView) this.findViewCached(ViewIds.expert_img));

            View rootView = getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            ((ExpertCard) rootView.findViewById(ViewIds.product_section_expert)).setVisibility(View.VISIBLE);
            ((ExpertCard) rootView.findViewById(ViewIds.product_section_expert)).setOnClickListener(new ExpertCardClickListener(productDTO, expert, mActivity));
        }
    }

    /**
     * Id-to-view cache used by findViewCached, created on first use.
     */
    private HashMap viewCache;

    private void inflateLayout() {
        // Inflated without a parent, then added as the only child of this frame.
        View view = View.inflate(this.getContext(), R.layout.expert_card, null);
        this.addView(view);
    }

    /**
     * Both arguments throw when null, so the card can only be built with an attribute set, as
     * during layout inflation.
     */
    public ExpertCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        this.inflateLayout();
    }
}
