package com.galsalin.zoomnetwork.sharedmodels

import annotations.JsonName
import com.galsalin.zoomnetwork.sharedenumerations.PriceHistoryChartType
import java.io.Serializable

/**
 * Only points, title and type can be set from outside; the other fields are private or have
 * private setters.
 */
class PriceHistoryChartDTO : Serializable {
    @JsonName("xRangeMax") private var xRangeMax: Float = 0f
    @JsonName("xRangeMin") private var xRangeMin: Float = 0f
    @JsonName("yRangeMax") private var yRangeMax: Long = 0
    @JsonName("yRangeMin") private var yRangeMin: Long = 0
    @JsonName("xLabels") private var xLabels: ArrayList<PriceHistoryChartValueDTO> = ArrayList()
    @JsonName("yLabels") private var yLabels: ArrayList<PriceHistoryChartValueDTO> = ArrayList()
    /**
     * buildChart replaces this whole list rather than appending to it.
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
    @JsonName("type")
    var type: PriceHistoryChartType? = null
}
