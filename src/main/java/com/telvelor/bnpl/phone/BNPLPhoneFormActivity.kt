/*
 * Collects a phone number as an area code and a number, and stores the two joined on userData
 * before moving to the validation screen. The continue button is enabled only while both fields
 * reach their mask lengths. Typing the area code closes its parenthesis and moves focus to the
 * number field. The screen name, category and action feed the base class's page and click events.
 * onPause clears both fields and hides the progress bar.
 */
package com.telvelor.bnpl.phone

import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import app.format.ViewHelper
import app.resources2.ColorIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.ui.makeGone
import app.ui.showView
import com.telvelor.bnpl.BNPLBaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS

class BNPLPhoneFormActivity : BNPLBaseActivity() {

    /**
     * These masks are only compared by length: the area code must be 4 characters and the number
     * 10.
     */
    private val dddMask = "(##)"
    private val phoneMask = "#####-####"

    private fun updateContinueButton() {
        val continueButton = findViewById<ButtonDS>(ViewIds.bnpl_phone_form_continue_btn)
        continueButton.isEnabled =
            findViewById<InputDS>(ViewIds.number_form).getText()?.length == phoneMask.length &&
                findViewById<InputDS>(ViewIds.ddd_form).getText()?.length == dddMask.length
    }

    private fun setupInputListeners() {
        ViewHelper.instance.toggleKeyboard(this)

        findViewById<InputDS>(ViewIds.ddd_form).setFocus()
        // After three characters, such as an opening parenthesis and two digits, a closing
        // parenthesis is added, which makes 4 characters and matches dddMask's length.
        findViewById<InputDS>(ViewIds.ddd_form).setOnTextChangeListener { text ->
            // Close the area code once it is typed and move on to the number
            if (text.length == 3) {
                findViewById<InputDS>(ViewIds.ddd_form).setInputText("$text)")
                findViewById<InputDS>(ViewIds.number_form).setFocus()
            }
            updateContinueButton()
        }
        findViewById<InputDS>(ViewIds.number_form).setOnTextChangeListener {
            updateContinueButton()
        }
    }

    private fun submitPhoneNumber() {
        findViewById<ProgressBar>(ViewIds.validation_code_progress).showView()
        // The stored value is the area-code text, a space and then the number text, in the form
        // (##) #####-####. With a null userData nothing is stored, but navigation still happens.
        userData?.phoneNumber = "${findViewById<InputDS>(ViewIds.ddd_form).getText()} ${findViewById<InputDS>(ViewIds.number_form).getText()}"

        navigateTo(BNPLPhoneValidationActivity::class.java)
    }

    override fun getScreenName(): String {
        return "BNPL_phone_form"
    }

    override fun getCategory(): String {
        return "ep-plus"
    }

    override fun getAction(): String {
        return "bnpl-insert-cellphone"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_phone_form_activity)
        ViewHelper.instance.setStatusBarColor(this, androidx.core.content.ContextCompat.getColor(this,ColorIds.neutral_high))
        sendViewPageEvent()

        findViewById<AppCompatImageView>(ViewIds.bnpl_back).setOnClickListener {
            sendClickButtonEvent(it, "close")
            finish()
        }

        findViewById<ButtonDS>(ViewIds.bnpl_phone_form_continue_btn).setOnClickListener {
            sendClickButtonEvent(it)
            submitPhoneNumber()
        }

        // This runs before any listener is attached, so the button starts in the state that
        // matches the fields' current contents.
        updateContinueButton()
        setupInputListeners()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the fields here means a user who comes back from validation finds an empty
        // form.
        findViewById<InputDS>(ViewIds.ddd_form).setInputText("")
        findViewById<InputDS>(ViewIds.number_form).setInputText("")
        findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
    }
}
