/*
 * Pages through one product's questions with a cursor. refresh loads a batch with no cursor,
 * loadNextPage continues from the stored cursor while the last response reported more, and
 * handleResponse stores that cursor and shows the questions. Failures and empty batches both show
 * the empty state. A remote config flag with an optional category list decides separately whether
 * the section is shown.
 */
package app.qna

import android.content.Context
import app.format.Callback
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.sharedmodels.QnARemoteConfig
import com.galsalin.zoomnetwork.sharedmodels.QuestionsAndAnswersDTO
import questionanswers.AllQuestionsPresenter
import questionanswers.AllQuestionsView
import questionanswers.QuestionsAndAnswersRepository

/**
 * Loads the question list for a fixed product; nextCursor holds the cursor token used to fetch
 * the next batch.
 */
class QnAPresenter(
    private val view: AllQuestionsView,
    private val productId: Int,
    private val context: Context,
    private val repository: QuestionsAndAnswersRepository? = QuestionsAndAnswersRepository
): AllQuestionsPresenter, Callback {

    private var nextCursor: String? = null
    /**
     * Null counts as no more pages, so a response without a cursor stops loadNextPage.
     */
    private var hasMore: Boolean? = true

    override fun refresh() {
        nextCursor = null
        repository?.loadAnswers(productId, null, this)
    }

    override fun shouldShowQnA(categoryId: Int?) {
        // This only ever shows the content; a disabled category leaves the view as it is.
        if(isQnAEnabled(categoryId)) {
            view.showContent()
        }
    }

    override fun loadNextPage() {
        if(hasMore == true) {
            repository?.loadAnswers(productId, nextCursor, this)
        }
    }

    override fun onLoading() {

    }

    fun handleResponse(dto: QuestionsAndAnswersDTO?) {
        // An empty batch leaves the cursor and hasMore unchanged.
        if (dto?.questions.isNullOrEmpty()) {
            view.setEmptyState()
        } else {
            val cursor = dto?.cursor
            hasMore = cursor?.hasNext
            nextCursor = cursor?.next
            // The view gets a mutable copy of the list.
            view.showQuestions(dto?.questions?.toMutableList())
        }
    }

    override fun onValue(value: Any?) {
        handleResponse(value as QuestionsAndAnswersDTO?)
    }

    override fun onMessage(msg: String?) {
        view.setEmptyState()
    }

    companion object {
        /**
         * An empty or missing category list allows every category; otherwise the id must be listed.
         */
        fun isQnAEnabled(categoryId: Int?): Boolean {
            val configuration = RemoteConfig.getInstance().getJsonObject("ENABLE_Q_AND_A", QnARemoteConfig::class.java)
            if (configuration.enabled) {
                val allowedCategories = configuration.allowed_categories
                if (allowedCategories.isNullOrEmpty()) {
                    return true
                } else if (allowedCategories.contains(categoryId)) {
                    return true
                }
            }
            return false
        }
    }
}
