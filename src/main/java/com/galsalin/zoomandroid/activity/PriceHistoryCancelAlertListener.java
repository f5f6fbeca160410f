/*
 * Handles the cancel or exclude button in alert-edit mode. It leaves editing by clearing editPrice
 * and going back to the first chart and tab. With a saved alert it logs the exclude event and
 * starts PriceHistoryDeleteAlertTask for the product id. Without one it logs the cancel event, and
 * closes the screen only when it was opened in alert mode.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.view.View;

import com.galsalin.api.application.core.dto.PriceHistoryChartDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

class PriceHistoryCancelAlertListener implements View.OnClickListener {
   final PriceHistoryActivity activity;
   final boolean finishAfter;
   final int productId;
   final String productName;

   PriceHistoryCancelAlertListener(PriceHistoryActivity activity, String productName, boolean finishAfter, int productId) {
      this.activity = activity;
      this.productName = productName;
      this.finishAfter = finishAfter;
      this.productId = productId;
   }

   @Override
   public void onClick(View view) {
      this.activity.editPrice = null;
      this.activity.timeRangeIndex = 0;
      this.activity.selectedChart = (PriceHistoryChartDTO)this.activity.chartsData.getCharts().get(0);
      // The views refresh here at once; with a saved alert, the task refreshes them again when it
      // ends.
      this.activity.refreshAlertViews();
      if(this.activity.currentAlertPrice != null) {
         AnalyticsTracker.trackEvent((Activity)view.getContext(), this.activity.getString(R.string.ga_zoom_base_category, "PriceHistory"), this.activity.getString(R.string.ga_zoom_price_exclude_button_action), this.productName, null);
         (new PriceHistoryDeleteAlertTask(this, this.activity)).execute(new Integer[]{Integer.valueOf(this.productId)});
      } else {
         AnalyticsTracker.trackEvent((Activity)view.getContext(), this.activity.getString(R.string.ga_zoom_base_category, "PriceHistory"), this.activity.getString(R.string.ga_zoom_price_cancel_button_action), this.productName, null);
         if(this.finishAfter) {
            this.activity.finish();
         }
      }

   }
}
