/*
 * Forwards every touch on the plot, down, move and up alike, to onPlotClicked as a point in view
 * coordinates, and consumes it by returning true. An ACTION_DOWN first clears the static drag and
 * scroll flags, so each gesture can log those events again.
 */
package com.galsalin.zoomandroid.activity;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class PriceHistoryPlotTouchListener implements View.OnTouchListener {
   final PriceHistoryActivity activity;

   PriceHistoryPlotTouchListener(PriceHistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public boolean onTouch(View view, MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         PriceHistoryActivity.dragTracked = false;
         PriceHistoryActivity.scrollTracked = false;
      }

      if(event != null && this.activity.plot != null) {
         this.activity.onPlotClicked(new PointF(event.getX(), event.getY()), view);
      }

      return true;
   }
}
