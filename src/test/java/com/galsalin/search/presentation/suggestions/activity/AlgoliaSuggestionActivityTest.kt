/*
 * Robolectric tests that drive the search suggestion screen against the base URLs from
 * StandInBackend and the local search history database. Before each test, remote config is set up
 * and the history is emptied; after each test, the articles flag is turned off. waitFor pumps the
 * main looper until a condition holds. opened() must run before typing, so the empty box's answers
 * can't overwrite the typed text's. laidOut gives the window a fixed 1080 x 1920 size, which
 * assertOnScreen checks views against. The last two tests build the history and suggestion
 * adapters by hand, with no activity.
 */
package com.galsalin.search.presentation.suggestions.activity

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.webview.ui.activity.ActivityDeeplinkCustomWebview
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SuggestionAlgoliaResultDTO
import com.galsalin.zoomnetwork.localstorage.search.SearchHistoryDAO
import com.galsalin.zoomnetwork.localstorage.search.entity.SearchHistory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.ui.HistoryAdapter
import search.ui.SuggestionAdapter
import java.util.concurrent.atomic.AtomicInteger

/**
 * Jobs "type a query" and "search history kept and cleared": a submitted query opens the result
 * list with it and is kept; the next visit lists it until the user clears the history. At phone
 * size: the empty box's most searched terms, and the expert tips' articles for typed text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class AlgoliaSuggestionActivityTest {

    @Before
    fun backend() {
        // The app must be initialized before its remote config defaults are set, and those
        // defaults point the screen's requests at StandInBackend.
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        SearchHistoryDAO.openWritableDb()
        // The history is emptied so that the first test can count exactly one kept entry.
        SearchHistoryDAO.deleteAll()
    }

    @After
    fun flagsOff() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_ARTICLES_SUGGESTION" to false))
    }

    /**
     * Polls for up to 10 s. Each round runs the main looper's queued work and then sleeps 10 ms so
     * background answers can post. The last assert fails the test if the condition still doesn't
     * hold.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(done())
    }

    /**
     * Opens the screen and waits for both of the empty box's answers (onResume asks twice: its setQuery's listener
     * and fetchSuggestions), counted as each sets the title, so neither lands after typed text's.
     */
    private fun opened(): AlgoliaSuggestionActivity {
        val screen = Robolectric.buildActivity(AlgoliaSuggestionActivity::class.java).create()
        val answers = AtomicInteger()
        // The listener is attached after create but before resume, so it counts both title updates
        // that onResume triggers.
        screen.get().findViewById<TextView>(R.id.suggestion_title).doAfterTextChanged { answers.incrementAndGet() }
        screen.start().postCreate(null).resume().visible().topActivityResumed(true)
        // Waits for exactly two updates; waiting for one could let the second arrive after typed
        // text and replace its list.
        waitFor { answers.get() == 2 }
        return screen.get()
    }

    /** Lays the screen out at the phone's size (1080 x 1920 px) and returns its root. */
    private fun laidOut(box: AlgoliaSuggestionActivity): View {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = box.window.decorView
        // EXACTLY specs force the window to 1080 x 1920, the same rectangle assertOnScreen tests
        // against.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        return decor
    }

    /** Each view is shown, has a size and lies on the screen. */
    private fun assertOnScreen(vararg views: View) = views.forEach { v ->
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // The rectangle is built from the view's position in the window plus its size, so a row
        // pushed below 1920 px fails.
        val rect = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
        assertTrue("${v.id} at $rect", v.isShown && v.width > 0 && v.height > 0 && Rect(0, 0, 1080, 1920).contains(rect))
    }

    @Test
    fun aTypedQueryOpensTheResultsAndStaysInTheHistoryUntilCleared() {
        val box = Robolectric.buildActivity(AlgoliaSuggestionActivity::class.java).setup().get()
        // The second argument submits the query, just as pressing search would.
        box.findViewById<SearchView>(R.id.searchView).setQuery("smart tv", true)

        val results = shadowOf(box).nextStartedActivity
        assertEquals("zoom.action.algolia.search.open", results.action)
        assertEquals("smart tv", results.getStringExtra("query_start"))
        // Submitting also finishes the suggestion screen.
        assertTrue(box.isFinishing)

        // A fresh instance reads the kept history from the database, not from the finished screen.
        val again = Robolectric.buildActivity(AlgoliaSuggestionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val history = again.findViewById<RecyclerView>(R.id.history_list)
        // One entry, because the database was emptied before the test.
        assertEquals(1, history.adapter!!.itemCount)
        // Measuring with 0 (unspecified) and then laying out makes the list create its rows, so
        // getChildAt can find them.
        history.measure(0, 0); history.layout(0, 0, 1080, 1920)
        // The stored term "smart tv" is shown with its first letter capitalized.
        assertEquals("Smart tv", history.getChildAt(0).findViewById<TextView>(ids.ViewIds.history_item_text).text.toString())

        again.findViewById<View>(R.id.activity_suggestion_clear_search_history).performClick()
        assertEquals(View.GONE, history.visibility)
        assertEquals(0, history.adapter!!.itemCount)
        // Clearing empties the database as well as hiding and emptying the list.
        assertEquals(0, SearchHistoryDAO.all.size)
    }

    /** Typing a query lists the completions that contain it, the typed text first. */
    @Test
    fun typedTextListsTheCompletionsThatContainIt() {
        val box = opened()
        // Passing false only changes the text, so the screen suggests rather than opening results.
        box.findViewById<SearchView>(R.id.searchView).setQuery("note", false)
        val list = box.findViewById<RecyclerView>(R.id.suggestion_list)
        // The title switching to "Sugestões" marks that the typed text's answer has arrived.
        waitFor { box.findViewById<TextView>(R.id.suggestion_title).text.toString() == "Sugestões" }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The category row "Notebooks" comes before the products that contain "note".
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
        // A drawable is required as well as a size, so an empty but visible button fails.
        assertTrue(clear.isShown && clear.width > 0 && clear.height > 0 && clear.drawable != null)

        clear.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", query.query.toString())
        // The clear button is hidden (GONE, not just empty) once the box is empty.
        assertEquals(View.GONE, clear.visibility)
        assertTrue(voice.isShown && voice.width > 0 && voice.drawable != null)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theEmptyBoxListsTheMostSearchedTermsAndOneSearchesIt() {
        val box = opened()
        val list = box.findViewById<RecyclerView>(R.id.suggestion_list)
        laidOut(box)
        val title = box.findViewById<TextView>(R.id.suggestion_title)
        // With no text, the title names the most searched list.
        assertEquals("Mais buscados", title.text.toString())
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Smartphone", "Notebook", "Smart tv", "Celular", "Tv 4k", "Notebook i7"),
            rows.map { it.findViewById<TextView>(R.id.suggestion_item_name).text.toString() })
        // The first row also carries its category under the term.
        assertEquals("Celulares", rows[0].findViewById<TextView>(R.id.suggestion_item_category).text.toString())
        assertOnScreen(title, *rows.toTypedArray())

        // Row 2 shows "Smart tv", but the results screen receives the lowercase term.
        rows[2].performClick()
        val results = shadowOf(box).nextStartedActivity
        assertEquals("zoom.action.algolia.search.open", results.action)
        assertEquals("smart tv", results.getStringExtra("query_start"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun typedTextListsTheExpertTipsArticlesAndOneOpensItsPage() {
        // The flag is added to the base URLs before the screen opens, so the screen reads it when
        // it starts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + ("ENABLE_ARTICLES_SUGGESTION" to true))
        val box = opened()
        box.findViewById<SearchView>(R.id.searchView).setQuery("notebook", false)
        val articles = box.findViewById<RecyclerView>(R.id.articles_list)
        // The list fills in asynchronously, so the test waits for at least one row.
        waitFor { (articles.adapter?.itemCount ?: 0) > 0 }
        laidOut(box)
        val title = box.findViewById<TextView>(R.id.expert_tips_title)
        val article = articles.getChildAt(0)
        assertEquals("Notebooks", article.findViewById<TextView>(ids.ViewIds.article_item_title).text.toString())
        // Only the tips title and the first article's title have to lie inside the phone's window.
        assertOnScreen(title, article.findViewById(ids.ViewIds.article_item_title))

        article.performClick()
        val page = shadowOf(box).nextStartedActivity
        assertEquals("zoom.action.articleswebview.open", page.action)
        // the web view screen loads the article's whole URL (the stand-in's server), not a bare path
        val web = Robolectric.buildActivity(ActivityDeeplinkCustomWebview::class.java, page).setup().get()
        // The web view loads its URL asynchronously after setup.
        waitFor { web.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val loaded = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // startsWith leaves room for anything appended after the article's path.
        assertTrue(loaded, loaded.startsWith(StandInBackend.url("artigos/como-escolher-um-notebook")))
    }

    /** A second tap on a history row's remove button, before the list is drawn again, removes no other entry. */
    @Test
    fun aDoubleTapOnRemoveRemovesOneHistoryEntry() {
        val removed = ArrayList<String?>()
        val entries = listOf("tv", "notebook", "celular").map { SearchHistory().apply { searchTerms = it } }.toMutableList()
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = HistoryAdapter(entries, object : HistoryAdapter.HistoryListener {
            override fun onQueryClick(query: String) {}
            override fun onItemRemoved(item: SearchHistory) { removed.add(item.searchTerms) }
        })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The list is not laid out again between the clicks, so both clicks hit the first row's
        // same view.
        val remove = list.getChildAt(0).findViewById<View>(ids.ViewIds.remove_button)
        remove.performClick()
        remove.performClick()
        // The second click must not remove "notebook", which now sits at position 0 of the
        // entries.
        assertEquals(listOf("notebook", "celular"), entries.map { it.searchTerms })
        // The listener hears of the removal only once.
        assertEquals(listOf("tv"), removed)
    }

    /** A completion that does not hold the typed text (a typo's) shows its own text. */
    @Test
    fun aCompletionWithoutTheTypedTextShowsItsOwnText() {
        val adapter = SuggestionAdapter({}, {})
        // "geladiera" is not contained in the completion, so no part of it can be matched.
        adapter.updateSuggestions(arrayListOf(SuggestionAlgoliaResultDTO("geladeira frost free")), "geladiera")
        val row = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(row, 0)
        // The row falls back to the completion's own text, with its first letter capitalized.
        assertEquals("Geladeira frost free", row.mView.findViewById<TextView>(R.id.suggestion_item_name).text.toString())
    }
}
