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
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs "Q&A list and ask": from a product's question list the user asks a question (logged in),
 * the stand-in keeps it, the list shows it, and its card opens the answers screen with its text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class QuestionsAndAnswersJobsTest {

    @Before
    fun logIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun listed(rv: RecyclerView): List<String> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.card_question_item_question).text.toString() }
    }

    @Test
    fun askedQuestionIsListedAndOpensItsAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(AllQuestionsActivity::class.java,
            Intent(app, AllQuestionsActivity::class.java).putExtra("product_id", 102)).setup().get()

        // "Fazer pergunta" opens the form in question mode for the same product.
        list.findViewById<View>(R.id.activity_all_questions_button).performClick()
        val ask = shadowOf(list).nextStartedActivity
        assertEquals(NewQuestionOrAnswerActivity::class.java.name, ask.component?.className)
        assertEquals(true, ask.getBooleanExtra("is_question", false))
        val form = Robolectric.buildActivity(NewQuestionOrAnswerActivity::class.java, ask).setup().get()
        form.findViewById<AppCompatEditText>(R.id.new_question_or_answer_edit_text).setText("A bateria dura um dia inteiro?")
        form.findViewById<View>(R.id.new_question_or_answer_send_button).performClick()
        // Once the server keeps it, the screen confirms with its dialog.
        waitFor("the sent dialog") { form.supportFragmentManager.findFragmentByTag("q-and-a-dialog") != null }

        val again = Robolectric.buildActivity(AllQuestionsActivity::class.java,
            Intent(app, AllQuestionsActivity::class.java).putExtra("product_id", 102)).setup().get()
        val rv = again.findViewById<RecyclerView>(R.id.all_questions_recycler_view)
        waitFor("the question list") { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("A bateria dura um dia inteiro?"), listed(rv))

        rv.getChildAt(0).performClick()
        val answers = shadowOf(again).nextStartedActivity
        assertEquals(AnswersActivity::class.java.name, answers.component?.className)
        val screen = Robolectric.buildActivity(AnswersActivity::class.java, answers).setup().get()
        assertEquals("A bateria dura um dia inteiro?",
            screen.findViewById<TextView>(R.id.activity_question_answer_question).text.toString())
        assertNotNull(screen.findViewById<TextView>(R.id.activity_question_answer_date_and_author).text)
    }
}
