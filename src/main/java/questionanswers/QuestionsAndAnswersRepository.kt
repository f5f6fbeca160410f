package questionanswers

import app.format.Callback
import com.galsalin.zoomnetwork.api.questionsandanswers.QuestionsAndAnswersAPI
import com.galsalin.zoomnetwork.api.questionsandanswers.QuestionsAndAnswersRequest
import com.galsalin.zoomnetwork.sharedmodels.Question

object QuestionsAndAnswersRepository {

    // Last loaded questions, keyed by product id
    val questionsByProduct: MutableMap<Int, List<Question>?> = mutableMapOf()

    fun loadAnswers(productId: Int, cursor: String?, listener: Callback) {
        QuestionsAndAnswersAPI.findQuestions(productId, cursor, AnswersCallback(listener, productId))
    }

    /**
     * Fetches the product's first page of questions, with no cursor, and hands the listener only
     * the one matching questionId.
     */
    fun loadQuestion(productId: Int, questionId: String, listener: Callback) {
        QuestionsAndAnswersAPI.findQuestions(productId, null, QuestionCallback(listener, productId, questionId))
    }

    /**
     * Reads only what an earlier load cached, with no network call. Returns null both when nothing
     * was loaded for this product and when no question has that id.
     */
    fun findQuestion(productId: Int, questionId: String): Question? {
        val questions = questionsByProduct[productId]
        return questions?.firstOrNull { it.id == questionId }
    }

    fun submitQuestion(
        request: QuestionsAndAnswersRequest,
        listener: Callback
    ) {
        QuestionsAndAnswersAPI.postQuestion(request, SubmitCallback(listener))
    }
}
