package com.galsalin.userorders

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lead.installCustomTabsBrowser
import app.resources.R
import app.routing.IntentNavigator
import app.settings.SettingsFragment
import backend.StandInBackend
import com.facebook.internal.FacebookInitProvider
import com.galsalin.userorders.ui.activity.UserOrderActivity
import com.galsalin.userorders.ui.activity.UserOrderDetailActivity
import com.galsalin.userorders.ui.activity.UserOrdersActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.CheckoutAPI
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.ParcellingDTO
import com.galsalin.zoomnetwork.api.checkout.requestmodel.PaymentDataDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.login.logInByCode
import com.telvelor.login.signUpByEmail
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

/**
 * My orders: an order placed with a payment slip is listed (no empty state), and tapping it opens its detail with the slip;
 * the data file's orders in each state the order screen draws, and a placed order's state moving on with the stand-in's clock;
 * after a code login on a fresh install, Settings' "Meus pedidos" lists the buyer's orders (a newcomer's, the empty view).
 */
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

    /** The signed-in buyer's orders list (her code confirmed), with its rows. */
    private fun openList(): UserOrdersActivity {
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", StandInBackend.issueCode("maria@exemplo.test"), "device-1001")
        AuthPreferences(RuntimeEnvironment.getApplication()).setHasMkpOrders(true)
        val list = Robolectric.buildActivity(UserOrdersActivity::class.java).setup().visible().windowFocusChanged(true).get()
        val recycler = list.findViewById<RecyclerView>(R.id.your_orders_recyclerview)
        until("order rows") { recycler.childCount > 0 }
        return list
    }

    /** The list's row of order [number] (scrolled into view); its status text is checked to be [status] and shown with room. */
    private fun row(list: UserOrdersActivity, number: String, status: String): View {
        val recycler = list.findViewById<RecyclerView>(R.id.your_orders_recyclerview)
        var position = -1
        while (true) {
            if (++position >= recycler.adapter!!.itemCount) {
                // a fling to the end of the page: the list asks the next one
                recycler.fling(0, 8000)
                until("a row of $number (${recycler.adapter!!.itemCount} rows)") {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); layOut(list); position < recycler.adapter!!.itemCount }
            }
            recycler.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            layOut(list)
            val row = recycler.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (!row.findViewById<TextView>(R.id.your_orders_number).text.contains(number)) continue
            val text = row.findViewById<TextView>(R.id.your_orders_status)
            assertEquals(status, text.text.toString())
            assertRoom(text, "$number status")
            return row
        }
    }

    /** The order screen of the data file's order [number], opened from its row in the list (whose status is [status]), laid out at phone size. */
    private fun openListed(number: String, status: String): UserOrderActivity {
        val list = openList()
        row(list, number, status).findViewById<View>(R.id.your_orders_container).performClick()
        until("order screen") { shadowOf(list).peekNextStartedActivity() != null }
        val order = Robolectric.buildActivity(UserOrderActivity::class.java, shadowOf(list).nextStartedActivity).setup().visible().get()
        until("order") { order.findViewById<View>(R.id.user_order_details_footer_details).hasOnClickListeners() }
        layOut(order)
        return order
    }

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text view of [parent] whose text is [text], shown with room. */
    private fun shownText(parent: View, text: String): TextView {
        val view = texts(parent).firstOrNull { it.text.toString() == text } ?: throw AssertionError("no '$text' in ${texts(parent).map { it.text }}")
        assertRoom(view, text)
        return view
    }

    /** The text view of [parent] whose text holds [part], shown with room. */
    private fun shownPart(parent: View, part: String): TextView {
        val view = texts(parent).firstOrNull { it.text.contains(part) } ?: throw AssertionError("no '$part' in ${texts(parent).map { it.text }}")
        assertRoom(view, part)
        return view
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

    /** With a custom tabs browser, the order screen holds its browser connection while started only: stopped, it lets it go; started again, it binds again. */
    @Test
    fun orderScreenLetsTheBrowserGoWhenStopped() {
        val app = RuntimeEnvironment.getApplication()
        installCustomTabsBrowser(app)

        val intent = android.content.Intent(app, UserOrderActivity::class.java).putExtra("com.galsalin.zoomandroid.base.activity.order.number", "PED-090001")
        val screen = Robolectric.buildActivity(UserOrderActivity::class.java, intent).setup()
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        screen.pause().stop()
        assertEquals(0, shadowOf(app).boundServiceConnections.size)
        screen.restart()
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
    }

    /** An approved card order: its header and the status line's approval with the delivery estimate; the questions link opens the order's help page. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun approvedOrderShowsItsPaymentAndEstimate() {
        val order = openListed("PED-090001", "Pagamento aprovado")
        assertEquals("Pagamento aprovado!", shownText(order.window.decorView, "Pagamento aprovado!").text.toString())
        shownPart(order.findViewById(R.id.order_status_frame), "Pagamento aprovado. Entrega prevista para")

        val doubt = order.findViewById<TextView>(R.id.user_order_details_footer_doubt)
        assertRoom(doubt, "questions link")
        doubt.performClick()
        val page = shadowOf(order).nextStartedActivity
        assertEquals(com.galsalin.base.presentation.activity.ActivityCustomWebview::class.java.name, page.component!!.className)
        assertEquals(StandInBackend.url("ajuda/pedidos/PED-090001"), page.getStringExtra("com.galsalin.zoomandroid.base.activity.webview.url"))
    }

    /** A delivered order: its header with the delivery day, and the after-purchase survey, which opens the survey page. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun deliveredOrderShowsItsHeaderAndSurvey() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("QUESTION_PRO_SURVEYS" to """{"mkp_order":9}"""))
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.setName("Maria Souza") }
        val order = try { openListed("PED-090006", "Entregue") } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("QUESTION_PRO_SURVEYS" to ""))
        }
        shownText(order.window.decorView, "Maria, seu pedido foi entregue!")
        shownPart(order.window.decorView, "Entregue em ")
        val survey = order.findViewById<View>(R.id.activity_mkp_research)
        assertRoom(survey, "survey")
        survey.performClick()
        var page: android.content.Intent? = null
        until("survey page") { page = shadowOf(order).nextStartedActivity; page != null }
        assertTrue(page!!.extras.toString(), page!!.extras.toString().contains("pesquisa.exemplo.test"))
    }

    /** Cancelled orders tell why from their cancel type (a slip not paid, a card refused), an unavailable one that it was cancelled. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun cancelledOrdersTellWhy() {
        for ((number, status, reason) in listOf(Triple("PED-090007", "Pedido cancelado", "porque o boleto não foi pago"),
            Triple("PED-090008", "Pedido cancelado", "porque o pagamento não foi aprovado"), Triple("PED-090009", "Produto indisponível", "seu pedido foi cancelado em"))) {
            val order = openListed(number, status)
            val subtitle = order.findViewById<TextView>(R.id.order_status_canceled_subtitle)
            assertTrue("$number: ${subtitle.text}", subtitle.text.startsWith("Maria, seu pedido foi cancelado em ") && subtitle.text.contains(reason))
            assertRoom(subtitle, number)
            assertTrue(!order.findViewById<View>(R.id.user_order_detail_status_body).isShown)
        }
    }

    /**
     * A parcel just posted, whose carrier has no events yet: the carrier, the tracking code and its copy (the tracking sheet)
     * and the notice that the tracking appears soon.
     */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun postedOrderShowsTheCarrierBlock() {
        val order = openListed("PED-090003", "Em transporte")
        assertRoom(order.findViewById<View>(R.id.warning_shipment_content).let { (it as android.view.ViewGroup).getChildAt(0) }, "tracking notice")
        val frame = order.findViewById<View>(R.id.order_status_frame)
        shownText(frame, "Correios")
        shownText(frame, "BR090003000BR")
        shownText(frame, "Copiar código").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = order.supportFragmentManager.findFragmentByTag("ShippingTrackingDialog") as androidx.fragment.app.DialogFragment
        assertEquals("BR090003000BR", sheet.requireView().findViewById<TextView>(com.galsalin.zoomandroid.R.id.dialog_shipping_tracking_code).text.toString())
    }

    /** The same parcel's "go to the carrier" is shown, and a tap opens the carrier's tracking page for its code. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun postedOrderLinksToTheCarrier() {
        val order = openListed("PED-090003", "Em transporte")
        shownText(order.findViewById(R.id.order_status_frame), "Ir para a transportadora").performClick()
        val page = shadowOf(order).nextStartedActivity
        assertTrue("$page", (page.dataString ?: page.getStringExtra("com.galsalin.zoomandroid.base.activity.webview.url"))!!.endsWith("rastreio/BR090003000BR"))
    }

    /** A parcel of a carrier the platform tracks by its own texts: each event's day, its hour and text, and where it happened. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun textTrackedOrderShowsItsEvents() {
        val order = openListed("PED-090005", "Em transporte")
        val frame = order.findViewById<View>(R.id.order_status_frame)
        val posted = shownPart(frame, " - Objeto postado")
        assertTrue(posted.text.toString(), Regex("""\d\d:\d\d - Objeto postado""").matches(posted.text))
        shownPart(frame, " - Objeto em trânsito")
        shownText(frame, "Transportadora Veloz - São Paulo/SP")
    }

    /** A shipped order's detail: its invoice key (a tap copies it) and "generate invoice", which opens the tax office's page for that key in the browser. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun detailShowsTheInvoiceKey() {
        val order = openListed("PED-090004", "Em transporte")
        order.findViewById<View>(R.id.user_order_details_footer_details).performClick()
        val detail = Robolectric.buildActivity(UserOrderDetailActivity::class.java, shadowOf(order).nextStartedActivity).setup().visible().get()
        layOut(detail)
        val key = detail.findViewById<TextView>(R.id.invoice_key)
        assertRoom(key, "invoice key")
        assertRoom(detail.findViewById(R.id.user_order_detail_details_invoice_key), "invoice key label")
        val digits = key.text.filter { it.isDigit() }.toString()
        assertEquals(key.text.toString(), 44, digits.length)
        key.performClick()
        val clip = (detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!
        assertEquals(digits, clip.getItemAt(0).text.toString())

        val generate = detail.findViewById<TextView>(R.id.user_order_detail_details_generate_invoice)
        assertRoom(generate, "generate invoice")
        generate.performClick()
        var page: android.content.Intent? = null
        until("invoice page") { page = shadowOf(detail).nextStartedActivity; page != null }
        assertTrue("$page", page!!.dataString!!.contains("nfe=$digits"))
    }

    /** A card order and a slip order placed now move on with the stand-in's clock: the card one is paid, invoiced, posted and delivered; the unpaid slip is cancelled. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun placedOrdersMoveOn() {
        val card = placeOrder(card = true)
        val slip = placeOrder()
        try {
            for ((days, cardStatus, slipStatus) in listOf(Triple(0.0, "Pagamento aprovado", "Aguardando pagamento"), Triple(1.5, "Nota fiscal emitida", "Aguardando pagamento"),
                Triple(3.5, "Em transporte", "Pedido cancelado"), Triple(6.0, "Entregue", "Pedido cancelado"))) {
                StandInBackend.daysAhead = days
                val list = openList()
                row(list, card, cardStatus)
                row(list, slip, slipStatus)
            }
        } finally {
            StandInBackend.daysAhead = 0.0
        }
    }

    /** A buyer with no orders yet is greeted by her name above the empty view. */
    @Test
    fun theEmptyViewGreetsTheBuyerByName() {
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setName("Maria Souza"); it.setUserCpf("12345678909"); it.setHasMkpOrders(false)
        }
        val list = Robolectric.buildActivity(UserOrdersActivity::class.java).setup().visible().get()
        val greeting = list.findViewById<TextView>(R.id.orders_empty_view_text)
        assertTrue(greeting.isShown)
        assertTrue(greeting.text.toString(), greeting.text.startsWith("Maria Souza, Aqui você acompanha suas compras"))
    }

    /**
     * Logged in by e-mail code on a fresh install, the buyer opens Settings' "Meus pedidos" and her orders are listed
     * (the profile says she has some); a newcomer with none gets the empty view.
     */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun myOrdersAfterLogInListHerOrders() {
        fun myOrders(email: String): UserOrdersActivity {
            listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.logout() }
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            // the fresh install's anonymous user, whose device the code login sends (the splash makes it first)
            until("the anonymous user") { ZoomNetworkApplication.getAuthPreferences().getDecryptedDeviceUuid() != null }
            logInByCode(IntentNavigator.loginIntent(RuntimeEnvironment.getApplication(), "home", null, null, null), email)
            val home = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup().get()
            home.findViewById<View>(R.id.tab_user).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            val settings = home.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().requireView()
            shadowOf(home).clearNextStartedActivities()
            generateSequence<View>(texts(settings).first { it.text.toString() == "Meus pedidos" }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val next = shadowOf(home).nextStartedActivity
            assertEquals(UserOrdersActivity::class.java.name, home.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
            // home's unread-count load (an AsyncTask) ends here, leaving AsyncTask's queue free for later tests
            val drained = java.util.concurrent.atomic.AtomicBoolean()
            android.os.AsyncTask.execute { drained.set(true) }
            until("async tasks") { drained.get() }
            return Robolectric.buildActivity(UserOrdersActivity::class.java, next).setup().visible().get()
        }
        // the app's own remote-config defaults (home reads its in-app update settings from them)
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val list = myOrders("maria@exemplo.test")
        val recycler = list.findViewById<RecyclerView>(R.id.your_orders_recyclerview)
        until("her orders") { recycler.childCount > 0 }
        assertTrue(!list.findViewById<View>(R.id.orders_empty_view_text).isShown)

        val email = "semcompras${System.nanoTime()}@exemplo.test"
        signUpByEmail(email, "Rui Prado")
        val empty = myOrders(email)
        until("empty view") { empty.findViewById<View>(R.id.orders_empty_view_text).isShown }
    }
}
