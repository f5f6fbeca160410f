package com.galsalin.zoomandroid.video

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.resources13.ViewIds
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The full-screen video as IntentNavigator opens it: with related products on, the video's title
 * heads the product section; a video without a title has no product section.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ZoomFullScreenYouTubePlayerTest {

    @After
    fun restoreDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    private fun open(title: String?): ZoomFullScreenYouTubePlayer {
        // A null title leaves the media without one, which is the untitled case.
        val media = MediaUrlDTO().apply { setTitle(title) }
        val intent = Intent("zoom.action.fullscreenyoutubeplayer.open").putExtra("zoom.image.video.media", media)
        // setup() runs create, start, post-create, resume and visible, so the views are inflated
        // and bound before get() returns the activity.
        return Robolectric.buildActivity(ZoomFullScreenYouTubePlayer::class.java, intent).setup().get()
    }

    @Test
    fun titledVideoHeadsItsRelatedProducts() {
        // Initializing remote config and writing its defaults both happen before open, so the flag
        // is in place when each activity is set up.
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            StandInBackend.baseUrls() + ("ENABLE_VIDEO_RELATED_PRODUCTS" to "true"))

        val titled = open("Celular 5G")
        assertEquals("Celular 5G", titled.findViewById<TextView>(ViewIds.video_title).text.toString())

        // The second activity runs under the same flag value; only the missing title differs.
        val untitled = open(null)
        assertEquals(View.GONE, untitled.findViewById<View>(ViewIds.video_product_content).visibility)
    }
}
