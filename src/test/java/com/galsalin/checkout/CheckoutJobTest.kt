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
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", StandInBackend.issueCode("maria@exemplo.test"), "device-1001")
    }

    /** What the offer page's purchase button puts in the checkout's intent after the reserve. */
    internal fun checkoutIntent(): Intent {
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
            .putExtra("offer_commerce_info", retrofit2.Retrofit.Builder().baseUrl(StandInBackend.url(""))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
                .create(com.galsalin.zoomnetwork.api.offer.OfferService::class.java).getOfferInfo(5001, "01310100", 1, null).execute().body())
    }

    private fun overview(): CheckoutActivity {
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Taps the overview's address row and returns the address list it opens. */
    private fun addressList(activity: CheckoutActivity): ListView {
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_address).performClick()
        until("address list") { activity.currentFragment is app.checkout.address.AddressListFragment }
        return activity.currentFragment!!.requireView().findViewById(com.galsalin.zoomandroid.R.id.checkout_address_list)
    }

    /** Taps the overview's payment row and returns the payment list it opens. */
    private fun paymentList(activity: CheckoutActivity): ListView {
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_card).performClick()
        until("payment list") { activity.currentFragment is PaymentListFragment }
        return activity.currentFragment!!.requireView().findViewById(ResourceIds.checkout_payment_list)
    }

    /** The position of the card ending in [digits] in the payment [list], if listed. */
    private fun row(list: ListView, digits: String) =
        (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as? PaymentMethodDTO)?.creditCardLastDigits == digits }

    internal fun until(what: String, cond: () -> Boolean) {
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

    /**
     * A signed-out buyer gives the account's e-mail; in the validation dialog a wrong code shows the wrong-code message,
     * the e-mailed code reaches the overview.
     */
    @Test
    fun signInWithTheEmailedCodeReachesTheOverview() {
        val intent = checkoutIntent()
        // signed out on a device the app's start registered
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.setUserEmail(null); it.saveDeviceUuid("device-1001") }
        ZoomAuthorizationManager.clearAllCachedTokens()
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment is signin.SignInCheckoutFragment)
        val root = activity.currentFragment!!.requireView()
        root.findViewById<View>(ResourceIds.checkout_signin_email_input).findViewById<EditText>(com.galsalin.zoomandroid.R.id.custom_edit_text_input).setText("maria@exemplo.test")
        root.findViewById<View>(ResourceIds.checkout_signin_authenticate).performClick()

        var code: DialogFragment? = null
        until("validation dialog") { code = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.validation.code") as DialogFragment?; code?.dialog != null }
        val dialog = code!!.requireDialog()
        val issued = StandInBackend.issuedCode("maria@exemplo.test")!!
        dialog.findViewById<EditText>(ResourceIds.checkout_validate_invisible_input).setText(if (issued == "000000") "111111" else "000000")
        val error = dialog.findViewById<View>(ResourceIds.checkout_error_container)
        val message = activity.getString(com.galsalin.zoomandroid.R.string.checkout_challenge_invalid_code)
        until("wrong-code message") { error.visibility == View.VISIBLE && error.findViewById<TextView>(ResourceIds.checkout_balloon_error_msg).text.toString() == message }
        dialog.findViewById<EditText>(ResourceIds.checkout_validate_invisible_input).setText(issued)
        until("overview") { activity.currentFragment is CheckoutOverviewFragment }
    }

    /**
     * The buyer row opens the identification filled with the account's name, surname, masked CPF and phone, the CPF locked
     * for a signed-in buyer; saving it, the overview's buyer row shows the e-mail and the full name.
     */
    @Test
    fun buyerRowOpensTheIdentification() {
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_info).performClick()
        until("identification") { activity.currentFragment is app.checkout.identification.CheckoutUserIdentificationFragment }
        val form = activity.currentFragment!!.requireView()
        fun field(id: Int) = form.findViewById<View>(id).findViewById<EditText>(com.galsalin.zoomandroid.R.id.custom_edit_text_input)
        assertEquals("Maria", field(ResourceIds.checkout_user_identification_name).text.toString())
        assertEquals("123.456.789-09", field(ResourceIds.checkout_user_identification_cpf).text.toString())
        assertTrue(!field(ResourceIds.checkout_user_identification_cpf).isEnabled)
        assertEquals("Souza", field(ResourceIds.checkout_user_identification_surname).text.toString())
        // the account's mobile, masked (other tests may have changed its number at the stand-in)
        assertTrue(Regex("""\(\d\d\) \d{5}-\d{4}""").matches(field(ResourceIds.checkout_user_identification_phone).text))

        form.findViewById<View>(ResourceIds.checkout_user_id_save).performClick()
        until("overview") { activity.currentFragment is CheckoutOverviewFragment && activity.currentFragment!!.view != null }
        val row = activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_info)
        assertEquals("maria@exemplo.test", row.findViewById<TextView>(ResourceIds.checkout_user_row_title).text.toString())
        assertEquals("Maria Souza", row.findViewById<TextView>(ResourceIds.checkout_user_row_subtitle).text.toString())
    }

    /**
     * A signed-in buyer whose session holds only the device's token (not confirmed by a code): the buyer row's user fetch is
     * refused and the challenge asks a code; the stand-in refuses a wrong one and the dialog marks it.
     */
    @Test
    fun unconfirmedBuyerIsChallenged() {
        val (activity, dialog) = challenge()
        dialog.findViewById<EditText>(ResourceIds.checkout_challenge_invisible_input).setText("999")
        assertWrongCodeMarked(activity, dialog)
        assertTrue(activity.currentFragment is CheckoutOverviewFragment)
        // the stand-in counts wrong codes a user: the right code clears the count for the tests after this one
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", StandInBackend.issueCode("maria@exemplo.test"), "device-1001")
    }

    /** A session holding only the device's token (not confirmed by a code): the buyer row opens the challenge. */
    private fun challenge(): Pair<CheckoutActivity, android.app.Dialog> {
        val intent = checkoutIntent()
        ZoomAuthorizationManager.clearAllCachedTokens()
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_info).performClick()
        var challenge: DialogFragment? = null
        until("challenge") { challenge = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.challenge") as DialogFragment?; challenge?.view != null }
        return activity to challenge!!.requireDialog()
    }

    private fun assertWrongCodeMarked(activity: CheckoutActivity, dialog: android.app.Dialog) {
        val error = dialog.findViewById<View>(ResourceIds.checkout_error_container)
        until("wrong code marked") { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(app.resources11.StringRes.checkout_challenge_error),
            error.findViewById<TextView>(ResourceIds.checkout_balloon_error_msg).text.toString())
    }

    /** The challenge sent with its OK button before the third digit: the stand-in refuses it and the dialog marks the wrong code. */
    @Test
    fun challengeSentShortIsMarkedWrong() {
        val (activity, dialog) = challenge()
        dialog.findViewById<EditText>(ResourceIds.checkout_challenge_invisible_input).setText("12")
        dialog.findViewById<View>(ResourceIds.checkout_challenge_ok).performClick()
        assertWrongCodeMarked(activity, dialog)
        // the right code clears the stand-in's count of wrong codes for the tests after this one
        ZoomAuthorizationManager.refreshToken("maria@exemplo.test", StandInBackend.issueCode("maria@exemplo.test"), "device-1001")
    }

    /** Recreated (a rotation) with the buyer's identification open, the checkout still shows that step. */
    @Test
    fun recreatedCheckoutKeepsTheOpenStep() {
        val controller = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_info).performClick()
        until("identification") { controller.get().currentFragment is app.checkout.identification.CheckoutUserIdentificationFragment }
        controller.recreate()
        val activity = controller.get()
        until("identification after recreation") {
            activity.currentFragment is app.checkout.identification.CheckoutUserIdentificationFragment && activity.currentFragment!!.view != null
        }
    }

    /**
     * A session not confirmed by a code can't list addresses: the address row asks the challenge, and the first three digits
     * of the buyer's CPF grant the private token, so the list opens.
     */
    @Test
    fun challengeAnsweredWithTheCpfOpensTheAddressList() {
        val intent = checkoutIntent()
        ZoomAuthorizationManager.clearAllCachedTokens()
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_address).performClick()
        var challenge: DialogFragment? = null
        until("challenge") { challenge = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.challenge") as DialogFragment?; challenge?.view != null }
        challenge!!.requireDialog().findViewById<EditText>(ResourceIds.checkout_challenge_invisible_input).setText("123")
        until("address list") { activity.currentFragment is app.checkout.address.AddressListFragment }
    }

    /** The address row lists the buyer's saved address, checked as the default. */
    @Test
    fun addressRowListsTheSavedAddress() {
        val activity = overview()
        val list = addressList(activity)
        val row = list.adapter.getView(0, null, list)
        assertTrue(row.findViewById<TextView>(com.galsalin.zoomandroid.R.id.checkout_address_list_title).text.startsWith("Rua das Flores, 100"))
        assertEquals(View.VISIBLE, row.findViewById<View>(com.galsalin.zoomandroid.R.id.checkout_address_list_check).visibility)
    }

    /** A saved address picked while the reserve fails stays on the list; picked again, it is reserved and the overview comes back. */
    @Test
    fun savedAddressIsPickedAgainAfterAFailedReserve() {
        val activity = overview()
        val list = addressList(activity)
        fun pick() = list.adapter.getView(0, null, list).findViewById<View>(com.galsalin.zoomandroid.R.id.checkout_address_method_container).performClick()
        StandInBackend.failing = "checkout/reserve"
        try {
            pick()
            val progress = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            until("failed reserve") { !progress.isShowing }
        } finally {
            StandInBackend.failing = null
        }
        assertTrue(activity.currentFragment is app.checkout.address.AddressListFragment)
        pick()
        until("overview") { activity.currentFragment is CheckoutOverviewFragment }
    }

    /** A new address: the zipcode step fills the form with the zipcode's street and city; saved with its number, it asks the freight for that zipcode. */
    @Test
    fun newAddressByZipcode() {
        val activity = overview()
        val list = addressList(activity)
        list.adapter.getView(list.adapter.count - 1, null, list).performClick()
        until("zipcode step") { activity.currentFragment is app.checkout.address2.AddressZipCodeFragment }
        fun input(root: View, id: Int) = root.findViewById<View>(id).findViewById<EditText>(com.galsalin.zoomandroid.R.id.custom_edit_text_input)
        val zip = activity.currentFragment!!.requireView()
        input(zip, ResourceIds.checkout_postal_code_input).setText("20040-002")
        zip.findViewById<View>(ResourceIds.checkout_postal_code_search).performClick()

        until("address form") { activity.currentFragment is app.checkout.address.AddressFormFragment }
        val form = activity.currentFragment!!.requireView()
        assertEquals("Rio de Janeiro", input(form, ResourceIds.checkout_address_city).text.toString())
        assertEquals("Rua da Assembleia", input(form, ResourceIds.checkout_address_street_name).text.toString())
        // the number is required: without it saving keeps the form
        form.findViewById<View>(ResourceIds.checkout_address_detail_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment is app.checkout.address.AddressFormFragment && activity.supportFragmentManager.findFragmentByTag("c") == null)
        input(form, ResourceIds.checkout_address_street_number).setText("10")
        form.findViewById<View>(ResourceIds.checkout_address_detail_save).performClick()

        var sheet: DialogFragment? = null
        until("freight sheet") { sheet = activity.supportFragmentManager.findFragmentByTag("c") as DialogFragment?; sheet?.view != null }
        val options = sheet!!.requireView().findViewById<ListView>(ResourceIds.shipping_list_view)
        // region 2: R$ 19,90 normal
        assertEquals(19.9, (options.adapter.getItem(0) as com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO).price, 0.001)
    }

    /** The overview's price row counts the products and its freight row gives the delivery days (region 0, normal: 3 days). */
    @Test
    fun overviewLabelsThePriceAndTheDelivery() {
        val root = overview().currentFragment!!.requireView()
        val price = root.findViewById<View>(ResourceIds.checkout_order_price)
        assertEquals("Preço (1 produto)", price.findViewById<TextView>(ResourceIds.checkout_order_row_title).text.toString())
        assertEquals("Entrega em 3 dias úteis", root.findViewById<TextView>(ResourceIds.checkout_overview_freight_label).text.toString())
    }

    /** The freight row offers the delivery options; choosing the express one reserves again and the overview shows its price. */
    @Test
    fun freightChoiceOnTheOverview() {
        val activity = overview()
        val root = activity.currentFragment!!.requireView()
        root.findViewById<View>(ResourceIds.checkout_overview_freight_selector).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val options = (activity.supportFragmentManager.findFragmentByTag("c") as DialogFragment).requireView().findViewById<ListView>(ResourceIds.shipping_list_view)
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1)
        // region 0: R$ 9,90 normal, twice that express
        until("express freight") { root.findViewById<TextView>(ResourceIds.checkout_overview_freight_value).text.contains("19,80") }
    }

    /** Choosing 3 installments shows their value, and the order is placed in 3 parcels of the total with freight. */
    @Test
    fun installmentChoiceGoesIntoTheOrder() {
        val activity = overview()
        val root = activity.currentFragment!!.requireView()
        root.findViewById<View>(ResourceIds.checkout_overview_installment_selector).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("b") as DialogFragment
        val plans = sheet.requireView().findViewById<ListView>(ResourceIds.payment_list_view)
        plans.performItemClick(plans.adapter.getView(2, null, plans), 2, 2)
        shadowOf(Looper.getMainLooper()).idle()
        // R$ 1.899,90 + R$ 9,90 freight (region 0) in 3
        assertEquals("R$ 636,60", root.findViewById<TextView>(ResourceIds.checkout_overview_installment_value).text.toString())

        root.findViewById<View>(ResourceIds.checkout_overview_footer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cvv = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.cvv.code") as DialogFragment
        cvv.requireDialog().findViewById<EditText>(ResourceIds.checkout_cvv_input).setText("123")
        cvv.requireDialog().findViewById<View>(ResourceIds.checkout_cvv_ok).performClick()
        var started: Intent? = null
        until("success screen") { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(3, (started!!.getSerializableExtra("checkout.success.dto") as CheckoutResultDTO).additionalInfo!!.paymentConditionsDTO!!.parcelNumber)
    }

    /** A saved card refused by the issuer (a wrong security code) shows the error dialog; choosing the payment slip opens the payment list. */
    @Test
    fun refusedCardShowsTheErrorDialog() {
        val activity = overview()
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_overview_footer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cvv = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.cvv.code") as DialogFragment
        cvv.requireDialog().findViewById<EditText>(ResourceIds.checkout_cvv_input).setText("999")
        cvv.requireDialog().findViewById<View>(ResourceIds.checkout_cvv_ok).performClick()

        var error: DialogFragment? = null
        until("error dialog") { error = activity.supportFragmentManager.findFragmentByTag("ZoomAuthOnlineErrorDialog") as DialogFragment?; error?.view != null }
        error!!.requireView().findViewById<View>(ResourceIds.zoom_error_action_open_billet).performClick()
        until("payment list") { activity.currentFragment is PaymentListFragment }
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }

    /** From the overview, the payment list's last line (a new card): Maria's card number, holder and code with this expiry, saved. */
    private fun newCardSaved(expiry: String): CheckoutActivity {
        val activity = overview()
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_card).performClick()
        until("payment list") { activity.currentFragment is PaymentListFragment }
        val list = activity.currentFragment!!.requireView().findViewById<ListView>(ResourceIds.checkout_payment_list)
        list.adapter.getView(list.adapter.count - 1, null, list).performClick()
        until("card form") { activity.currentFragment is checkout2.CheckoutAddPaymentFragment }
        val form = activity.currentFragment!!.requireView()
        fun input(id: Int) = form.findViewById<View>(id).findViewById<EditText>(com.galsalin.zoomandroid.R.id.custom_edit_text_input)
        input(ResourceIds.checkout_add_payment_card).setText("4111111111111111")
        input(ResourceIds.checkout_add_payment_card_holder_name).setText("MARIA SOUZA")
        input(ResourceIds.checkout_add_payment_card_expiry).setText(expiry)
        input(ResourceIds.checkout_add_payment_card_cvv).setText("321")
        form.findViewById<View>(ResourceIds.checkout_add_payment_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A valid new card saved, its second installment plan picked, and the overview back with it. */
    private fun newCardPicked(): CheckoutActivity {
        val activity = newCardSaved("12/30")
        val plans = (activity.supportFragmentManager.findFragmentByTag("b") as DialogFragment).requireView().findViewById<ListView>(ResourceIds.payment_list_view)
        plans.performItemClick(plans.adapter.getView(1, null, plans), 1, 1)
        until("overview with the new card") { activity.currentFragment is CheckoutOverviewFragment && activity.currentFragment!!.view != null }
        return activity
    }

    /** A new card: number, holder, expiry and code; saving asks the installments, and the overview then pays with the new card. */
    @Test
    fun newCardIsAddedWithItsInstallments() {
        val activity = newCardPicked()
        val root = activity.currentFragment!!.requireView()
        val card = root.findViewById<View>(ResourceIds.checkout_user_row_card)
        assertTrue(card.findViewById<TextView>(ResourceIds.checkout_user_row_title).text.contains("1111")
            || card.findViewById<TextView>(ResourceIds.checkout_user_row_subtitle).text.contains("1111"))

        // Paying with it fails as the code answers an encryption error: CardEncrypter's placeholder key is no key the CSE library
        // can read (the first commit holds none), so the overview warns and places no order.
        root.findViewById<View>(ResourceIds.checkout_overview_footer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(app.resources11.StringRes.server_issue), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }

    /** The new card kept for the session, then the saved card picked: deleting the new card in edit mode removes it and leaves the saved card picked. */
    @Test
    fun newCardIsDeletedWhileTheSavedCardIsPicked() {
        val activity = newCardPicked()
        var list = paymentList(activity)
        list.adapter.getView(row(list, "4242")!!, null, list).findViewById<View>(ResourceIds.checkout_payment_method_container).performClick()
        until("overview with the saved card") { activity.currentFragment is CheckoutOverviewFragment && activity.currentFragment!!.view != null }
        list = paymentList(activity)
        shadowOf(activity).optionsMenu.findItem(ResourceIds.action_exclude).actionView!!.performClick()
        list.adapter.getView(row(list, "1111")!!, null, list).findViewById<View>(ResourceIds.checkout_payment_method_action_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, list.adapter.getView(row(list, "4242")!!, null, list).findViewById<View>(ResourceIds.checkout_payment_method_check).visibility)
        assertTrue(row(list, "1111") == null)
    }

    /** A card whose expiry month is 00 is not saved: the form stays, asking no installments. */
    @Test
    fun cardExpiringInMonthZeroIsNotSaved() {
        val activity = newCardSaved("00/30")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("b") == null)
        assertTrue(activity.currentFragment is checkout2.CheckoutAddPaymentFragment)
        app.session.SessionStore.clearSessionState()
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

    /** Recreated (a rotation) with the cancel question open, confirming still frees the reservation. */
    @Test
    fun cancelConfirmedAfterRecreationFreesTheReservation() {
        val intent = checkoutIntent()
        val reservationId = (intent.getSerializableExtra("checkout_commerce") as CheckoutCommerceInfoDTO).stockReservationId
        val controller = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(controller.get()).optionsMenu.findItem(ResourceIds.action_cancel).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CancelOrderDialog") as DialogFragment
        dialog.requireDialog().findViewById<View>(ResourceIds.checkout_cancel_purchase_yes).performClick()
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
        val list = paymentList(overview())
        val methods = (0 until list.adapter.count).mapNotNull { list.adapter.getItem(it) as? PaymentMethodDTO }
        assertTrue(methods.any { it.creditCardLastDigits == "4242" })
    }

    /** A signed-in buyer whose checkout came without her summary: the payment row still lists her saved card. */
    @Test
    fun paymentRowListsTheSavedCardWithoutTheBuyersSummary() {
        val intent = checkoutIntent().apply { removeExtra("checkout_summary") }
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = paymentList(activity)
        val card = row(list, "4242")!!
        assertTrue(list.adapter.getView(card, null, list).findViewById<TextView>(ResourceIds.checkout_payment_method_title).text.isNotEmpty())
    }

    /** A payment picked while the reserve fails keeps the list usable; picked again, it is reserved and the overview comes back. */
    @Test
    fun paymentIsPickedAgainAfterAFailedReserve() {
        val activity = overview()
        val list = paymentList(activity)
        val card = row(list, "4242")!!
        fun pay() = list.adapter.getView(card, null, list).findViewById<View>(ResourceIds.checkout_payment_method_container).performClick()
        StandInBackend.failing = "checkout/reserve"
        try {
            pay()
            until("failed reserve") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        } finally {
            StandInBackend.failing = null
        }
        assertTrue(activity.currentFragment is PaymentListFragment)
        pay()
        until("overview") { activity.currentFragment is CheckoutOverviewFragment }
    }

    /** A payment picked as the app goes to the background (its reserve not yet sent) is still reserved when the app comes back. */
    @Test
    fun paymentPickedAsTheAppLeavesIsReservedWhenItComesBack() {
        val controller = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val list = paymentList(activity)
        val card = row(list, "4242")!!
        fun pay() = list.adapter.getView(card, null, list).findViewById<View>(ResourceIds.checkout_payment_method_container).performClick()
        // the app's tasks run one at a time: one held ahead keeps the reserve waiting until the app has left
        val held = java.util.concurrent.CountDownLatch(1)
        android.os.AsyncTask.SERIAL_EXECUTOR.execute { held.await() }
        try { pay(); controller.pause().stop() } finally { held.countDown() }
        controller.restart().start().resume()
        pay()
        until("overview") { activity.currentFragment is CheckoutOverviewFragment }
    }

    /** Lays the window of [root] out at 1080 x 1920 px (when Robolectric has not) and checks each view is sized and on screen. */
    private fun assertRoom(root: View, vararg views: View) {
        shadowOf(Looper.getMainLooper()).idle()
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
        }
        for (v in views) {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            assertTrue("${root.resources.getResourceEntryName(v.id)}: ${v.width}x${v.height} at ${at[0]},${at[1]}",
                v.isShown && v.width > 0 && v.height > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + v.width <= 1080 && at[1] + v.height <= 1920)
        }
    }

    /**
     * The saved card refused by its issuer as not permitted (security code 057, see the README): the dialog says to fix it with the
     * issuer and offers the payment slip alone, which opens the payment list on the slip.
     */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun cardNotPermittedOffersTheSlipOnly() {
        val activity = overview()
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_overview_footer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cvv = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.cvv.code") as DialogFragment
        cvv.requireDialog().findViewById<EditText>(ResourceIds.checkout_cvv_input).setText("057")
        cvv.requireDialog().findViewById<View>(ResourceIds.checkout_cvv_ok).performClick()

        var error: DialogFragment? = null
        until("error dialog") { error = activity.supportFragmentManager.findFragmentByTag("ZoomAuthOnlineErrorDialog") as DialogFragment?; error?.view != null }
        val dialog = error!!.requireView()
        assertEquals(activity.getString(app.resources11.StringRes.checkout_auth_error_title_lets_fix),
            dialog.findViewById<TextView>(ResourceIds.zoom_error_centered_title).text.toString())
        val slip = dialog.findViewById<TextView>(ResourceIds.zoom_error_action_open_billet_large)
        assertRoom(error!!.requireDialog().window!!.decorView, dialog.findViewById(ResourceIds.zoom_error_explain_line_two), slip)
        assertTrue(!dialog.findViewById<View>(ResourceIds.zoom_error_action_open_card).isShown)
        slip.performClick()
        until("payment list") { activity.currentFragment is PaymentListFragment }
    }

    /**
     * With Parcelex on, a buyer with no saved card finds it among the payment kinds; its frame (the lender's page, played here through
     * its bridge with a plan the stand-in's lender offers) returns the plan, which the overview shows as its Parcelex row and total;
     * paying opens the Parcelex success screen.
     */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun parcelexPlanIsChosenAndPaid() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ENABLE_PARCELEX" to "true"))
        try {
            // the buyer removed her saved card
            assertTrue(UserAPI.service.deletePayment("card-1001").execute().body()!!.success)
            val intent = checkoutIntent()
            val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_card).performClick()
            until("payment list") { activity.currentFragment is PaymentListFragment && activity.currentFragment!!.view != null }
            val parcelex = activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_payment_list_parcelex)
            val title = parcelex.findViewById<TextView>(ResourceIds.checkout_payment_method_title)
            assertEquals(activity.getString(app.resources11.StringRes.checkout_payments_parcelex), title.text.toString())
            assertRoom(activity.window.decorView, title)
            parcelex.performClick()
            val frameIntent = shadowOf(activity).nextStartedActivity
            assertEquals(com.galsalin.checkout.parcelex.ActivityParcelexWebview::class.java.name, frameIntent.component!!.className)
            val frame = Robolectric.buildActivity(com.galsalin.checkout.parcelex.ActivityParcelexWebview::class.java, frameIntent).setup().get()

            // the lender's page: its plans for the order's total, the buyer choosing six instalments
            val total = (intent.getSerializableExtra("checkout_commerce") as CheckoutCommerceInfoDTO).offerInfo!!.total
            val plans = com.google.gson.JsonParser.parseString(okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
                .url(StandInBackend.url("parcelex/plans?total=$total")).build()).execute().body!!.string()).asJsonArray
            val plan = plans.map { it.asJsonObject }.first { it["numberOfInstallments"].asInt == 6 }
            val bridge = shadowOf(frame.findViewById<android.webkit.WebView>(ResourceIds.webView)).getJavascriptInterface("Android")
                as com.galsalin.checkout.parcelex.ActivityParcelexWebview.WebAppInterface
            bridge.selectedInfo(plan.toString())
            assertTrue(frame.isFinishing)
            shadowOf(activity).receiveResult(frameIntent, shadowOf(frame).resultCode, shadowOf(frame).resultIntent)
            until("overview") { activity.currentFragment is CheckoutOverviewFragment && activity.currentFragment!!.view != null }

            val root = activity.currentFragment!!.requireView()
            val instalments = root.findViewById<TextView>(ResourceIds.checkout_parcelex_number_installments)
            val value = root.findViewById<TextView>(ResourceIds.checkout_parcelex_installments_value)
            val totalRow = root.findViewById<View>(ResourceIds.checkout_order_total).findViewById<TextView>(ResourceIds.checkout_order_row_complement)
            assertEquals("6x", instalments.text.toString())
            assertEquals(app.format.FormatUtils.instance.formatCurrencyDefault(plan["paymentInstallments"].asDouble, null), value.text.toString())
            assertEquals(app.format.FormatUtils.instance.formatCurrencyDefault(plan["totalAmount"].asDouble, null), totalRow.text.toString())
            assertRoom(activity.window.decorView, instalments, value, totalRow)

            root.findViewById<View>(ResourceIds.checkout_overview_footer).performClick()
            var started: Intent? = null
            until("success screen") { started = shadowOf(activity).nextStartedActivity; started != null }
            assertEquals(CheckoutSuccessActivity::class.java.name, started!!.component!!.className)
            val success = Robolectric.buildActivity(CheckoutSuccessActivity::class.java, started).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val result = started!!.getSerializableExtra("checkout.success.dto") as CheckoutResultDTO
            val seeOrder = success.findViewById<TextView>(ResourceIds.checkout_success_parcelex_see_order)
            assertTrue(seeOrder.text.toString().contains(result.orderNumber!!, ignoreCase = true))
            assertRoom(success.window.decorView, seeOrder, success.findViewById(ResourceIds.checkout_success_parcelex_register),
                success.findViewById(ResourceIds.checkout_success_parcelex_back_to_home))
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ENABLE_PARCELEX" to "false"))
            StandInBackend.reset() // the buyer's saved card back
        }
    }
}
