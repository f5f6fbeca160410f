package product.comments

import app.format.Callback
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductCommentsRequestDTO

/**
 * Loads one page of a product's comments and reports it to the listener (a List of comments to
 * onValue, failures to onMessage, the loading signal to onLoading).
 */
interface CommentsLoader {
    fun loadComments(productId: Int, commentsOrder: String?, page: Int, request: ProductCommentsRequestDTO, listener: Callback)
}
