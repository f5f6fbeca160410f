/*
 * Click handler for the OK or create button in alert-edit mode. It resets the selection to the
 * first chart and tab, and does nothing more when editPrice is null. An unchanged price leaves
 * editing without a request and closes the screen in alert mode. A new price logs the create event
 * when creating, then starts PriceHistorySaveAlertTask with a progress dialog.
 */
package com.galsalin.zoomandroid.activity;

import android.view.View;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.PriceHistoryChartDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

class PriceHistorySaveAlertListener implements View.OnClickListener {
   final PriceHistoryActivity activity;
   final boolean finishAfter;
   final int productId;
   final String productName;

   PriceHistorySaveAlertListener(PriceHistoryActivity activity, boolean finishAfter, int productId, String productName) {
      this.activity = activity;
      this.finishAfter = finishAfter;
      this.productId = productId;
      this.productName = productName;
   }

   @Override
   public void onClick(View view) {
      this.activity.timeRangeIndex = 0;
      this.activity.selectedChart = (PriceHistoryChartDTO)this.activity.chartsData.getCharts().get(0);
      if(this.activity.editPrice != null) {
         // Double.equals compares values and returns false when currentAlertPrice is null, so a
         // first alert always goes to the task.
         if(this.activity.editPrice.equals(this.activity.currentAlertPrice)) {
            this.activity.editPrice = null;
            this.activity.refreshAlertViews();
            if(this.finishAfter) {
               this.activity.finish();
            }

         } else {
            ActivityStateHelper request = new ActivityStateHelper(view.getContext());
            ActivityAsyncTask<Void, Void, Boolean> task = new PriceHistorySaveAlertTask(this, this.activity, true, request);
            if(this.activity.creatingAlert) {
               AnalyticsTracker.trackEvent(this.activity, this.activity.getString(R.string.ga_zoom_base_category, "PriceHistory"), this.activity.getString(R.string.ga_zoom_price_create_button_action), this.productName, null);
            }

            // The dialog is stored on the activity before the task starts.
            this.activity.progressDialog = task.createProgressDialog();
            task.execute(new Void[0]);
         }
      }
   }
}
