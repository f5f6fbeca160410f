package answers

import app.format.Callback
import com.galsalin.zoomnetwork.sharedmodels.Question
import questionanswers.QuestionsAndAnswersRepository

/**
 * Shows one question of the product's list with its answers. The question comes from what the
 * question list already loaded for the product; otherwise the product's questions are loaded
 * again. A missing question closes the screen.
 */
class AnswersPresenterImpl(
    private val view: AnswersView,
    private val productId: Int?,
    private val questionId: String?,
    private val repository: QuestionsAndAnswersRepository = QuestionsAndAnswersRepository
) : AnswersPresenter, Callback {

    override fun init() {
        val qid = questionId
        if (qid == null) {
            view.close()
            return
        }
        val cached = repository.findQuestion(productId ?: 0, qid)
        if (cached != null) {
            showQuestion(cached)
        } else {
            view.showLoading()
            repository.loadQuestion(productId ?: 0, qid, this)
        }
    }

    private fun showQuestion(question: Question) {
        view.showQuestionText(question.message)
        view.showAuthor(question.author?.name, question.createdAt)
        view.showAnswers(question.answers.orEmpty())
        view.showContent()
    }

    override fun onValue(value: Any?) {
        val question = value as Question?
        if (question != null) showQuestion(question) else view.close()
    }

    override fun onMessage(message: String?) {
        view.close()
    }

    override fun onLoading() {
    }
}
