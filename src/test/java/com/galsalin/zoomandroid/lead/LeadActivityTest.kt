/*
 * Launches LeadActivity under Robolectric with the APIs pointed at StandInBackend and checks both
 * outcomes of the same launch action. With a URL extra, the activity starts the lead webview and
 * finishes. Without one, it finishes and starts nothing.
 */
package com.galsalin.zoomandroid.lead

import android.content.Intent
import android.os.Looper
import backend.StandInBackend
import com.galsalin.zoomlead.activity.LeadActivityWebview
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The lead deep link: its "oid" offer goes to the store hand-off (the lead webview) and the screen
 * closes; without a URL it closes at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class LeadActivityTest {

    @Before
    fun pointApisAtBackend() {
        // Runs before each test so the remote-config base URLs the app reads are StandInBackend's.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @Test
    fun handsTheOfferToTheStoreAndCloses() {
        val url = StandInBackend.url("loja/produto?oid=5001")
        val lead = Robolectric.buildActivity(LeadActivity::class.java,
            Intent("zoom.action.lead.open").putExtra("URL", url)).setup().get()
        // Advances the main looper 300 ms so any start posted with a delay during setup has run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val next = shadowOf(lead).nextStartedActivity
        assertEquals(LeadActivityWebview::class.java.name, next.component!!.className)
        assertTrue(lead.isFinishing)

        // Same action with no URL extra: the assertions require a finish and no started activity
        // at all.
        val empty = Robolectric.buildActivity(LeadActivity::class.java, Intent("zoom.action.lead.open")).setup().get()
        assertTrue(empty.isFinishing)
        assertNull(shadowOf(empty).nextStartedActivity)
    }
}
