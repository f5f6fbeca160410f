/*
 * Custom view holding an address form for a UserProfile: zip, street, number, complement, city and
 * a state spinner. setUserData has to be called first. It stores the profile and callback, wires
 * each input to write into the profile, fills the inputs from existing values, sets up the
 * spinner, and then focuses the first blank field. Every edit, and each spinner choice made
 * through StateSpinnerListener, goes to notifyDataChanged, which hands the same profile object to
 * the callback. With a null profile the inputs still report changes, but nothing is stored and the
 * callback receives null.
 */
package com.telvelor.bnpl.overview

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import app.format.FeatureFlags
import app.format.FormatUtils
import app.format.ViewHelper
import core.LayoutIds
import app.resources2.UserProfile
import core.ViewIds
import app.ui.inflateView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.molecules.view.input.InputDS

class UserAddressForm constructor(
    context: Context,
    attrs: AttributeSet
) : CustomView(context, attrs) {

    /**
     * Inflated once at construction and added in init, so the findViewById lookups below search
     * this layout.
     */
    private val contentView: View = inflateView(LayoutIds.bnpl_user_address_form_content, context)
    internal var userData: UserProfile? = null
    private var userDataCallback: ((UserProfile?) -> Unit)? = null

    /**
     * Chosen spinner text, which can be the placeholder entry; written by StateSpinnerListener.
     */
    internal var selectedState: String? = null

    init {
        addView(contentView)
    }

    /**
     * Caps the complement input at 20 characters. It then checks the fields in form order and
     * focuses the first blank one with the keyboard toggled; if none is blank, the keyboard is
     * hidden. The state is not checked here.
     */
    private fun focusFirstInvalidField() {
        findViewById<InputDS>(ViewIds.complement_form).getForm().setFilters(arrayOf(InputFilter.LengthFilter(20)))

        when {
            FormatUtils.instance.isBlank(userData?.zipCode) -> {
                ViewHelper.instance.toggleKeyboard(context)
                findViewById<InputDS>(ViewIds.zip_form).setFocus()
            }
            FormatUtils.instance.isBlank(userData?.street) -> {
                ViewHelper.instance.toggleKeyboard(context)
                findViewById<InputDS>(ViewIds.address_form).setFocus()
            }
            FormatUtils.instance.isBlank(userData?.addressNumber) -> {
                ViewHelper.instance.toggleKeyboard(context)
                findViewById<InputDS>(ViewIds.number_form).setFocus()
            }
            FormatUtils.instance.isBlank(userData?.complement) -> {
                ViewHelper.instance.toggleKeyboard(context)
                findViewById<InputDS>(ViewIds.complement_form).setFocus()
            }
            FormatUtils.instance.isBlank(userData?.city) -> {
                ViewHelper.instance.toggleKeyboard(context)
                findViewById<InputDS>(ViewIds.city_form).setFocus()
            }
            else -> {
                ViewHelper.instance.hideKeyboardFromView(this)
            }
        }
    }

    /**
     * Prepends a placeholder to FeatureFlags.states(), so each spinner position is one more than
     * that state's index in the flag list.
     */
    private fun setupStateSpinner() {
        val statesList = FeatureFlags.states().toMutableList()
        statesList.add(0, "---")

        val spinnerAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            statesList
        ).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        val userStateSpinner = findViewById<AppCompatSpinner>(ViewIds.user_state_spinner)
        userStateSpinner.adapter = spinnerAdapter
        userStateSpinner.setSelection(0, false)
        userStateSpinner.onItemSelectedListener = StateSpinnerListener(
            spinner = userStateSpinner,
            form = this,
            list = statesList
        )
        userStateSpinner.gravity = Gravity.CENTER

        // Restores a saved state by its position in the padded list; a state missing from the list
        // makes indexOf return -1, and that value goes straight to setSelection.
        userData?.state?.let { userState ->
            findViewById<AppCompatSpinner>(ViewIds.user_state_spinner)
                .setSelection(statesList.indexOf(userState))
        }
    }

    private fun setupZipField() {
        findViewById<InputDS>(ViewIds.zip_form).setOnTextChangeListener { text ->
            notifyDataChanged()
            // A complete zip code is stored and focus moves on to the address field
            if (text.length == 10) {
                // notifyDataChanged has already run for this keystroke, so the callback saw the
                // profile before this zip was stored; text of any other length is never written.
                userData?.zipCode = text
                findViewById<InputDS>(ViewIds.address_form).requestFocus()
            }
        }

        findViewById<InputDS>(ViewIds.zip_form).setOnDoneListener {
            findViewById<InputDS>(ViewIds.address_form).requestFocus()
        }

        // Prefills only when a zip exists, while the fields below pass possibly null values to
        // setInputText.
        userData?.zipCode?.let { zipCode ->
            findViewById<InputDS>(ViewIds.zip_form).setInputText(zipCode)
        }
    }

    private fun bindFields() {
        // Zip
        setupZipField()

        // Street
        findViewById<InputDS>(ViewIds.address_form).setOnTextChangeListener { text ->
            userData?.street = text
            notifyDataChanged()
        }
        findViewById<InputDS>(ViewIds.address_form).setInputText(userData?.street)

        // Number
        findViewById<InputDS>(ViewIds.number_form).setOnTextChangeListener { text ->
            userData?.addressNumber = text
            notifyDataChanged()
        }
        findViewById<InputDS>(ViewIds.number_form).setInputText(userData?.addressNumber)

        // Complement
        findViewById<InputDS>(ViewIds.complement_form).setOnTextChangeListener { text ->
            userData?.complement = text
            notifyDataChanged()
        }
        findViewById<InputDS>(ViewIds.complement_form).setInputText(userData?.complement)

        // City
        findViewById<InputDS>(ViewIds.city_form).setOnTextChangeListener { text ->
            userData?.city = text
            notifyDataChanged()
        }
        // Done on the city field only hides the keyboard; it does not move on to the spinner.
        findViewById<InputDS>(ViewIds.city_form).setOnDoneListener {
            ViewHelper.instance.hideKeyboardFromView(this)
        }

        findViewById<InputDS>(ViewIds.city_form).setInputText(userData?.city)
        // The spinner is set up after all text fields are bound.
        setupStateSpinner()
    }

    /**
     * Shared entry point for the text listeners and StateSpinnerListener.
     */
    internal fun notifyDataChanged() {
        invokeUserDataCallback()
    }

    /**
     * Each call replaces the previous callback, reattaches every listener and rebuilds the spinner
     * adapter.
     */
    fun setUserData(data: UserProfile?, callback: ((UserProfile?) -> Unit)? = null) {
        this.userData = data
        this.userDataCallback = callback
        bindFields()
        focusFirstInvalidField()
    }

    private fun invokeUserDataCallback() {
        // Passes the live profile reference, so the receiver sees any later edits made through
        // this form.
        this.userDataCallback?.invoke(this.userData)
    }
}
