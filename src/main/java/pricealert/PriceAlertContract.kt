package pricealert

import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO

/**
 * What the alert button asks of its presenter.
 */
interface PriceAlertContract {

    fun updateAlertIcon(validador: Boolean)

    fun getCurrentPrice(): Double

    fun getProductId(): Int?

    fun getTargetPrice(): Double?

    fun fetchProduct(id: Int?)

    fun updateEditState()

    fun setAlertData(alertId: Int?, suggestion: PriceAlertSuggestionDTO?, currentPrice: Double?, productId: Int?, targetPrice: Double?)

    fun getSuggestion(): PriceAlertSuggestionDTO?
}
