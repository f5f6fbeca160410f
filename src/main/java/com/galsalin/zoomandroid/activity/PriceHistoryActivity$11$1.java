package com.galsalin.zoomandroid.activity;

import android.app.Activity;

import com.galsalin.zoomandroid.request.ProgressAsyncTask;

/**
 * Runs once the delete task finishes. The local alert is cleared whatever the result.
 * alarmExcluded is set only when the screen closes afterwards.
 */
class PriceHistoryActivity$11$1 extends ProgressAsyncTask {
   final PriceHistoryActivity$11 owner;

   PriceHistoryActivity$11$1(PriceHistoryActivity$11 owner, Activity activity) {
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
