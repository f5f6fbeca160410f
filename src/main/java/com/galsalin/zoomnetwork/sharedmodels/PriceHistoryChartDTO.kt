/*
 * Serializable price-history chart model. Here points, title and type are filled by the chart
 * builders, while the remaining fields are private or have private setters. The class has no code
 * that writes those fields, so they change only through reflective JSON deserialization.
 */
package com.galsalin.zoomnetwork.sharedmodels

import com.google.gson.annotations.SerializedName
import com.galsalin.zoomnetwork.sharedenumerations.PriceHistoryChartType
import java.io.Serializable

class PriceHistoryChartDTO : Serializable {
    /**
     * Axis ranges and labels keep their defaults of zero and empty lists unless JSON supplies
     * them.
     */
    @SerializedName("xRangeMax") private var xRangeMax: Float = 0f
    @SerializedName("xRangeMin") private var xRangeMin: Float = 0f
    @SerializedName("yRangeMax") private var yRangeMax: Long = 0
    @SerializedName("yRangeMin") private var yRangeMin: Long = 0
    @SerializedName("xLabels") private var xLabels: ArrayList<PriceHistoryChartValueDTO> = ArrayList()
    @SerializedName("yLabels") private var yLabels: ArrayList<PriceHistoryChartValueDTO> = ArrayList()
    /**
     * Each point pairs an x value in the range 0..1 with a y price, as laid out by buildChart.
     */
    var points: ArrayList<PriceHistoryChartPointDTO> = ArrayList()
    var currentPrice: Double? = null
        private set
    private var currentAlert: Double? = null
    private var hasAnyHighlightPoint: Boolean = false

    var alertSuggestion: PriceAlertSuggestionDTO? = null
        private set
    var showPromotionalSeal: Boolean = false
        private set
    var title: String? = null
    @SerializedName("type")
    var type: PriceHistoryChartType? = null
}
