package com.galsalin.offerpage.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.LeadHelper
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.checkout.CheckoutActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.galsalin.zoomabtest.RemoteConfig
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
import resources.ViewIds

/** The offer page opened as the product page's offer opens it (IntentNavigator's action, the offer extra). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CheckoutOfferJobTest {

    @Before
    fun signIn() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + ("INTERNATIONAL_STORES_HASH" to "{}"))
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", "123456", "device-1001")
    }

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    private fun openOffer(): CheckoutOfferActivity {
        val app = RuntimeEnvironment.getApplication()
        // As LeadHelper's marketplace hand-off fills it.
        val offer = OfferApiDTO().apply { setId(5001); setMerchantId(1); setMkp(true); setUrl(StandInBackend.url("lead/5001")) }
        val intent = IntentNavigator.checkoutOfferIntent(app)
            .putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url",
                LeadHelper.buildLeadUrl(app, LeadSourceCaller.PROD_PAGE, offer.url, offer, null, null))
            .putExtra("checkout.offer", offer)
            .putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source", LeadSourceCaller.PROD_PAGE.name)
        val activity = Robolectric.buildActivity(CheckoutOfferActivity::class.java, intent).setup().get()
        until("offer") { activity.findViewById<TextView>(ViewIds.checkout_offer_name)?.text?.isNotEmpty() == true }
        return activity
    }

    /** The page shows the stand-in's offer; buying reserves it and opens the checkout with the reserve. */
    @Test
    fun buyReservesAndOpensCheckout() {
        val activity = openOffer()
        assertTrue(activity.findViewById<TextView>(ViewIds.checkout_offer_name).text.startsWith("Smartphone Alfa 128GB Preto"))

        activity.findViewById<View>(ViewIds.checkout_offer_make_purchase).performClick()
        var started: Intent? = null
        until("checkout") { started = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == CheckoutActivity::class.java.name } ?: started; started != null }
        val reserve = started!!.getSerializableExtra("checkout_reserve") as DoReserveDTO
        assertEquals(5001, reserve.offerId)
        assertTrue((started!!.getSerializableExtra("checkout_commerce") as CheckoutCommerceInfoDTO).stockReservationId > 0)
        assertTrue(started!!.hasExtra("checkout_summary") && started!!.hasExtra("checkout_offer"))
    }
}
