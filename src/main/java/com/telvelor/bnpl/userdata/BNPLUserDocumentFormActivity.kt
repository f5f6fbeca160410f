/*
 * Form screen that fills userData with a CPF, RG, income and occupation, showing any values
 * userData already holds in the inputs. onCreate sets up each field and then moves focus to the
 * first field whose userData value is blank. Every field change calls updateContinueButton, which
 * enables the continue button only for a valid CPF, a non-blank RG and a non-blank salary. Both
 * the button and the occupation field's done action go through submitForm, which refreshes the
 * user and opens the address form only while the button is enabled.
 */
package com.telvelor.bnpl.userdata

import android.os.Bundle
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import app.format.CurrencyTextWatcher
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.ui.scrollToView
import androidx.core.widget.NestedScrollView

import com.telvelor.bnpl.BNPLBaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS

class BNPLUserDocumentFormActivity : BNPLBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_user_document_form)

        sendViewPageEvent()

        findViewById<AppCompatImageView>(ViewIds.bnpl_back).setOnClickListener { view ->
            sendClickButtonEvent(view, "close")
            finish()
        }

        // Field setup runs before focusFirstInvalidField, so the focus chosen there overrides the
        // setFocus call inside setupCpfField.
        setupCpfField()
        setupRgField()
        setupSalaryField()
        setupOccupationField()
        focusFirstInvalidField()
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the button state from the fields' current text each time the screen comes
        // back to the foreground.
        updateContinueButton()
    }

    private fun setupCpfField() {
        findViewById<InputDS>(ViewIds.cpf_form).apply {
            setFocus()

            setOnTextChangeListener { text ->
                updateContinueButton()

                // Move on to the RG field once the CPF is fully typed
                if (text.length == 14) {
                    userData?.nationalId = text
                    this@BNPLUserDocumentFormActivity.findViewById<InputDS>(ViewIds.rg_form).setFocus()
                    this@BNPLUserDocumentFormActivity.findViewById<NestedScrollView>(ViewIds.bnpl_user_doc_form_scroll).scrollToView(
                        this@BNPLUserDocumentFormActivity.findViewById(ViewIds.rg_form)
                    )
                }
            }

            // A CPF already held in userData is shown but locked: the field is disabled and cannot
            // take focus by touch.
            if (!FormatUtils.instance.isBlank(userData?.nationalId)) {
                isEnabled = false
                isFocusableInTouchMode = false
                userData?.nationalId?.let { setInputText(it) }
            }
        }
    }

    private fun setupRgField() {
        findViewById<InputDS>(ViewIds.rg_form).apply {
            setOnTextChangeListener { text ->
                updateContinueButton()
                // Unlike the CPF, the RG is copied on every change, including when it becomes
                // empty.
                userData?.identityNumber = text
            }

            if (!FormatUtils.instance.isBlank(userData?.identityNumber)) {
                userData?.identityNumber?.let { setInputText(it) }
            }
        }
    }

    private fun setupSalaryField() {
        val salaryEditText = findViewById<TextView>(ViewIds.salary_form)

        // Same view id as salaryEditText, looked up again as an EditText so its text and
        // background can be set.
        val salaryView = findViewById<EditText>(ViewIds.salary_form)
        salaryEditText.addTextChangedListener(CurrencyTextWatcher(salaryView) { income ->
            if (FormatUtils.instance.isBlank(income.toString())) {
                // The background shows whether any income has been entered: the plain background
                // when it is blank, the selected one otherwise.
                salaryView.background = resources.getDrawable(DrawableIds.validation_field_bg)
            } else {
                salaryView.background = resources.getDrawable(DrawableIds.validation_field_selected_bg)
            }

            salaryView.setText("R$ " + salaryView.text)

            // income is copied on each watcher callback, then the button is recomputed against the
            // new salary text.
            userData?.income = income
            updateContinueButton()
        })

        // An existing income is shown using its toString form.
        if (userData?.income != null) {
            findViewById<EditText>(ViewIds.salary_form).setText(userData?.income?.toString())
        }
    }

    private fun setupOccupationField() {
        // The saved occupation is set before the change listener is attached, so that listener
        // cannot receive this initial text.
        if (!FormatUtils.instance.isBlank(userData?.occupation)) {
            userData?.occupation?.let { findViewById<InputDS>(ViewIds.occupation_form).setInputText(it) }
        }

        findViewById<InputDS>(ViewIds.occupation_form).apply {
            setOnTextChangeListener {
                userData?.occupation = it
                updateContinueButton()
            }

            // The keyboard's done action on the last field submits the form, the same as pressing
            // continue.
            setOnDoneListener {
                submitForm()
            }
        }
    }

    private fun submitForm() {
        // The button's enabled state is the only validity check here; when it is disabled,
        // submitting just hides the keyboard.
        if (findViewById<ButtonDS>(ViewIds.bnpl_user_document_form_continue_btn).isEnabled) {
            refreshUser {
                openAddressForm()
            }
        } else {
            ViewHelper.instance.hideKeyboard(this)
        }
    }

    private fun updateContinueButton() {
        // The click listener is set again on every call; it logs the click and then goes through
        // submitForm.
        findViewById<ButtonDS>(ViewIds.bnpl_user_document_form_continue_btn).setOnClickListener { view ->
            sendClickButtonEvent(view)
            submitForm()
        }

        // Occupation is not checked. For example, a valid CPF, an RG of "12" and an empty salary
        // leave the button disabled.
        findViewById<ButtonDS>(ViewIds.bnpl_user_document_form_continue_btn).isEnabled =
                FormatUtils.instance.isValidCpf(findViewById<InputDS>(ViewIds.cpf_form).getText()) &&
                        !findViewById<InputDS>(ViewIds.rg_form).getText().isNullOrBlank() && findViewById<EditText>(ViewIds.salary_form).getText().isNotBlank()
    }

    /**
     * Checks userData in the order CPF, RG, income, occupation and focuses the first blank one;
     * when none is blank, the keyboard is hidden.
     */
    private fun focusFirstInvalidField() {
        if (FormatUtils.instance.isBlank(userData?.nationalId)) {
            findViewById<InputDS>(ViewIds.cpf_form).setFocus()
            findViewById<NestedScrollView>(ViewIds.bnpl_user_doc_form_scroll).scrollToView(findViewById(ViewIds.cpf_form))
        } else if (FormatUtils.instance.isBlank(userData?.identityNumber)) {
            findViewById<InputDS>(ViewIds.rg_form).setFocus()
            findViewById<NestedScrollView>(ViewIds.bnpl_user_doc_form_scroll).scrollToView(findViewById(ViewIds.rg_form))
        } else if (FormatUtils.instance.isBlank(userData?.income?.toString())) {
            // The salary field is a plain EditText rather than an InputDS, so it toggles the
            // keyboard and requests focus directly.
            ViewHelper.instance.toggleKeyboard(this)
            findViewById<EditText>(ViewIds.salary_form).requestFocus()
            findViewById<NestedScrollView>(ViewIds.bnpl_user_doc_form_scroll).scrollToView(findViewById(ViewIds.salary_form))
        } else if (FormatUtils.instance.isBlank(userData?.occupation)) {
            findViewById<InputDS>(ViewIds.occupation_form).setFocus()
            findViewById<NestedScrollView>(ViewIds.bnpl_user_doc_form_scroll).scrollToView(findViewById(ViewIds.occupation_form))
        } else {
            ViewHelper.instance.hideKeyboard(this)
        }
    }

    private fun openAddressForm() {
        navigateTo(BNPLUserAddressFormActivity::class.java)
    }

    override fun getProgressView() = findViewById<ProgressBar>(ViewIds.bnpl_progress)

    //Tracker
    override fun getScreenName(): String {
        // The screen name, category and action are constant tracker values for this screen.
        return "BNPL_user_document_form"
    }
    override fun getCategory(): String {
        return "ep-plus"
    }
    override fun getAction(): String {
        return "bnpl-personal-information"
    }
}
