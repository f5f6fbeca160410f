/*
 * Opens the expert review screen for the held product and then records a "more info" click. The
 * screen receives the basic DTO together with the id of the product nested inside it. The event
 * label is the expert heading text.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity;
import com.galsalin.zoomandroid.productexpertreview.ui.activity.ProductExpertReviewActivity;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

final class ExpertReviewClickListener implements View.OnClickListener {
    final LandingPageActivity activity;
    final ProductApiBasicDTO dto;

    ExpertReviewClickListener(LandingPageActivity landingPageActivity, ProductApiBasicDTO productApiBasicDTO) {
        this.activity = landingPageActivity;
        this.dto = productApiBasicDTO;
    }

    @Override
    public final void onClick(View view) {
        LandingPageActivity landingPageActivity = this.activity;
        ProductApiBasicDTO productApiBasicDTO = this.dto;
        // The nested product is dereferenced directly, so the DTO must carry a product.
        ProductApiDTO product = productApiBasicDTO.getProduct();
        ProductExpertReviewActivity.start(landingPageActivity, productApiBasicDTO, product.getId());
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        LandingPageActivity landingPageActivity2 = this.activity;
        // The category uses the landing page's tracking screen name; newlines in the heading
        // resource become spaces, so "A\nB" is tracked as the label "A B".
        analyticsTracker.trackEvent(landingPageActivity2, landingPageActivity2.getString(R.string.ga_zoom_base_category, landingPageActivity2.getTrackingScreenName()), landingPageActivity2.getString(R.string.ga_zoom_landing_page_more_info), landingPageActivity2.getString(R.string.langing_page_especialist).replace("\n", " "), null);
    }
}
