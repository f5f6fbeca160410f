package questionanswers

import app.format.Callback
import com.galsalin.zoomnetwork.api.questionsandanswers.QuestionsAndAnswersAPI
import com.galsalin.zoomnetwork.api.questionsandanswers.QuestionsAndAnswersRequest
import com.galsalin.zoomnetwork.sharedmodels.Question

object QuestionsAndAnswersRepository {

    // Last loaded questions, keyed by request id
    val questionsByRequest: MutableMap<Int, List<Question>?> = mutableMapOf()

    fun loadAnswers(requestId: Int, productId: String?, listener: Callback) {
        QuestionsAndAnswersAPI.findQuestions(requestId, productId, AnswersCallback(listener, requestId))
    }

    /**
     * Fetches every question of the request, with no product filter, and hands the listener only
     * the one matching questionId.
     */
    fun loadQuestion(requestId: Int, questionId: String, listener: Callback) {
        QuestionsAndAnswersAPI.findQuestions(requestId, null, QuestionCallback(listener, requestId, questionId))
    }

    /**
     * Reads only what an earlier load cached, with no network call. Returns null both when nothing
     * was loaded for this request and when no question has that id.
     */
    fun findQuestion(requestId: Int, questionId: String): Question? {
        val questions = questionsByRequest[requestId]
        return questions?.firstOrNull { it.id == questionId }
    }

    fun submitQuestion(
        request: QuestionsAndAnswersRequest,
        listener: Callback
    ) {
        QuestionsAndAnswersAPI.postQuestion(request, SubmitCallback(listener))
    }
}
