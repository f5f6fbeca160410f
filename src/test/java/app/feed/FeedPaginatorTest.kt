/*
 * Runs FeedPaginator under Robolectric against StandInBackend, with the remote-config base URLs
 * pointed there before each test. Cards records each page handed to showItems and counts
 * hideLoading calls. Each finished load ends with one hideLoading, so waitFor polls that count
 * while idling the main looper to tell when a request is done.
 */
package app.feed

import android.os.Looper
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.feed.responsemodel.FeedResponse
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Feed paging: a fresh load shows the first page; an empty next page ends the feed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class FeedPaginatorTest {

    private class Cards : ProductListView {
        val pages = mutableListOf<List<*>>()
        /**
         * Number of finished loads, whether or not they showed a page.
         */
        var hides = 0
        override fun isAdded() = true
        override fun showLoading() {}
        override fun hideLoading() { hides++ }
        override fun showItems(items: List<*>) { pages.add(items) }
        override fun refresh() {}
    }

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /**
     * Polls for up to ten seconds and returns quietly on timeout, leaving the failure to the
     * assertions that follow.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun pagesUntilAnEmptyPage() {
        val cards = Cards()
        val paginator = FeedPaginator(cards)

        paginator.loadFromScratch()
        waitFor { cards.hides == 1 }
        assertEquals(1, cards.pages.size)
        val first = cards.pages[0].map { it as FeedResponse }
        assertTrue(first.isNotEmpty())
        // The items come back ordered 0, 1, 2 and so on, matching their list positions.
        assertEquals((0 until first.size).toList(), first.map { it.order })

        // the stand-in's feed fits in the first page of 20: the next one is empty and ends it
        paginator.loadNextPage()
        // The second load ends with a hideLoading but no showItems, so the page count stays at 1.
        waitFor { cards.hides == 2 }
        assertEquals(1, cards.pages.size)

        // Once the feed has ended, a further call starts no load, so a single idle of the looper
        // is enough and hides stays at 2.
        paginator.loadNextPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, cards.hides)
    }
}
