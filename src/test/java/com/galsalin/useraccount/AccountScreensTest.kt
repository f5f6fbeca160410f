package com.galsalin.useraccount

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertTrue
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Your account shows the signed-in user's e-mail and edits the name; the login-changed warning
 * drops the session and its button opens the login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class AccountScreensTest {

    private fun prefs() = listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences())

    @Before
    fun logIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        prefs().forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    @Test
    fun yourAccountShowsTheEmail() {
        val activity = Robolectric.buildActivity(YourAccountActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val email = activity.findViewById<View>(R.id.user_account_email)
        assertEquals("maria@exemplo.test", email.findViewById<TextView>(R.id.user_account_item_subtitle).text.toString())
    }

    @Test
    fun editNameShowsIt() {
        val intent = Intent("zoom.action.account.open").setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = Robolectric.buildActivity(YourAccountActivity::class.java, intent).setup().get() as AppCompatActivity
        val row = activity.findViewById<View>(R.id.user_account_name)
        // the profile the screen loads first (the stand-in's first name)
        waitFor { row.findViewById<TextView>(R.id.user_account_item_subtitle).text.toString() == "Maria" }
        row.findViewById<View>(R.id.user_account_item_edit_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("edit-user-dialog") as DialogFragment
        val button = dialog.requireView().findViewById<View>(R.id.dialog_edit_user_data_button)
        dialog.requireView().findViewById<EditText>(R.id.dialog_edit_user_data_input_text).setText("Maria Clara Souza")
        assertTrue(button.isEnabled)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Maria Clara Souza", row.findViewById<TextView>(R.id.user_account_item_subtitle).text.toString())
        // the update's answer rewrites the stored profile: let it land before the next test's session
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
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
    fun loginChangedWarningDropsTheSession() {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.galsalin.zoomatoms.molecules.warning.WarningLoginChangedActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(type).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AuthPreferences(activity).isLoggedIn)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        dialog.findViewById<View>(R.id.warning_login_enter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertEquals(true, activity.isFinishing)
        awaitAnonymousUser(AuthPreferences(activity))
    }

    /** Logging out creates an anonymous user in the background: let it finish while the base URLs still point at the stand-in. */
    private fun awaitAnonymousUser(prefs: AuthPreferences) {
        val end = System.currentTimeMillis() + 5_000
        while (prefs.getUserId() <= 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(300)
    }
}
