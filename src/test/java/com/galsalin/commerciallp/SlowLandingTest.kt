package com.galsalin.commerciallp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.config.StringIds
import app.resources12.ResourceIds
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A category's landing page whose screen is slow to come up (a loaded machine) still gets its products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class SlowLandingTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aLandingPageSlowToComeUpShowsItsProducts() {
        val context = RuntimeEnvironment.getApplication()
        val url = context.getString(StringIds.cashback_lp_url).substringBeforeLast('/') + "/tvs"
        val intent = IntentNavigator.commercialLandingIntent(context).putExtra("deeplink.webview.url", url)
        // The screen asks for its page as its fragment starts, then takes two seconds more to come up.
        val controller = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).create().start()
        Thread.sleep(2_000)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.postCreate(null).resume().visible().get()
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 15_000
        while (!texts(root).contains("Smart TV Sigma 43 Full HD") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Smart TV Ômega 50 4K", "Smart TV Ômega 65 4K", "Smart TV Sigma 43 Full HD")))
        val showcase = activity.findViewById<LinearLayout>(ResourceIds.landing_page_container).getChildAt(0)
        assertTrue("${showcase.width}x${showcase.height}", showcase.width > 0 && showcase.height > 0)
    }
}
