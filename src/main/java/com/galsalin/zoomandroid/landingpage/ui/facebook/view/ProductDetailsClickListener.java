/*
 * Opens the product details screen for the held DTO, then records a "more info" click whose label
 * is the technical information heading.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity;
import com.galsalin.zoomandroid.productdetails.ui.activity.ProductDetailsActivity;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

final class ProductDetailsClickListener implements View.OnClickListener {
    final LandingPageActivity activity;
    final ProductApiBasicDTO dto;

    ProductDetailsClickListener(LandingPageActivity landingPageActivity, ProductApiBasicDTO productApiBasicDTO) {
        this.activity = landingPageActivity;
        this.dto = productApiBasicDTO;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailsActivity.start(this.activity, this.dto);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        LandingPageActivity landingPageActivity = this.activity;
        // The category comes from the landing page's tracking screen name; newlines in the heading
        // resource are replaced with spaces so the label fits on a single line.
        analyticsTracker.trackEvent(landingPageActivity, landingPageActivity.getString(R.string.ga_zoom_base_category, landingPageActivity.getTrackingScreenName()), landingPageActivity.getString(R.string.ga_zoom_landing_page_more_info), landingPageActivity.getString(R.string.langing_page_tecnical_information).replace("\n", " "), null);
    }
}
