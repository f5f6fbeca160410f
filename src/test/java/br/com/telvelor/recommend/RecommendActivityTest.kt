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
