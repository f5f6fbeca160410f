package com.galsalin.zoomandroid.activity;

import com.galsalin.zoomandroid.util.RatingPreferences;

class PriceHistoryActivity$10$1$1 implements Runnable {
   final PriceHistoryActivity$10$1 task;

   PriceHistoryActivity$10$1$1(PriceHistoryActivity$10$1 task) {
      this.task = task;
   }

   @Override
   public void run() {
      // Shows the rating dialog. It is posted 3.5 seconds after an alert is saved without closing
      // the screen.
      RatingPreferences.getInstance(this.task.activity).getRatingDialog().show(this.task.clickListener.activity.getSupportFragmentManager());
   }
}
