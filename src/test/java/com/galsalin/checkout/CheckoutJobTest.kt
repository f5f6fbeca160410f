package com.galsalin.checkout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.resources11.ResourceIds
import com.galsalin.checkout.success.presentation.ui.activity.CheckoutSuccessActivity
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO
import app.checkout.overview.CheckoutOverviewFragment
import backend.StandInBackend
import checkout.payment.PaymentListFragment
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PaymentDataDTO
import com.galsalin.zoomnetwork.api.user.UserAPI
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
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

/** Checkout opened the way the offer page opens it, for a signed-in buyer: the overview of the reserved offer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CheckoutJobTest {

    @Before
    fun signIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", "123456", "device-1001")
    }

    /** What the offer page's purchase button puts in the checkout's intent after the reserve. */
    private fun checkoutIntent(): Intent {
        val reserve = DoReserveDTO().apply { setOfferId(5001); setAmount(1); setZipcode("01310100") }
        val commerce = CheckoutAPI.service.reserve(reserve).execute().body()!!
        reserve.setStockReservationId(commerce.stockReservationId)
        val summary = UserAPI.service.getSummaryUserInfo().execute().body()!!
        return Intent(RuntimeEnvironment.getApplication(), CheckoutActivity::class.java)
            .putExtra("checkout_reserve", reserve)
            .putExtra("checkout_offer", commerce.offerInfo)
            .putExtra("checkout_summary", summary)
            .putExtra("checkout_commerce", commerce)
            .putExtra("cpc.offer.cat.name", "Celulares")
    }

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    /** The overview shows the reserved offer and the buyer's saved card; paying with its CVV places the order and opens the success screen. */
    @Test
    fun savedCardPaysTheReservedOffer() {
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment is CheckoutOverviewFragment)
        val root = activity.currentFragment!!.requireView()
        assertEquals("Smartphone Alfa 128GB Preto", root.findViewById<TextView>(ResourceIds.checkout_product_details_name).text.toString())
        val card = root.findViewById<View>(ResourceIds.checkout_user_row_card)
        assertTrue(card.findViewById<TextView>(ResourceIds.checkout_user_row_title).text.contains("4242")
            || card.findViewById<TextView>(ResourceIds.checkout_user_row_subtitle).text.contains("4242"))

        root.findViewById<View>(ResourceIds.checkout_overview_footer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cvv = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.cvv.code") as DialogFragment
        cvv.requireDialog().findViewById<EditText>(ResourceIds.checkout_cvv_input).setText("123")
        cvv.requireDialog().findViewById<View>(ResourceIds.checkout_cvv_ok).performClick()

        var started: Intent? = null
        until("success screen") { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(CheckoutSuccessActivity::class.java.name, started!!.component!!.className)
        val result = started!!.getSerializableExtra("checkout.success.dto") as CheckoutResultDTO
        assertTrue(result.success)
    }

    /** Cancelling from the toolbar asks first; confirming closes the checkout and frees the reservation. */
    @Test
    fun cancelOrderFreesTheReservation() {
        val intent = checkoutIntent()
        val reservationId = (intent.getSerializableExtra("checkout_commerce") as CheckoutCommerceInfoDTO).stockReservationId
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).optionsMenu.findItem(ResourceIds.action_cancel).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CancelOrderDialog") as DialogFragment
        dialog.requireDialog().findViewById<View>(ResourceIds.checkout_cancel_purchase_yes).performClick()
        assertTrue(activity.isFinishing)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

        val order = DoCheckoutDTO().apply {
            setOfferId(5001); setAmount(1); setStockReservationId(reservationId)
            setPaymentData(PaymentDataDTO().apply { setPaymentMethodType("PIX") })
        }
        assertEquals("RESERVATION_NOT_FOUND", CheckoutAPI.service.doAuthCheckout(order, 3).execute().body()!!.errorCause)
    }

    /** Tapping the payment row loads the buyer's payment methods and lists the saved card to choose from. */
    @Test
    fun paymentRowListsTheSavedCard() {
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_card).performClick()
        until("payment list") { activity.currentFragment is PaymentListFragment }
        val list = activity.currentFragment!!.requireView().findViewById<ListView>(ResourceIds.checkout_payment_list)
        val methods = (0 until list.adapter.count).mapNotNull { list.adapter.getItem(it) as? PaymentMethodDTO }
        assertTrue(methods.any { it.creditCardLastDigits == "4242" })
    }
}
