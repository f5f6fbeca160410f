/*
 * Drives the question-and-answer screens end to end under Robolectric, against the server whose
 * base URLs StandInBackend supplies. Launch intents are taken from a caller activity with
 * nextStartedActivity and replayed into freshly built activities. Text is typed into the form, and
 * a send counts as done once the form's "q-and-a-dialog" fragment appears. logIn runs before each
 * test so every screen sees a logged-in user, waitFor waits out asynchronous replies, and listed
 * reads the question rows. The tests that post use the product ids 102, 104 and 103.
 */
package br.com.galsalin.questionsandanswers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import br.com.galsalin.questionsandanswers.allquestions.AllQuestionsActivity
import br.com.galsalin.questionsandanswers.answers.AnswersActivity
import br.com.galsalin.questionsandanswers.newquestion.NewQuestionOrAnswerActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs "Q&A list, ask and answers": from a product's question list (as the product page's Q&A cell
 * opens it) the user asks a question (logged in), the stand-in keeps it, the list shows it, its card
 * opens the answers screen with its text; an answer sent from there is listed under the question.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class QuestionsAndAnswersJobsTest {

    @Before
    fun logIn() {
        // Remote config defaults are set to the base URLs from StandInBackend before any screen
        // reads them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // Both a new AuthPreferences on the application and the instance the application holds get
        // the same id and e-mail, so the user is logged in whichever of the two a screen reads.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        // Dropping cached tokens keeps a token from an earlier test from being reused.
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    /**
     * Polls done until it returns true. Each pass runs all due main-looper work, so replies posted
     * from background threads are delivered, then sleeps 10 ms to let those threads progress.
     * After 10 s, check throws IllegalStateException naming what.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun listed(rv: RecyclerView): List<String> {
        // RecyclerView creates and binds its rows only during layout, so it is measured 1080 px
        // wide and up to 4000 px tall, then laid out. Only rows that fit in that height are
        // returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.card_question_item_question).text.toString() }
    }

    @Test
    fun askedQuestionIsListedAndOpensItsAnswers() {
        val app = RuntimeEnvironment.getApplication()
        // A bare Activity acts as the caller so the intent the Launcher starts can be taken back
        // and used to build the real screen.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Opens the list for product 102 with both remaining arguments null.
        AllQuestionsActivity.Launcher.start(caller, 102, null, null)
        val list = Robolectric.buildActivity(AllQuestionsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()

        // "Fazer pergunta" opens the form in question mode for the same product.
        list.findViewById<View>(R.id.activity_all_questions_button).performClick()
        val ask = shadowOf(list).nextStartedActivity
        assertEquals(NewQuestionOrAnswerActivity::class.java.name, ask.component?.className)
        // The default false makes the check fail if the extra is missing.
        assertEquals(true, ask.getBooleanExtra("is_question", false))
        val form = Robolectric.buildActivity(NewQuestionOrAnswerActivity::class.java, ask).setup().get()
        form.findViewById<AppCompatEditText>(R.id.new_question_or_answer_edit_text).setText("A bateria dura um dia inteiro?")
        // Runs pending main-looper work so the form has settled before its header icons are
        // measured.
        shadowOf(Looper.getMainLooper()).idle()
        // the send and close icons show in the form's header
        assertTrue(listOf(R.id.new_question_or_answer_send_button, R.id.new_question_or_answer_close_button)
            .map { form.findViewById<android.widget.ImageView>(it) }.all { it.isShown && it.width > 0 && it.drawable != null })
        form.findViewById<View>(R.id.new_question_or_answer_send_button).performClick()
        // Once the server keeps it, the screen confirms with its dialog.
        waitFor("the sent dialog") { form.supportFragmentManager.findFragmentByTag("q-and-a-dialog") != null }

        // A newly built list with only the product_id extra fetches the questions again, so the
        // posted question must come back from the server, not from the first list's state.
        val again = Robolectric.buildActivity(AllQuestionsActivity::class.java,
            Intent(app, AllQuestionsActivity::class.java).putExtra("product_id", 102)).setup().get()
        val rv = again.findViewById<RecyclerView>(R.id.all_questions_recycler_view)
        // The adapter fills asynchronously, and listed would find no rows before that.
        waitFor("the question list") { (rv.adapter?.itemCount ?: 0) > 0 }
        // The list equality requires exactly this one row.
        assertEquals(listOf("A bateria dura um dia inteiro?"), listed(rv))

        // Clicking the first row starts the answers screen; that intent is used here and again
        // after the reload.
        rv.getChildAt(0).performClick()
        val answers = shadowOf(again).nextStartedActivity
        assertEquals(AnswersActivity::class.java.name, answers.component?.className)
        val screen = Robolectric.buildActivity(AnswersActivity::class.java, answers).setup().get()
        assertEquals("A bateria dura um dia inteiro?",
            screen.findViewById<TextView>(R.id.activity_question_answer_question).text.toString())
        assertNotNull(screen.findViewById<TextView>(R.id.activity_question_answer_date_and_author).text)

        // "Responder" opens the form in answer mode for that question; the sent answer is listed under it.
        screen.findViewById<View>(R.id.activity_question_answer_button).performClick()
        // The answer form is built from whatever intent the button started.
        val reply = Robolectric.buildActivity(NewQuestionOrAnswerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        reply.findViewById<AppCompatEditText>(R.id.new_question_or_answer_edit_text).setText("Dura, com uso moderado.")
        reply.findViewById<View>(R.id.new_question_or_answer_send_button).performClick()
        waitFor("the answer sent") { reply.supportFragmentManager.findFragmentByTag("q-and-a-dialog") != null }
        // the list loads the thread again (the answers screen reads what it loaded)
        val reloaded = Robolectric.buildActivity(AllQuestionsActivity::class.java,
            Intent(app, AllQuestionsActivity::class.java).putExtra("product_id", 102)).setup().get()
        waitFor("the list again") { (reloaded.findViewById<RecyclerView>(R.id.all_questions_recycler_view).adapter?.itemCount ?: 0) > 0 }
        // Built from the same intent as the first answers screen, but only after the reload has
        // finished, so these steps must keep this order.
        val thread = Robolectric.buildActivity(AnswersActivity::class.java, answers).setup().get()
        val rows = thread.findViewById<RecyclerView>(R.id.activity_question_answer_recycler_view)
        // Same measure-and-layout step as in listed, 2000 px tall, so that row 0 exists and can be
        // read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, 2000)
        assertEquals("Dura, com uso moderado.", rows.getChildAt(0).findViewById<TextView>(R.id.item_answer_message).text.toString())
    }

    /** A question goes out under the asker's name, so the list names her and not her e-mail. */
    @Test
    fun anAskedQuestionIsListedUnderTheAskersName() {
        val app = RuntimeEnvironment.getApplication()
        // The name goes into a new AuthPreferences on the application; the id and e-mail still
        // come from logIn.
        AuthPreferences(app).setName("Maria Souza")
        // Built straight from an intent for product 104 with is_question true, so no list or
        // launcher is involved.
        val form = Robolectric.buildActivity(NewQuestionOrAnswerActivity::class.java, Intent(app,
            NewQuestionOrAnswerActivity::class.java).putExtra("product_id", 104).putExtra("is_question", true)).setup().get()
        form.findViewById<AppCompatEditText>(R.id.new_question_or_answer_edit_text).setText("Tem garantia de um ano?")
        form.findViewById<View>(R.id.new_question_or_answer_send_button).performClick()
        waitFor("the sent dialog") { form.supportFragmentManager.findFragmentByTag("q-and-a-dialog") != null }

        val list = Robolectric.buildActivity(AllQuestionsActivity::class.java,
            Intent(app, AllQuestionsActivity::class.java).putExtra("product_id", 104)).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.all_questions_recycler_view)
        waitFor("the question list") { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Tem garantia de um ano?"), listed(rv))
        // The author line must begin with "por", the name set above and " em ", leaving the rest
        // of the line unchecked.
        assertTrue(rv.getChildAt(0).findViewById<TextView>(R.id.card_question_item_date_and_author).text.startsWith("por Maria Souza em "))
    }

    /** Opened to ask from the product page's Q&A cell, the form shows the product's name. */
    @Test
    fun theQuestionFormShowsTheProductsName() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The Launcher gets is_question true, product 102 and a product DTO carrying only a name,
        // which the form must show.
        NewQuestionOrAnswerActivity.Launcher.launch(caller, true, null, 102, ProductPageProductDTO.ProductPageProdDTO().apply { name = "Fone Sem Fio Beta" }, null)
        val form = Robolectric.buildActivity(NewQuestionOrAnswerActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        assertEquals("Fone Sem Fio Beta", form.findViewById<TextView>(R.id.new_question_or_answer_product_name).text.toString())
    }

    /** Where the remote config allows anonymous posting, a logged-in user's question is sent all the same. */
    @Test
    fun aLoggedInUserAsksWhereAnonymousPostingIsAllowed() {
        val config = FirebaseRemoteConfig.getInstance()
        // Overrides ENABLE_Q_AND_A with a JSON value that turns anonymous posting on, while the
        // user from logIn stays logged in.
        config.setDefaultsAsync(mapOf("ENABLE_Q_AND_A" to """{"enabled":true,"allowAnonymous":true}"""))
        // try/finally restores the flag even when waitFor throws, so later tests do not run with
        // anonymous posting on.
        try {
            val form = Robolectric.buildActivity(NewQuestionOrAnswerActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
                NewQuestionOrAnswerActivity::class.java).putExtra("product_id", 103).putExtra("is_question", true)).setup().get()
            form.findViewById<AppCompatEditText>(R.id.new_question_or_answer_edit_text).setText("Vem com carregador?")
            form.findViewById<View>(R.id.new_question_or_answer_send_button).performClick()
            waitFor("the sent dialog") { form.supportFragmentManager.findFragmentByTag("q-and-a-dialog") != null }
        } finally {
            config.setDefaultsAsync(mapOf("ENABLE_Q_AND_A" to """{"enabled":true,"allowAnonymous":false}"""))
        }
    }
}
