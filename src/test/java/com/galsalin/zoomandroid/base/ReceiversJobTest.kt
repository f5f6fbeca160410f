/*
 * Sends broadcasts through the application the way the system would, after checking that the
 * manifest declares the receivers expected to get them. The tests then read what each receiver
 * wrote to shared preferences. The location test also starts the location service directly and
 * polls every looper until its worker thread writes the newer latitude.
 */
package com.galsalin.zoomandroid.base

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.preference.PreferenceManager
import com.galsalin.base.utils.location.LocationUpdatesBroadcastReceiver
import com.galsalin.base.utils.location.LocationUpdatesIntentService
import com.google.android.gms.location.LocationResult
import com.quamevo.mobile.tracking.receiver.ReferrerReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The receivers as Android delivers to them: the store's install-referrer broadcast reaches both
 * declared receivers, and each keeps the referrer (the installation registration sends it); a location update
 * keeps the batch's first location, whether the location receiver or the location service gets it.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiversJobTest {

    /**
     * JUnit makes a new test instance for each test, so this is always the application of the
     * running test.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun deliver(intent: Intent, vararg receivers: Class<*>) {
        // Limiting the intent to the app's package keeps both the query and the delivery to this
        // app's own receivers.
        intent.setPackage(app.packageName)
        val declared = app.packageManager.queryBroadcastReceivers(intent, 0).map { it.activityInfo.name }
        // The failure message lists the receivers the manifest resolves, so a missing declaration
        // shows here rather than as preferences left unchanged.
        assertTrue(declared.toString(), declared.containsAll(receivers.map { it.name }))
        app.sendBroadcast(intent)
        // The receivers run on the main looper, which Robolectric keeps paused, so it is drained
        // before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun installReferrerIsKeptByBothReceivers() {
        val referrer = "utm_source=loja&utm_medium=cpc"
        deliver(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer),
            InstallReceiver::class.java, ReferrerReceiver::class.java)

        val install = app.getSharedPreferences("OriginalInstallReceiverReferrer", Context.MODE_PRIVATE)
        // InstallReceiver keeps the referrer URL-encoded: '=' becomes %3D and '&' becomes %26, so
        // utm_source=loja&utm_medium=cpc is stored as utm_source%3Dloja%26utm_medium%3Dcpc.
        assertEquals("utm_source%3Dloja%26utm_medium%3Dcpc", install.getString("keyOriginalInstallReceiverReferrerDecoded", null))
        // ReferrerReceiver keeps the referrer as sent, in its own store.
        assertEquals(referrer, app.getSharedPreferences("key_value_store", Context.MODE_PRIVATE).getString("referrer", null))
    }

    @Test
    fun locationUpdateKeepsTheFirstLocation() {
        fun location(lat: Double, lng: Double) = Location("fused").apply { latitude = lat; longitude = lng }
        // Two locations arrive in one batch; only the first, -23.5 and -46.6, is expected to be
        // kept.
        val result = LocationResult.create(listOf(location(-23.5, -46.6), location(-22.9, -43.2)))
        deliver(Intent("com.example.local.location.action.PROCESS_UPDATES")
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", result),
            LocationUpdatesBroadcastReceiver::class.java)

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Coordinates are stored as strings, so the asserts compare text.
        assertEquals("-23.5", prefs.getString("location-lat", null))
        assertEquals("-46.6", prefs.getString("location-lng", null))

        // The same update handed to the location service (its own worker thread) is kept alike.
        val update = Intent(app, LocationUpdatesIntentService::class.java).setAction("com.example.local.location.action.PROCESS_UPDATES")
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location(-22.9, -43.2))))
        // startCommand hands the intent to the service, which works on its own thread, so nothing
        // is written yet when this returns.
        Robolectric.buildService(LocationUpdatesIntentService::class.java, update).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 5_000
        // Polls for up to five seconds, idling every looper, the service's worker looper included,
        // until the latitude changes from -23.5 to -22.9.
        while (prefs.getString("location-lat", null) != "-22.9" && System.currentTimeMillis() < end) {
            ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
            Thread.sleep(20)
        }
        // The loop waits on the latitude alone, so this check of the longitude shows the service
        // wrote both coordinates.
        assertEquals("-43.2", prefs.getString("location-lng", null))
    }
}
