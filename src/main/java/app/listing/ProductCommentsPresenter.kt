/*
 * Drives paged loading of product comments for a list view. onItemAdded records the product id,
 * order and page. When more rows exist than are visible and no load is running, onQuantityChanged
 * copies those values into the request and asks the loader for that page. The loader reports back
 * through onLoading, then onValue or onMessage. A non-empty result advances the page and shows the
 * items, while an empty or null result clears hasMore so no further loads start. Every loader
 * callback returns early while view.canLoadMore() is true.
 */
package app.listing

import app.format.Callback
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductCommentsRequestDTO
import product.comments.CommentsLoader
import product.comments.ProductCommentsLoader

/**
 * User comments logic implementation decoupled from the [ProductListView] implementation.
 */
class ProductCommentsPresenter(private val view: ProductListView,
                               private val request: ProductCommentsRequestDTO,
                               private val callback: CommentsLoader? = ProductCommentsLoader())
    : CartListener, Callback {

    /**
     * Starts at 0, the same value onItemAdded uses when it is given null.
     */
    private var productId = 0
    private var commentsOrder: String? = null
    private var page = 0
    private var loading = false
    /**
     * Once set to false, nothing in this class sets it back to true, so later quantity changes
     * stop starting loads.
     */
    private var hasMore = true

    private fun applyRequestParams() {
        // Set product ID, comments order and page to query:
        this.request.productID = this.productId
        this.request.commentsOrder = this.commentsOrder
        this.request.page = this.page
    }

    override fun onQuantityChanged(total: Int, visible: Int) {
        // Example: total 20, visible 10, not loading, hasMore true starts a load of the current
        // page; visible 20 does not.
        if (!this.loading && this.hasMore && visible < total) {
            applyRequestParams()
            // The loading guard above is set by onLoading, not here.
            this.callback?.loadComments(productId, this.commentsOrder, this.page, this.request, this)
        }
    }

    override fun onLoading() {
        if (this.view.canLoadMore()) {
            return
        }

        this.loading = true
        this.view.showLoading()
    }

    override fun onItemAdded(productId: Int?, commentsOrder: String?, page: Int?) {
        // A missing product id or page resets to 0.
        this.productId = productId ?: 0
        this.commentsOrder = commentsOrder
        this.page = page ?: 0
    }

    fun onItemsLoaded(list: List<Any>?) {
        if (this.view.canLoadMore()) {
            return
        }

        // Keep loading until list is empty:
        if (list.isNullOrEmpty()) {
            this.hasMore = false
        }
        // Finally, display results:
        else {
            // Update the last successful page:
            this.page++
            this.view.showItems(list)
        }

        this.loading = false
        this.view.hideLoading()
    }

    override fun onMessage(s: String?) {
        if (this.view.canLoadMore()) {
            return
        }

        this.loading = false
        this.view.hideLoading()
        this.view.showError(s)
    }

    override fun onValue(value: Any?) {
        // A non-list value throws ClassCastException; null goes through and is treated as the end
        // of the comments.
        onItemsLoaded(value as List<Any>?)
    }
}
