/*
 * Drives RecommendChatPresenter with a fake ChatModel that answers synchronously from the steps
 * map and a fake ChatView that logs what it shows. A branch is requested through
 * loadRecommendation, and the requested branches are recorded in asked. The presenter's output
 * reaches shown after the main looper's clock is advanced by 30 s, which lets delayed posts run.
 * The first test follows start, buttons and a picked option through to closing; the second starts
 * on a step with no messages.
 */
package app.resources10

import android.os.Looper
import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO
import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The recommendation chat: a later start asks for the expert's branch, the bot's messages come one
 * after another, then the step's answer buttons; a picked option with an id asks for that branch.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendChatPresenterTest {

    /**
     * Chat steps as JSON keyed by branch. "7" and "8" are the ids passed to the constructor, and
     * "work" is the id of the first option.
     */
    private val steps = mapOf(
        "7" to """{"msg":["Oi!","Para que vai usar?"],"layoutType":"BUTTON_OPTION",
            "options":[{"label":"Trabalho","id":"work"},{"label":"Jogos","id":"games"}]}""",
        "work" to """{"msg":["Certo."],"action":"FINISH"}""",
        "8" to """{"msg":[],"layoutType":"BUTTON_OPTION","options":[{"label":"Sim","id":"work"}]}""")

    /**
     * Branches requested from the model, in order.
     */
    private val asked = mutableListOf<String?>()
    private val shown = mutableListOf<String>()

    /**
     * Answers within the call by parsing steps[branch]. Error messages are only logged, not
     * answered.
     */
    private val model = object : ChatModel {
        override fun loadRecommendation(branch: String?, callback: ResponseCallback<RecommendChatDTO>) {
            asked += branch
            callback.onSuccess(Gson().fromJson(steps[branch], RecommendChatDTO::class.java))
        }
        override fun loadGuestRecommendation(callback: ResponseCallback<RecommendChatDTO>) {}
        override fun loadLoggedInRecommendation(callback: ResponseCallback<RecommendChatDTO>) {}
        override fun loadErrorMessage(callback: ResponseCallback<RecommendChatDTO>) { shown += "error" }
        override fun sendAskToExpert(sendAskToExpertDTO: SendAskToExpertDTO, callback: ResponseCallback<ResponseBody>) {}
    }

    private val view = object : ChatView {
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showMessage(textAnswer: String) { shown += "bot:$textAnswer" }
        override fun showReply(textAnswer: String) { shown += "user:$textAnswer" }
        // Option labels joined with ", ", so two options read "Trabalho, Jogos".
        override fun showAnswerButtons(dto: List<RecommendChatDTO>?) { shown += "buttons:" + dto!!.joinToString { it.label!! } }
        override fun showRadioOptions(dto: List<RecommendChatDTO>?) { shown += "radio" }
        override fun showAnswerField(placeholder: String?) { shown += "field" }
        override fun openUrl(url: String?) {}
        override fun openWhatsApp(name: String?) {}
        override fun navigate() {}
        override fun closeChat() { shown += "closed" }
        override fun isFinishing(): Boolean = false
    }

    @Test
    fun messagesThenButtonsThenThePickedBranch() {
        // Marks the run as not the first launch. Per the asserted asked list, the presenter then
        // loads the branch named by its id instead of the guest or logged-in start.
        FirstLaunchPrefs.setFirstLaunch(false)
        val presenter = RecommendChatPresenter(view, 7, model)
        // Advancing the clock by 30 s runs every delayed post, so each bot message and then the
        // buttons appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf<String?>("7"), asked)
        assertEquals(listOf("bot:Oi!", "bot:Para que vai usar?", "buttons:Trabalho, Jogos"), shown)

        // Cleared so the next assertion sees only what follows the reply.
        shown.clear()
        // The picked option has id "work". It shows as the user's reply, loads branch "work",
        // shows its message, and that step's FINISH action closes the chat.
        presenter.onChatReply(Gson().fromJson("""{"label":"Trabalho","id":"work"}""", RecommendChatDTO::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf<String?>("7", "work"), asked)
        assertEquals(listOf("user:Trabalho", "bot:Certo.", "closed"), shown)
    }

    /** A step with no message goes straight to its answer buttons. */
    @Test
    fun aStepWithoutMessagesShowsItsButtons() {
        FirstLaunchPrefs.setFirstLaunch(false)
        // Step "8" has an empty msg list, so the only output is its buttons.
        RecommendChatPresenter(view, 8, model)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf("buttons:Sim"), shown)
    }
}
