/*
 * Opens the user-review screen for a bound product when its rating card is tapped. It then records
 * an analytics event whose category is built from the activity's category name.
 */
package com.galsalin.zoomandroid.rating.ui.view;

import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.productuserreview.ui.activity.ProductUserReviewActivity;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

final class ReviewClickListener implements View.OnClickListener {
    final BaseNavigationDrawerActivity activity;
    final ProductApiBasicDTO dto;

    ReviewClickListener(BaseNavigationDrawerActivity activity, ProductApiBasicDTO dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public final void onClick(View view) {
        BaseNavigationDrawerActivity activity = this.activity;
        ProductApiBasicDTO dto = this.dto;
        // The product id comes from the DTO's nested product, which must be non-null at click time
        // or this throws before the event is tracked.
        ProductUserReviewActivity.start(activity, dto, dto.getProduct().getId());
        AnalyticsTracker.INSTANCE.trackEvent(this.activity, this.activity.getString(R.string.ga_zoom_base_category, this.activity.getCategoryName()), this.activity.getString(R.string.ga_zoom_prod_mar_label), "Avaliações", null);
    }
}
