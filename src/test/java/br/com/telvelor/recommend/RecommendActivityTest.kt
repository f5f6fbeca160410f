package br.com.telvelor.recommend

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources10.ResourceIds
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recommend chat, opened for a category as IntentNavigator opens it, talks with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class RecommendActivityTest {

    @Before
    fun backend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper's clock on (the bot types with delays) until [done], while the server answers. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
    }

    /** The chat opened for [category] as IntentNavigator opens it. */
    private fun openChat(category: Int): RecommendActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentNavigator.openRecommendCategory(host, category)
        return Robolectric.buildActivity(RecommendActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** The screen laid out at phone size (1080 x 1920). */
    private fun layOut(activity: Activity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    private fun assertRoom(view: View, name: String) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        assertTrue("$name ${view.width}x${view.height} at ${at[1]}", view.isShown && view.width > 0 && view.height > 0 && at[1] >= 0 && at[1] + view.height <= 1920)
    }

    /** The notebooks chat's radio options, once the bot has asked: each with its word and room. */
    private fun radioOptions(activity: Activity): List<View> {
        val radio = activity.findViewById<ViewGroup>(ResourceIds.recommend_radio_content)
        runUntil { radio.isShown && radio.childCount == 2 }
        layOut(activity)
        val options = (0 until radio.childCount).map { radio.getChildAt(it) }
        assertEquals(listOf("Perguntar a um especialista", "Falar pelo WhatsApp"), options.flatMap { texts(it) })
        options.forEach { assertRoom(it.findViewById(ResourceIds.option_text), texts(it).first()) }
        return options
    }

    /** A user of the data logs in through the modal's e-mail and code steps, opened by [gate]. */
    /**
     * A guest who asks for an expert is sent to log in (LOGIN); once logged in the chat goes on with its `login` step,
     * then the `expert` step's question field (EMAIL): the question goes to the experts, and the closing step's link
     * opens the notebooks and closes the chat.
     */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun aGuestLogsInAsksTheExpertAndTheClosingLinkOpens() {
        val activity = openChat(20)
        radioOptions(activity)[0].performClick()
        var gate: android.content.Intent? = null
        runUntil { gate = shadowOf(activity).nextStartedActivity; gate != null }
        assertEquals(com.telvelor.login.ModalLoginActivity::class.java.name, activity.packageManager.resolveActivity(gate!!, 0)!!.activityInfo.name)

        com.telvelor.login.logInByCode(gate!!, "maria@exemplo.test")
        val field = activity.findViewById<View>(ResourceIds.recommend_field_content)
        runUntil { field.isShown }
        val screen = activity.window.decorView
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Perguntar a um especialista",
            "Pronto, agora é só escrever sua dúvida.", "Um especialista responde no seu e-mail.")))
        layOut(activity)
        val send = activity.findViewById<TextView>(ResourceIds.recommend_answer_send_btn)
        assertRoom(activity.findViewById(ResourceIds.recommend_answer_edittext), "question field")
        assertRoom(send, send.text.toString())

        activity.findViewById<TextView>(ResourceIds.recommend_answer_edittext).text = "Qual notebook para programar?"
        send.performClick()
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertTrue(backend.ProductRoutes.asked.last()["message"].toString().startsWith("Qual notebook para programar?"))
        assertTrue(texts(screen).toString(), texts(screen).contains("Recebemos sua pergunta!"))
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(opened.toString(), opened.any { it.action == "zoom.action.algolia.search.open" })
    }

    /** A signed-in user's pick with a `loggedUserId` goes straight to that step: no login, the question field. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun aSignedInUserGoesStraightToTheExpertsField() {
        val app = RuntimeEnvironment.getApplication()
        listOf(com.galsalin.zoomnetwork.util.AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001); it.setUserEmail("maria@exemplo.test")
        }
        val activity = openChat(20)
        radioOptions(activity)[0].performClick()
        val field = activity.findViewById<View>(ResourceIds.recommend_field_content)
        runUntil { field.isShown }
        assertTrue(texts(activity.window.decorView).contains("Pronto, agora é só escrever sua dúvida."))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** The WhatsApp step opens the conversation with the step's number in WhatsApp, and closes the chat. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theWhatsAppStepOpensTheConversation() {
        val activity = openChat(20)
        radioOptions(activity)[1].performClick()
        runUntil { activity.isFinishing }
        val whatsapp = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp" to "5511988887777@s.whatsapp.net", whatsapp.`package` to whatsapp.getStringExtra("jid"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theChatAsksThenAnswersThePickedOption() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentNavigator.openRecommendCategory(host, 10)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(RecommendActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(RecommendActivity::class.java, intent).setup().get()
        val screen = activity.window.decorView

        // First launch: the greeting, then the category's questions and its answer buttons.
        val right = activity.findViewById<TextView>(ResourceIds.recommend_answer_right_btn)
        runUntil { right.isShown && right.text == "Fotos" }
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf(
            "Oi! Eu ajudo você a escolher o produto certo.", "Vamos achar o celular ideal.", "Para que você mais vai usar?")))

        right.performClick()
        runUntil { activity.isFinishing }
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf(
            "Fotos", "Para fotos, prefira câmera com estabilização óptica.")))
        assertTrue(activity.isFinishing)
    }
}
