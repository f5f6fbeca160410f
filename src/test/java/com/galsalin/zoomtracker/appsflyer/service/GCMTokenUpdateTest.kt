/*
 * Registers a listener on GCMTokenUpdate and starts the service with a new-token intent built from
 * FirebaseMessagingService's constants. It then checks that the listener received the token.
 */
package com.galsalin.zoomtracker.appsflyer.service

import android.content.Context
import android.content.Intent
import app.tracking.PushTokenListener
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A new push token delivered to the messaging service reaches the registered listener. */
@RunWith(RobolectricTestRunner::class)
class GCMTokenUpdateTest {

    /**
     * The listener is set on the class, not on a service instance, so it is cleared after each
     * test; otherwise it would keep reacting in later tests.
     */
    @After
    fun clearListener() = GCMTokenUpdate.setTokenListener(null)

    @Test
    fun newTokenReachesTheListener() {
        var received: String? = null
        GCMTokenUpdate.setTokenListener(object : PushTokenListener {
            override fun onTokenUpdated(context: Context, token: String) { received = token }
        })
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
            .putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-123")
        // create followed by startCommand runs the service's handling synchronously on the test
        // thread, so received is set before the assertion.
        Robolectric.buildService(GCMTokenUpdate::class.java, intent).create().startCommand(0, 1)
        assertEquals("token-123", received)
    }
}
