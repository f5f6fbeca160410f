package app.product6

import app.format.Callback
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest

/**
 * Fetches one page of a product's offers, filtered by the selected refinement ids, and reports it
 * to the listener (the response to onValue, failures to onMessage, the loading signal to
 * onLoading).
 */
interface OffersFetcher {
    fun fetchOffers(request: ProductOfferRequest, warrantyList: List<String>?, listener: Callback)
}
