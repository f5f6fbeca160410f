package com.galsalin.notifications.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import backend.StandInBackend
import com.galsalin.lgpd.account.IxriVan
import com.galsalin.lgpd.account.dialog.IxriVanSuccess
import app.preferences.NotificationWarningDialog
import com.galsalin.notifications.settings.options.NotificationOptionItem
import com.galsalin.notifications.settings.view.NotificationSettings
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.notification.NotificationPreferences
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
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

/**
 * Notification settings: switching a row off stores that type as disabled; an essential one (price
 * alerts) asks first in the warning dialog and shows its warning card. Account exclusion:
 * confirming the exclusion ends the session and opens the success screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class NotificationSettingsTest {

    @Before
    fun logIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    private fun rows(view: View): List<NotificationOptionItem> = when (view) {
        is NotificationOptionItem -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun switchingPromotionsOffStoresIt() {
        val activity = Robolectric.buildActivity(NotificationSettings::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val promotions = rows(activity.window.decorView)[1]
        val switch = promotions.findViewById<SwitchCompat>(R.id.notification_option_switch)
        assertEquals(true, switch.isChecked)
        switch.performClick()
        assertEquals(false, NotificationPreferences.getCurrentNotificationMap()["APP_PROMO_MESSAGES"])
    }

    @Test
    fun turningPriceAlertsOffAsksFirst() {
        NotificationPreferences.setNotificationEnabled("APP_PRICE_ALERT", true)
        val activity = Robolectric.buildActivity(NotificationSettings::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val alerts = rows(activity.window.decorView)[0]
        alerts.findViewById<SwitchCompat>(R.id.notification_option_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val warning = activity.supportFragmentManager.fragments.filterIsInstance<NotificationWarningDialog>().single()
        warning.requireView().findViewById<View>(R.id.notification_option_warning_dialog_disable_notifications).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, NotificationPreferences.getCurrentNotificationMap()["APP_PRICE_ALERT"])
        assertEquals(View.VISIBLE, alerts.findViewById<View>(R.id.notification_settings_warning_card).visibility)
    }

    /** At phone size: "Ofertas de crédito" switched off stays off when the settings open again (the profile keeps the consent as last set). */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun creditOffersSwitchedOffStayOff() {
        fun creditSwitch(): SwitchCompat {
            val activity = Robolectric.buildActivity(NotificationSettings::class.java).setup().visible().get()
            activity.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            activity.window.decorView.layout(0, 0, 1080, 1920)
            return activity.findViewById<View>(R.id.notification_settings_credit_offer).findViewById(R.id.notification_option_switch)
        }
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 5_000
            while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        // the data file's state: the settings screens of earlier tests push the consent as they had it when they paused
        StandInBackend.reset()
        try {
            // Maria's credit is approved: her consent is on, as the profile answers it
            val switch = creditSwitch()
            idleUntil { switch.isChecked && CreditConfigStorage.isCreditIntercepted() }
            assertEquals(true, switch.isChecked)
            // the screen's own loads land first (a late profile answer makes the settings the pause pushes)
            val loaded = System.currentTimeMillis() + 1_000
            while (System.currentTimeMillis() < loaded) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            val at = IntArray(2).also { switch.getLocationOnScreen(it) }
            assertTrue("${switch.width}x${switch.height} at ${at[1]}", switch.isShown && switch.width > 0 && switch.height > 0 && at[1] + switch.height <= 1920)
            switch.performClick()
            idleUntil { !CreditConfigStorage.isCreditIntercepted() }
            // the settings opened again read the profile: still off
            val again = creditSwitch()
            val settle = System.currentTimeMillis() + 1_000
            while (System.currentTimeMillis() < settle) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals(false, again.isChecked)
        } finally {
            StandInBackend.reset()
        }
    }

    @Test
    fun confirmedExclusionEndsTheSession() {
        val activity = Robolectric.buildActivity(IxriVan::class.java).setup().get()
        // answers still on their way for the signed-in user (a profile answer writes the user back) land first
        val settle = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < settle) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        activity.findViewById<View>(R.id.account_exclusion_exclude_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("account_exclusion_dialog")!!
        dialog.requireView().findViewById<View>(R.id.account_exclusion_confirmation_exclude_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AuthPreferences(activity).isLoggedIn)
        assertEquals(IxriVanSuccess::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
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
