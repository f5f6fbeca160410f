package presentation

/**
 * The price history screen's presenter: loads the product page that carries the charts.
 */
interface PriceHistoryPresenter {
    fun fetchProductPage(productId: Int?)
}
