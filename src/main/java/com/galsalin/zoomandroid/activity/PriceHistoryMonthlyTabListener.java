/*
 * Click handler for the second time-range tab. It sets timeRangeIndex to 1, so updateTimeRangeTabs
 * only restyles the tabs without rendering, then makes chart 1 the selected chart and renders it.
 * It needs at least two charts, which setupTimeRangeTabs checks before installing it.
 */
package com.galsalin.zoomandroid.activity;

import android.view.View;
import android.widget.TextView;

import com.galsalin.api.application.core.dto.PriceHistoryChartDTO;
import com.galsalin.zoomandroid.R;

class PriceHistoryMonthlyTabListener implements View.OnClickListener {
   final PriceHistoryActivity activity;
   final TextView daily;
   final TextView monthly;

   PriceHistoryMonthlyTabListener(PriceHistoryActivity activity, TextView daily, TextView monthly) {
      this.activity = activity;
      this.daily = daily;
      this.monthly = monthly;
   }

   @Override
   public void onClick(View view) {
      this.daily.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      this.monthly.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_historico, 0, 0, 0);
      this.activity.timeRangeIndex = 1;
      this.activity.updateTimeRangeTabs(this.daily, this.monthly);
      this.activity.selectedChart = (PriceHistoryChartDTO)this.activity.chartsData.getCharts().get(1);
      this.activity.renderChart(this.activity.selectedChart);
   }
}
