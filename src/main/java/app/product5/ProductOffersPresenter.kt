/*
 * Shows the offer a user picks: the selected hit is stored, its thumbnail is sent to the view, and
 * its first SKU variation is bound as either an identified or a not-identified selector. onLoading
 * resets the view before a new selection arrives.
 */
package app.product5

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO

class ProductOffersPresenter(private val view: OfferViewCallback) : ProductOffersCallback {

    private var hits: ProductPageHitsDTO? = null

    override fun onHitSelected(hit: ProductPageHitsDTO?) {
        hits = hit

        showOfferImage(hit?.getThumbUrl())
        bindVariation(hit)
    }

    private fun showOfferImage(url: String?) {
        view.setOfferImage(url)
    }

    private fun bindVariation(dto: ProductPageHitsDTO?) {
        // Only the first SKU variation is read; with no hit, no variations or a null value name,
        // nothing is bound.
        val valueName = dto?.getSkuVariations()?.firstOrNull()?.getValueName()
        val selectorName = dto?.getSkuVariations()?.firstOrNull()?.getSelectorName()

        valueName?.let {
            // The value name is compared against one fixed label, which chooses setNotIdentified
            // over setIdentified.
            if (valueName == "N\u00e3o Identificado")
                view.setNotIdentified(selectorName.toString(), valueName)
            else
                view.setIdentified(selectorName.toString(), valueName)
        }
    }

    override fun onLoading() {
        view.onReset()
    }
}
