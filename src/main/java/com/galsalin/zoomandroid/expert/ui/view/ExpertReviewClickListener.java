/*
 * Handles taps on the specialist review section: it opens ProductExpertReviewActivity for the
 * product's id and records an analytics event under the host screen's category.
 */
package com.galsalin.zoomandroid.expert.ui.view;

import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.productexpertreview.ui.activity.ProductExpertReviewActivity;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

final class ExpertReviewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {

        BaseNavigationDrawerActivity activity = this.activity;

        ProductApiDTO product = this.productDTO.getProduct();
        // A product is required; if getProduct returns null, the tap throws a null-pointer
        // exception before any navigation or tracking happens.
        if (product == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Both the basic DTO and the nested product's id are passed to the review screen.
        ProductExpertReviewActivity.start(activity, this.productDTO, product.getId());

        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        BaseNavigationDrawerActivity screen = this.activity;

        // The category is built from the host's getCategoryName, and the label text comes from a
        // string resource.
        tracker.trackEvent(screen, screen.getString(R.string.ga_zoom_base_category, screen.getCategoryName()), this.activity.getString(R.string.ga_zoom_prod_mar_label) ,"Especialista", null);
    }

    /**
     * bindReview has already rejected a null productDTO, so this reference is set by the time a
     * click arrives.
     */
    ExpertReviewClickListener(BaseNavigationDrawerActivity activity, ProductApiBasicDTO productDTO) {
        this.activity = activity;
        this.productDTO = productDTO;
    }

    final BaseNavigationDrawerActivity activity;
    final ProductApiBasicDTO productDTO;
}
