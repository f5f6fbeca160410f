package com.galsalin.zoomandroid.useralert.ui.activity

import android.os.Looper
import app.alerts.UserAlertsFragment
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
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
 * The middle-version alerts screen: it hosts the alerts list under the "Alertas" title.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class UserAlertsActivityTest {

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

    @Test
    fun showsTheAlertsListUnderItsTitle() {
        val activity = Robolectric.buildActivity(UserAlertsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.activity_base_fragment) is UserAlertsFragment)
        assertEquals(activity.getString(R.string.alert_notification_tab), activity.supportActionBar!!.title.toString())
    }
}
