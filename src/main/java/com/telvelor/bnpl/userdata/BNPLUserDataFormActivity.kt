/*
 * Collects the BNPL user's full name, birth date, gender and a nationality confirmation before the
 * document step. Each input's listener writes into the shared user data and calls
 * updateContinueButton, which reinstalls the click handler and sets the enabled state. onCreate
 * wires the fields, evaluates the button once, then moves focus to the first blank field; onResume
 * evaluates the button again. Continuing requires the nationality box to be ticked, after which
 * refreshUser runs and its callback opens BNPLUserDocumentFormActivity.
 */
package com.telvelor.bnpl.userdata

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import app.dialogs.NationalityDialog
import app.format.FormatUtils
import app.format.ViewHelper
import resources.LayoutIds
import resources.ViewIds
import com.telvelor.bnpl.BNPLBaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.time.Duration.Companion.milliseconds

class BNPLUserDataFormActivity : BNPLBaseActivity() {

    override fun getScreenName(): String {
        return "BNPL_user_data_form"
    }

    override fun getProgressView(): ProgressBar {
        return findViewById(ViewIds.user_data_progress)
    }

    override fun getAction(): String {
        return "bnpl-first-data"
    }

    override fun getCategory(): String {
        return "ep-plus"
    }

    /**
     * Every keystroke in the name field is copied to fullName and re-checks the button. With a
     * stored name, the keyboard is hidden, focus moves to the date field and the name is written
     * back into the input; with none, the keyboard is toggled for typing.
     */
    private fun setupNameField() {
        findViewById<InputDS>(ViewIds.name_form).apply {
            setFocus()
            setOnTextChangeListener {
                getUserData()?.fullName = it
                updateContinueButton()
            }
        }

        if (FormatUtils.isBlank(getUserData()?.fullName)) {
            ViewHelper.instance.toggleKeyboard(this)
        } else {
            ViewHelper.instance.hideKeyboard(this)
            getUserData()?.fullName?.let {
                findViewById<InputDS>(ViewIds.date_form).setFocus()
                findViewById<InputDS>(ViewIds.name_form).setInputText(it)
            }
        }
    }

    private fun setupDateField() {
        // A stored birth date is written into the input before the change listener below is
        // attached.
        if (!FormatUtils.isBlank(getUserData()?.birthDate)) {
            findViewById<InputDS>(ViewIds.date_form).setInputText(getUserData()?.birthDate!!)
            ViewHelper.instance.hideKeyboard(this)
        } else {
            ViewHelper.instance.toggleKeyboard(this)
        }

        findViewById<InputDS>(ViewIds.date_form).setOnTextChangeListener {
            getUserData()?.birthDate = it
            updateContinueButton()
        }
    }

    /**
     * Seeded from the stored user data when non-blank and overwritten by each spinner selection;
     * focusFirstInvalidField reads it.
     */
    private var gender: String? = null

    private fun setupGenderSpinner() {
        if (!FormatUtils.isBlank(getUserData()?.gender)) {
            gender = getUserData()?.gender
        }

        findViewById<GenderSpinner>(ViewIds.user_data_gender_spinner).apply {
            // The spinner reports a display label and a value, and both are stored on the user
            // data.
            setListener { label, value ->
                gender = value
                getUserData()?.genderLabel = label
                getUserData()?.gender = gender
                updateContinueButton()
            }
        }
    }

    private fun setupListeners() {
        findViewById<AppCompatImageView>(ViewIds.info).setOnClickListener {
            ViewHelper.instance.hideKeyboard(this)
            NationalityDialog.setHostActivity(this).showDialog()
            sendClickButtonEvent(it, "nationality_info")
        }

        // Toggling the box only re-evaluates the button; its checked state is read at click time.
        findViewById<CheckBox>(ViewIds.bnpl_nationality_validation)
            .setOnCheckedChangeListener { buttonView, _ ->
                updateContinueButton()
            }
    }

    private fun updateContinueButton() {
        findViewById<ButtonDS>(ViewIds.bnpl_user_data_form_continue_btn).apply {
            setOnClickListener {
                sendClickButtonEvent(it)
                // Without the nationality confirmation the info dialog is shown instead of moving on
                if (!this@BNPLUserDataFormActivity.findViewById<CheckBox>(ViewIds.bnpl_nationality_validation).isChecked) {
                    ViewHelper.instance.hideKeyboard(this@BNPLUserDataFormActivity)
                    NationalityDialog.setHostActivity(this@BNPLUserDataFormActivity).showDialog()
                } else {
                    refreshUser {
                        navigateTo(BNPLUserDocumentFormActivity::class.java)
                    }
                }
            }
            // Only the birth date check sets the enabled state; isNameValid runs to show or
            // refresh the name field's error message.
            isEnabled = isBirthDateValid()
        }
        isNameValid()
    }

