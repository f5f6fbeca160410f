/*
 * Loads a product's comments through ProductAPI and relays the network callback to an app
 * Callback. A failure reaches the listener as onMessage with the exception message, and a success
 * reaches it as onValue with the list.
 */
package product.comments

import app.format.Callback
import com.galsalin.zoomnetwork.api.product.ProductAPI
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductCommentsRequestDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.ResponseCallback

class ProductCommentsLoader: CommentsLoader {

    private var networkRequest: NetworkRequestInstance? = null

    override fun loadComments(productId: Int, commentsOrder: String?, page: Int, request: ProductCommentsRequestDTO, listener: Callback) {
        // The handle that findCommentsByProd returns is kept in networkRequest, and each call
        // overwrites the handle from the previous load.
        networkRequest = ProductAPI.findCommentsByProd(request, CommentsCallback(listener))
    }

    /**
     * This is a nested class, not an inner one, so it holds only the listener and no reference to
     * the loader.
     */
    class CommentsCallback(private val listener: Callback): ResponseCallback<List<CommentApiDTO>> {

        override fun onFailure(exception: HttpException) {
            listener.onMessage(exception.message)
        }

        override fun onSuccess(result: List<CommentApiDTO>?) {
            // A null result is passed on as an empty list.
            handleResponse(result.orEmpty())
        }

        /**
         * Takes List<*>, so any list reaches onValue unchanged. The caller has to know what
         * element type to expect.
         */
        fun handleResponse(result: List<*>){
            listener.onValue(result)
        }

        /**
         * The loading signal reaches the listener as onLoading.
         */
        override fun onLoading() {
            listener.onLoading()
        }
    }
}
