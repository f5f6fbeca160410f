/*
 * Feeds push payloads to NotificationUtil as string maps. It checks how parseNotification maps the
 * fields and how storePush and updateOpened change the unread count that loadAll reports. Storing
 * and counting are asynchronous, so the helpers poll with timeouts instead of reading once.
 */
package com.galsalin.zoomnetwork.util

import com.galsalin.zoomnetwork.exception.HttpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A push payload becomes an inbox row (the push service's store step); the inbox's unread count
 * goes down as a row is marked opened.
 */
@RunWith(RobolectricTestRunner::class)
class PushInboxJobTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun unreadCount(): Int {
        // A one-slot queue hands the count from the callback to the test. onFailure adds nothing,
        // so a failure shows up as a null poll after 10 seconds, and then !! throws.
        val result = ArrayBlockingQueue<Int>(1)
        NotificationUtil.loadAll(context, object : ResponseCallback<Int> {
            override fun onSuccess(response: Int) { result.put(response) }
            override fun onFailure(exception: HttpException) {}
            override fun onLoading() {}
        })
        return result.poll(10, TimeUnit.SECONDS)!!
    }

    private fun waitForUnread(expected: Int) {
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 seconds, then asserts once more, so a timeout fails
        // showing the actual count.
        while (unreadCount() != expected && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(expected, unreadCount())
    }

    @Test
    fun payloadFieldsAndPrecedence() {
        val n = NotificationUtil.parseNotification(mapOf("data" to
            """{"t":1,"title":"Baixou","alert":"R$ 10","uri":"app://p/1","_od":"app://x","_mediaUrl":"m.png","zuid":7}"""))!!
        assertEquals(1, n.notificationType)
        // "uri" wins over "_od" when both are present, and "_mediaUrl" becomes pushImageUrl.
        assertEquals("app://p/1", n.uri)
        assertEquals("m.png", n.pushImageUrl)
        assertEquals(7, n.zuid)
        assertTrue(!n.isOpened)
        // Without a "data" entry, a top-level "_od" still supplies the uri.
        assertEquals("app://x", NotificationUtil.parseNotification(mapOf("_od" to "app://x"))!!.uri)
        assertNull(NotificationUtil.parseNotification(mapOf("data" to " ")))
        // Blank data and a non-numeric zuid both give null instead of a notification.
        assertNull(NotificationUtil.parseNotification(mapOf("data" to """{"zuid":"abc"}""")))
    }

    @Test
    fun storedPushesAreUnreadUntilOpened() {
        NotificationUtil.storePush(mapOf("data" to """{"t":1,"title":"A","alert":"a","uri":"app://a"}"""), context)
        NotificationUtil.storePush(mapOf("data" to """{"t":2,"title":"B","alert":"b","uri":"app://b"}"""), context)
        waitForUnread(2)

        // The notification passed here has no "t", yet the same title, alert and uri are enough
        // for the first stored push to count as opened.
        NotificationUtil.updateOpened(context, true,
            NotificationUtil.parseNotification(mapOf("data" to """{"title":"A","alert":"a","uri":"app://a"}""")))
        waitForUnread(1)
    }
}
