/*
 * Relays a question submission's outcome to a Callback. Success passes the Unit response, failure
 * passes the exception message, and loading is passed through.
 */
package questionanswers

import app.format.Callback
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class SubmitCallback(
    private val listener: Callback
) : ResponseCallback<Unit> {
    override fun onSuccess(response: Unit?) {
        listener.onValue(response)
    }

    override fun onFailure(exception: HttpException) {
        listener.onMessage(exception.message)
    }

    override fun onLoading() {
        listener.onLoading()
    }
}
