/*
 * Requests comparator products, with optional consents, through ComparatorAPI and adapts its
 * ResponseCallback onto app.format.Callback. Loading passes straight through, a failure becomes
 * onMessage with the exception's message, and a non-null response goes to onValue.
 */
package app.comparator

import com.galsalin.zoomnetwork.api.comparator.ComparatorAPI
import com.galsalin.zoomnetwork.api.comparator.response.ComparatorResponse
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class ComparatorFetcher {

    fun fetch(consents: Array<String>?, listener: app.format.Callback) {
        ComparatorAPI.fetchProducts(consents, ComparatorCallback(listener))
    }

    class ComparatorCallback(val listener: app.format.Callback) : ResponseCallback<ComparatorResponse> {

        /**
         * The listener's onLoading is invoked at the loading stage, before a value or message
         * arrives.
         */
        override fun onLoading() {
            listener.onLoading()
        }

        override fun onSuccess(data: ComparatorResponse?) {
            onComparatorResponse(data)
        }

        override fun onFailure(exception: HttpException) {
            listener.onMessage(exception.message)
        }

        fun onComparatorResponse(response: ComparatorResponse?) {
            // A null success response makes no listener call, so the listener sees loading but
            // neither a value nor a message.
            response?.let { listener.onValue(it) }
        }
    }
}
