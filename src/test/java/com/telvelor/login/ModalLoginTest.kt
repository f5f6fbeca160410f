package com.telvelor.login

import android.content.Intent
import android.os.Looper
import android.widget.EditText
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
 * The modal login by e-mail opens with its e-mail step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ModalLoginTest {

    @Before
    fun loggedOut() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.logout() }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * The e-mail step: continue is enabled only for a well-formed e-mail. (Sending it reaches the
     * stand-in, but its answer arrives on OkHttp's thread under Robolectric, where the screen may
     * not touch its views: see the report.)
     */
    @Test
    fun continueFollowsTheEmailRule() {
        val login = Robolectric.buildActivity(ModalLoginActivity::class.java).setup().get()
        val input = login.findViewById<InputDS>(R.id.login_email)
        val next = login.findViewById<android.view.View>(R.id.login_email_continue)
        input.setInputText("maria@")
        assertEquals(false, next.isEnabled)
        input.setInputText("maria@exemplo.test")
        assertEquals(true, next.isEnabled)
    }
}
