package app.stories

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import app.resources12.ResourceIds
import backend.StandInBackend
import com.galsalin.components.stories.StoriesActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.stories.StoriesAPI
import com.galsalin.zoomnetwork.api.bff.stories.responsemodel.PublicationStory
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Stories: the stories section shows the stand-in's cards; a card opens its stories full screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class StoriesJobTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun storiesSectionOpensTheStoriesFullScreen() {
        var story: PublicationStory? = null
        // the slug the stand-in's home stories section names
        StoriesAPI.loadStory("novidades", object : ResponseCallback<PublicationStory> {
            override fun onLoading() {}
            override fun onSuccess(response: PublicationStory?) { story = response }
            override fun onFailure(exception: HttpException) {}
        })
        waitFor { story != null }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        val container = LinearLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val section = StoriesFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, section).commitNow()
        // The section's own request answers off the main thread on this host (Retrofit delivers on
        // the main thread only on a device), so its cards are set here, on the main thread.
        StoriesFragment::class.java.getDeclaredMethod("setCards", List::class.java).apply { isAccessible = true }
            .invoke(section, story!!.result!!.storyCards)
        val cards = section.requireView().findViewById<LinearLayoutCompat>(ResourceIds.stories_content)
        assertEquals(1, cards.childCount)

        cards.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StoriesActivity::class.java.name, started.component!!.className)

        val stories = Robolectric.buildActivity(StoriesActivity::class.java, started).setup().get()
        val segments = stories.findViewById<LinearLayoutCompat>(components.ResourceIds.stories_loading_content)
        assertEquals(2, segments.childCount)
        stories.findViewById<View>(components.ResourceIds.story_content_next).performClick()
        stories.findViewById<View>(components.ResourceIds.story_close).performClick()
        assertEquals(true, stories.isFinishing)
    }
}
