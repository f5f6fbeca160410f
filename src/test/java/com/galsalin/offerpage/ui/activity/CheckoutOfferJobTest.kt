package com.galsalin.offerpage.ui.activity

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import app.config.LeadHelper
import app.checkout4.AcceptedCardsTask
import app.routing.IntentNavigator
import com.galsalin.zoomnetwork.localstorage.cards.AcceptedCardsPreferences
import androidx.fragment.app.DialogFragment
import com.galsalin.zoomandroid.R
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

    /** [laidOut]: shown, and once its payment plan is in, laid out at 1080 x 1920. */
    private fun openOffer(laidOut: Boolean = false): CheckoutOfferActivity {
        val app = RuntimeEnvironment.getApplication()
        // As LeadHelper's marketplace hand-off fills it.
        val offer = OfferApiDTO().apply { setId(5001); setMerchantId(1); setMkp(true); setUrl(StandInBackend.url("lead/5001")) }
        val intent = IntentNavigator.checkoutOfferIntent(app)
            .putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url",
                LeadHelper.buildLeadUrl(app, LeadSourceCaller.PROD_PAGE, offer.url, offer, null, null))
            .putExtra("checkout.offer", offer)
            .putExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source", LeadSourceCaller.PROD_PAGE.name)
        val activity = Robolectric.buildActivity(CheckoutOfferActivity::class.java, intent).setup().apply { if (laidOut) visible() }.get()
        until("offer") { activity.findViewById<TextView>(ViewIds.checkout_offer_name)?.text?.isNotEmpty() == true }
        if (laidOut) {
            val price = activity.findViewById<TextView>(ViewIds.checkout_offer_payment_price)
            until("payment plan") { price.text.isNotEmpty() }
            layOut(activity)
        }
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

    /** The freight line opens the freight sheet; a zipcode there gets the stand-in's freight for its region. */
    @Test
    fun freightSheetComputesFreightForZipcode() {
        val activity = openOffer()
        val freight = activity.findViewById<View>(ViewIds.checkout_offer_info_freight_container)
        until("freight line") { freight.hasOnClickListeners() }
        freight.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.shipping.freight") as DialogFragment
        sheet.requireView().findViewById<EditText>(R.id.custom_edit_text_input).setText("90000000")
        sheet.requireView().findViewById<View>(R.id.checkout_offer_calc_freight_action).performClick()

        // region 9: R$ 9,90 + 9 x R$ 5,00 in 3 + 9 days
        val line = activity.findViewById<TextView>(ViewIds.checkout_offer_info_freight_line_one)
        until("freight for the zipcode") { line.text.contains("54,90") }
        assertTrue(line.text.toString(), line.text.contains("12 dias"))
        assertTrue(activity.findViewById<TextView>(ViewIds.checkout_offer_info_freight_line_two).text.contains("90000-000"))
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    /** The payment line shows the longest interest-free plan of the stand-in's card conditions; tapping it opens the payments sheet. */
    @Test
    fun paymentLineShowsBestPlanAndOpensPayments() {
        val activity = openOffer()
        val price = activity.findViewById<TextView>(ViewIds.checkout_offer_payment_price)
        until("payment plan") { price.text.isNotEmpty() }
        assertEquals("10x de R$ 189,99 no cartão", price.text.toString())
        // The sheet lists the card brands that the splash caches at every start (its AcceptedCardsTask(null)).
        AcceptedCardsTask(null).execute()
        until("card brands") { AcceptedCardsPreferences.getZoomCardBrands() != null }
        activity.findViewById<View>(ViewIds.checkout_offer_payment_see_other_payments).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.fragmentManager.findFragmentByTag("PaymentDialog") as android.app.DialogFragment
        assertTrue(sheet.dialog!!.isShowing)
        assertTrue(sheet.view!!.findViewById<android.widget.LinearLayout>(R.id.payment_card_types_content).childCount > 0)

        // Card conditions: one row a plan, the longest the 10x one.
        sheet.view!!.findViewById<View>(R.id.payment_dialog_card_conditions).performClick()
        val rows = sheet.view!!.findViewById<android.widget.LinearLayout>(R.id.card_conditions_dialog_values)
        assertEquals(View.VISIBLE, sheet.view!!.findViewById<View>(R.id.card_conditions_dialog_content).visibility)
        assertTrue((0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.payment_description_dialog_line_one).text.contains("10x") })
    }

    private fun <T : View> tap(activity: CheckoutOfferActivity, id: Int, tag: String): android.app.DialogFragment {
        activity.findViewById<T>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.fragmentManager.findFragmentByTag(tag) as android.app.DialogFragment).also { assertTrue(it.dialog!!.isShowing) }
    }

    /** The seller's name opens the store sheet, titled with the stand-in's store. */
    @Test
    fun sellerOpensTheStoreSheet() {
        val sheet = tap<View>(openOffer(), R.id.checkout_offer_merchant, "offerDtoreDialog")
        assertTrue(sheet.view!!.findViewById<TextView>(R.id.offer_dialog_title).text.contains("Loja Azul"))
    }

    /** The store sheet's close icon shows at its top and dismisses the sheet. */
    @Test
    fun theStoreSheetsCloseIconShowsAndDismissesIt() {
        val sheet = tap<View>(openOffer(), R.id.checkout_offer_merchant, "offerDtoreDialog")
        val close = sheet.view!!.findViewById<android.widget.ImageView>(R.id.dialog_stores_close)
        assertTrue(close.isShown && close.width > 0 && close.height > 0 && close.drawable != null)
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog?.isShowing != true)
    }

    /** The reputation notice opens the reputation sheet on its reputation tab. */
    @Test
    fun reputationNoticeOpensItsSheet() {
        val sheet = tap<View>(openOffer(), R.id.checkout_offer_ra_notice, "ReclameAqui")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.offerpage_zoom_reclame_aqui_dialog_ra_desc),
            sheet.view!!.findViewById<TextView>(R.id.zoom_reclame_aqui_dialog_description_txt).text.toString())
    }

    /** The guarantee notice opens the guarantee sheet (the remote config's RECLAME_AQUI is off by default). */
    @Test
    fun guaranteeNoticeOpensItsSheet() {
        tap<View>(openOffer(), R.id.checkout_offer_zg_notice, "ZoomGaranteDialog")
    }

    /** The return-policy link opens the policy with the contact number. */
    @Test
    fun returnPolicyOpensWithTheContactNumber() {
        val activity = openOffer()
        activity.findViewById<View>(R.id.return_policy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val policy = activity.supportFragmentManager.findFragmentByTag("ReturnPolicyDialog") as DialogFragment
        assertEquals("0800 000 0000", policy.requireView().findViewById<TextView>(R.id.contact_number).text.toString())
    }

    /** A store the remote config lists as international asks before buying; going on reserves and opens the checkout. */
    @Test
    fun internationalStoreAsksBeforeCheckout() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + ("INTERNATIONAL_STORES_HASH" to "{\"1\":true}"))
        val activity = openOffer()
        activity.findViewById<View>(R.id.checkout_offer_make_purchase).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = activity.supportFragmentManager.findFragmentByTag("ConditionsDialog") as DialogFragment
        assertTrue(shadowOf(activity).nextStartedActivity == null)
        ask.requireView().findViewById<View>(R.id.international_dialog_yes).performClick()
        until("checkout") { shadowOf(activity).nextStartedActivity?.component?.className == CheckoutActivity::class.java.name }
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

    /** The offer page at phone size: what the buyer reads (price, instalments, store notices) has room. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun priceInstalmentsAndStoreNoticesHaveRoom() {
        val activity = openOffer(laidOut = true)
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
        val activity = openOffer(laidOut = true)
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
