package presentation

import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO

/**
 * What the price history screen shows: the four charts with the current price, and the loading
 * and content states.
 */
interface PriceHistoryView {
    fun setChartData(daysChart: PriceHistoryChartDTO?, threeMonthsChart: PriceHistoryChartDTO?, sixMonthsChart: PriceHistoryChartDTO?, oneYearChart: PriceHistoryChartDTO?, price: Double?)
    fun showLoading()
    fun hideLoading()
    fun showContent()
}
