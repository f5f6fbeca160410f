/*
 * The calls the price alert button makes on its presenter: reading the current price, category,
 * target and suggestion, fetching a product, and pushing alert data, icon state and edit state.
 */
package pricealert

import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO

/**
 * What the alert button asks of its presenter.
 */
interface PriceAlertContract {

    fun updateAlertIcon(validador: Boolean)

    fun getCurrentPrice(): Double

    fun getCategoryId(): Int?

    fun getTargetPrice(): Double?

    fun fetchProduct(id: Int?)

    fun updateEditState()

    fun setAlertData(productId: Int?, suggestion: PriceAlertSuggestionDTO?, currentPrice: Double?, categoryId: Int?, targetPrice: Double?)

    fun getSuggestion(): PriceAlertSuggestionDTO?
}
