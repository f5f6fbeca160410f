/*
 * Sets the user's per-group switches in NotificationPreferences, then defines the groups in remote
 * config under APP_NOTIFICATION_TYPES as JSON mapping each group name to its push type numbers.
 * NotificationGuard is then asked about single type numbers. The @After step puts that key back to
 * an empty default, so the groups don't carry over to other tests.
 */
package app.preferences

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.notification.NotificationPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A push type is blocked only when remote config files it under a group the user turned off; a
 * group never set, or a type in no group, goes through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class NotificationGuardTest {

    @After
    fun clearTypes() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("APP_NOTIFICATION_TYPES" to ""))
    }

    @Test
    fun onlyTypesOfATurnedOffGroupAreBlocked() {
        val context = RuntimeEnvironment.getApplication()
        // The price alert group is switched off and the orders group on.
        NotificationPreferences.setNotificationEnabled(NotificationType.APP_PRICE_ALERT.name, false)
        NotificationPreferences.setNotificationEnabled(NotificationType.APP_ORDERS.name, true)
        // RemoteConfig is initialised before the defaults are set.
        RemoteConfig.initializeApp(context)
        // Types 1 and 3 sit in price_alert, 4 in promotional_messages and 10 in
        // marketplace_orders; 99 appears in none.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("APP_NOTIFICATION_TYPES" to
            """{"price_alert":[1,3],"promotional_messages":[4],"marketplace_orders":[10]}"""))

        assertTrue(NotificationGuard.blockNotificationType(1, context))
        assertTrue(NotificationGuard.blockNotificationType(3, context))
        // 10, 4 and 99 all go through, so only the two price_alert types are blocked.
        assertFalse(NotificationGuard.blockNotificationType(10, context))
        assertFalse(NotificationGuard.blockNotificationType(4, context))
        assertFalse(NotificationGuard.blockNotificationType(99, context))
    }
}
