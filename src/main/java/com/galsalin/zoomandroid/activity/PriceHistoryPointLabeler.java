/*
 * Labels chart points from the point list the activity rendered, using the series index as the
 * list index. The last point reads as the current price, and any other as the price on its date.
 * It also drives scroll analytics: the first label seen after a touch-down is stored, and a later
 * different one logs one scroll event, clears the stored label and sets scrollTracked until the
 * next touch-down.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;

import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYSeries;
import com.galsalin.api.application.core.dto.PriceHistoryChartPointDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.util.ArrayList;

class PriceHistoryPointLabeler implements PointLabeler {
   final PriceHistoryActivity activity;
   final Activity context;
   final String productName;
   final ArrayList points;

   PriceHistoryPointLabeler(PriceHistoryActivity activity, ArrayList points, Activity context, String productName) {
      this.activity = activity;
      this.points = points;
      this.context = context;
      this.productName = productName;
   }

   @Override
   public String getLabel(XYSeries series, int index) {
      PriceHistoryChartPointDTO point = (PriceHistoryChartPointDTO)this.points.get(index);
      if(!PriceHistoryActivity.scrollTracked && PriceHistoryActivity.lastPriceLabel.isEmpty()) {
         PriceHistoryActivity.lastPriceLabel = point.getY().getLabel();
      } else if(!PriceHistoryActivity.scrollTracked && !PriceHistoryActivity.lastPriceLabel.equals(point.getY().getLabel())) {
         AnalyticsTracker.trackEvent(this.context, this.activity.getString(R.string.ga_zoom_base_category, "PriceHistory"), this.activity.getString(R.string.ga_zoom_price_scroll_action), this.productName, null);
         PriceHistoryActivity.lastPriceLabel = "";
         PriceHistoryActivity.scrollTracked = true;
      }

      String label;
      // Example: with 30 points, index 29 gets the "now" text and indexes 0 to 28 get the dated
      // text.
      if(index == this.points.size() - 1) {
         label = this.activity.getString(R.string.price_x_now, point.getY().getLabel());
      } else {
         label = this.activity.getString(R.string.price_x_in_date_y, point.getY().getLabel(), point.getX().getLabel());
      }

      return label;
   }
}
