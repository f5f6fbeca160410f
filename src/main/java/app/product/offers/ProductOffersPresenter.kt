/*
 * Contract for filling a product offer from its hits block, which may be null.
 */
package app.product.offers

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO

interface ProductOffersPresenter {
    fun bind(hits: ProductPageOffersDTO.ProductPageHitsDTO?)
}
