package com.galsalin.checkout

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.resources11.ResourceIds
import backend.StandInBackend
import com.galsalin.checkout.success.presentation.ui.activity.CheckoutSuccessActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ParcellingDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PaymentDataDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PersonalDataDTO
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

/** Success screen of a payment-slip order: the buyer's name, the order number and the slip's digits as the server answered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CheckoutSuccessJobTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /** FileProvider keeps each authority's folders for the whole sandbox, but every test has a cache folder of its own. */
    @After
    fun clearFileProviderFolders() =
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }

    /** Places an order for the stand-in as the checkout does and opens the success screen with the extras the checkout gives it. */
    internal fun placeAndOpen(type: String, parcels: Int = 1, card: String? = null): Pair<CheckoutResultDTO, CheckoutSuccessActivity> {
        val reservation = CheckoutAPI.service.reserve(DoReserveDTO().apply { setOfferId(5002); setAmount(2); setZipcode("20040002") }).execute().body()!!
        val order = DoCheckoutDTO().apply {
            setOfferId(5002)
            setOfferPrice(reservation.offerInfo!!.offerPrice)
            setAmount(2)
            setStockReservationId(reservation.stockReservationId)
            setPersonalData(PersonalDataDTO().apply { setFirstName("Maria"); setEmail("maria@exemplo.test") })
            setPaymentData(PaymentDataDTO().apply { setPaymentMethodType(type); card?.let { setPaymentMethodIdentifier(it); setStoredCardCVC("123") } })
            setParcelling(ParcellingDTO().apply { setTotalParcelNumber(parcels) })
        }
        val result = CheckoutAPI.service.doAuthCheckout(order, 3).execute().body()!!
        assertTrue(result.success)

        val intent = Intent(RuntimeEnvironment.getApplication(), CheckoutSuccessActivity::class.java)
            .putExtra("checkout.dto", order).putExtra("checkout.success.dto", result)
        val screen = Robolectric.buildActivity(CheckoutSuccessActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return result to screen
    }

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    /** Robolectric has no PdfRenderer: this one reads any file as one blank page (the page's look is not under test). */
    @Implements(PdfRenderer::class)
    class ShadowBlankPdfRenderer {
        @Implementation fun __constructor__(input: ParcelFileDescriptor) {}
        @Implementation fun getPageCount() = 1
        @Implementation fun openPage(index: Int): PdfRenderer.Page = Shadow.newInstance(PdfRenderer.Page::class.java,
            arrayOf(PdfRenderer::class.java, Int::class.javaPrimitiveType), arrayOf<Any?>(null, index))
        @Implementation fun close() {}
    }

    @Implements(PdfRenderer.Page::class)
    class ShadowBlankPdfPage {
        @Implementation fun __constructor__(renderer: PdfRenderer?, index: Int) {}
        @Implementation fun getWidth() = 10
        @Implementation fun getHeight() = 10
        @Implementation fun render(destination: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}
        @Implementation fun close() {}
    }

    /** Closing a ParcelFileDescriptor under Robolectric on Java 17 needs java.io opened to its interceptor: the slip's stays open. */
    @Implements(ParcelFileDescriptor::class)
    class ShadowUnclosedFileDescriptor : org.robolectric.shadows.ShadowParcelFileDescriptor() {
        @Implementation override fun close() {}
    }

    @Test
    @Config(application = ZoomNetworkApplication::class,
        shadows = [ShadowBlankPdfRenderer::class, ShadowBlankPdfPage::class, ShadowUnclosedFileDescriptor::class])
    fun billetSuccessShowsTheOrderAndItsSlip() {
        val (result, screen) = placeAndOpen("BILLET")
        assertTrue(screen.findViewById<TextView>(ResourceIds.checkout_success_title).text.contains("Maria"))
        assertEquals(result.barcodeReference, screen.findViewById<TextView>(ResourceIds.checkout_success_billet_number).text.toString())
        assertTrue(result.barcodeReference!!.endsWith(" " + (Math.round(result.additionalInfo!!.paymentConditionsDTO!!.total * 100))))

        // "see the slip" opens the slip screen on the order's PDF; its download hands that PDF to a viewer
        screen.findViewById<android.view.View>(ResourceIds.checkout_success_download_billet).performClick()
        val display = shadowOf(screen).nextStartedActivity
        assertEquals(com.galsalin.zoomandroid.billet.ui.activity.ActivityBilletDisplay::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(display, 0)!!.activityInfo.name)
        val slip = Robolectric.buildActivity(com.galsalin.zoomandroid.billet.ui.activity.ActivityBilletDisplay::class.java, display).setup().get()
        slip.findViewById<android.view.View>(com.galsalin.zoomandroid.R.id.save_billet).performClick()
        val viewer = shadowOf(slip).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals(result.externalPaymentUrl, viewer.dataString)

        // once the PDF is downloaded and its page shown, "open in" shares the file through the chooser
        val open = slip.findViewById<android.view.View>(com.galsalin.zoomandroid.R.id.open_in)
        until("slip downloaded") { open.hasOnClickListeners() || slip.isFinishing }
        assertTrue("slip screen closed", !slip.isFinishing)
        open.performClick()
        val chooser = shadowOf(slip).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://com.galsalin.zoomandroid.fileprovider/"))
    }

    /** The slip screen opened without a slip's URL closes instead of failing. */
    @Test
    fun slipScreenWithoutItsUrlCloses() {
        val slip = Robolectric.buildActivity(com.galsalin.zoomandroid.billet.ui.activity.ActivityBilletDisplay::class.java).setup().get()
        assertTrue(slip.isFinishing)
    }

    /**
     * Card: the buyer, the order number and the store of the order paid with the saved card; its details open the order,
     * posted two days after the approval (the stand-in's clock moved on three and a half days), with the tracking code and its events.
     */
    @Test
    fun cardSuccessShowsTheOrderAndItsTracking() {
        val (result, screen) = placeAndOpen("CREDIT_CARD", 3, "card-1001")
        assertTrue(screen.findViewById<TextView>(ResourceIds.checkout_success_title).text.contains("Maria"))
        assertTrue(screen.findViewById<TextView>(ResourceIds.checkout_success_order_number).text.toString().equals(result.orderNumber, ignoreCase = true))
        assertTrue(screen.findViewById<TextView>(ResourceIds.checkout_success_store_x).text.contains("Mercado Sol"))

        StandInBackend.daysAhead = 3.5
        var next: Intent? = null
        try {
            screen.findViewById<android.view.View>(ResourceIds.checkout_success_information_order_details).performClick()
            until("order screen") { next = shadowOf(screen).nextStartedActivity; next != null }
        } finally {
            StandInBackend.daysAhead = 0.0
        }
        val order = Robolectric.buildActivity(com.galsalin.userorders.ui.activity.UserOrderActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun texts(v: android.view.View): List<TextView> = when (v) {
            is TextView -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val frame = order.findViewById<android.view.View>(com.galsalin.zoomandroid.R.id.order_status_frame)
        assertTrue(texts(frame).any { it.text.contains("Objeto postado") })
        texts(frame).first { it.text.toString() == "Ver detalhes" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tracking = order.supportFragmentManager.findFragmentByTag("ShippingTrackingDialog") as androidx.fragment.app.DialogFragment
        assertTrue(tracking.requireView().findViewById<TextView>(com.galsalin.zoomandroid.R.id.dialog_shipping_tracking_code).text.contains("BR"))
    }

    /** Card: when the order can't be fetched, its details open no order screen (there is no order to show). */
    @Test
    fun cardOrderDetailsOpenNoOrderWhenItCantBeFetched() {
        val (result, screen) = placeAndOpen("CREDIT_CARD", 3, "card-1001")
        val progress = screen.findViewById<android.view.View>(ResourceIds.checkout_success_information_order_details_progress)
        shadowOf(screen).clearNextStartedActivities()
        StandInBackend.failing = "orders/public/${result.orderNumber}"
        try {
            screen.findViewById<android.view.View>(ResourceIds.checkout_success_information_order_details).performClick()
            until("order fetched") { progress.visibility != android.view.View.VISIBLE }
        } finally {
            StandInBackend.failing = null
        }
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    /** Pix: the screen fetches the order's copy-and-paste code and shows it. */
    @Test
    fun pixSuccessShowsTheCode() {
        val (result, screen) = placeAndOpen("PIX")
        val code = screen.findViewById<TextView>(ResourceIds.checkout_success_pix_number)
        until("pix code") { code.text.isNotEmpty() }
        assertEquals("00020126PIX${result.orderNumber}${String.format(java.util.Locale.ROOT, "%.2f", result.additionalInfo!!.paymentConditionsDTO!!.total)}", code.text.toString())
    }

    /** A bank app's tile given the slip's file shares that file through the chooser. */
    @Test
    fun aBankAppGivenTheSlipsFileSharesIt() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val slip = java.io.File.createTempFile("boleto_", ".pdf", activity.externalCacheDir)
        val bank = com.google.gson.Gson().fromJson("""{"title": "Banco Azul"}""", com.galsalin.zoomnetwork.api.checkout.responsemodel.PartnerAppsPackageDTO::class.java)
        val list = androidx.recyclerview.widget.RecyclerView(activity).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            adapter = app.partner.PartnerAppsAdapter(activity, null, listOf(bank), slip.path)
            measure(1080, 1920); layout(0, 0, 1080, 1920)
        }
        list.getChildAt(0).findViewById<android.view.View>(ResourceIds.partner_app_container).performClick()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue("${share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)}".startsWith("content://com.galsalin.zoomandroid.fileprovider/"))
    }

    /** Parcelex: the buyer and the order number to follow. */
    @Test
    fun parcelexSuccessShowsTheOrder() {
        val (result, screen) = placeAndOpen("PARCELEX")
        assertTrue(screen.findViewById<TextView>(ResourceIds.checkout_success_parcelex_title).text.contains("Maria"))
        assertTrue(screen.findViewById<TextView>(ResourceIds.checkout_success_parcelex_see_order).text.toString().contains(result.orderNumber!!, ignoreCase = true))
    }
}
