/*
 * Forwards a product's question list fetch to a Callback. On success it stores the response's
 * questions in the repository map under productId, replacing any earlier list, and then passes the
 * whole response on. Failures arrive as the exception message.
 */
package questionanswers

import app.format.Callback
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.QuestionsAndAnswersDTO
import com.galsalin.zoomnetwork.util.ResponseCallback

class AnswersCallback(
    private val listener: Callback,
    private val productId: Int
) : ResponseCallback<QuestionsAndAnswersDTO> {
    override fun onSuccess(response: QuestionsAndAnswersDTO?) {
        // A null response neither touches the cache nor reaches the listener.
        if (response != null) {
            QuestionsAndAnswersRepository.questionsByProduct[productId] = response.questions
            listener.onValue(response)
        }
    }

    override fun onFailure(exception: HttpException) {
        listener.onMessage(exception.message)
    }

    /**
     * Loading progress reaches the listener as onLoading.
     */
    override fun onLoading() {
        listener.onLoading()
    }
}
