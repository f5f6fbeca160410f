/*
 * Shows a dialog anchored to the top of the screen where the user types a postal code into a
 * masked field to request a freight calculation. onCreateView inflates the layout, sets up the
 * dialog window, and then initDialog wires the input, close, confirm and lookup actions. The
 * confirm action stays disabled until the text is long enough. On click it passes the code to the
 * callback that showDialog stored, saves it to AuthPreferences and dismisses the dialog. Showing
 * the dialog through showDialog is what sets that callback; without it, confirming still saves and
 * dismisses but notifies no one.
 */
package com.galsalin.freightdialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galsalin.base.presentation.activity.ActivityCustomWebview
import com.galsalin.zoomnetwork.util.AuthPreferences
import app.format.ViewHelper
import inputfield.CardInputField

class ShippingFreightDialog : DialogFragment() {

    companion object {
        /**
         * Serves as the fragment tag, so showDialog can find an instance already held by the
         * FragmentManager.
         */
        const val CHECKOUT_OFFER_FREIGHT_BUNDLE = "com.galsalin.zoomandroid.dialog.shipping.freight"
    }

    /**
     * Only showDialog assigns this, so it stays null if the dialog is shown any other way.
     */
    private var checkoutCallback: CheckoutShippingFreightCallback? = null

    private fun handlePostalCodeInput(view: View, postalCodeInput: CardInputField) {
        postalCodeInput.setMask("#####-###")

        postalCodeInput.setListener(object : CardInputField.FieldListener {

            override fun onFocusChange(view: View, hasFocus: Boolean) { }

            // For example, "12345-678" is 9 characters and enables the action, and deleting one
            // digit drops it to 8 and disables it again.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // A complete masked postal code ("#####-###") has 9 characters
                if (text.toString().length >= 9) {
                    view.findViewById<LinearLayout>(R.id.checkout_offer_calc_freight_action).isEnabled = true
                } else {
                    view.findViewById<LinearLayout>(R.id.checkout_offer_calc_freight_action).isEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable) { }
        })
    }

    private fun initDialog(view: View) {
        val postalCodeInput = CardInputField(
            view.findViewById(R.id.checkout_offer_freight_zipcode_input),
            getString(R.string.checkout_postal_code_text_hint),
            InputType.TYPE_CLASS_NUMBER
        )
        postalCodeInput.required = true
        postalCodeInput.initialize()
        postalCodeInput.setLabel(getString(R.string.checkout_postal_code_text_label))

        handlePostalCodeInput(view, postalCodeInput)

        view.findViewById<ImageButton>(R.id.checkout_offer_freight_close).setOnClickListener {
            this.dismiss()
        }

        // The action starts disabled, so nothing can be submitted before the text listener has
        // seen at least 9 characters.
        view.findViewById<LinearLayout>(R.id.checkout_offer_calc_freight_action).isEnabled = false

        view.findViewById<LinearLayout>(R.id.checkout_offer_calc_freight_action).setOnClickListener {
            // The field text is passed on as it stands; the only check is the length gate that
            // enabled this action.
            val zipCode = postalCodeInput.editText.text.toString()
            // The callback runs first, then the code is stored as the last zip code, then the
            // dialog closes; a null callback skips only the notification.
            checkoutCallback?.onFreightCalcSuccess(zipCode)
            val auth = AuthPreferences(view.context)
            auth.checkoutLastZipcode = zipCode
            this.dismiss()
        }

        // Opens a postal code lookup page in the in-app web view activity, passing its address as
        // a string extra.
        view.findViewById<LinearLayout>(R.id.checkout_offer_calc_freight_search_zipcode_action).setOnClickListener {
            val intent = Intent(this.context, ActivityCustomWebview::class.java)
            intent.putExtra(
                "com.galsalin.zoomandroid.base.activity.webview.url",
                "http://www.buscacep.correios.com.br/sistemas/buscacep/"
            )
            this.context!!.startActivity(intent)
        }

        ViewHelper.instance.setProgressColor(
            view.findViewById<ProgressBar>(R.id.checkout_offer_freight_zipcode_input_loading),
            R.color.neutral_low_light
        )
    }

    private fun setupDialogProperties(dialog: Dialog?) {
        // Anchors the window to the top and asks for the soft keyboard to be visible as soon as it
        // opens.
        dialog?.window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_round_corner_rectangle)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Closes the dialog only while the fragment is added, and allows state loss so a call after
     * onSaveInstanceState does not throw; otherwise it does nothing.
     */
    override fun dismiss() {
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The window setup below runs before this view is returned, so it is in place before
        // DialogFragment sets the view as the dialog's content.
        val view = inflater.inflate(R.layout.fragment_dialog_checkout_shipping_freight, container, false)

        // Setup dialog properties
        setupDialogProperties(dialog)
        // Initialize dialog fields and actions
        initDialog(view)

        return view
    }

    fun showDialog(fragmentManager: FragmentManager, checkoutCallback: CheckoutShippingFreightCallback) {
        this.checkoutCallback = checkoutCallback

        // A fragment with the same tag means a dialog is already showing or pending, so this
        // instance is not shown again, although its callback is still stored.
        val previousFragment = fragmentManager.findFragmentByTag(CHECKOUT_OFFER_FREIGHT_BUNDLE) as DialogFragment?

        if (previousFragment == null) {
            this.show(fragmentManager, CHECKOUT_OFFER_FREIGHT_BUNDLE)
        }
    }

    /**
     * The caller of showDialog implements this; it receives the postal code text when the user
     * confirms.
     */
    interface CheckoutShippingFreightCallback {
        fun onFreightCalcSuccess(zipCode: String)
    }
}
