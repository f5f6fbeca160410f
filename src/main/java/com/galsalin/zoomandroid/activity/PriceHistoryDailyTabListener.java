/*
 * Switches the price history chart to the daily range: it moves the check icon to the daily tab,
 * sets index 0 and shows the first chart.
 */
package com.galsalin.zoomandroid.activity;

import android.view.View;
import android.widget.TextView;

import com.galsalin.api.application.core.dto.PriceHistoryChartDTO;
import com.galsalin.zoomandroid.R;

/**
 * Daily tab. updateTimeRangeTabs with index 0 renders whatever chart is still selected. Chart 0 is
 * then selected and rendered here.
 */
class PriceHistoryDailyTabListener implements View.OnClickListener {
   final PriceHistoryActivity activity;
   final TextView daily;
   final TextView monthly;

   PriceHistoryDailyTabListener(PriceHistoryActivity activity, TextView daily, TextView monthly) {
      this.activity = activity;
      this.daily = daily;
      this.monthly = monthly;
   }

   @Override
   public void onClick(View view) {
      // The check icon goes on the left of the daily tab, and all drawables of the monthly tab are
      // cleared.
      this.daily.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_historico, 0, 0, 0);
      this.monthly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      this.activity.timeRangeIndex = 0;
      this.activity.updateTimeRangeTabs(this.daily, this.monthly);
      // Assumes the chart list is not empty; get(0) throws on an empty list.
      this.activity.selectedChart = (PriceHistoryChartDTO)this.activity.chartsData.getCharts().get(0);
      this.activity.renderChart(this.activity.selectedChart);
   }
}
