/*
 * Loads a product's offers in two stages. onOffersLoaded stores the first batch and sends it to
 * enrichment, and onEnrichmentSuccess then copies labels onto each hit before pushing the list to
 * the view. On a load error, onOfferError reuses the shared request for the fallback fetcher. The
 * fetcher's Callback methods show loading and then the full list. currentRequest is set only in
 * onOffersLoaded, so the error path does nothing until a load has succeeded.
 */
package app.offers2

import app.format.Callback
import app.product6.OffersFetcher
import app.product6.ProductOffersFetcher
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.AllOffersDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.zstamps.enrichment.EnrichmentHandler
import com.galsalin.zoomnetwork.api.zstamps.enrichment.EnrichmentListener
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import com.galsalin.zoomnetwork.util.UserUtil

class OfferListPresenter(
    private val view: OffersUpdater,
    private val request: ProductOfferRequest,
    private val enrichmentHandler: EnrichmentHandler? = EnrichmentHandler(),
    private val fallbackCallback: OffersFetcher? = ProductOffersFetcher()
) : OfferListCallback, EnrichmentListener, Callback {
    /**
     * These are the hits from the last onOffersLoaded, and onEnrichmentSuccess changes them in
     * place.
     */
    private var offers: List<ProductPageOffersDTO.ProductPageHitsDTO>? = null
    private var postalCode: String? = null
    private var currentRequest: ProductOfferRequest? = null
    private val minOffers = 5

    /**
     * currentRequest is the same object as request, so the pageSize of 5 set here also goes into
     * the request that the fallback fetch later sends.
     */
    private fun configureRequest() {
        currentRequest = request
        currentRequest?.pageSize = minOffers
        currentRequest?.productId = request.productId
    }

    override fun onOffersLoaded(offers: List<ProductPageOffersDTO.ProductPageHitsDTO>) {
        this.offers = offers
        postalCode = UserUtil.postalCode
        configureRequest()

        // With fewer than 5 offers, for example 3, the view is cleared at once and the 3 enriched
        // hits appear only after enrichment succeeds.
        if (offers.size < minOffers) view.clearOffers()

        enrichmentHandler?.enrich(offers, this)
    }

    override fun onOfferError(s: String?) {
        // page and order are set before the null check; when currentRequest is null, these safe
        // calls do nothing.
        currentRequest?.page = 1
        currentRequest?.order = s

        if (currentRequest == null) return
        // request is the object currentRequest points to, so the reset page and order go with this
        // fetch.
        fallbackCallback?.fetchOffers(request, null, this)
    }

    fun handleAllOffers(dto: AllOffersDTO?) {
        val hitsDTO = dto?.offers
        // Hits are shown only when the list is non-empty and has a total count, and they are
        // passed with true.
        if (hitsDTO?.hits != null && !hitsDTO.hits.isNullOrEmpty() && hitsDTO.getTotalCounts() != null) {
            dto?.offers?.hits?.let { view.updateOffers(it, true) }
        }
        // retryOffers runs in every case, even after a successful update.
        view.retryOffers()
    }

    override fun onValue(o: Any?) {
        // A value that is not an AllOffersDTO makes this cast throw ClassCastException.
        handleAllOffers(o as AllOffersDTO?)
    }

    override fun onMessage(s: String?) {
        view.retryOffers()
    }

    override fun onLoading() {
        view.showLoading()
    }

    /**
     * On failure nothing is pushed, so the view stays as onOffersLoaded left it.
     */
    override fun onEnrichmentFailure() {
    }

    override fun onEnrichmentSuccess(
        shippingLabelMap: HashMap<Int, ShippingLabelDTO>,
        promotionsMap: HashMap<Int, List<AppliedPromotionDTO>>,
        couponLabelMap: HashMap<Int, CouponLabelDTO>
    ) {
        // Each hit's offerId converted to Int is the key in all three maps. A label is replaced
        // only when its key is present, and the list is passed with false, unlike handleAllOffers.
        if (offers != null && offers!!.isNotEmpty()) {
            offers?.forEach { item ->
                if (shippingLabelMap.containsKey(item.offerId?.toInt())) {
                    item.shippingLabel = shippingLabelMap[item.offerId?.toInt()]
                }
                if (promotionsMap.containsKey(item.offerId?.toInt())) {
                    item.appliedPromotion = promotionsMap[item.offerId?.toInt()]
                }
                if (couponLabelMap.containsKey(item.offerId?.toInt())) {
                    item.couponLabel = couponLabelMap[item.offerId?.toInt()]
                }
            }
            view.updateOffers(offers!!, false)
        }
    }
}
