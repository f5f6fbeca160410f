/*
 * Turns a list of price-history items into chart points, one per item in list order, with an
 * optional last point for the current price. The three public builders differ only in chart type
 * and title. The list is charted as given, and nothing here limits it to the named period.
 */
package com.galsalin.zoomnetwork.sharedmodels

import app.format.FormatUtils
import com.galsalin.zoomnetwork.sharedenumerations.PriceHistoryChartType

/*
    Creates a chart with 1 year of data
 */
fun List<PriceHistoryItemDTO>.createOneYearChart(currentPrice: Double?): PriceHistoryChartDTO {
    return buildChart(this, PriceHistoryChartType.ONE_YEAR, "1 ano", currentPrice)
}

/*
    Creates a chart with 3 months of data
 */
fun List<PriceHistoryItemDTO>.createThreeMonthChart(currentPrice: Double?): PriceHistoryChartDTO {
    // Uses the same MONTHS type as the six-month chart, so only the title tells the two apart.
    return buildChart(this, PriceHistoryChartType.MONTHS, "3 meses", currentPrice)
}

/*
    Creates a chart with 6 months of data
 */
fun List<PriceHistoryItemDTO>.createSixMonthChart(currentPrice: Double?): PriceHistoryChartDTO {
    return buildChart(this, PriceHistoryChartType.MONTHS, "6 meses", currentPrice)
}

/*
    Private method used to construct the chart
 */
private fun buildChart(priceHistoryItemDTOList: List<PriceHistoryItemDTO>,
                       type: PriceHistoryChartType,
                       title: String,
                       currentPrice: Double?): PriceHistoryChartDTO {
    val chart = PriceHistoryChartDTO()
    chart.type = type
    chart.title = title

    val points = ArrayList<PriceHistoryChartPointDTO>()

    var currentX = 0.0
    // Spreads the items evenly across x. With 4 items the increment is 0.25, giving x values 0,
    // 0.25, 0.5 and 0.75. An empty list divides by zero, which yields Infinity without throwing,
    // and no points are added.
    val increment = 1.0 / priceHistoryItemDTOList.size

    // Add the previous prices for the current period
    for (item in priceHistoryItemDTOList) {
        val point = PriceHistoryChartPointDTO()
        val valueX = PriceHistoryChartValueDTO()
        valueX.value = currentX
        valueX.label = FormatUtils.instance.formatIsoDayMonthUpper(item.date)
        point.x = valueX

        val valueY = PriceHistoryChartValueDTO()
        // A null price plots at 0.0, while its label is formatted from the null value.
        valueY.value = item.price ?: 0.0
        valueY.label = FormatUtils.instance.formatCurrencyDefault(item.price, null)
        point.y = valueY
        points.add(point)
        // After the loop, currentX sits one step past the last item, at 1.0 for a non-empty list.
        currentX += increment
    }

    // When present, the current price becomes a final point at that next x and is labeled "AGORA".
    // For an empty list this point lands at x 0.
    currentPrice?.let {
        val point = PriceHistoryChartPointDTO()
        val valueX = PriceHistoryChartValueDTO()
        valueX.value = currentX
        valueX.label = "AGORA"
        point.x = valueX

        val valueY = PriceHistoryChartValueDTO()
        valueY.value = it
        valueY.label = FormatUtils.instance.formatCurrencyDefault(it, null)
        point.y = valueY
        points.add(point)
    }

    chart.points = points
    return chart
}
