/*
 * Runs a scripted recommendation chat. It fetches a RecommendChatDTO through the model, shows its
 * messages one by one with typing delays, and then acts on the response: another branch, answer
 * options, a URL, login, e-mail, WhatsApp or closing the chat. The first request starts from the
 * constructor, so building the presenter already starts the chat. Branch loads use this presenter
 * as their ResponseCallback. Asks to the expert and post-login loads use their own callbacks,
 * which feed into the same dispatcher. Delayed steps are posted on Handlers and check
 * view.isFinishing again before they touch the view.
 */
package app.resources10

import android.os.Handler

import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO
import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO
import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO.RecommendChatAction
import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO.RecommendChatType
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserEventManager
import com.galsalin.zoomnetwork.util.UserUtil

import okhttp3.ResponseBody

class RecommendChatPresenter(
    val view: ChatView,
    private val expertId: Int?,
    private val model: ChatModel
) : ChatPresenterContract, ResponseCallback<RecommendChatDTO> {
    /**
     * Milliseconds per character of the previous message, used to pace the next one; finalDelay
     * paces the first message and the final step.
     */
    private var charDelay = 50L
    private val finalDelay = 1000L

    init {
        startChat()
    }

    private fun startChat() {
        // On first launch the "first_launch" branch is requested; otherwise the expert id is used
        // as text, or null if there is none. restartFirstLaunch clears the flag and calls this
        // again.
        val branch = if (FirstLaunchPrefs.isFirstLaunch()) "first_launch" else expertId?.toString()
        requestRecommendation(branch)
    }

    override fun onSuccess(response: RecommendChatDTO) {
        handleResponseBody(response)
    }

    override fun onFailure(exception: HttpException) {
        onError()
    }

    override fun onError() {
        model.loadErrorMessage(this)
    }

    override fun onLoading() {
        if (view.isFinishing) return
        view.showLoading()
    }

    override fun onChatReply(op: RecommendChatDTO) {
        if (view.isFinishing) return
        op.label?.let {
            view.showReply(it)
            handleResponseBody(op)
        }
    }

    private fun handleResponseBody(op: RecommendChatDTO) {
        if (view.isFinishing) return
        // FIRST_LAUNCH is tested before the general action branch, so its messages are shown
        // before the flow restarts. Any other known action skips the messages entirely.
        when {
            op.action == RecommendChatAction.FIRST_LAUNCH -> {
                showQuestions(op.msg) { restartFirstLaunch() }
            }
            op.action != RecommendChatAction.UNKNOW -> {
                handleActions(op)
            }
            else -> {
                showQuestions(op.msg) {
                    // A URL ends the flow by opening a page; otherwise an id chains to the next
                    // branch, and only a response with neither shows options.
                    if (op.url != null) {
                        showMessageDelayed(op.url)
                    } else {
                        when {
                            // When the user is logged in and the response carries a logged-in user
                            // id, that id is requested instead of the plain id.
                            !op.id.isNullOrBlank() && op.loggedUserId != null && UserUtil.isLoggedIn -> requestRecommendation(op.loggedUserId)
                            !op.id.isNullOrBlank() -> requestRecommendation(op.id)
                            else -> handleOptions(op)
                        }
                    }
                }
            }
        }
    }

    override fun sendAskToExpert(message: String?, query: String?) {
        // A null or blank message is not sent; the error message from the model is shown instead.
        if (message.isNullOrBlank()) {
            onError()
            return
        }

        val obj = SendAskToExpertDTO()
        obj.setMessage(message)
        expertId?.let { obj.setCategoryId(it) }
        obj.setUserId(UserUtil.getUserId())

        model.sendAskToExpert(obj, object : ResponseCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                // After the ask is sent, the chat continues with the query as the next branch.
                requestRecommendation(query)
            }

            override fun onFailure(exception: HttpException) {
                onError()
            }

            override fun onLoading() {
                view.showLoading()
            }
        })
    }

    private fun handleActions(op: RecommendChatDTO) {
        when (op.action) {
            RecommendChatAction.LOGIN -> { requestLogin() }
            RecommendChatAction.EMAIL -> { view.showAnswerField(op.id) }
            RecommendChatAction.WHATSAPP -> { openWhatsAppLink(op.phone) }
            RecommendChatAction.FINISH -> { finishChat(op) }
            RecommendChatAction.FIRST_LAUNCH -> { restartFirstLaunch() }
            null -> {}
            else -> { onError() }
        }
    }

    private fun finishChat(op: RecommendChatDTO?) {
        showQuestions(op?.msg) { view.closeChat() }
    }

    private fun handleOptions(op: RecommendChatDTO?) {
        view.hideLoading()
        // The loading indicator is hidden before the null check, so a null response still clears
        // it.
        if (op == null) return
        when (op.layoutType) {
            RecommendChatType.BUTTON_OPTION -> { view.showAnswerButtons(op.options)  }
            RecommendChatType.RADIO_OPTION -> { view.showRadioOptions(op.options) }
            null -> {}
            else -> { onError() }
        }
    }

    private fun requestLogin() {
        if (view.isFinishing) return

        // The listener removes itself on its first state change, so one login attempt triggers
        // exactly one follow-up load.
        UserEventManager.addListener(object : UserEventManager.EventListener {
            override fun onStateChanged(loggedIn: Boolean) {
                UserEventManager.removeListener(this)
                // When the state reports logged out, fetchRecommendation checks
                // UserUtil.isLoggedIn again and falls back to the guest load.
                if (loggedIn) fetchLoggedInRecommendation() else fetchRecommendation()
            }
        })
        view.navigate()
    }

    private fun restartFirstLaunch() {
        // The first-launch flag is cleared inside the delayed task, so the restarted chat requests
        // the expert branch rather than "first_launch" again.
        Handler().postDelayed({
            FirstLaunchPrefs.setFirstLaunch(false)
            startChat()
        }, charDelay)
    }

    private fun openWhatsAppLink(phone: String?) {
        Handler().postDelayed({
            phone?.let {
                view.openWhatsApp(phone)
                view.closeChat()
            }
        }, charDelay)
    }

    private fun showMessageDelayed(msg: String?) {
        view.showLoading()
        // Loading stays visible for finalDelay (1000 ms) before the URL opens.
        Handler().postDelayed( {view.openUrl(msg)}, finalDelay)
    }

    private fun requestRecommendation(branch: String?) {
        model.loadRecommendation(branch, this)
    }

    private fun fetchRecommendation() {
        if (UserUtil.isLoggedIn) fetchLoggedInRecommendation() else fetchGuestRecommendation()
    }

    private fun fetchLoggedInRecommendation() {
        model.loadLoggedInRecommendation(object : ResponseCallback<RecommendChatDTO> {
            override fun onSuccess(response: RecommendChatDTO) {
                handleInitialRecommendation(response)
            }

            override fun onFailure(exception: HttpException) {
                onError()
            }

            override fun onLoading() {
                view.showLoading()
            }
        })
    }

    private fun fetchGuestRecommendation() {
        model.loadGuestRecommendation(object : ResponseCallback<RecommendChatDTO> {
            override fun onSuccess(response: RecommendChatDTO) {
                handleInitialRecommendation(response)
            }

            override fun onFailure(exception: HttpException) {
                onError()
            }

            override fun onLoading() {
                view.showLoading()
            }
        })
    }

    private fun handleInitialRecommendation(body: RecommendChatDTO) {
        view.hideLoading()
        handleResponseBody(body)
    }

    // Shows the questions one after another, each delayed by the length of the previous one, then runs [function].
    private fun showQuestions(list: List<String>?, delay: Long = finalDelay, i: Int = 0, function: () -> Unit) {
        if (view.isFinishing)
            return

        // An empty or null list runs the continuation at once, with no loading state.
        if (!list.isNullOrEmpty()) {
            Handler().postDelayed({
                if (view.isFinishing) return@postDelayed

                view.hideLoading()
                val msg = list[i]
                view.showMessage(msg)
                if (i + 1 < list.size)
                    // Each message sets the wait before the next one: a 20-character message gives
                    // 20 × 50 = 1000 ms. The continuation runs finalDelay after the last message.
                    showQuestions(list, msg.length * charDelay, i + 1, function)
                else
                    Handler().postDelayed({ function() }, finalDelay)
            }, delay)
            // Loading is shown right after the post, so a typing indicator appears until the
            // posted task hides it and shows the message.
            view.showLoading()
        } else
            function()
    }
}
