package app.listing

import app.format.Callback
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductCommentsRequestDTO
import product.comments.CommentsLoader
import product.comments.ProductCommentsLoader

/**
 * User comments logic implementation decoupled from the [ProductListView] implementation.
 *
 * Keys:
 * - page is the Product ID
 * - count is the requested page to navigate
 */
class ProductCommentsPresenter(private val view: ProductListView,
                               private val request: ProductCommentsRequestDTO,
                               private val callback: CommentsLoader? = ProductCommentsLoader())
    : CartListener, Callback {

    private var page = 0
    private var nextCursor: String? = null
    private var count = 0
    private var loading = false
    private var hasMore = true

    /**
     * As the class keys state, page is sent as the product ID and nextCursor as the comments
     * order.
     */
    private fun applyRequestParams() {
        // Set product ID, next cursor and page to query:
        this.request.productID = this.page
        this.request.commentsOrder = this.nextCursor
        this.request.page = this.count
    }

    override fun onQuantityChanged(total: Int, visible: Int) {
        // Loads only when no request is outstanding, more data is expected, and fewer items are
        // visible than the total.
        if (!this.loading && this.hasMore && visible < total) {
            applyRequestParams()
            this.callback?.loadComments(page, this.nextCursor, this.count, this.request, this)
        }
    }

    override fun onLoading() {
        if (this.view.canLoadMore()) {
            return
        }

        // Marks a request as outstanding; onItemsLoaded and onMessage clear it.
        this.loading = true
        this.view.showLoading()
    }

    override fun onItemAdded(pageValue: Int?, cursor: String?, countValue: Int?) {
        // Missing page or count values reset to 0.
        this.page = pageValue ?: 0
        this.nextCursor = cursor
        this.count = countValue ?: 0
    }

    fun onItemsLoaded(list: List<Any>?) {
        // While the view reports canLoadMore, the result is ignored and the loading flag is left
        // unchanged.
        if (this.view.canLoadMore()) {
            return
        }

        // Keep loading until list is empty:
        if (list.isNullOrEmpty()) {
            // A null or empty page ends paging for good, and onQuantityChanged never loads again.
            this.hasMore = false
        }
        // Finally, display results:
        else {
            // Update the last successful page:
            this.count++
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
        // A non-list value throws ClassCastException here.
        onItemsLoaded(value as List<Any>?)
    }
}
