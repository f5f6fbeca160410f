package reviewprompt

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.rating.dialog.DislikeReasonDialog
import app.rating.dialog.QnaCallbacks
import app.rating.dialog.RatingDialog
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The rate-the-app prompt shows after enough launches; "I like it", then "no thanks", ends it for good. */
@RunWith(RobolectricTestRunner::class)
class RateTheAppTest {

    private val rules = mapOf<String, Any?>("ENABLE_USER_ZOOM_RATING" to "true", "ZOOM_RATING_LAUNCHES_RULE" to "2")

    @Before
    fun config() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(rules)
    }

    @After
    fun reset() {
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
        ShadowLooper.idleMainLooper()

        val rating = fm.findFragmentByTag("ReviewPrompt") as RatingDialog
        rating.requireView().findViewById<android.view.View>(R.id.rating_like).performClick()
        ShadowLooper.idleMainLooper()
        val like = fm.fragments.filterIsInstance<QnaCallbacks>().single()
        like.requireView().findViewById<android.view.View>(R.id.zoom_rating_dismiss).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(fm.fragments.any { it is DislikeReasonDialog && (it as DialogFragment).dialog?.isShowing == true })
        prompt.init(); prompt.init()
        assertFalse("never asked again", prompt.shouldShow())
    }
}
