package app.settings

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AlertsPresenterImpl
import app.alerts.AlertsView
import app.alerts.UserAlertsFragment
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO
import org.junit.Assert.assertTrue
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings and alerts tabs as the home shows them: logged out, the settings tab hides the
 * logout option and offers the login button; the alerts tab loads and shows its empty state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class AccountTabsTest {

    @Before
    fun pointAtBackend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun restoreBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun settingsTabLoggedOut() {
        val fragment = SettingsFragment()
        host(fragment)
        val view = fragment.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.settings_user_logout).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.settings_hero_need_login).visibility)
        assertNotNull(view.findViewById<View>(R.id.settings_login_btn))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun alertsTabListsTheCreatedAlert() {
        UserAlertRepository.clearCache()
        val quiet = object : AlertsView {
            override fun hideErrorView2() {}
            override fun showAlerts(products: MutableList<UserAlertDTO.AlertContentDTO>?) {}
            override fun showEmptyState() {}
            override fun hideEmptyState() {}
            override fun showFavorites(products: MutableList<UserAlertDTO.AlertContentDTO>?) {}
            override fun showNoResults() {}
            override fun hideContent() {}
            override fun showRetry() {}
            override fun hideRetry() {}
            override fun showLoading() {}
            override fun onLoadComplete() {}
            override fun isEditing() = false
        }
        AlertsPresenterImpl(quiet).onPriceAlertChanged(102, true, 1.0, 2.0)
        waitFor { UserAlertRepository.hasAlert(102) }

        val fragment = UserAlertsFragment()
        host(fragment)
        val created = fragment.requireView().findViewById<RecyclerView>(R.id.created_alerts_recycler_view)
        waitFor { (created.adapter?.itemCount ?: 0) > 0 && created.visibility == View.VISIBLE }
        AlertsPresenterImpl(quiet).onAlertRemoved(102)
        waitFor { !UserAlertRepository.hasAlert(102) }
    }
}
