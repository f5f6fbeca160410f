/*
 * Drives CheckoutActivity under Robolectric from the overview's address row to the success screen:
 * challenge dialog, address list, zipcode step, address form, freight sheet, back to the overview,
 * then the CVV dialog. Each step acts on the current fragment or dialog and then waits through
 * job.until for the next screen, so the steps must run in this order. At the end, the intent that
 * starts CheckoutSuccessActivity is unpacked to check the order sent with the new address and its
 * freight.
 */
package com.galsalin.checkout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.checkout.overview.CheckoutOverviewFragment
import app.resources11.ResourceIds
import com.galsalin.checkout.success.presentation.ui.activity.CheckoutSuccessActivity
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO
import com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new delivery address entered by zipcode during the checkout, and the order placed with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CheckoutNewAddressTest {

    /**
     * Shared helper used here for signing in, building the checkout intent and waiting for each
     * screen.
     */
    private val job = CheckoutJobTest()

    @Before
    fun signIn() = job.signIn()

    /**
     * The address row asks the challenge (the CPF's first three digits), the list adds an address by zipcode 80010-010
     * (Curitiba, region 8: R$ 49,90 normal); after its number is saved and its freight chosen, the overview shows the new
     * address with that freight, the buy button is enabled, and the order is placed with that address and freight.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun newAddressByZipcodeGoesIntoTheOrderWithItsFreight() {
        // The intent is built before the tokens are cleared and the activity is created.
        val intent = job.checkoutIntent()
        ZoomAuthorizationManager.clearAllCachedTokens()
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        // Runs the work that setup posted, so currentFragment and its view exist before the first
        // click.
        shadowOf(Looper.getMainLooper()).idle()
        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_user_row_address).performClick()
        var challenge: DialogFragment? = null
        // The dialog can be added before its view is created, so the wait also requires a view.
        job.until("challenge") { challenge = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.challenge") as DialogFragment?; challenge?.view != null }
        // Only the text is set and no button is pressed; the address list is then awaited.
        challenge!!.requireDialog().findViewById<EditText>(ResourceIds.checkout_challenge_invisible_input).setText("123")
        job.until("address list") { activity.currentFragment is app.checkout.address.AddressListFragment }
        val list = activity.currentFragment!!.requireView().findViewById<ListView>(com.galsalin.zoomandroid.R.id.checkout_address_list)
        // The last row is clicked through its own view from getView rather than the list's
        // item-click path, and the zipcode step is expected next.
        list.adapter.getView(list.adapter.count - 1, null, list).performClick()

        job.until("zipcode step") { activity.currentFragment is app.checkout.address2.AddressZipCodeFragment }
        // Each field is a compound view whose inner EditText has the shared custom_edit_text_input
        // id, so the search is scoped to the field first.
        fun input(root: View, id: Int) = root.findViewById<View>(id).findViewById<EditText>(com.galsalin.zoomandroid.R.id.custom_edit_text_input)
        val zip = activity.currentFragment!!.requireView()
        // Digits only, with no dash.
        input(zip, ResourceIds.checkout_postal_code_input).setText("80010010")
        zip.findViewById<View>(ResourceIds.checkout_postal_code_search).performClick()
        job.until("address form") { activity.currentFragment is app.checkout.address.AddressFormFragment }
        val form = activity.currentFragment!!.requireView()
        // The city comes from the lookup on the zipcode, not from typing.
        assertEquals("Curitiba", input(form, ResourceIds.checkout_address_city).text.toString())
        input(form, ResourceIds.checkout_address_street_number).setText("321")
        form.findViewById<View>(ResourceIds.checkout_address_detail_save).performClick()

        var sheet: DialogFragment? = null
        // The freight sheet is found by its fragment tag and, like the challenge, waited for until
        // its view exists.
        job.until("freight sheet") { sheet = activity.supportFragmentManager.findFragmentByTag("c") as DialogFragment?; sheet?.view != null }
        val options = sheet!!.requireView().findViewById<ListView>(ResourceIds.shipping_list_view)
        // The first option must cost 49.9; 0.001 is the tolerance for comparing doubles.
        assertEquals(49.9, (options.adapter.getItem(0) as LightShippingEstimateDTO).price, 0.001)
        // performItemClick goes through the ListView's item-click listener, unlike the row click
        // above.
        options.performItemClick(options.adapter.getView(0, null, options), 0, 0)
        // the choice reaches the checkout 100 ms later (ShippingCallback)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150))

        // view is read null-safely because the overview fragment can be current before its view is
        // created.
        job.until("overview with the new address") {
            activity.currentFragment is CheckoutOverviewFragment && activity.currentFragment!!.view
                ?.findViewById<View>(ResourceIds.checkout_user_row_address)?.findViewById<TextView>(ResourceIds.checkout_user_row_title)
                ?.text?.contains("Rua XV de Novembro, 321") == true
        }
        val root = activity.currentFragment!!.requireView()
        job.until("freight of the new address") {
            // The value is shown with a decimal comma, so "49,90" is matched rather than 49.9.
            root.findViewById<View>(ResourceIds.checkout_order_shipping).visibility == View.VISIBLE
                && root.findViewById<TextView>(ResourceIds.checkout_overview_freight_value).text.contains("49,90")
        }
        val footer = root.findViewById<View>(ResourceIds.checkout_overview_footer)
        // The footer's enabled state is read from its tag.
        assertEquals("enabled", footer.tag)

        // Pressing the enabled footer asks for the CVV.
        footer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast is not nullable, so the test fails here if the CVV dialog was not added by the
        // idle above.
        val cvv = activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.cvv.code") as DialogFragment
        cvv.requireDialog().findViewById<EditText>(ResourceIds.checkout_cvv_input).setText("123")
        cvv.requireDialog().findViewById<View>(ResourceIds.checkout_cvv_ok).performClick()
        var started: Intent? = null
        // Polled because the success activity starts only after the order request completes.
        job.until("success screen") { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(CheckoutSuccessActivity::class.java.name, started!!.component!!.className)
        // the order as sent: the new address in full (the DTO has no getter for it) and the chosen freight
        val order = started!!.getSerializableExtra("checkout.dto") as DoCheckoutDTO
        // Reflection makes the private field readable.
        val address = DoCheckoutDTO::class.java.getDeclaredField("deliveryAddress").apply { isAccessible = true }.get(order) as AddressDTO
        // Non-digits are dropped so that a formatted zipcode such as 80010-010 still compares
        // equal to 80010010.
        assertEquals("80010010", address.zipcode!!.filter { it.isDigit() })
        assertEquals("321", address.addressNumber)
        // The freight in the order is the one picked in the sheet.
        assertEquals(49.9, order.shippingData!!.freightPrice, 0.001)
        // The result passed to the success screen reports success.
        assertTrue((started!!.getSerializableExtra("checkout.success.dto") as CheckoutResultDTO).success)
    }
}
