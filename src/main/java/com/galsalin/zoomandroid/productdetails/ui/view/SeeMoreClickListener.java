/*
 * Click handler for the "see more" text: it opens the product details screen for the stored
 * product and logs the same analytics event as the card click, differing only in its "botão"
 * label.
 */
package com.galsalin.zoomandroid.productdetails.ui.view;

import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.productdetails.ui.activity.ProductDetailsActivity;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

final class SeeMoreClickListener implements View.OnClickListener {
    final BaseNavigationDrawerActivity mActivity;
    final ProductApiBasicDTO productDTO;

    SeeMoreClickListener(BaseNavigationDrawerActivity baseNavigationDrawerActivity,
                          ProductApiBasicDTO apiBasicDTO) {
        this.mActivity = baseNavigationDrawerActivity;
        this.productDTO = apiBasicDTO;
    }

    @Override
    final public void onClick(View it) {
        // Navigation happens first, so the details screen opens even if the tracking call then
        // throws.
        ProductDetailsActivity.start(mActivity, productDTO);
        AnalyticsTracker.INSTANCE.trackEvent(mActivity,
                mActivity.getString(R.string.ga_zoom_base_category, mActivity.getCategoryName()),
                mActivity.getString(R.string.ga_zoom_more_info_prod),
                "botão",
                null);
    }
}
