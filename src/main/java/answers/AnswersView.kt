package answers

import com.galsalin.zoomnetwork.sharedmodels.Answer
import java.util.Date

/**
 * What the answers screen shows: the question, its author and date, its answers, and the
 * loading or content state.
 */
interface AnswersView {
    fun showAnswers(answers: List<Answer>)
    fun showQuestionText(text: String?)
    fun close()
    fun showAuthor(author: String?, date: Date?)
    fun showContent()
    fun showLoading()
}
