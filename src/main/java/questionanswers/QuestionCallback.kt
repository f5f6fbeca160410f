/*
 * Caches a fetched question list under productId, like AnswersCallback. It then gives the listener
 * only the question whose id equals questionId.
 */
package questionanswers

import app.format.Callback
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.QuestionsAndAnswersDTO
import com.galsalin.zoomnetwork.util.ResponseCallback

class QuestionCallback(
    private val listener: Callback,
    private val productId: Int,
    private val questionId: String
) : ResponseCallback<QuestionsAndAnswersDTO> {
    override fun onSuccess(response: QuestionsAndAnswersDTO?) {
        if (response != null) {
            QuestionsAndAnswersRepository.questionsByProduct[productId] = response.questions
            // This reads back the list just stored. It yields null when the fetched page holds no
            // question with that id, and the listener still receives that null.
            val question = QuestionsAndAnswersRepository.questionsByProduct[productId]?.firstOrNull { it.id == questionId }
            listener.onValue(question)
        }
    }

    override fun onFailure(exception: HttpException) {
        listener.onMessage(exception.message)
    }

    override fun onLoading() {
        listener.onLoading()
    }
}
