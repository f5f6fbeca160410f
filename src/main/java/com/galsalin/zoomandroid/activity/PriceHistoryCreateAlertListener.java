/*
 * Opens the alert editor from the create alert button and records one analytics event saying
 * whether an existing alert is being edited or a new one created.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.view.View;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

/**
 * Create alert button. Entering edit mode leaves currentAlertPrice unchanged, so the label still
 * tells an edit from a creation.
 */
class PriceHistoryCreateAlertListener implements View.OnClickListener {
   final PriceHistoryActivity activity;

   PriceHistoryCreateAlertListener(PriceHistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.enterAlertEditMode();
      String label;
      // A non-null currentAlertPrice means an alert already exists, so the edit label is sent;
      // null sends the create label.
      if(this.activity.currentAlertPrice != null) {
         label = this.activity.getString(R.string.ga_zoom_price_alert_edit_label);
      } else {
         label = this.activity.getString(R.string.ga_zoom_price_alert_create_label);
      }

      AnalyticsTracker.trackEvent((Activity)view.getContext(), this.activity.getString(R.string.ga_zoom_base_category, "PriceHistory"), this.activity.getString(R.string.ga_zoom_price_alert_action), label, null);
   }
}
