/*
 * Runnable that the save task posts with a delay; it shows the rating dialog from
 * RatingPreferences on the activity's support fragment manager.
 */
package com.galsalin.zoomandroid.activity;

import com.galsalin.zoomandroid.util.RatingPreferences;

class PriceHistoryShowRatingDialog implements Runnable {
   final PriceHistorySaveAlertTask task;

   PriceHistoryShowRatingDialog(PriceHistorySaveAlertTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      RatingPreferences.getInstance(this.task.activity).getRatingDialog().show(this.task.clickListener.activity.getSupportFragmentManager());
   }
}
