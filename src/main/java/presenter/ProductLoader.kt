package presenter

import com.galsalin.zoomnetwork.api.comparator.ComparatorAPI
import com.galsalin.zoomnetwork.api.comparator.response.ComparatorResponse
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import comparator.ComparatorView

/**
 * Loads the compared products (at most five ids) as soon as it is built and fills the comparator
 * screen: the header (image, name, current price, id of each product), one session per
 * specification group, then the price histories. A screen already closing is left alone.
 */
class ProductLoader(private val view: ComparatorView, productIds: Array<String>?) : ResponseCallback<ComparatorResponse> {

    init {
        ComparatorAPI.fetchProducts(productIds, this)
    }

    override fun onLoading() {
        view.showLoading()
    }

    override fun onSuccess(response: ComparatorResponse?) {
        if (view.isFinishedOrDestroyed()) return
        view.hideLoading()
        val products = response?.products ?: return
        val images = products.result.map { it.images?.firstOrNull() }
        view.showProductHeader(images, products.result.map { it.productName.orEmpty() },
            products.result.map { it.priceHistory?.currentPrice ?: 0.0 }, products.result.map { it.productId ?: 0 })
        products.groupSpecifications().forEach { (group, lines) ->
            view.addSession(group, lines.mapValues { line -> ArrayList(line.value.map { it ?: "N/A" }) })
        }
        val withHistory = products.result.indices.filter { products.result[it].priceHistory != null }
        view.showPriceHistory(withHistory.map { images[it] }, withHistory.map { products.result[it].productId ?: 0 },
            withHistory.mapNotNull { products.result[it].priceHistory })
    }

    override fun onFailure(exception: HttpException) {
        if (!view.isFinishedOrDestroyed()) view.hideLoading()
    }
}
