package com.galsalin.zoomandroid.notificationcenter.data.gcm.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message as the messaging service receives it: the tray shows its title and text, and
 * tapping it broadcasts the OPEN action with the whole payload.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationJobTest {

    @Test
    fun messageBuildsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        val payload = """{"t":12,"title":"Cupom novo","alert":"10% de desconto na loja","uri":"zoom://cupons"}"""
        val service = Robolectric.buildService(GcmPushListenerService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", payload) }))
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        assertEquals(1, shown.size)
        assertEquals("Cupom novo", shown[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("10% de desconto na loja", shown[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        val open = shadowOf(shown[0].contentIntent).savedIntent
        assertEquals("com.galsalin.push.intent.OPEN", open.action)
        assertEquals("zoom://cupons", JSONObject(open.getStringExtra("data.string")!!).getString("uri"))
    }
}
