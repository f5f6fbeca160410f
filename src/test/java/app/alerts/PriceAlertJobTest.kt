/*
 * Runs one alert through its whole life against the StandInBackend URLs. The repository changes
 * after the network replies rather than at once, so each step polls with waitFor while idling the
 * main looper. The steps must run in order: reading the target back and refreshing the list both
 * need the alert that creation stored, and removal comes last.
 */
package app.alerts

import android.os.Looper
import app.alert.AlertView
import app.alert.UserAlertPresenter
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Create, read and cancel a price alert: the alerts presenter hands the change to the repository,
 * which posts it to the user-info BFF (the stand-in server); the alert presenter then reads the
 * target back from the repository's cache.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class PriceAlertJobTest {

    /**
     * Initialises RemoteConfig, points its base URLs at StandInBackend and empties the repository
     * cache, so no alert left by an earlier test can be found.
     */
    @Before
    fun pointAtBackend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        UserAlertRepository.clearCache()
    }

    /** Remote config is process-wide: leave the base URLs to their built-in values. */
    @After
    fun restoreBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    /**
     * Polls the condition for up to 10 seconds, idling the main looper and sleeping 20 ms between
     * checks so that posted callbacks can run. The final assertTrue fails the test if the time
     * runs out.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun createShowAndCancelAnAlert() {
        // This view ignores every call, because the presenter is driven here only for its effect
        // on the repository.
        val view = object : AlertsView {
            override fun showServerError() {}
            override fun showCreatedAlerts(products: MutableList<com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO.AlertContentDTO>?) {}
            override fun showCreatedSection() {}
            override fun showReachedSection() {}
            override fun showReachedAlerts(products: MutableList<com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO.AlertContentDTO>?) {}
            override fun showContent() {}
            override fun showEmptyState() {}
            override fun hideCreatedSection() {}
            override fun showSaveError() {}
            override fun showLoading() {}
            override fun hideReachedSection() {}
            override fun isClosing() = false
        }
        val presenter = AlertsPresenterImpl(view)
        // Creates an alert on product 101 with a target of 1500.0, which the next assertion reads
        // back from the cache.
        presenter.onPriceAlertChanged(101, true, 1500.0, 1600.0)
        waitFor { UserAlertRepository.hasAlert(101) }
        assertEquals(1500.0, UserAlertRepository.getPrice(101)!!, 0.001)

        var shown: String? = null
        UserAlertPresenter(object : AlertView {
            override fun showText(text: String) { shown = text }
            override fun onEmpty() { shown = "" }
        }).loadAlert(101)
        // The target is expected in Brazilian format, with a dot for thousands and a comma before
        // the cents.
        assertTrue(shown, shown!!.contains("1.500,00"))

        // The alerts tab's list: the new alert is listed as created (the catalogue's lowest price is
        // above its target).
        var created: List<Any?>? = null
        // Delegates every view call to the silent view except showCreatedAlerts, which records the
        // list it receives.
        AlertsPresenterImpl(object : AlertsView by view {
            override fun showCreatedAlerts(products: MutableList<com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO.AlertContentDTO>?) { created = products?.toList() }
        }).onRefresh()
        waitFor { created != null }
        assertEquals(listOf(101), created!!.map { (it as UserAlertDTO.AlertContentDTO).productId })

        presenter.onAlertRemoved(101)
        waitFor { !UserAlertRepository.hasAlert(101) }
    }
}
