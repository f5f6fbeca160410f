/*
 * Task that the cancel listener starts with the product id when a saved alert exists. When it
 * finishes, whatever the result, it clears the saved alert price and refreshes the views; in alert
 * mode it also sets alarmExcluded and closes the screen.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;

import com.galsalin.zoomandroid.request.ProgressAsyncTask;

class PriceHistoryDeleteAlertTask extends ProgressAsyncTask {
   final PriceHistoryCancelAlertListener owner;

   PriceHistoryDeleteAlertTask(PriceHistoryCancelAlertListener owner, Activity activity) {
      super(activity);
      this.owner = owner;
   }

   @Override
   protected void onTaskFinished(Boolean result) {
      super.onTaskFinished(result);
      this.owner.activity.currentAlertPrice = null;
      this.owner.activity.refreshAlertViews();
      if(this.owner.finishAfter) {
         this.owner.activity.alarmExcluded = true;
         this.owner.activity.finish();
      }

   }
}
