/*
 * Drives the question-and-answer screen. init picks the question or answer layout. Each submit
 * fills the shared request with product, parent, message and user details, then hands it to the
 * repository with this presenter as callback. When the user is not logged in and remote config
 * does not allow anonymous posting, the message is kept and the view asks for login;
 * retryPendingSubmit resends it in the current mode after a successful login. Callback results
 * update the view: loading shows progress, a message shows an error, and a value hides progress
 * and confirms exit.
 */
package qanda

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.questionsandanswers.QuestionsAndAnswersRequest
import com.galsalin.zoomnetwork.sharedmodels.QnARemoteConfig
import com.galsalin.zoomnetwork.util.UserUtil
import app.format.Callback
import questionanswers.QuestionsAndAnswersRepository

internal class QnaPresenter(
    private val view: QnaView,
    private val isQuestionMode: Boolean,
    private val questionId: String?,
    private val productId: Int,
    private val repository: QuestionsAndAnswersRepository? = QuestionsAndAnswersRepository,
    private val request: QuestionsAndAnswersRequest? = QuestionsAndAnswersRequest(),
    private val userUtil: UserUtil? = UserUtil,
    private val remoteConfig: RemoteConfig? = RemoteConfig.getInstance()
) : QnaPresenterContract, Callback {

    /**
     * Set only when a submit is refused for lack of login, and read by retryPendingSubmit.
     */
    private var pendingMessage: String? = null

    override fun submitQuestion(message: String) {
        request?.productId = productId
        // A null parent sends a new question; submitAnswer differs only in setting parent to
        // questionId.
        request?.parent = null
        request?.message = message
        request?.email = userUtil?.email
        request?.name = userUtil?.name
        request?.let {
            val qnaConfig = remoteConfig?.getJsonObject(
                "ENABLE_Q_AND_A",
                QnARemoteConfig::class.java
            )
            // Submits when logged in or when the remote config allows anonymous posting;
            // every other case, including a missing config without login, shows the not-allowed view.
            if (UserUtil.isLoggedIn() || (qnaConfig != null && qnaConfig.allowAnonymous)) {
                repository?.submitQuestion(it, this)
            } else {
                pendingMessage = message
                view.requireLogin()
            }
        }
    }

    override fun submitAnswer(message: String) {
        request?.productId = productId
        request?.parent = questionId
        request?.message = message
        request?.email = userUtil?.email
        request?.name = userUtil?.name
        request?.let {
            val qnaConfig = remoteConfig?.getJsonObject(
                "ENABLE_Q_AND_A",
                QnARemoteConfig::class.java
            )

            if (UserUtil.isLoggedIn() || (qnaConfig != null && qnaConfig.allowAnonymous)) {
                // Answers go through the same repository call as questions; the parent id set
                // above is what separates them.
                repository?.submitQuestion(it, this)
            } else {
                pendingMessage = message
                view.requireLogin()
            }
        }
    }

    override fun retryPendingSubmit(isLoginSuccessful: Boolean) {
        if (isLoginSuccessful) {
            pendingMessage?.let {
                // isQuestionMode, not the path that stored the message, decides which submit is
                // retried.
                if (isQuestionMode) submitQuestion(it) else submitAnswer(it)
            }
        }
    }

    override fun onMessage(message: String) {
        view.hideLoading()
        view.showError()
    }

    fun onLoadDone(unit: Unit) {
        view.hideLoading()
        view.confirmExit()
    }

    override fun init() {
        if (!isQuestionMode) {
            // In answer mode nothing is shown unless questionId is present and the repository
            // finds that question for this product.
            questionId?.let { qid ->
                repository?.findQuestion(productId, qid)?.let {
                    view.showAnswerMode()
                    view.setAnswerInputLimits()
                    view.showProductInfo(it.message, it.author?.name, it.createdAt)
                    view.loadProductImage()
                }
            }
        } else {
            view.showQuestionMode()
            view.setQuestionInputLimits()
            view.showProductName()
            view.loadProductImage()
        }
    }

    override fun onLoading() {
        view.showLoading()
    }

    override fun onValue(value: Any?) {
        // The cast expects Unit; any other value throws ClassCastException.
        onLoadDone(value as Unit)
    }
}
