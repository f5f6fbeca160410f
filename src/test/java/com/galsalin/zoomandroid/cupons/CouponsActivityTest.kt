/*
 * Opens the coupons screen with the intent a deep link gives, the action plus a DeepLinkUri extra.
 * It then finds the web-view fragment in its container and checks the URL that Robolectric's
 * shadow recorded as last loaded.
 */
package com.galsalin.zoomandroid.cupons

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.coupons.CouponsWebViewFragment
import com.galsalin.zoomandroid.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The coupons screen as a deep link opens it: the linked coupon page loads in its web view.
 */
@RunWith(RobolectricTestRunner::class)
class CouponsActivityTest {

    @Test
    fun opensTheLinkedCouponPage() {
        val link = "https://www.store.example/cupom-de-desconto/loja-1"
        // The link goes in as a Uri, and the loaded page must equal its string form exactly.
        val intent = Intent("zoom.action.coupons").putExtra("DeepLinkUri", Uri.parse(link))
        val activity = Robolectric.buildActivity(CouponsActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.coupons_fragment_container) as CouponsWebViewFragment
        val webView = fragment.requireView().findViewById<WebView>(R.id.webview)
        // Robolectric's web view fetches nothing; lastLoadedUrl is the URL given to the last load
        // call.
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
    }
}
