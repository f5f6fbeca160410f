/*
 * A presenter contract in which setProduct takes a product hit with its id, source name and
 * origin, beside show and render calls that take no arguments.
 */
package app.offers

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO

interface CalculusPresenter {
    fun showDetails()
    fun showSummary()
    fun showProductInfo()
    fun showPrices()
    fun renderOffers()
    fun renderInstallments()
    fun setProduct(product: ProductPageHitsDTO?, productId: String?, sourceName: String?, origin: String?)
}
