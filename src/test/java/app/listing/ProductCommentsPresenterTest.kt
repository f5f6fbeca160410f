/*
 * Drives ProductCommentsPresenter with a view that collects the items shown and a CommentsLoader
 * that only counts calls. loads therefore counts requests, and the test plays the loader's side by
 * calling onLoading and onValue itself. The first test walks through the busy and ended states;
 * the second checks that the request object passed in is filled in place.
 */
package app.listing

import app.format.Callback
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductCommentsRequestDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import product.comments.CommentsLoader

/** Paging rule of the comment list: one request at a time, and none after an empty page. */
class ProductCommentsPresenterTest {

    private val shown = ArrayList<Any>()
    private val view = object : ProductListView {
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showItems(items: MutableList<Any?>?) { shown.addAll(items!!.filterNotNull()) }
        override fun showError(message: String?) {}
        override fun canLoadMore() = false
    }
    private var loads = 0
    private val loader = object : CommentsLoader {
        // Never calls the listener, so each load stays open until the test answers it.
        override fun loadComments(productId: Int, commentsOrder: String?, page: Int, request: ProductCommentsRequestDTO, listener: Callback) { loads++ }
    }

    @Test
    fun loadsOnlyWhenIdleAndMoreIsExpected() {
        val presenter = ProductCommentsPresenter(view, ProductCommentsRequestDTO(), loader)
        // Equal values ask for nothing.
        presenter.onQuantityChanged(10, 10)
        assertEquals(0, loads)

        presenter.onQuantityChanged(10, 5)
        // onLoading marks a request as in flight, so the repeated call adds no load.
        presenter.onLoading()
        presenter.onQuantityChanged(10, 5)
        assertEquals(1, loads)

        // An answered page frees the presenter: its items reach the view, and the next call loads
        // again.
        presenter.onValue(listOf("a", "b"))
        assertEquals(listOf<Any>("a", "b"), shown)
        presenter.onQuantityChanged(10, 5)
        assertEquals(2, loads)

        presenter.onLoading()
        // An empty page ends the list, and later calls load nothing.
        presenter.onValue(emptyList<Any>())
        presenter.onQuantityChanged(10, 5)
        assertEquals(2, loads)
    }

    @Test
    fun sendsProductIdCommentsOrderAndPage() {
        val request = ProductCommentsRequestDTO()
        val presenter = ProductCommentsPresenter(view, request, loader)
        // onItemAdded records product 101, the order rating and page 3; the load then writes them
        // into the same request object.
        presenter.onItemAdded(101, "rating", 3)
        presenter.onQuantityChanged(10, 5)
        assertEquals(101, request.productID)
        assertEquals("rating", request.commentsOrder)
        assertEquals(3, request.page)
    }
}
