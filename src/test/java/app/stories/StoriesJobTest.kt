/*
 * Builds the home's stories section from the "home" object in the bundled /backend/data.json and
 * adds it to a bare activity. It waits on the main looper until the card row fills. A card click's
 * started intent is then replayed into StoriesActivity. The colours of its progress segments are
 * compared to follow the watched state as the next button is pressed, and the close button
 * finishes the screen. A second test opens StoriesActivity directly from a hand-written card set
 * that has no background colour.
 */
package app.stories

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import app.resources12.ResourceIds
import backend.StandInBackend
import com.galsalin.components.stories.StoriesActivity
import com.galsalin.zoomnetwork.api.bff.stories.responsemodel.PublicationStoryCards
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import app.home.publication.PublicationFragmentFactory
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationComponents
import com.galsalin.zoomnetwork.sharedenumerations.PublicationsType
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Stories: the stories section shows the stand-in's cards; a card opens its stories full screen, marking each shown story watched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class StoriesJobTest {

    @Before
    fun pointApisAtBackend() {
        // API base URLs are directed to StandInBackend's addresses before any fragment loads its
        // data.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /**
     * Polls for up to 10 seconds, draining the main looper each round so posted callbacks run. On
     * timeout it returns quietly, and the assertion that follows fails instead.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /**
     * Reads each segment's background colour in child order; a segment whose background is not a
     * ColorDrawable throws ClassCastException.
     */
    private fun colors(segments: LinearLayoutCompat) =
        (0 until segments.childCount).map { (segments.getChildAt(it).background as android.graphics.drawable.ColorDrawable).color }

    @Test
    fun storiesSectionOpensTheStoriesFullScreenMarkingThoseWatched() {
        // The theme is set on the not-yet-created activity so it is in place before setup creates
        // it and inflates views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        // A generated id gives the fragment transaction a container it can target.
        val container = LinearLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        // the section as the home's factory makes it, from the stand-in's stories publication
        val body = javaClass.getResourceAsStream("/backend/data.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
            .let { Gson().fromJson(it.getAsJsonObject("home"), PublicationComponents::class.java) }
            .dynamicBody!!.first { it.type == PublicationsType.STORIES }
        // createFragment returns a nullable fragment; the !! fails the test if the STORIES
        // publication yields none.
        val section = PublicationFragmentFactory.createFragment(body)!!
        // commitNow runs the transaction synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(container.id, section).commitNow()
        val cards = section.requireView().findViewById<LinearLayoutCompat>(ResourceIds.stories_content)
        // Cards arrive asynchronously; the data file's stories publication is expected to yield
        // exactly one.
        waitFor { cards.childCount > 0 }
        assertEquals(1, cards.childCount)

        cards.getChildAt(0).performClick()
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // takes the recorded intent off the queue.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StoriesActivity::class.java.name, started.component!!.className)

        // Replaying the same intent carries the card's extras into StoriesActivity.
        val stories = Robolectric.buildActivity(StoriesActivity::class.java, started).setup().get()
        val segments = stories.findViewById<LinearLayoutCompat>(components.ResourceIds.stories_loading_content)
        // The card holds two stories, so two progress segments are expected.
        assertEquals(2, segments.childCount)
        // the story shown is marked watched; the next one is marked when it is shown
        val (watched, unwatched) = colors(segments)
        // The first segment belongs to the story on screen and the second to the one not yet
        // shown, so their colours must differ.
        assertNotEquals(unwatched, watched)
        stories.findViewById<View>(components.ResourceIds.story_content_next).performClick()
        // After next, both segments carry the watched colour.
        assertEquals(listOf(watched, watched), colors(segments))
        stories.findViewById<View>(components.ResourceIds.story_close).performClick()
        assertEquals(true, stories.isFinishing)
    }

    /** A story without a background colour opens too, keeping the screen's own colours. */
    @Test
    fun aStoryWithoutBackgroundColourOpens() {
        // The JSON has one story and no background-colour field at all.
        val cards = Gson().fromJson("""{"Title": "Celulares", "Stories": [{"ActionButton": "Ver ofertas",
            "Image": {"url": "https://img.exemplo.test/stories/celulares-1.png"}, "ActionButtonLink": "/celulares"}]}""", PublicationStoryCards::class.java)
        // The cards travel under the "stories" extra, the key StoriesActivity is started with.
        val intent = Intent(RuntimeEnvironment.getApplication(), StoriesActivity::class.java).putExtra("stories", cards)
        val stories = Robolectric.buildActivity(StoriesActivity::class.java, intent).setup().get()
        assertEquals(1, stories.findViewById<LinearLayoutCompat>(components.ResourceIds.stories_loading_content).childCount)
        // The activity stays open rather than finishing on the missing colour.
        assertEquals(false, stories.isFinishing)
    }
}
