/*
 * Pages through a product's offers. init fixes the page size and the default sort, and
 * callProductOfferApi writes the page and order onto the request before asking the fetcher, which
 * reports back through onLoading, onValue and onMessage. handleOffers sends each page that has
 * offers to the view and advances the page counter. It sets hasReachedEnd once a page comes back
 * empty or has no next page. reset then asks for the following page until that flag is set, and
 * passing an explicit page starts paging again.
 */
package app.offer

import app.format.Callback
import app.product6.OffersFetcher
import app.product6.ProductOffersFetcher
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.AllOffersDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageOffersResultDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageRefinements
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO.ProductPageProdDTO
import com.galsalin.zoomnetwork.api.bff.userinfo.api.producthistory.UserProductHistoryAPI
import com.galsalin.zoomnetwork.sharedenumerations.SortOrderType

class OffersPresenter(private val view: OfferListener,
                      private val request: ProductOfferRequest,
                      private val product: ProductPageProdDTO?,
                      private val refinements: List<ProductPageRefinements>?,
                      private val listener: OffersFetcher? = ProductOffersFetcher()
) : ProductOfferApi, Callback{

    /**
     * Next page to fetch; it starts at 1 and handleOffers increments it after each page it
     * accepts.
     */
    private var page: Int = 1
    private var sortKey: String? = null
    /**
     * Blocks reset from fetching once set; only an explicit page passed to callProductOfferApi
     * clears it.
     */
    private var hasReachedEnd: Boolean = false
    private var lastPage: List<ProductPageHitsDTO>? = null
    /**
     * Null until init runs, and while it is null callProductOfferApi sends nothing.
     */
    private var activeRequest: ProductOfferRequest? = null

    // Collects the ids of all selected refinement values that have a non-blank id
    private fun getSelectedRefinements(): List<String> {
        val refinamentsIds = ArrayList<String>()
        refinements?.forEach { refinement ->
            refinement.values?.filter { refinementValue -> refinementValue?.selected == true && !refinementValue.id.isNullOrBlank() }
                ?.map {
                    refinamentsIds.add(it?.id ?: "")
                }
        }
        return refinamentsIds
    }

    override fun init() {
        this.activeRequest = request
        // Fifteen offers per page; the nextPage check multiplies by this size.
        this.activeRequest?.pageSize = 15
        this.activeRequest?.productId = request.productId
        callProductOfferApi(SortOrderType.DEFAULT.name, null)
    }

    override fun callProductOfferApi(sort: String?, page: Int?) {
        sortKey = sort
        // A null page means continue from the current counter, so only an explicit page clears the
        // end flag.
        if (page != null) hasReachedEnd = false
        this.page = page ?: this.page
        activeRequest?.page = this.page
        activeRequest?.order = sort
        activeRequest?.let {
            // After init, request and activeRequest are one object, so the page, order and size
            // set above go out with it.
            listener?.fetchOffers(request, getSelectedRefinements(), this)
        }
    }

    override fun onLoading() {
        // The first page clears the list before results arrive; later pages keep it.
        if(page == 1) {
            view.onOfferCleared()
        } else {
            view.onOfferReady()
        }
    }

    override fun reset() {
        if(!hasReachedEnd) {
            callProductOfferApi(sortKey, null)
        }
    }

    override fun onMessage(msg: String?) {
        view.onOfferUpdated()
        view.onComplete()
        view.onCancel()
    }

    // The response names no next page: one follows while the pages before this one hold fewer offers than its
    // total, so a page with offers is shown and paging ends on the empty page after the last.
    private val ProductPageOffersResultDTO.nextPage: Int?
        get() = (page + 1).takeIf { (page - 1) * (activeRequest?.pageSize ?: 0) < (getTotalCounts() ?: 0) }

    fun handleOffers(dto: AllOffersDTO?) {
        val offers = dto?.offers
        if (offers?.hits.isNullOrEmpty()) {
            hasReachedEnd = true
        } else {
            if(offers?.nextPage != null){
                if(page == 1) view.onRefresh()
                lastPage = offers.hits
                lastPage?.let { view.onOffersUpdated(it) }
                page ++
            } else {
                hasReachedEnd = true
            }
        }
        // History is saved for every response, including empty ones.
        UserProductHistoryAPI.saveProductHistory(product?.id, offers?.bestOffer?.salesCondition?.price)
        view.onOfferUpdated()
        view.onComplete()
        view.onRetry()
    }

    override fun onValue(value: Any?) {
        // value must be an AllOffersDTO or null; any other type throws ClassCastException here.
        handleOffers(value as AllOffersDTO?)
    }
}
