package com.galsalin.userorders

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import backend.StandInBackend
import com.galsalin.userorders.ui.activity.UserOrderActivity
import com.galsalin.userorders.ui.activity.UserOrderDetailActivity
import com.galsalin.userorders.ui.activity.UserOrdersActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ParcellingDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PaymentDataDTO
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

/** My orders: an order placed with a payment slip is listed (no empty state), and tapping it opens its detail with the slip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class UserOrdersJobTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // The application keeps its first AuthPreferences across tests: log in on both, drop the tokens.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    /** A slip order in one parcel, or (card) a card one in 10 parcels, whose detail has its payment condition. */
    private fun placeOrder(card: Boolean = false): String {
        val reservation = CheckoutAPI.service.reserve(DoReserveDTO().apply { setOfferId(5001); setAmount(1); setZipcode("01310100") }).execute().body()!!
        val result = CheckoutAPI.service.doAuthCheckout(DoCheckoutDTO().apply {
            setOfferId(5001)
            setOfferPrice(reservation.offerInfo!!.offerPrice)
            setAmount(1)
            setStockReservationId(reservation.stockReservationId)
            setPaymentData(PaymentDataDTO().apply { setPaymentMethodType(if (card) "CREDIT_CARD" else "BILLET"); if (card) setEncryptedCardData("encrypted-card") })
            setParcelling(ParcellingDTO().apply { setTotalParcelNumber(if (card) 10 else 1) })
        }, 3).execute().body()!!
        return result.orderNumber!!
    }

    /** A card order, then the orders list, its row, and the order screen. */
    private fun openOrder(): UserOrderActivity {
        placeOrder(card = true)
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", StandInBackend.issueCode("maria@exemplo.test"), "device-1001")
        AuthPreferences(RuntimeEnvironment.getApplication()).setHasMkpOrders(true)
        val list = Robolectric.buildActivity(UserOrdersActivity::class.java).setup().windowFocusChanged(true).get()
        val recycler = list.findViewById<RecyclerView>(R.id.your_orders_recyclerview)
        until("order rows") { recycler.childCount > 0 }
        recycler.getChildAt(0).findViewById<View>(R.id.your_orders_container).performClick()
        until("order screen") { shadowOf(list).peekNextStartedActivity() != null }
        val order = Robolectric.buildActivity(UserOrderActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        until("order") { order.findViewById<View>(R.id.user_order_details_footer_details).hasOnClickListeners() }
        return order
    }

    private fun layOut(activity: android.app.Activity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    private fun assertRoom(view: View, name: String) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        assertTrue("$name ${view.width}x${view.height} at ${at[1]}", view.isShown && view.width > 0 && view.height > 0 && at[1] >= 0 && at[1] + view.height <= 1920)
    }

    @Test
    fun placedOrderIsListedAndOpensItsDetail() {
        val number = placeOrder()
        // the buyer confirmed the e-mailed code (what the validation dialog does), and the success screen marked the orders
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", StandInBackend.issueCode("maria@exemplo.test"), "device-1001")
        AuthPreferences(RuntimeEnvironment.getApplication()).setHasMkpOrders(true)
        val list = Robolectric.buildActivity(UserOrdersActivity::class.java).setup().windowFocusChanged(true).get()
        val recycler = list.findViewById<RecyclerView>(R.id.your_orders_recyclerview)
        until("order rows") { recycler.childCount > 0 }
        assertTrue(!list.findViewById<android.view.View>(R.id.orders_empty_view_text).isShown)
        val row = recycler.getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.your_orders_number).text.contains(number))

        row.findViewById<android.view.View>(R.id.your_orders_container).performClick()
        until("order detail") { shadowOf(list).peekNextStartedActivity() != null }
        val next = shadowOf(list).nextStartedActivity
        assertEquals(UserOrderActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(UserOrderActivity::class.java, next).setup().get()
        assertTrue(detail.findViewById<TextView>(R.id.user_order_status_title_line_one).text.contains("Maria"))
        assertTrue(detail.findViewById<TextView>(R.id.checkout_success_billet_number).text.startsWith("23790"))
    }

    /** The order detail (the order screen's "details" link) at phone size: its values have room and its back closes it. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun detailValuesHaveRoomAndBackCloses() {
        val order = openOrder()
        order.findViewById<View>(R.id.user_order_details_footer_details).performClick()
        val next = shadowOf(order).nextStartedActivity
        assertEquals(UserOrderDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(UserOrderDetailActivity::class.java, next).setup().visible().get()
        layOut(detail)

        // each row's value: the price, the freight, the parcels and the total
        for (row in listOf(R.id.user_order_details_price, R.id.user_order_details_freight, R.id.user_order_details_parcels, R.id.user_order_details_total)) {
            val value = detail.findViewById<View>(row).findViewById<TextView>(R.id.user_order_detail_details_str_right)
            val name = detail.resources.getResourceEntryName(row)
            assertTrue("$name: ${value.text}", value.text.isNotBlank())
            assertRoom(value, name)
        }
        assertRoom(detail.findViewById(R.id.user_order_detail_details_payment_method), "payment method")
        val back = detail.findViewById<View>(R.id.user_order_back)
        assertRoom(back, "back")
        back.performClick()
        assertTrue(detail.isFinishing)
    }
}
