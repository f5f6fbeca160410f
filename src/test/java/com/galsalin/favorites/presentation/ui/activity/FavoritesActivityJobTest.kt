/*
 * Exercises FavoritesActivity against StandInBackend, first storing product 102 through
 * FavoriteRepository so the screen has a row to show. Shared state is reset around each test: the
 * repository cache before it, and the Remote Config base URLs, as empty strings, after it.
 * ListView children are read only after an explicit measure and layout at 1080 pixels wide. For
 * the error and refused-removal cases, StandInBackend.failing names the route to reject, and a
 * finally block clears it each time.
 */
package com.galsalin.favorites.presentation.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.ids6.ViewIds
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.favorite.AddFavoriteListener
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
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
 * The saved-products screen lists the stand-in's favorites with their count; in edit mode the
 * row's remove button takes the product off the list and off the stored favorites.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class FavoritesActivityJobTest {

    @Before
    fun pointAtBackend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // Clears FavoriteRepository's cache so it starts empty in each test.
        FavoriteRepository.clearCache()
    }

    @After
    fun restoreBaseUrls() {
        // Every key of baseUrls() is mapped to an empty string, so later tests do not inherit
        // these URLs as defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    /**
     * Stops after about 10 seconds without throwing, then evaluates the condition once more for
     * assertTrue, so a timeout shows up as an assertion failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Product 102 saved among the user's favorites at the stand-in. */
    private fun saveAFavorite() {
        // Only onSuccess sets the flag, so a failed save shows up as waitFor's timeout rather than
        // through onFailure.
        var saved = false
        FavoriteRepository.addFavorite(102, 2999.0, object : AddFavoriteListener {
            override fun onSuccess() { saved = true }
            override fun onFailure() {}
        })
        waitFor { saved }
    }

    /** The toolbar's edit action, with the list laid out again at 1080 wide. */
    private fun edit(activity: FavoritesActivity, list: ListView) {
        // Idling lets the edit action's effects run. The list is then measured and laid out again
        // at 1080 by 4000, so rows pick up their new margins before they are read.
        shadowOf(activity).clickMenuItem(ViewIds.action_delete)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    @Test
    fun listsFavoritesAndRemovesOne() {
        saveAFavorite()

        val intent = IntentNavigator.favoritesIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FavoritesActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(ViewIds.favorite_list)
        // The adapter counts the header too, so a count above 1 means at least one favorite has
        // loaded.
        waitFor { (list.adapter?.count ?: 0) > 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // child 0 is the list header
        assertEquals("Smartphone Alfa 256GB Azul", list.getChildAt(1).findViewById<TextView>(ViewIds.favorite_product_name).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(ViewIds.favorites_count).visibility)

        // The toolbar's edit action shifts each row left, baring its remove button.
        edit(activity, list)
        val row = list.getChildAt(1)
        // Edit mode shows as a negative left margin on favorite_product_ref.
        assertTrue((row.findViewById<View>(ViewIds.favorite_product_ref).layoutParams as ViewGroup.MarginLayoutParams).leftMargin < 0)

        // A positive width and a drawable show the remove button is actually drawn, not merely
        // present.
        row.findViewById<android.widget.ImageView>(ViewIds.favorite_remove_button).let { assertTrue(it.width > 0 && it.drawable != null) }
        row.findViewById<View>(ViewIds.favorite_remove_button).performClick()
        // Advancing a second of looper time lets anything the click posted with a delay run before
        // the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        waitFor { list.adapter.count == 1 }
        var left: List<Int?>? = null
        // Of the three callbacks, only the last uses its argument: it maps content to product ids,
        // or to an empty list when content is null. After the removal, no ids must remain.
        FavoriteRepository.getAllFavorites({}, {}) { left = it.content?.map { f -> f.productId } ?: emptyList() }
        waitFor { left != null }
        assertEquals(emptyList<Int?>(), left)
    }

    @Test
    fun aFailedLoadShowsTheErrorWhoseRetryLoadsAgain() {
        // The finally block clears the failing route even if waiting for the error view fails, so
        // the retry below reaches a working route.
        StandInBackend.failing = "v1/user/favorites"
        val activity = try {
            Robolectric.buildActivity(FavoritesActivity::class.java, IntentNavigator.favoritesIntent(RuntimeEnvironment.getApplication())).setup().get()
                .also { a -> waitFor { a.findViewById<View>(ViewIds.favorites_error).visibility == View.VISIBLE } }
        } finally {
            StandInBackend.failing = null
        }
        // While the error shows, the list container is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.favorite_list_container).visibility)
        // the retry hides the error and loads again, this time with an answer
        activity.findViewById<View>(ViewIds.generic_error_view_button).performClick()
        // The progress bar must be visible right after the click, before any idling, and gone once
        // the second load answers.
        val loading = activity.findViewById<View>(ViewIds.favorite_progressBar)
        assertEquals(View.VISIBLE, loading.visibility)
        waitFor { loading.visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.favorites_error).visibility)
    }

    /** At phone size: a saved product's row shows its lowest price ("a partir de"), and its bell opens the product's price history. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun aRowShowsTheProductsPriceAndItsBellOpensThePriceHistory() {
        saveAFavorite()
        // visible() attaches the window so isShown and screen locations mean something. The
        // qualifiers give a 360dp by 640dp xxhdpi screen, which at three pixels per dp is 1080 by
        // 1920 pixels, the size used for layout below.
        val activity = Robolectric.buildActivity(FavoritesActivity::class.java, IntentNavigator.favoritesIntent(RuntimeEnvironment.getApplication()))
            .setup().visible().get()
        val list = activity.findViewById<ListView>(ViewIds.favorite_list)
        fun layOut() {
            activity.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            activity.window.decorView.layout(0, 0, 1080, 1920)
        }
        fun row() = list.getChildAt(1)
        // The price text is filled only after an answer arrives, so each poll lays out the whole
        // window at 1080 by 1920 before checking the second child's price text.
        waitFor { layOut(); row()?.findViewById<TextView>(ViewIds.favorite_product_price)?.text?.isNotEmpty() == true }
        layOut()
        // child 0 is the list header; the row's price: the lowest of its stores (Casa Verde's R$ 2.349,90)
        val row = row()
        // The formatted price may hold no-break spaces; turning them into plain spaces lets the
        // expected string use an ordinary space. Price and cents sit in separate views and are
        // compared joined.
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString().replace('\u00a0', ' ')
        assertEquals("R$ 2.349,90", text(ViewIds.favorite_product_price) + text(ViewIds.favorite_product_price_cents))
        assertEquals(View.GONE, row.findViewById<View>(ViewIds.favorite_price_unavailable).visibility)
        val bell = row.findViewById<View>(ViewIds.favorites_alert_button)
        for (v in listOf(row.findViewById(ViewIds.favorite_product_price_from), row.findViewById(ViewIds.favorite_product_price), bell)) {
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            // Each view must be shown, have a non-zero size and end within 1080 by 1920; on
            // failure the message reports its size and position.
            assertTrue("${v.width}x${v.height} at ${at[0]},${at[1]}", v.isShown && v.width > 0 && v.height > 0 && at[1] + v.height <= 1920 && at[0] + v.width <= 1080)
        }
        assertTrue(row.findViewById<android.widget.ImageView>(ViewIds.alert_off_button).drawable != null)
        bell.performClick()
        val history = shadowOf(activity).nextStartedActivity
        // The bell opens the price history through an action string plus a product_id extra rather
        // than a component, and the id must be 102, the saved product.
        assertEquals("zoom.action.pricehistory.open", history.action)
        assertEquals(102, history.getIntExtra("product_id", 0))
    }

    /** A removal the stand-in refuses leaves the product on the list, as it stays among the stored favorites. */
    @Test
    fun aRefusedRemovalKeepsTheRow() {
        saveAFavorite()
        val activity = Robolectric.buildActivity(FavoritesActivity::class.java, IntentNavigator.favoritesIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = activity.findViewById<ListView>(ViewIds.favorite_list)
        waitFor { (list.adapter?.count ?: 0) > 1 }
        edit(activity, list)
        // The failing route is set only after the list has loaded and edit mode is on, so only the
        // removal call is refused.
        StandInBackend.failing = "user-info/bff"
        try {
            list.getChildAt(1).findViewById<View>(ViewIds.favorite_remove_button).performClick()
            // No view change marks a refused removal, so the looper runs for a fixed 2 seconds, in
            // 100 ms steps of looper time, to let the answer and its handling complete.
            val end = System.currentTimeMillis() + 2_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
            }
        } finally {
            StandInBackend.failing = null
        }
        // The header plus the kept row give a count of 2.
        assertEquals(2, list.adapter.count)
        var removed = false
        // Removing 102 directly must succeed, which shows the product was still stored after the
        // refused removal.
        FavoriteRepository.removeFavorite(102, object : AddFavoriteListener {
            override fun onSuccess() { removed = true }
            override fun onFailure() {}
        })
        waitFor { removed }
    }
}
