/*
 * Drives the rate-the-app prompt through ReviewPromptManager under Robolectric, with remote config
 * switching it on and asking for two launches. Each init() counts one launch. Once the count is
 * reached, the RatingDialog is found under the tag "ReviewPrompt". The tests click through its
 * options, idling the main looper after each step so fragment transactions and clicks take effect.
 * Each test then calls init() twice more and checks that shouldShow stays false.
 */
package reviewprompt

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.rating.dialog.DislikeReasonDialog
import app.rating.dialog.QnaCallbacks
import app.rating.dialog.RatingDialog
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.aboutzoomwarranty.ui.activity.AboutZoomWarranty
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The rate-the-app prompt shows after enough launches; "I like it", then "no thanks", ends it for good. */
@RunWith(RobolectricTestRunner::class)
class RateTheAppTest {

    /**
     * These defaults are read as strings: the prompt is on and the launch rule is "2". So the
     * first init() leaves showIfNeeded false and the second makes it true.
     */
    private val rules = mapOf<String, Any?>("ENABLE_USER_ZOOM_RATING" to "true", "ZOOM_RATING_LAUNCHES_RULE" to "2")

    @Before
    fun config() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(rules)
    }

    @After
    fun reset() {
        // The same keys are written back with null values, so the enabled prompt and the launch
        // rule do not carry into later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(rules.mapValues { null })
    }

    @Test
    fun likeThenNoThanksStopsThePrompt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val prompt = ReviewPromptManager.from(activity)

        prompt.init()
        assertFalse("one launch is not enough", prompt.showIfNeeded(fm))
        prompt.init()
        assertTrue(prompt.showIfNeeded(fm))
        // Idling commits the dialog's fragment transaction, so findFragmentByTag can return it.
        ShadowLooper.idleMainLooper()

        val rating = fm.findFragmentByTag("ReviewPrompt") as RatingDialog
        rating.requireView().findViewById<android.view.View>(R.id.rating_like).performClick()
        ShadowLooper.idleMainLooper()
        // Clicking rating_like adds a fragment implementing QnaCallbacks; single() fails if there
        // is none or more than one.
        val like = fm.fragments.filterIsInstance<QnaCallbacks>().single()
        like.requireView().findViewById<android.view.View>(R.id.zoom_rating_dismiss).performClick()
        ShadowLooper.idleMainLooper()

        // The dismiss click must leave a DislikeReasonDialog whose dialog is showing. Its dialog
        // is null until it is shown, which the == true comparison allows for.
        assertTrue(fm.fragments.any { it is DislikeReasonDialog && (it as DialogFragment).dialog?.isShowing == true })
        // Two more launches would meet the two-launch rule on their own, so a false shouldShow can
        // only come from the stored like-then-no-thanks answer.
        prompt.init(); prompt.init()
        assertFalse("never asked again", prompt.shouldShow())
    }

    /** The rating dialog at phone size: its five options each show their word with room in the dialog. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theAboutScreensPromptShowsItsFiveOptionsAndNotSurePostponesIt() {
        // Two launches counted (the splash counts each), then the warranty's About screen shows the prompt.
        val prompt = ReviewPromptManager.from(RuntimeEnvironment.getApplication())
        // The manager comes from the application, and both launches are counted before
        // AboutZoomWarranty is built. So the screen finds the rule already met when it sets up.
        prompt.init(); prompt.init()
        val about = Robolectric.buildActivity(AboutZoomWarranty::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val rating = about.supportFragmentManager.findFragmentByTag("ReviewPrompt") as RatingDialog
        val window = rating.dialog!!.window!!.decorView
        // This is the decor view's top-left corner on screen; together with the window's width and
        // height it bounds where each option may lie.
        val box = IntArray(2).also { window.getLocationOnScreen(it) }

        val words = mapOf(R.id.rating_like to "Sim, estou curtindo", R.id.rating_dislike to "Não, deixa a desejar",
            R.id.rating_not_sure to "Ainda não sei", R.id.rating_do_not_disturb to "Não pergunte novamente",
            R.id.rating_close to "Fechar")
        for ((id, word) in words) {
            val option = rating.requireView().findViewById<View>(id)
            val at = IntArray(2).also { option.getLocationOnScreen(it) }
            assertEquals(word, (option as? TextView)?.text?.toString())
            // Each option must be shown, have a nonzero size and lie wholly inside the window. For
            // example, an option at (100, 900) with width 500, in a window at (0, 800) of width
            // 1080, passes: 100 >= 0 and 100 + 500 = 600 <= 1080.
            assertTrue("$word: ${option.width}x${option.height} at ${at.toList()} in ${window.width}x${window.height} at ${box.toList()}",
                option.isShown && option.width > 0 && option.height > 0 &&
                    at[0] >= box[0] && at[1] >= box[1] && at[0] + option.width <= box[0] + window.width &&
                    at[1] + option.height <= box[1] + window.height)
        }

        // "Ainda não sei" postpones the prompt and closes the dialog.
        rating.requireView().findViewById<View>(R.id.rating_not_sure).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(rating.dialog?.isShowing == true)
        // As above, two launches would meet the rule again, so a false result here means "Ainda
        // não sei" postponed the prompt.
        prompt.init(); prompt.init()
        assertFalse("postponed", prompt.shouldShow())
    }
}
