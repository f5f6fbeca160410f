/*
 * Drives SettingsPresenterImpl through a logged-out, logged-in and logged-out-again session, and
 * checks the order of the SettingsView callbacks it makes. Each callback appends a marker to one
 * list. Remote-config defaults point at StandInBackend's base URLs before the test and are cleared
 * after it.
 */
package app.settings

import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.galsalin.zoomnetwork.util.AuthPreferences
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The settings tab offers logout only to a stored session (user id and e-mail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class SettingsPresenterImplTest {

    @Before
    fun backend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @After
    fun builtInUrls() {
        // Each key is kept but mapped to null, so the URLs set in backend() do not carry over into
        // later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { null })
    }

    /**
     * Holds the view callbacks in order of arrival; the copy-on-write list accepts appends from
     * any thread.
     */
    private val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val view = object : SettingsView {
        override fun showLogoutOption() { calls += "show" }
        override fun hideLogoutOption() { calls += "hide" }
        override fun setWarrantyVisible(hasWarranty: Boolean) { calls += "warranty=$hasWarranty" }
    }

    @Test
    fun logoutFollowsTheStoredSession() {
        val presenter = SettingsPresenterImpl(view)
        // No session is stored yet, so the first marker expected is "hide".
        presenter.checkUserState()

        val context = RuntimeEnvironment.getApplication()
        // Stores a session with user id 7 and an e-mail; every other argument is left null or
        // false.
        AuthPreferences(context).login(context, "ana@example.com", 7, "uuid", null, "Ana Souza",
            null, null, false, false, null)
        presenter.checkUserState()

        AuthPreferences(context).logout()
        // After logout the third marker is "hide" again, and showWarranty then adds
        // "warranty=true".
        presenter.checkUserState()
        presenter.showWarranty()

        assertEquals(listOf("hide", "show", "hide", "warranty=true"), calls)
    }
}
