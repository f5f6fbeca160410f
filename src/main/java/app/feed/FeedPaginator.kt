/*
 * Loads the product feed one page at a time and pushes the results to a ProductListView.
 * loadFromScratch resets all paging state, and loadNextPage requests the current page at most
 * once. The FeedAPI callback moves page forward on success, marks the end on an empty response,
 * and skips view calls once the view is no longer added.
 */
package app.feed

import com.galsalin.zoomnetwork.api.feed.FeedAPI
import com.galsalin.zoomnetwork.api.feed.responsemodel.FeedResponse
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import content.SelectionRegistry

class FeedPaginator(val view: ProductListView) : ResultCallback {

    /**
     * The zero-based page number of the next request; only a non-empty response increments it.
     */
    private var page = 0

    private var loading: Boolean = false

    /**
     * Holds the last page handed to loadNextPage; -1 means none since the last reset.
     */
    private var lastRequestedPage = -1

    /**
     * Set by the first empty response and cleared only by loadFromScratch.
     */
    private var endReached = false

    override fun loadFromScratch() {
        page = 0
        lastRequestedPage = -1
        endReached = false
        loadNewPage()
    }

    override fun loadNextPage() {
        // A page can be requested only once until a success advances page. A failure leaves page
        // unchanged, so only loadFromScratch can request it again.
        if (endReached || loading || lastRequestedPage >= page) {
            return
        }
        lastRequestedPage = page
        loadNewPage()
    }

    private fun loadNewPage() {
        if (loading) return

        val requestApi = FeedAPI()
        // The request sends the titles currently held by SelectionRegistry along with the page
        // number.
        requestApi.getFeed(page, SelectionRegistry.getTitles(), object : ResponseCallback<List<FeedResponse>> {

            override fun onSuccess(products: List<FeedResponse>) {
                // An empty page marks the end, so every later loadNextPage returns at once.
                if (products.isEmpty()) {
                    endReached = true
                    loading = false
                    if (view.isAdded) {
                        view.hideLoading()
                    }
                    return
                }
                page++
                loading = false

                // Skip view updates once the view is no longer added
                if (!view.isAdded) {
                    return
                }

                if (products.isEmpty()) {
                    view.refresh()
                } else {
                    view.showItems(products)
                }
                view.hideLoading()
            }

            // page is not advanced, so loadNextPage refuses to retry this page and only
            // loadFromScratch can request it again.
            override fun onFailure(exception: HttpException) {
                loading = false
                // Skip view updates once the view is no longer added
                if (!view.isAdded) {
                    return
                }
                view.refresh()
                view.hideLoading()
            }

            override fun onLoading() {
                // loading becomes true only when the API reports it; loadNewPage and loadNextPage
                // check this flag.
                loading = true
                if (view.isAdded) {
                    view.showLoading()
                }
            }
        })
    }
}
