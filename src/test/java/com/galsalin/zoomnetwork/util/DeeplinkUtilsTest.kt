/*
 * Resolves a product web link through DeeplinkUtils.openDeeplink, waits on the main looper until
 * either callback fires, and then searches the activities the app started for the product-page
 * intent.
 */
package com.galsalin.zoomnetwork.util

import android.content.Intent
import android.os.Looper
import backend.StandInBackend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A web link to a product resolves through the routes and opens that product's page. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkUtilsTest {

    @Before
    fun pointApisAtBackend() {
        // Before each test, the remote-config defaults point the APIs at StandInBackend, so the
        // route lookup for the link has a server to answer it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @Test
    fun aProductLinkOpensItsProductPage() {
        val app = RuntimeEnvironment.getApplication()
        var done = false
        DeeplinkUtils.openDeeplink(app, "https://www.acme.example/celulares/smartphone-alfa-128gb-preto",
            onError = { done = true }, onSuccess = { done = true })
        val end = System.currentTimeMillis() + 10_000
        // Both callbacks only set done. The loop idles the main looper every 10 ms so that posted
        // results run, and gives up after 10 seconds, which leaves the null check below to fail.
        while (!done && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        var started: Intent? = shadowOf(app).nextStartedActivity
        // Other activities may start first; they are skipped until one carries the product-page
        // action.
        while (started != null && started.action != "zoom.action.productpage.open") started = shadowOf(app).nextStartedActivity
        assertNotNull("no product page started", started)
        assertEquals(101, started!!.getSerializableExtra("product_id"))
        // Resolving the intent through the package manager checks that the manifest routes the
        // action to the product page activity.
        val screen = app.packageManager.resolveActivity(started, 0)!!.activityInfo.name
        assertEquals("com.galsalin.productpage.presentation.activity.ProductPageActivity", screen)
    }
}
