package com.galsalin.offerpage.ui.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import app.config.LeadHelper
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.checkout.CheckoutActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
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
import resources.ViewIds

/** The offer page at phone size: what the buyer reads (price, instalments, store notices) has room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class OfferPageRoomTest {

    @Before
    fun signIn() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + ("INTERNATIONAL_STORES_HASH" to "{}"))
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", StandInBackend.issueCode("maria@exemplo.test"), "device-1001")
    }

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    /** Opened as the product page's offer opens it (CheckoutOfferJobTest's openOffer), then laid out at 1080 x 1920. */
    private fun openOffer(): CheckoutOfferActivity {
        val app = RuntimeEnvironment.getApplication()
        val offer = OfferApiDTO().apply { setId(5001); setMerchantId(1); setMkp(true); setUrl(StandInBackend.url("lead/5001")) }
        val intent = IntentNavigator.checkoutOfferIntent(app)
            .putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url",
                LeadHelper.buildLeadUrl(app, LeadSourceCaller.PROD_PAGE, offer.url, offer, null, null))
            .putExtra("checkout.offer", offer)
            .putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source", LeadSourceCaller.PROD_PAGE.name)
        val activity = Robolectric.buildActivity(CheckoutOfferActivity::class.java, intent).setup().visible().get()
        val price = activity.findViewById<TextView>(ViewIds.checkout_offer_payment_price)
        until("payment plan") { price.text.isNotEmpty() }
        layOut(activity)
        return activity
    }

    private fun layOut(activity: android.app.Activity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }


    /** The views a job reads or taps have width and height, inside the screen. */
    private fun assertRoom(activity: android.app.Activity, vararg ids: Int) {
        for (id in ids) {
            val v = activity.findViewById<View>(id)
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            val name = activity.resources.getResourceEntryName(id)
            assertTrue("$name ${v.width}x${v.height} at ${at[1]}", v.isShown && v.width > 0 && v.height > 0 && at[1] >= 0 && at[1] + v.height <= 1920)
        }
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun priceInstalmentsAndStoreNoticesHaveRoom() {
        val activity = openOffer()
        // the price, its cents, the instalments, the price on time, the store's rating notice, "see offers of N stores"
        assertRoom(activity, ViewIds.checkout_offer_price, ViewIds.checkout_offer_price_cents, ViewIds.checkout_offer_payment_price,
            ViewIds.checkout_offer_payment_info_under_price_description, ViewIds.checkout_offer_ra_notice, ViewIds.checkout_offer_see_offers_from_store)
        // opened from the product page, "see offers" goes back to it
        val seeOffers = activity.findViewById<TextView>(ViewIds.checkout_offer_see_offers_from_store)
        assertTrue(seeOffers.text.startsWith("Ver ofertas de"))
        seeOffers.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The page scrolls above the buy button: the button shows its word, a tap on it reserves and opens the checkout. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun buyButtonShowsAndThePageScrollsToTheProductDetails() {
        val activity = openOffer()
        val details = activity.findViewById<View>(ViewIds.product_page_product_details)
        until("product details") { details.findViewById<ViewGroup>(R.id.product_details_container).childCount > 0 }
        layOut(activity)
        val scroll = activity.findViewById<ScrollView>(ViewIds.checkout_offer_scroll)
        val top = IntArray(2).also { details.getLocationOnScreen(it) }[1] - IntArray(2).also { scroll.getLocationOnScreen(it) }[1]
        scroll.scrollTo(0, top)
        layOut(activity)
        assertRoom(activity, ViewIds.product_page_product_details, ViewIds.rating_cell, ViewIds.checkout_offer_make_purchase)
        assertTrue(scroll.scrollY > 0)
        val buy = activity.findViewById<ViewGroup>(ViewIds.checkout_offer_make_purchase)
        assertTrue((0 until buy.childCount).map { buy.getChildAt(it) }.any { it is TextView && it.isShown && it.width > 0 && it.text.toString() == "Comprar" })
        // a finger on the button's middle
        val at = IntArray(2).also { buy.getLocationOnScreen(it) }
        val x = at[0] + buy.width / 2f
        val y = at[1] + buy.height / 2f
        val now = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        until("checkout") { shadowOf(activity).nextStartedActivity?.component?.className == CheckoutActivity::class.java.name }
    }
}
