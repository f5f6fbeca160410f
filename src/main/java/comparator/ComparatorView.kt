package comparator

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO

/**
 * What the comparator screen shows: one header column per product, one table session per
 * specification group (line title -> one value per product), the products' price histories, and
 * the loading state.
 */
interface ComparatorView {
    fun addSession(sessionTitle: String, attributes: Map<String, ArrayList<String>>)
    fun showProductHeader(
        productImages: List<ProductPageImageDTO.ProductPageImageResultDTO?>,
        productNames: List<String>,
        productPrices: List<Number>,
        productIds: List<Int>
    )
    fun showPriceHistory(
        productImages: List<ProductPageImageDTO.ProductPageImageResultDTO?>,
        productIds: List<Int>,
        productHistoryChart: List<*>
    )
    fun hideLoading()
    fun showLoading()
    fun isFinishedOrDestroyed(): Boolean
}
