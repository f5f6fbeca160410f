/*
 * Checks saving and listing favorites against StandInBackend, whose base URLs are set as
 * remote-config defaults before each test, with the repository cache cleared. toggle() saves or
 * removes product 102 and blocks until the repository's listener reports success. Only then does a
 * new FavoritesPresenter load into a RecordingView, and waitFor polls that view until the
 * asynchronous answer arrives.
 */
package favorites.ui

import android.app.Activity
import android.os.Looper
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO
import com.galsalin.zoomnetwork.localstorage.favorite.AddFavoriteListener
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import favoritesapi.FavoritesView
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
 * Heart toggle and saved-products list: a product saved through the repository shows up in the
 * presenter's list with its count; once removed, the list is empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class FavoritesJobTest {

    /**
     * Keeps only what the test asserts: the product ids shown, the saved count and whether the
     * empty state was shown. The other callbacks do nothing.
     */
    private class RecordingView : FavoritesView {
        override var isAdded = true
        var shown: List<Int?>? = null
        var count: Int? = null
        var empty = false
        override fun showFavorites(favorites: Array<UserFavoriteDTO.FavoriteContentDTO>) { shown = favorites.map { it.productId } }
        override fun showEmptyState() { empty = true }
        override fun showError() {}
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showSavedCount(count: Int) { this.count = count }
        /**
         * Recording 0 here rather than leaving null is what lets the removal case assert a count
         * of 0.
         */
        override fun hideSavedCount() { count = 0 }
        override fun showDeleteButton() {}
        override fun hideDeleteButton() {}
        override fun onEditEntered() {}
        override fun onEditExited() {}
    }

    @Before
    fun pointAtBackend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // Clears the repository cache so saved products cached by an earlier test do not show up
        // in this one's list.
        FavoriteRepository.clearCache()
    }

    @After
    fun restoreBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    /**
     * Polls for up to 10 s. Each pass idles the main looper so callbacks posted there run, then
     * sleeps 20 ms to let background requests progress. The final assert turns a timeout into a
     * failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * onFailure is left empty, so a failed save or removal shows up as waitFor's timeout
     * assertion.
     */
    private fun toggle(save: Boolean) {
        var done = false
        val listener = object : AddFavoriteListener {
            override fun onSuccess() { done = true }
            override fun onFailure() {}
        }
        if (save) FavoriteRepository.addFavorite(102, 2999.0, listener) else FavoriteRepository.removeFavorite(102, listener)
        waitFor { done }
    }

    @Test
    fun saveListAndRemove() {
        // The activity is only built, not set up; it serves as the context that loadFavorites
        // needs.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        toggle(save = true)
        val view = RecordingView()
        FavoritesPresenter(view).loadFavorites(activity)
        waitFor { view.shown != null }
        assertEquals(listOf(102), view.shown)
        assertEquals(1, view.count)

        // A fresh RecordingView after removal keeps the first view's recorded list and count from
        // satisfying the second set of checks.
        toggle(save = false)
        val after = RecordingView()
        FavoritesPresenter(after).loadFavorites(activity)
        waitFor { after.empty }
        assertEquals(0, after.count)
    }
}
