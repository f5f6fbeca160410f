/*
 * Closes the price history screen from its back button, sending one analytics close event first
 * whose label tells an alert-mode screen from a plain history view.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

/**
 * Back button. The analytics label depends on whether the screen opened in alert mode. finish()
 * then returns the alert state.
 */
class PriceHistoryBackListener implements View.OnClickListener {
   final PriceHistoryActivity activity;
   final boolean priceAlertMode;

   PriceHistoryBackListener(PriceHistoryActivity activity, boolean priceAlertMode) {
      this.activity = activity;
      this.priceAlertMode = priceAlertMode;
   }

   @Override
   public void onClick(View view) {
      String label;
      if(this.priceAlertMode) {
         label = this.activity.getString(R.string.ga_zoom_alert);
      } else {
         label = this.activity.getString(R.string.ga_zoom_price_history_label);
      }

      // The view's context is cast to Activity, so the button must belong to an activity's layout;
      // the category is the base category formatted with "PriceHistory".
      AnalyticsTracker.trackEvent((Activity)view.getContext(), this.activity.getString(R.string.ga_zoom_base_category, "PriceHistory"), this.activity.getString(R.string.ga_zoom_price_close_action), label, null);
      this.activity.finish();
   }
}
