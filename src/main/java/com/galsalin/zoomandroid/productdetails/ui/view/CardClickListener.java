/*
 * Click handler for the product info card: it opens the product details screen for the stored
 * product, then logs an analytics event labelled "card" using the activity's category name.
 */
package com.galsalin.zoomandroid.productdetails.ui.view;

import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.productdetails.ui.activity.ProductDetailsActivity;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

final class CardClickListener implements View.OnClickListener {
    /**
     * Both fields are fixed at construction; the activity is the navigation origin, the string
     * source and the tracking context.
     */
    final BaseNavigationDrawerActivity mActivity;
    final ProductApiBasicDTO productDTO;

    CardClickListener(BaseNavigationDrawerActivity baseNavigationDrawerActivity,
                      ProductApiBasicDTO apiBasicDTO) {
        this.mActivity = baseNavigationDrawerActivity;
        this.productDTO = apiBasicDTO;
    }

    @Override
    final public void onClick(View it) {
        // Navigation runs before tracking, so the screen is already started even if the tracking
        // call then throws.
        ProductDetailsActivity.start(mActivity, productDTO);
        AnalyticsTracker.INSTANCE.trackEvent(mActivity,
                        mActivity.getString(R.string.ga_zoom_base_category, mActivity.getCategoryName()),
                        mActivity.getString(R.string.ga_zoom_more_info_prod),
                        "card",
                        null);
    }
}
