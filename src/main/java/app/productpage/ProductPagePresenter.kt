/*
 * Loads a product page for one product ID and drives the view from the results. Construction
 * immediately requests the session offers with this presenter as the callback, so that request's
 * onLoading, onSuccess and onFailure update the view. A successful response starts a second
 * product-info request, merges any A/B-test review comments from remote config, moves the best
 * offer to the front of the offer list, caches the page for onFinish and records the product in
 * the user's history. commentRequest and productRequest hold in-flight requests so that a new one
 * is not started while the previous one is still active.
 */
package app.productpage

import app.product3.ApiCallbacks
import app.product3.ProductPageView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.ProductPageAPI
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.bff.userinfo.api.producthistory.UserProductHistoryAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ABReviewDTO
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback

internal class ProductPagePresenter(
    val view:ProductPageView,
    private val productId: Int?,
    private val searchKey: String?,
    private val listingKey: String? = null,
    private val remoteConfig:RemoteConfig? = RemoteConfig.getInstance()
):ApiCallbacks,ResponseCallback<ProductPageDTO> {

    /**
     * Session-offers request. onStart cancels it, and callApi will not start another while it is
     * active.
     */
    private var commentRequest: NetworkRequestInstance? = null
    /**
     * Product-info request started from loadProductPage. While it is active, later calls do not
     * start a new one.
     */
    private var productRequest: NetworkRequestInstance? = null
    /**
     * Last page handled by onSuccess, after review merging and offer promotion. onFinish reads it
     * and does nothing while it is null.
     */
    private var productPage: ProductPageDTO? = null

    /**
     * The first request starts during construction, so the view must already accept showLoading
     * and the other callbacks at this point.
     */
    init {
        callApi(null)
    }

    /**
     * Moves the main hit to the top of the offers' hits:
     * 1. If offers.hits has an entry with the same offerId as the main hit, that entry is removed
     * 2. The main hit is inserted as the first item of offers.hits
     */
    private fun promoteMainHit(productPage: ProductPageDTO) : ProductPageDTO {
        val hits = productPage.offers?.hits?.toMutableList()
        // A null or empty hits list leaves the page untouched, so the best offer is not added in
        // that case.
        if(hits?.isNotEmpty() == true) {
            productPage.offers?.bestOffer?.let { mainHit ->
                var existingIndex: Int? = null
                // Example: hits [A, B, C] with a bestOffer matching B gives index 1, so the list
                // becomes [A, C] and then [B, A, C]. With no match it becomes [bestOffer, A, B,
                // C]. When several hits share the offerId, only the last one is removed.
                hits?.forEachIndexed { index, hit ->
                    if(hit.offerId == mainHit.offerId) existingIndex = index
                }
                existingIndex?.let { hits?.removeAt(it) }
                hits?.add(0, mainHit)
                // The page object is changed in place and returned as the same instance.
                productPage.offers?.hits = hits
            }
        }
        return productPage
    }

    private fun loadProductPage(productPage: ProductPageDTO?) {
        // Fetches product info by ID. On failure the view receives the page passed in here, which
        // is the same object that onSuccess goes on to change, so it can carry the merged reviews
        // and reordered offers.
        if(!NetworkUtils.isInstanceActive(productRequest))
            productRequest = ProductPageAPI.getProductInfo(productId, object : ResponseCallback<ProductPageDTO> {
                override fun onSuccess(updated: ProductPageDTO?) {
                    if(view.isFinishing()) return
                    view.showProduct(updated)
                }

                override fun onFailure(exception: HttpException) {
                    if(view.isFinishing()) return
                    view.showProduct(productPage)
                }

                override fun onLoading() {}
            })
    }

    private fun averageRating(comments: List<CommentApiDTO>?): Int {
        var total = 0
        comments?.forEach {
            total += it.rating
        }
        return if(comments.isNullOrEmpty()) 0 else total / comments.size
    }

    override fun onFinish() {
        if(view.isFinishing()) return

        productPage?.apply {
            // This return exits onFinish itself, because apply is inline, so no offer is shown
            // without a product ID.
            val id = product?.id ?: return
            val name = product?.name
            // Uses the zoom URL of the first image. A missing image list or URL passes null.
            val image = images?.embedded?.images?.getOrNull(0)?.urls?.productZoom
            val routes = routesByProduct?.canonical
            view.showOffer(name, id, image, routes, this)
        }
    }

    override fun callApi(ids: List<*>?) {
        if(NetworkUtils.isInstanceActive(commentRequest)) return
        // Each ID is converted through its string form, so non-numeric entries become null in the
        // list rather than being dropped; for example, ["12", "x"] gives [12, null]. A call made
        // while commentRequest is active is ignored.
        commentRequest = ProductPageAPI.getProductOffersForSession(productId, ids?.map { it?.toString()?.toIntOrNull() }, this)
    }

    override fun onStart() {
        NetworkUtils.cancelInstance(commentRequest)
    }

    override fun onSuccess(productPage: ProductPageDTO?) {
        if(view.isFinishing()) return

        // The product-info request runs alongside the processing below, and its result reaches the
        // view through showProduct.
        loadProductPage(productPage)

        // Comments from the "AB_REVIEW_COMMENTS" config entry are added only when an entry's
        // productId equals this presenter's productId as a string.
        val abReview = remoteConfig?.getJsonObject("AB_REVIEW_COMMENTS", ABReviewDTO::class.java)
        abReview?.products?.let {

            // check to which product ID we have reviews (A/B testing).
            val exists = it.firstOrNull() { item -> item.productId == productId.toString() }
            exists?.apply {
                val items = mutableListOf<CommentApiDTO>()
                if(productPage?.userReview == null) {
                    productPage?.userReview = ProductPageProductDTO.UserReview()
                }
                if(!productPage?.userReview?.comments.isNullOrEmpty()) {
                    // filterIsInstance keeps only CommentApiDTO entries, so comments of other
                    // types are dropped from the merged list.
                    items.addAll(productPage!!.userReview!!.comments!!.filterIsInstance<CommentApiDTO>())
                }
                // Existing comments come first, followed by the A/B-test ones.
                exists.comments?.let { items.addAll(it) }

                productPage?.userReview?.comments = items
                productPage?.userReview?.countOfComments = items.size
                // The rating becomes the mean of all merged ratings, replacing any earlier value;
                // for example, 4 and 5 give 4.5, and an empty list gives 0.
                productPage?.userReview?.rating = if(items.isEmpty()) 0f else items.map { it.rating }.average().toFloat()
            }
        }

        productPage?.apply {
            this@ProductPagePresenter.productPage = promoteMainHit(this)

            view.showProductDetails(this@ProductPagePresenter.productPage)

            // Save product to History
            recordHistory(product?.id, offers?.bestOffer?.salesCondition?.price)

            // onRetry is called only when the page was opened with a non-blank listingKey and a
            // known productId.
            if(!listingKey.isNullOrBlank() && productId != null) {
                this@ProductPagePresenter.view.onRetry()
            }
        }
        // A null response body is shown as an error. Loading is not hidden on this path.
        if(productPage == null)
            view.showError()
    }

    override fun onFailure(exception: HttpException) {
        if(view.isFinishing()) return

        view.hideLoading()
        view.showError()
    }

    override fun onLoading() {
        if(view.isFinishing()) return

        view.showLoading()
    }

    private fun recordHistory(productId: Int?, price: Double?) {
        UserProductHistoryAPI.saveProductHistory(productId, price)
    }

}
