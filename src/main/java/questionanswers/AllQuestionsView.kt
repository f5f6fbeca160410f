package questionanswers

import com.galsalin.zoomnetwork.sharedmodels.Question

/**
 * What the question list's presenter shows: the section, a page of questions, or the empty state.
 */
interface AllQuestionsView {
    fun showContent()
    fun showQuestions(questions: MutableList<Question>?)
    fun setEmptyState()
}
