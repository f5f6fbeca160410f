/*
 * Sends editPrice as the alert for the product id through the API service in runInBackground, then
 * applies the outcome in onResult. A non-null result records the lead, makes editPrice the saved
 * alert, refreshes the views, sets alarmChanged and marks the alert tutorial preference. A null
 * result with an error shows a toast. In every case editPrice is then cleared, and the screen
 * either closes in alert mode or shows the rating dialog after a delay.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.LeadTracker;

class PriceHistorySaveAlertTask extends ActivityAsyncTask<Void, Void, Boolean> {
   final PriceHistorySaveAlertListener clickListener;
   final ActivityStateHelper request;

   PriceHistorySaveAlertTask(PriceHistorySaveAlertListener clickListener, Activity activity, boolean showProgress, ActivityStateHelper request) {
      super(activity, showProgress);
      this.clickListener = clickListener;
      this.request = request;
   }

   @Override
   protected Boolean runInBackground(Void... params) {
      return ApiServiceProvider.getService().saveAlert(this.request, this.clickListener.productId, this.clickListener.activity.editPrice.doubleValue(), true, this.activity);
   }

   @Override
   protected void onResult(Boolean result) {
      if(result != null) {
         LeadTracker.trackAlert(this.activity, this.clickListener.productId, this.clickListener.activity.editPrice);
         // currentAlertPrice is set before the refresh, so the prompt shows the new price.
         this.clickListener.activity.currentAlertPrice = this.clickListener.activity.editPrice;
         this.clickListener.activity.refreshAlertViews();
         this.clickListener.activity.alarmChanged = true;
         if(this.activity != null) {
            SharedPreferences preferences = this.activity.getSharedPreferences("alert.tutorial", 0);
            if(preferences != null) {
               preferences.edit().putBoolean("alert.tutorial.created.alert", true).apply();
            }
         }
      } else if(this.error != null) {
         Toast.makeText(this.activity, this.activity.getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
      }

      // Clearing editPrice sends later plot touches back to point selection.
      this.clickListener.activity.editPrice = null;
      if(this.clickListener.finishAfter) {
         this.clickListener.activity.finish();
      } else {
         Handler handler = new Handler();
         // The rating dialog runs 3500 ms later on the thread whose looper this Handler is bound
         // to.
         handler.postDelayed(new PriceHistoryShowRatingDialog(this), 3500L);
      }

   }
}
