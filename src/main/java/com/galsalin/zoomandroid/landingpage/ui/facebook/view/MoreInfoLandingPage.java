/*
 * Frame view for the "more information" block that links a product to its technical details, user
 * reviews and expert review. bind wires three containers in turn. The technical container is
 * always clickable. The user-rating and expert containers are shown with a click handler only when
 * the product has user reviews or expert review text, and are hidden otherwise.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import java.util.Collection;

public final class MoreInfoLandingPage extends FrameLayout {
    public MoreInfoLandingPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout();
    }

    private final void inflateLayout() {
        addView(View.inflate(getContext(), R.layout.more_information_landing_page_view_render, null));
    }

    private final void bindExpertContainer(LandingPageActivity landingPageActivity, ProductApiBasicDTO productApiBasicDTO) {
        // With empty review text the container is set to GONE (8) and gets no listener; otherwise
        // it is made VISIBLE (0) and opens the expert review.
        if (StringUtils.isEmpty(productApiBasicDTO.getExpertReview())) {
            ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_expert_container)).setVisibility(8);
            return;
        }
        ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_expert_container)).setVisibility(0);
        ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_expert_container)).setOnClickListener(new ExpertReviewClickListener(landingPageActivity, productApiBasicDTO));
    }

    /**
     * Its visibility is never changed here, so it keeps whatever the layout declares.
     */
    private final void bindTechnicalContainer(LandingPageActivity landingPageActivity, ProductApiBasicDTO productApiBasicDTO) {
        ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_tecnical_container)).setOnClickListener(new ProductDetailsClickListener(landingPageActivity, productApiBasicDTO));
    }

    private final void bindUserRatingContainer(LandingPageActivity landingPageActivity, ProductApiBasicDTO productApiBasicDTO) {
        // An empty reviews collection hides the container; otherwise it is shown and opens the
        // user reviews screen.
        if (CollectionUtils.isEmpty((Collection<?>) productApiBasicDTO.getUserReviews())) {
            ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_user_rating_container)).setVisibility(8);
            return;
        }
        ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_user_rating_container)).setVisibility(0);
        ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_user_rating_container)).setOnClickListener(new UserReviewClickListener(landingPageActivity, productApiBasicDTO));
    }

    /**
     * Visibility is set both ways on every call, so rebinding a product without reviews after one
     * with reviews hides the container again; each step touches only its own container, so their
     * order does not matter.
     */
    public final void bind(LandingPageActivity landingPageActivity, ProductApiBasicDTO productApiBasicDTO) {
        bindTechnicalContainer(landingPageActivity, productApiBasicDTO);
        bindUserRatingContainer(landingPageActivity, productApiBasicDTO);
        bindExpertContainer(landingPageActivity, productApiBasicDTO);
    }
}
