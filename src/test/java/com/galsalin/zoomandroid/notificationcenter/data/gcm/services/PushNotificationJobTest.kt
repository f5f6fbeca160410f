/*
 * Feeds push payloads to GcmPushListenerService.onMessageReceived and reads back what
 * Robolectric's notification manager recorded. The first test follows one message end to end. The
 * notification's content intent carries the raw JSON under "data.string", and the manifest routes
 * that broadcast to GcmPushInteractionHandler. The handler's back stack is captured by a
 * ContextWrapper, and its last intent is a VIEW intent that resolves to the splash. The second
 * test sends two messages with an inline PNG icon and checks that both titles reach the tray.
 */
package com.galsalin.zoomandroid.notificationcenter.data.gcm.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.os.UserHandle
import android.util.Base64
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
import java.io.ByteArrayOutputStream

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
        // The whole payload travels as one JSON string under the "data" key of the message bundle.
        val payload = """{"t":12,"title":"Cupom novo","alert":"10% de desconto na loja","uri":"zoom://cupons"}"""
        val service = Robolectric.buildService(GcmPushListenerService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", payload) }))
        // Idled so notification work posted to the main looper has finished before the manager is
        // queried.
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        assertEquals(1, shown.size)
        assertEquals("Cupom novo", shown[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("10% de desconto na loja", shown[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // savedIntent is the Intent the PendingIntent was built from, so the tap's broadcast can
        // be inspected without firing it.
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
        // Calling onReceive directly on a new handler plays the broadcast Android would deliver on
        // a tap, with the recording wrapper as its context.
        GcmPushInteractionHandler().onReceive(context, open)
        // The last intent of a started back stack is the one on top, the screen the user lands on,
        // so only it is checked.
        val started = stack.last()
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The expected URI is the message's uri with utm_source, utm_medium, og and utm_campaign
        // appended in that order, so any change in order or value breaks this exact match.
        assertEquals("zoom://cupons?utm_source=desconhecido&utm_medium=push&og=19463&utm_campaign=desconhecido",
            started.dataString)
        // Resolved through the manifest, so this checks which activity handles the VIEW intent,
        // not a class the intent names.
        assertEquals(ZoomSplashActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }

    /** Two price alerts, each with its icon inline (Base64): the tray shows both. */
    @Test
    fun alertsWithInlineIconsShowApart() {
        val app = RuntimeEnvironment.getApplication()
        val png = ByteArrayOutputStream()
        // An 8x8 ARGB bitmap compressed to PNG gives a small valid image. NO_WRAP keeps the Base64
        // text free of line breaks inside the JSON value.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val icon = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        val service = Robolectric.buildService(GcmPushListenerService::class.java).create().get()
        // Both messages share icon and text and differ only in title, so a tray holding both
        // titles shows the second did not replace the first.
        for (title in listOf("Baixou: Celular 5G", "Baixou: Notebook")) {
            val payload = JSONObject().put("t", 1).put("title", title).put("alert", "Chegou ao preço do seu alerta").put("istr", icon)
            service.onMessageReceived(RemoteMessage(Bundle().apply { putString("data", payload.toString()) }))
        }
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(setOf("Baixou: Celular 5G", "Baixou: Notebook"),
            shadowOf(manager).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.toSet())
    }
}
