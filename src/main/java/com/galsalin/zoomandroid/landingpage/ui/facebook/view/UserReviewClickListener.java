/*
 * Opens the user reviews screen for the held product and then records a "more info" click. The
 * screen receives the basic DTO together with the id of the product nested inside it. The event
 * label is the user-ratings heading text.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity;
import com.galsalin.zoomandroid.productuserreview.ui.activity.ProductUserReviewActivity;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

final class UserReviewClickListener implements View.OnClickListener {
    final LandingPageActivity activity;
    final ProductApiBasicDTO dto;

    UserReviewClickListener(LandingPageActivity landingPageActivity, ProductApiBasicDTO productApiBasicDTO) {
        this.activity = landingPageActivity;
        this.dto = productApiBasicDTO;
    }

    @Override
    public final void onClick(View view) {
        LandingPageActivity landingPageActivity = this.activity;
        ProductApiBasicDTO productApiBasicDTO = this.dto;
        // The nested product is dereferenced without a check, so the DTO must carry a product.
        ProductApiDTO product = productApiBasicDTO.getProduct();
        ProductUserReviewActivity.start(landingPageActivity, productApiBasicDTO, product.getId());
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        LandingPageActivity landingPageActivity2 = this.activity;
        // The category uses the tracking screen name; newlines in the heading become spaces, so a
        // two-line heading is tracked as one line.
        analyticsTracker.trackEvent(landingPageActivity2, landingPageActivity2.getString(R.string.ga_zoom_base_category, landingPageActivity2.getTrackingScreenName()), landingPageActivity2.getString(R.string.ga_zoom_landing_page_more_info), landingPageActivity2.getString(R.string.langing_page_user_ratings).replace("\n", " "), null);
    }
}