    /**
     * Checks name first, then birth date, and stops at the first blank one. When both are filled
     * and a gender is known, the nationality box is ticked, which fires its listener and
     * re-evaluates the button.
     */
    private fun focusFirstInvalidField() {
        when {
            FormatUtils.isBlank(getUserData()?.fullName) -> {
                findViewById<InputDS>(ViewIds.name_form).setFocus()
            }
            FormatUtils.isBlank(getUserData()?.birthDate) -> {
                findViewById<InputDS>(ViewIds.date_form).setFocus()
            }
            else -> {
                ViewHelper.instance.hideKeyboard(this)
                if (!FormatUtils.isBlank(gender)) findViewById<CheckBox>(ViewIds.bnpl_nationality_validation).isChecked = true
            }
        }
    }

    private fun isBirthDateValid(): Boolean {
        findViewById<InputDS>(ViewIds.date_form).refreshMessages()
        val birthDateSplit = findViewById<InputDS>(ViewIds.date_form).getText()?.split("/")
        // The text must be exactly 10 characters and split on slashes into three parts, matching
        // the dd/MM/yyyy pattern parsed below. Anything else shows an error and returns false.
        if (birthDateSplit == null || birthDateSplit.size != 3 || findViewById<InputDS>(ViewIds.date_form).getText()?.length != 10)
            findViewById<InputDS>(ViewIds.date_form).showError(errorMessage = "Data inválida").also {
                return false
            }
        // minus18 is the current instant as a Duration from the epoch, compared below with the
        // birth date shifted forward 18 years.
        val minus18 = Calendar.getInstance().time.time.milliseconds
        val birthDateStr = findViewById<InputDS>(ViewIds.date_form).getText()
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
        val date = simpleDateFormat.parse(birthDateStr)

        // Only upper bounds are checked on the raw parts, so a day of 32 or a month of 13 is
        // rejected.
        if (birthDateSplit[0].toInt() > 31) {
            findViewById<InputDS>(ViewIds.date_form).showError(errorMessage = "Data inválida").also {
                return false
            }
        }
        if (birthDateSplit[1].toInt() > 12) {
            findViewById<InputDS>(ViewIds.date_form).showError(errorMessage = "Data inválida").also {
                return false
            }
        }

        // The parsed date is moved to midnight and 18 years are added; if that instant is still
        // after now, the user is under 18. For example, a birth date 17 years ago lands about a
        // year ahead of now and fails, while one 20 years ago lands two years back and passes.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_MONTH, 0)
        calendar.add(Calendar.YEAR, 18)

        val birthDateIn18Years = calendar.time
        val millis = birthDateIn18Years.time.milliseconds
        if (millis > minus18) {
            findViewById<InputDS>(ViewIds.date_form).showError(errorMessage = "Você precisa ser maior de 18 anos").also {
                return false
            }
        }
        return true
    }

    private fun isNameValid() : Boolean {
        findViewById<InputDS>(ViewIds.name_form).refreshMessages()
        // The trimmed name is split on single spaces and needs at least two parts. A single word
        // gets the surname error, while two words pass.
        val nameSplit = findViewById<InputDS>(ViewIds.name_form).getText()?.trim()?.split(" ")
        if (findViewById<InputDS>(ViewIds.name_form).getText()?.trim().isNullOrEmpty() || nameSplit == null || nameSplit.size <= 1)
            findViewById<InputDS>(ViewIds.name_form).showError(errorMessage = "Você precisa preencher nome e sobrenome").also {
                return false
            }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_user_data_form)

        findViewById<AppCompatImageView>(ViewIds.bnpl_back).setOnClickListener {
            sendClickButtonEvent(it, "close")
            finish()
        }

        setupNameField()
        setupDateField()
        setupGenderSpinner()
        setupListeners()
        // Runs after setupListeners, so the nationality box listener is already installed when
        // focusFirstInvalidField may tick the box.
        updateContinueButton()
        focusFirstInvalidField()
        sendViewPageEvent()
    }

    override fun onResume() {
        super.onResume()
        updateContinueButton()
    }
}
