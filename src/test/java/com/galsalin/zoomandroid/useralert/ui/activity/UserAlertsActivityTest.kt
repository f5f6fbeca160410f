/*
 * Drives UserAlertsActivity against StandInBackend with user 1001 signed in. The first test checks
 * that the activity hosts UserAlertsFragment under the alerts title. The second creates two alerts
 * through AlertsPresenterImpl, then reopens the screen to check the reached and created lists. It
 * also checks a switch pausing an alert, confirmed through UserAlertRepository.getAllAlerts, and a
 * swipe removing one. Each step waits on the repository or a list through waitFor, because the
 * calls answer later. @After empties the base URL defaults that @Before set.
 */
package com.galsalin.zoomandroid.useralert.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AlertsPresenterImpl
import app.alerts.AlertsView
import app.alerts.UserAlertsFragment
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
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
 * The middle-version alerts screen: it hosts the alerts list under the "Alertas" title. The list
 * (the home's Alerts tab page) splits the stand-in's alerts into reached and created, a row's
 * switch pauses its alert and a right swipe removes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class UserAlertsActivityTest {

    @Before
    fun pointAtBackend() {
        // RemoteConfig is initialised with the application before the Firebase defaults are set.
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        StandInBackend.reset()
        // The stand-in's first user, in both preferences objects the app may read (an earlier test's login may linger in either).
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001); it.setUserEmail("maria@exemplo.test")
        }
        // Drops any token cached before this user was set, so requests are not made with another
        // user's token.
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun restoreBaseUrls() {
        // Keeps the same keys with every value emptied, so the URLs set in @Before don't stay as
        // defaults after this class.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    @Test
    fun showsTheAlertsListUnderItsTitle() {
        val activity = Robolectric.buildActivity(UserAlertsActivity::class.java).setup().get()
        // Idled so any pending fragment transaction has run before findFragmentById.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.activity_base_fragment) is UserAlertsFragment)
        assertEquals(activity.getString(R.string.alert_notification_tab), activity.supportActionBar!!.title.toString())
    }

    /**
     * Polls up to 30 s, idling the main looper every 20 ms. It then asserts once more, so a
     * timeout fails with an assertion instead of returning quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Reads only bound child views, so rows outside the laid-out area are not listed.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.user_alert_item_product_name).text.toString()
    }

    private val beta = "Smartphone Beta Lite 64GB"
    private val betaPro = "Smartphone Beta Pro 256GB"

    /**
     * first throws NoSuchElementException when no bound row shows the name, failing the test.
     */
    private fun row(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.user_alert_item_product_name).text.toString() == name }

    /** Whether the server lists the product's alert as paused. */
    private fun paused(productId: Int): Boolean {
        // null until the callback fires. If the product has no alert, or its notify is null, it
        // stays null and the loop below runs the full 5 s.
        var notify: Boolean? = null
        UserAlertRepository.getAllAlerts(object : app.format.Callback {
            override fun onValue(value: Any?) {
                notify = (value as UserAlertDTO).content?.firstOrNull { it.productId?.toInt() == productId }?.notify
            }
            override fun onMessage(message: String?) {}
            override fun onLoading() {}
        })
        val end = System.currentTimeMillis() + 5_000
        while (notify == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Only an explicit false counts as paused. True, null or a timeout all return false, so
        // waitFor keeps calling until the server reports the pause.
        return notify == false
    }

    private fun openList(): Pair<RecyclerView, RecyclerView> {
        // visible() attaches the window so the RecyclerViews lay out and create the child rows
        // that names() and row() read.
        val activity = Robolectric.buildActivity(UserAlertsActivity::class.java).setup().visible().get()
        val reached = activity.findViewById<RecyclerView>(R.id.user_alerts_fragment_reached_alerts_recycler_view)
        val created = activity.findViewById<RecyclerView>(R.id.created_alerts_recycler_view)
        // Waits on the created list only; the reached list may still be empty on return, so later
        // steps wait on it separately.
        waitFor { created.childCount > 0 }
        return reached to created
    }

    @Test
    fun reachedAndCreatedAlertsSwitchAndSwipeRemove() {
        UserAlertRepository.clearCache()
        val presenter = AlertsPresenterImpl(object : AlertsView {
            override fun showServerError() {}
            override fun showCreatedAlerts(products: MutableList<UserAlertDTO.AlertContentDTO>?) {}
            override fun showCreatedSection() {}
            override fun showReachedSection() {}
            override fun showReachedAlerts(products: MutableList<UserAlertDTO.AlertContentDTO>?) {}
            override fun showContent() {}
            override fun showEmptyState() {}
            override fun hideCreatedSection() {}
            override fun showSaveError() {}
            override fun showLoading() {}
            override fun hideReachedSection() {}
            override fun isClosing() = false
        })
        // 103's lowest price (899,00) is under its target: reached; 104's (3.299,00) is above: created.
        // One at a time, as a user does: each answer's list replaces the cache, so an earlier answer
        // handled last would drop the other alert.
        presenter.onPriceAlertChanged(103, true, 950.0, 899.0)
        waitFor { UserAlertRepository.hasAlert(103) }
        presenter.onPriceAlertChanged(104, true, 3000.0, 3299.0)
        waitFor { UserAlertRepository.hasAlert(104) }

        var (reached, created) = openList()
        // Filtered to the Beta products, so other alerts listed for this user don't affect the
        // match.
        assertEquals(listOf(beta), names(reached).filter { it.startsWith("Smartphone Beta") })
        assertEquals(listOf(betaPro), names(created).filter { it.startsWith("Smartphone Beta") })

        // The created alert's switch pauses it: the list shows it paused when opened again.
        row(created, betaPro).findViewById<SwitchCompat>(R.id.user_alert_item_notification_switch).performClick()
        waitFor { paused(104) }
        // Reopened so the row is built again from the server's data after the pause, not from the
        // switch's local state.
        created = openList().second
        waitFor { row(created, betaPro).findViewById<View>(R.id.user_alert_item_disabled_notification_banner).visibility == View.VISIBLE }
        assertEquals(false, row(created, betaPro).findViewById<SwitchCompat>(R.id.user_alert_item_notification_switch).isChecked)

        // A right swipe, as the list's own ItemTouchHelper reports it, removes the reached alert from the list and the server.
        reached = openList().first
        waitFor { names(reached).contains(beta) }
        // ItemTouchHelper extends ItemDecoration and adds itself as one when attached, so it is
        // found among the list's decorations.
        val helper = (0 until reached.itemDecorationCount).map { reached.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        // mCallback is not public, so reflection reads the list's own callback. ItemTouchHelper
        // calls this same onSwiped when a real swipe completes.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        swipe.onSwiped(reached.getChildViewHolder(row(reached, beta)), ItemTouchHelper.RIGHT)
        // Accepts either outcome: the whole reached section hidden, or the row gone from it.
        waitFor { reached.visibility == View.GONE || !names(reached).contains(beta) }
        waitFor { !UserAlertRepository.hasAlert(103) }

        // Removes the created alert through the presenter, so the run ends with neither test alert
        // left on the server.
        presenter.onAlertRemoved(104)
        waitFor { !UserAlertRepository.hasAlert(104) }
    }
}
