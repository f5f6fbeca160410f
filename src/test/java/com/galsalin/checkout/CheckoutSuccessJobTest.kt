package com.galsalin.checkout

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.resources11.ResourceIds
import backend.StandInBackend
import com.galsalin.checkout.success.presentation.ui.activity.CheckoutSuccessActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ParcellingDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PaymentDataDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PersonalDataDTO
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

/** Success screen of a payment-slip order: the buyer's name, the order number and the slip's digits as the server answered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CheckoutSuccessJobTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @Test
    fun billetSuccessShowsTheOrderAndItsSlip() {
        val reservation = CheckoutAPI.service.reserve(DoReserveDTO().apply { setOfferId(5002); setAmount(2); setZipcode("20040002") }).execute().body()!!
        val order = DoCheckoutDTO().apply {
            setOfferId(5002)
            setOfferPrice(reservation.offerInfo!!.offerPrice)
            setAmount(2)
            setStockReservationId(reservation.stockReservationId)
            setPersonalData(PersonalDataDTO().apply { setFirstName("Maria"); setEmail("maria@exemplo.test") })
            setPaymentData(PaymentDataDTO().apply { setPaymentMethodType("BILLET") })
            setParcelling(ParcellingDTO().apply { setTotalParcelNumber(1) })
        }
        val result = CheckoutAPI.service.doAuthCheckout(order, 3).execute().body()!!
        assertTrue(result.success)

        val intent = Intent(RuntimeEnvironment.getApplication(), CheckoutSuccessActivity::class.java)
            .putExtra("checkout.dto", order).putExtra("checkout.success.dto", result)
        val screen = Robolectric.buildActivity(CheckoutSuccessActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.findViewById<TextView>(ResourceIds.checkout_success_title).text.contains("Maria"))
        assertEquals(result.barcodeReference, screen.findViewById<TextView>(ResourceIds.checkout_success_billet_number).text.toString())
        assertTrue(result.barcodeReference!!.endsWith(" " + (Math.round(result.additionalInfo!!.paymentConditionsDTO!!.total * 100))))
    }
}
