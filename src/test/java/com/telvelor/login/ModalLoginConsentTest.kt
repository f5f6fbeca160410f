/*
 * Drives the CPF screen in Robolectric with a logged-in user and checks that what it submits
 * reaches the profile the server returns. logIn initializes remote config with StandInBackend's
 * base URLs and writes one user id and e-mail into two AuthPreferences objects; resetBaseUrls
 * blanks those URLs afterwards. The test types two CPFs, ticks the consent box and clicks
 * continue. It then polls UserAPI.loadUser through waitFor until the profile shows the consent,
 * and checks the CPF was stored without punctuation.
 */
package com.telvelor.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.AppCompatCheckBox
import app.R
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The CPF and consent step after login: continue waits for a valid CPF; with the consent box
 * ticked, the CPF (digits only) and the credit consent reach the user's profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ModalLoginConsentTest {

    @Before
    fun logIn() {
        // RemoteConfig is initialized before the defaults are set, so
        // FirebaseRemoteConfig.getInstance() has an app to attach to.
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // Both a new AuthPreferences and the application's shared one get user 1002, so whichever
        // of them the screen or UserAPI reads, it sees the same logged-in user.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1002)
            it.setUserEmail("joao@exemplo.test")
        }
        // Clears tokens cached by earlier tests in the same process, so requests are authorized
        // for the user set above.
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        // Maps every key of baseUrls to an empty string, so the URLs from logIn do not stay as
        // defaults for later test classes.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms so that posted callbacks run. The
     * final assertTrue makes a timeout fail the test instead of passing silently.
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
    fun cpfAndConsentReachTheProfile() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ModalLoginCPFActivity::class.java)
            .putExtra("login_is_new_user", false)
        val activity = Robolectric.buildActivity(ModalLoginCPFActivity::class.java, intent).setup().get()
        val input = activity.findViewById<InputDS>(R.id.login_user_cpf)
        val continueButton = activity.findViewById<ButtonDS>(R.id.login_cpf_continue)

        // The two CPFs differ only in the last digit, so the button's state follows the number's
        // validity, not its length or mask.
        input.getForm().setText("987.654.321-01")
        assertFalse(continueButton.isEnabled)
        input.getForm().setText("987.654.321-00")
        assertTrue(continueButton.isEnabled)
        activity.findViewById<AppCompatCheckBox>(R.id.login_credit_dialog_check).isChecked = true
        continueButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        var profile: UserDTO? = null
        waitFor {
            // Every check of the condition issues a new loadUser request. Its callback arrives on
            // the main looper, so the looper is idled before and after a 100 ms sleep.
            UserAPI.loadUser(object : ResponseCallback<UserDTO> {
                override fun onSuccess(response: UserDTO) { profile = response }
                override fun onFailure(exception: HttpException) {}
                override fun onLoading() {}
            })
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            // The wait is on creditConsent and not on a non-null profile, because a profile loaded
            // before the save lands would lack the consent.
            profile?.creditConsent == true
        }
        // The mask is stripped, so "987.654.321-00" is stored as "98765432100".
        assertEquals("98765432100", profile!!.cpf)
    }
}
