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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Commercial landing: the cashback deeplink's page opens with its sections; the stores show their rates (fractions, shown x100); the highlighted store's chip toggles its balloon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CommercialLandingJobTest {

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
    fun cashbackLandingShowsItsSectionsStoresAndRates() {
        // The intent the cashback-discovery deeplink builds (OpenDeeplinkTask): the page slug is the URL's last segment.
        val context = RuntimeEnvironment.getApplication()
        val intent = IntentNavigator.commercialLandingIntent(context)
            .putExtra("deeplink.webview.url", context.getString(StringIds.cashback_lp_url))
        val activity = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 30_000
        while (!texts(root).any { it.startsWith("Receba") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // showcase, highlighted store and FAQ, in page order
        val container = activity.findViewById<LinearLayout>(ResourceIds.landing_page_container)
        assertEquals(listOf("lp1", "lp2", "lp3"), (0 until container.childCount).map { container.getChildAt(it).tag })
        val shown = texts(root)
        for (s in listOf("Loja Azul", "5%", "Mercado Sol", "3%", "Casa Verde", "8%", "Receba 8% de Cashback na loja Casa Verde"))
            assertTrue("$s not in $shown", shown.contains(s))

        // The store's modality chip (set up activated: no dialog) opens and closes its info balloon.
        val balloon = activity.findViewById<View>(ResourceIds.cashback_ballon)
        assertEquals(View.GONE, balloon.visibility)
        activity.findViewById<View>(ResourceIds.landing_page_cashback_chip).performClick()
        assertEquals(View.VISIBLE, balloon.visibility)
        activity.findViewById<View>(ResourceIds.landing_page_cashback_chip).performClick()
        assertEquals(View.GONE, balloon.visibility)
    }

    /** A category's commercial landing page ("tvs") shows its showcase with the category's products. */
    @Test
    fun categoryLandingShowsItsProducts() {
        val context = RuntimeEnvironment.getApplication()
        val url = context.getString(StringIds.cashback_lp_url).substringBeforeLast('/') + "/tvs"
        val intent = IntentNavigator.commercialLandingIntent(context).putExtra("deeplink.webview.url", url)
        val activity = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 30_000
        while (!texts(root).contains("Smart TV Sigma 43 Full HD") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Smart TV Ômega 50 4K", "Smart TV Ômega 65 4K", "Smart TV Sigma 43 Full HD")))
    }

    /** A category's landing page whose screen is slow to come up (a loaded machine) still gets its products. */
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
