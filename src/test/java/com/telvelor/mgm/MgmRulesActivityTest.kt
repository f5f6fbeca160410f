/*
 * Checks, under Robolectric, that the invite rules screen builds its rules text from the
 * ONE_LINK_PARAMS remote-config default and takes its toolbar title from resources. The default is
 * set before each test and cleared after it.
 */
package com.telvelor.mgm

import android.widget.TextView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The invite rules screen: the remote rules text with each "%@" given the reward value. */
@RunWith(RobolectricTestRunner::class)
class MgmRulesActivityTest {

    @Before
    fun config() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        // Both "%@" markers get the same reward_value, so the expected text holds "R$ 10" twice.
        // The rest of the rules sentence must pass through unchanged.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any?>(
            "ONE_LINK_PARAMS" to """{"reward_value":"R$ 10","settings":{"rules":"Ganhe %@ por amigo, até 5 amigos (%@ cada)"}}"""))
    }

    @After
    fun reset() {
        // Setting the key to null clears the default, so later tests in this process do not start
        // with this JSON.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any?>("ONE_LINK_PARAMS" to null))
    }

    @Test
    fun rulesShowTheRewardInTheRemoteText() {
        val activity = Robolectric.buildActivity(MgmRulesActivity::class.java).setup().get()
        // Runs the tasks queued on the main looper during setup before the text view is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ganhe R$ 10 por amigo, até 5 amigos (R$ 10 cada)",
            activity.findViewById<TextView>(R.id.mgm_rules_txt).text.toString())
        assertEquals(activity.getString(R.string.mgm_rules_toolbar),
            activity.findViewById<TextView>(R.id.mgm_toolbar_title).text.toString())
    }
}
