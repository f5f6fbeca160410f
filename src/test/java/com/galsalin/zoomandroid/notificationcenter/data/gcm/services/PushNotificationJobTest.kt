package com.galsalin.zoomandroid.notificationcenter.data.gcm.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.UserHandle
import com.galsalin.zoomandroid.notificationcenter.data.gcm.receiver.GcmPushInteractionHandler
import com.galsalin.zoomandroid.splash.ui.activity.ZoomSplashActivity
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
 * A push message as the messaging service receives it: the tray shows its title and text;
 * tapping it reaches the push receiver, which opens the message's deep link (with the push UTM
 * defaults) on the splash, the app's link handler.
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
        // Android delivers the tap to the manifest's push receiver.
        assertEquals(listOf(GcmPushInteractionHandler::class.java.name),
            app.packageManager.queryBroadcastReceivers(open, 0).map { it.activityInfo.name })

        // The receiver starts its back stack through TaskStackBuilder (Context.startActivitiesAsUser),
        // which Robolectric does not record: the context it is handed records them.
        val stack = mutableListOf<Intent>()
        val context = object : ContextWrapper(app) {
            override fun startActivitiesAsUser(intents: Array<out Intent>, options: Bundle?, user: UserHandle?): Int {
                stack += intents
                return 0
            }
        }
        GcmPushInteractionHandler().onReceive(context, open)
        val started = stack.last()
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("zoom://cupons?utm_source=desconhecido&utm_medium=push&og=19463&utm_campaign=desconhecido",
            started.dataString)
        assertEquals(ZoomSplashActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }
}
