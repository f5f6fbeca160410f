package com.galsalin.search.presentation.suggestions.activity

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.search.SearchHistoryDAO
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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

/**
 * Jobs "type a query" and "search history kept and cleared": a submitted query opens the result
 * list with it and is kept; the next visit lists it until the user clears the history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class AlgoliaSuggestionActivityTest {

    @Before
    fun backend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        SearchHistoryDAO.openWritableDb()
        SearchHistoryDAO.deleteAll()
    }

    @Test
    fun aTypedQueryOpensTheResultsAndStaysInTheHistoryUntilCleared() {
        val box = Robolectric.buildActivity(AlgoliaSuggestionActivity::class.java).setup().get()
        box.findViewById<SearchView>(R.id.searchView).setQuery("smart tv", true)

        val results = shadowOf(box).nextStartedActivity
        assertEquals("zoom.action.algolia.search.open", results.action)
        assertEquals("smart tv", results.getStringExtra("query_start"))
        assertTrue(box.isFinishing)

        val again = Robolectric.buildActivity(AlgoliaSuggestionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val history = again.findViewById<RecyclerView>(R.id.history_list)
        assertEquals(1, history.adapter!!.itemCount)
        history.measure(0, 0); history.layout(0, 0, 1080, 1920)
        assertEquals("Smart tv", history.getChildAt(0).findViewById<TextView>(ids.ViewIds.history_item_text).text.toString())

        again.findViewById<View>(R.id.activity_suggestion_clear_search_history).performClick()
        assertEquals(View.GONE, history.visibility)
        assertEquals(0, history.adapter!!.itemCount)
        assertEquals(0, SearchHistoryDAO.all.size)
    }

    /** Typing a query lists the completions that contain it, the typed text first. */
    @Test
    fun typedTextListsTheCompletionsThatContainIt() {
        val box = Robolectric.buildActivity(AlgoliaSuggestionActivity::class.java).setup().get()
        box.findViewById<SearchView>(R.id.searchView).setQuery("note", false)
        val list = box.findViewById<RecyclerView>(R.id.suggestion_list)
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 3 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Notebooks", "Notebook gama 14 core i5 8gb", "Notebook gama 15 core i7 16gb"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.suggestion_item_name).text.toString() })
    }

    /** Typed text shows the clear button in the toolbar; tapping it empties the box and brings back the voice button. */
    @Test
    fun theClearButtonShowsWithTypedTextAndClearsIt() {
        val box = Robolectric.buildActivity(AlgoliaSuggestionActivity::class.java).setup().get()
        val query = box.findViewById<SearchView>(R.id.searchView)
        val clear = box.findViewById<ImageView>(R.id.clear_text_button)
        val voice = box.findViewById<ImageView>(R.id.speach_button)
        query.setQuery("note", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(clear.isShown && clear.width > 0 && clear.height > 0 && clear.drawable != null)

        clear.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", query.query.toString())
        assertEquals(View.GONE, clear.visibility)
        assertTrue(voice.isShown && voice.width > 0 && voice.drawable != null)
    }
}
