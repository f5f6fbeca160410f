package app.config

import android.app.Activity
import android.webkit.WebView
import app.lead.installCustomTabsBrowser
import backend.StandInBackend
import com.galsalin.zoomlead.activity.LeadActivityWebview
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Store hand-off: the lead URL carries type, channel, merchant and lead id; a lead is logged and opens the store page in the lead webview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class LeadHelperTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // The double-click guard's last lead time is static: an earlier test's lead, on a clock run further, would hold this one back.
        LeadHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    private fun offer() = OfferApiDTO().apply {
        id = 5001
        merchantId = 7
        name = "Oferta"
        storeName = "Loja"
        url = StandInBackend.url("loja/produto?oid=5001")
    }

    @Test
    fun couponLeadUrlCarriesTypeChannelMerchantAndLeadId() {
        val url = LeadHelper.buildLeadUrl(null, LeadSourceCaller.COUPON, "https://loja.example/p?x=1", offer(), "abc", null)
        assertTrue(url, url.contains("type=cupom"))
        assertTrue(url, url.contains("channel=104"))
        assertTrue(url, url.contains("mid=7"))
        assertTrue(url, url.contains("delayedLeadUUID=abc"))
        val search = LeadHelper.buildLeadUrl(null, LeadSourceCaller.SEARCH, "https://loja.example/p", offer(), null, null)
        assertTrue(search, search.contains("type=comparador") && search.contains("channel=90"))
    }

    @Test
    fun leadOpensTheStorePageInTheLeadWebview() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        org.robolectric.shadows.ShadowLog.clear()
        LeadHelper.startLeadSimple(from, null, offer(), "Celulares", LeadSourceCaller.SEARCH)
        // the lead is logged once the offer's lead information arrives (the analytics stand-in writes its events to the log)
        val end = System.currentTimeMillis() + 10_000
        while (org.robolectric.shadows.ShadowLog.getLogsForTag("FA").none { it.msg.startsWith("event item") && it.msg.contains("offer_id=5001") }) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no lead logged" }
            Thread.sleep(10)
        }
        val next = shadowOf(from).nextStartedActivity
        assertEquals(LeadActivityWebview::class.java.name, next.component!!.className)
        val lead = Robolectric.buildActivity(LeadActivityWebview::class.java, next).setup().get()
        val web = lead.findViewById<WebView>(ViewIds.webView)
        val loaded = shadowOf(web).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(StandInBackend.url("loja/produto")) && loaded.contains("oid=5001"))
    }

    /** With Chrome the default browser and its custom tabs service bound, the lead is logged and the store opens in a custom tab. */
    @Test
    fun leadOpensTheStoreInACustomTab() {
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        installCustomTabsBrowser(ctx)

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tabs = app.lead.CustomTabsLeadLauncher(from).apply { bindCustomTabsService() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        org.robolectric.shadows.ShadowLog.clear()
        LeadHelper.startLeadSimple(from, tabs, offer(), "Celulares", LeadSourceCaller.SEARCH)
        val tab = shadowOf(from).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, tab.action)
        assertTrue(tab.hasExtra(androidx.browser.customtabs.CustomTabsIntent.EXTRA_SESSION))
        assertTrue(tab.dataString!!, tab.dataString!!.startsWith(StandInBackend.url("loja/produto")) && tab.dataString!!.contains("oid=5001"))
        val end = System.currentTimeMillis() + 10_000
        while (org.robolectric.shadows.ShadowLog.getLogsForTag("FA").none { it.msg.startsWith("event item") && it.msg.contains("offer_id=5001") }) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no lead logged" }
            Thread.sleep(10)
        }
    }
}
