/*
 * Covers the sign-up branch of the e-mail login in Robolectric. Each test starts logged out, with
 * ENABLE_LOGIN_CPF_REQUEST set to "false" in remote config. The first test enters a fresh e-mail
 * on ModalLoginActivity and waits for the intent it starts. It builds ModalLoginNameFormActivity
 * from that intent, then checks that submitting a name finishes the form with RESULT_OK and a
 * stored login for that e-mail. The second opens the form directly with a one-letter name and
 * expects a server_issue toast while the form stays open.
 */
package com.telvelor.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.AuthPreferences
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
import org.robolectric.shadows.ShadowToast

/**
 * The e-mail step's other branch (ModalLoginActivity.submitEmail): an unknown e-mail opens the
 * name form, whose sign-up (ModalLoginNameFormActivity) creates the account and logs it in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ModalLoginSignUpTest {

    @Before
    fun loggedOut() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        // ENABLE_LOGIN_CPF_REQUEST goes into the same defaults map as the base URLs; builtInUrls
        // sets it back to null.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + ("ENABLE_LOGIN_CPF_REQUEST" to "false"))
        // Logs out both the new and the shared AuthPreferences, so the isLoggedIn check later
        // reflects only this test's sign-up.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.logout() }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun builtInUrls() {
        // Sets each key from loggedOut, the flag included, to null so these defaults do not carry
        // into later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { null } + ("ENABLE_LOGIN_CPF_REQUEST" to null))
    }

    /**
     * Idles the main looper every 20 ms for up to 10 s, then asserts the condition, so a timeout
     * fails the test.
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
    fun unknownEmailSignsUpByName() {
        val app = RuntimeEnvironment.getApplication()
        // nanoTime makes the e-mail new on every run, so the server does not know it and continue
        // takes the sign-up branch.
        val email = "nova${System.nanoTime()}@exemplo.test"
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java, IntentNavigator.loginIntent(app, "home", null, null, null)).setup().get()
        login.findViewById<InputDS>(R.id.login_email).setInputText(email)
        login.findViewById<View>(R.id.login_email_continue).performClick()
        var next: Intent? = null
        // peekNextStartedActivity leaves the intent queued, and the lambda stores it in next so it
        // can be reused below.
        waitFor { next = shadowOf(login).peekNextStartedActivity(); next != null }
        assertEquals(ModalLoginNameFormActivity::class.java.name, next!!.component?.className)

        val form = Robolectric.buildActivity(ModalLoginNameFormActivity::class.java, next).setup().get()
        val continueButton = form.findViewById<View>(R.id.login_name_continue)
        form.findViewById<InputDS>(R.id.login_name).setInputText("Joana Lima")
        // Checked without waiting: the button enables as soon as a name is typed.
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        // Finishing waits on the sign-up request, so the wait goes through the looper.
        waitFor { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // A new AuthPreferences reads the stored session, which shows the form itself logged the
        // user in.
        val prefs = AuthPreferences(app)
        assertTrue(prefs.isLoggedIn)
        assertEquals(email, prefs.userEmail)
    }

    /** A name the server refuses (a single letter) is told as a failure; the form stays open for another try. */
    @Test
    fun aRefusedSignUpIsToldAndTheFormStays() {
        val app = RuntimeEnvironment.getApplication()
        // Builds the form's intent directly, passing only the login_user_email extra, so the
        // e-mail step is skipped.
        val intent = Intent(app, ModalLoginNameFormActivity::class.java).putExtra("login_user_email", "nova${System.nanoTime()}@exemplo.test")
        val form = Robolectric.buildActivity(ModalLoginNameFormActivity::class.java, intent).setup().get()
        form.findViewById<InputDS>(R.id.login_name).setInputText("J")
        form.findViewById<View>(R.id.login_name_continue).performClick()
        // Waits for any toast to appear, then checks that its text is the server_issue string.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(form.getString(R.string.server_issue), ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
    }
}
