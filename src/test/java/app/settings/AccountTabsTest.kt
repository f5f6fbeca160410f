/*
 * Drives the settings fragment, the alerts fragment, the home activity and the screens they start
 * under Robolectric. The API base URLs come from Remote Config defaults set before each test and
 * reset after it. host places fragments in a bare themed AppCompatActivity. Activities that are
 * started are read from the shadow's queue, then built from that same intent to continue the flow.
 * Asynchronous work is awaited by idling the main looper in bounded loops: waitFor asserts its
 * condition at the end, while drainAsyncTasks only waits. Session state lives in AuthPreferences
 * and in cached tokens, which tests set or clear before acting.
 */
package app.settings

import android.Manifest
import android.widget.TextView
import account.model.AccountSection
import com.galsalin.settings.body.SettingsBody
import com.galsalin.settings.body.item.SettingsBodyItem
import com.galsalin.settings.login.SettingsLoginIntercept
import org.junit.Assert.assertNull
import app.terms.TermsDialog
import com.galsalin.zoomnetwork.localstorage.user.terms.TermsConfigStorage
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.facebook.internal.FacebookInitProvider
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import java.time.Duration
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
import org.junit.Assert.assertFalse
import app.logout.LogoutDialog
import com.galsalin.zoomandroid.aboutzoomwarranty.ui.activity.AboutZoomWarranty
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.telvelor.login.ModalLoginActivity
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
 * logout option and offers the login button; logged in, logout asks for confirmation and drops the
 * session; the warranty entry opens the purchase guarantee, whose button opens the login; the
 * alerts tab lists the created alert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class AccountTabsTest {

    /**
     * Runs before every test. Initializing RemoteConfig comes first so the defaults apply, and
     * clearing cached tokens keeps an earlier test's session out of this one.
     */
    @Before
    fun pointAtBackend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    /**
     * Maps each key set in pointAtBackend to an empty string, so these defaults do not carry into
     * later tests in the same process.
     */
    @After
    fun restoreBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    /**
     * Sets the theme before setup() creates the activity. commitNow attaches the fragment at once,
     * so requireView() works as soon as this returns, and the final idle runs work the fragment
     * posted.
     */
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
        // With no session, the logout row is gone and the login hero shows.
        assertEquals(View.GONE, view.findViewById<View>(R.id.settings_user_logout).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.settings_hero_need_login).visibility)
        assertNotNull(view.findViewById<View>(R.id.settings_login_btn))
    }

    /**
     * The user tab on home plays its circular reveal, then selects the settings tab. (The reveal is
     * a render-node animator: in this default graphics mode Robolectric runs it on the looper's
     * clock; in NATIVE mode no render thread ever finishes it.)
     */
    @Test
    fun userTabRevealsThenShowsSettings() {
        // Registers FacebookInitProvider under this authority before the home activity is built.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Right after the click, the reveal layout is visible. Advancing the clock by 2 s runs the
        // animator to its end, and the layout is hidden again.
        activity.findViewById<View>(R.id.tab_user).performClick()
        val reveal = activity.findViewById<View>(R.id.revealLayout)
        assertEquals(View.VISIBLE, reveal.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, reveal.visibility)
        val pager = activity.findViewById<ViewPager2>(R.id.tabs_container)
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, so this finds the
        // fragment of the current page when ids equal positions.
        val page = activity.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")
        assertEquals(SettingsFragment::class.java, page!!::class.java)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.settings_user_warranty).visibility)
        // Lets home's queued background task finish before the next test.
        drainAsyncTasks()
    }

    /**
     * Logged out, the menu's "my data" opens the log-in-to-continue screen for that section, whose
     * "Entrar" opens the login; once a session exists, coming back to it opens the section (your
     * account) and closes it.
     */
    @Test
    fun myDataAsksToLogInThenOpensTheAccount() {
        val prefs = AuthPreferences(RuntimeEnvironment.getApplication())
        // Clears any stored session, so the menu item takes the logged-out path.
        prefs.logout()
        val fragment = SettingsFragment()
        val activity = host(fragment)
        val body = fragment.requireView().findViewById<SettingsBody>(R.id.user_settings_body)
        // Takes the first SettingsBodyItem with a TextView reading exactly "Meus dados" anywhere
        // below it.
        val item = allViews(body).first { it is SettingsBodyItem && it.findViewsWithText("Meus dados") }
        item.performClick()
        // Takes the intent the click started from the shadow's queue.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AccountSection.USER_DATA, next.getSerializableExtra(SettingsLoginIntercept.extraKey))
        // Builds the intercept screen from that same intent, so it sees the section extra.
        val controller = Robolectric.buildActivity(SettingsLoginIntercept::class.java, next).setup()
        val intercept = controller.get()
        assertEquals(intercept.getString(R.string.settings_intercept_login_u_data_title),
            intercept.findViewById<TextView>(R.id.settings_login_intercept_title).text.toString())
        // Opening the screen while logged out starts nothing by itself.
        assertNull(shadowOf(intercept).nextStartedActivity)
        intercept.findViewById<View>(R.id.settings_login_intercept_login).findViewById<View>(R.id.login_icon_btn).performClick()
        val login = shadowOf(intercept).nextStartedActivity
        // The started intent resolves to the login activity and is tagged with origin
        // "LoginIntercept".
        assertEquals(ModalLoginActivity::class.java.name, intercept.packageManager.resolveActivity(login, 0)!!.activityInfo.name)
        assertEquals("LoginIntercept", login.getStringExtra("login.ga.origin"))

        // Storing an id and an email gives prefs a session. Pausing and resuming the intercept
        // makes it check again, and it then opens the account action and finishes.
        prefs.setUserId(1001); prefs.setUserEmail("maria@exemplo.test")
        controller.pause().resume()
        assertEquals("zoom.action.account.open", shadowOf(intercept).nextStartedActivity.action)
        assertTrue(intercept.isFinishing)
    }

    /**
     * Pre-order walk: the root comes first, then each child's subtree in child order.
     */
    private fun allViews(root: View): List<View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    private fun View.findViewsWithText(text: String): Boolean =
        allViews(this).any { it is TextView && it.text.toString() == text }

    /** The terms dialog home shows when due leaves only by agreeing, which is stored: it is not due again. */
    @Test
    fun termsMustBeAgreed() {
        // The flag that makes home show the terms dialog is switched on for this test only. The
        // finally block switches it off even if an assertion fails, so later home launches do not
        // show the dialog.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_TERMS_OF_USE_POLICY_AGREEMENT" to "true"))
        try {
            agreeToTerms()
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_TERMS_OF_USE_POLICY_AGREEMENT" to "false"))
        }
    }

    private fun agreeToTerms() {
        // Marks the terms as not yet accepted, so they are due when home starts.
        TermsConfigStorage.setTermsAccepted(false)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if home did not show a fragment under this tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("TermsDialog") as TermsDialog
        // Back is pressed, and the dialog must still be showing afterward.
        dialog.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
        // Agreeing dismisses the dialog and stores the acceptance, so the terms are no longer due.
        dialog.requireView().findViewById<View>(R.id.to_agree_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertFalse(TermsConfigStorage.shouldShowTerms())
        drainAsyncTasks()
    }

    /** Home's unread-count load (an AsyncTask) ends while this test's looper runs, leaving AsyncTask's queue free for later tests. */
    private fun drainAsyncTasks() {
        // AsyncTask.execute queues on the serial executor, so this marker runs after any task
        // queued before it. Once the flag is set, the earlier task has run. The loop idles the
        // main looper so results posted back are delivered, gives up after 10 s, and asserts
        // nothing.
        val drained = java.util.concurrent.atomic.AtomicBoolean()
        android.os.AsyncTask.execute { drained.set(true) }
        val end = System.currentTimeMillis() + 10_000
        while (!drained.get() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun logoutConfirmDropsTheSession() {
        // The session is written both to a new AuthPreferences on the application and to the one
        // the application holds, so the fragment sees it through either.
        val prefs = listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences())
        prefs.forEach { it.setUserId(1001); it.setUserEmail("maria@exemplo.test") }
        val fragment = SettingsFragment()
        val activity = host(fragment)
        val logout = fragment.requireView().findViewById<View>(R.id.settings_user_logout)
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The logout confirmation is shown under the tag "LogouDialog".
        val dialog = activity.supportFragmentManager.findFragmentByTag("LogouDialog") as LogoutDialog
        dialog.requireView().findViewById<View>(R.id.settings_logout_dialog_button_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming ends the session and hides the logout row.
        assertFalse(prefs[0].isLoggedIn)
        assertEquals(View.GONE, logout.visibility)
        // logging out creates an anonymous user in the background: let it finish while the stand-in answers
        waitFor { prefs[0].getUserId() > 0 }
    }

    @Test
    fun warrantyEntryOpensTheGuaranteeAndItsLogin() {
        // Both preference objects are logged out, so the warranty flow starts without a session.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.logout() }
        val fragment = SettingsFragment()
        val activity = host(fragment)
        fragment.requireView().findViewById<View>(R.id.settings_user_warranty).performClick()
        // The started intent must resolve to AboutZoomWarranty before that screen is built from
        // it.
        val intent = shadowOf(activity).nextStartedActivity
        val target = activity.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(AboutZoomWarranty::class.java.name, target)
        val warranty = Robolectric.buildActivity(AboutZoomWarranty::class.java, intent).setup().get()
        warranty.findViewById<View>(R.id.zoom_warranty_enter_zoom).performClick()
        // The login is started by an explicit component, so the class name is read directly rather
        // than resolved.
        assertEquals(ModalLoginActivity::class.java.name, shadowOf(warranty).nextStartedActivity.component?.className)
    }

    /**
     * Polls for up to 10 s, idling the main looper between checks. The final assertTrue turns a
     * timeout into a test failure.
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
    fun alertsTabListsTheCreatedAlert() {
        // Starts from an empty cache, so hasAlert reflects only this test's alert.
        UserAlertRepository.clearCache()
        // Ignores every callback; the presenter is used here only for the changes it makes.
        val quiet = object : AlertsView {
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
        }
        AlertsPresenterImpl(quiet).onPriceAlertChanged(102, true, 1.0, 2.0)
        // Creation runs asynchronously, so the test waits until the repository reports the alert
        // for product 102.
        waitFor { UserAlertRepository.hasAlert(102) }

        val fragment = UserAlertsFragment()
        host(fragment)
        val created = fragment.requireView().findViewById<RecyclerView>(R.id.created_alerts_recycler_view)
        // The list fills asynchronously; the test waits for at least one item and a visible list.
        waitFor { (created.adapter?.itemCount ?: 0) > 0 && created.visibility == View.VISIBLE }
        // Removes the alert again, so no later test starts with it.
        AlertsPresenterImpl(quiet).onAlertRemoved(102)
        waitFor { !UserAlertRepository.hasAlert(102) }
    }
}
