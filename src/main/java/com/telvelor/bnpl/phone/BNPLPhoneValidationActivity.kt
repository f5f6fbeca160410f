/*
 * Runs the SMS code check for the user's phone number: on each resume it asks for a code to be
 * sent to the formatted phone, then focuses a hidden input whose digits are copied into six
 * separate display fields. A text watcher on that input redraws the fields and, once six digits
 * are typed, submits them and hides the keyboard. The shared loading flag is set by each request's
 * onLoading and cleared when it ends, so sending and validating ignore calls while a request runs.
 * Success refreshes the user and opens the success screen; failure redraws the fields in error
 * style.
 */
package com.telvelor.bnpl.phone

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.format.ViewHelper
import app.resources2.ColorIds
import app.resources2.DrawableIds
import res.LayoutIds
import app.resources2.StringIds
import res.ViewIds
import app.ui.makeGone
import app.ui.showView
import com.telvelor.bnpl.BNPLBaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.authentication.sms.SmsAuthenticationAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

public class BNPLPhoneValidationActivity : BNPLBaseActivity() {

    /**
     * Both sendValidationCode and validateCode return at once while this is true, so at most one
     * request of either kind runs at a time.
     */
    private var loading = false

    override fun getCategory(): String = "ep-plus"

    override fun getScreenName(): String = "BNPL_phone_validation"

    override fun getAction(): String = "bnpl-cellphone-verification-code"

    override fun getProgressView(): ProgressBar? =
        findViewById(ViewIds.validation_code_progress)

    /**
     * Count of digit fields and length of a complete code; updateCodeFields looks up ids
     * phone_validation_code_1 through phone_validation_code_6 from it.
     */
    private val codeLength = 6;

    /**
     * True once the text watcher is attached to the hidden input, so it is added only once.
     */
    private var codeWatcherAdded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_validation_phone_activity)
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorIds.neutral_high))
        sendViewPageEvent()
        findViewById<AppCompatImageView>(ViewIds.bnpl_back).setOnClickListener { view ->
            sendClickButtonEvent(view, "close")
            finish()
        }

        // The subtitle gets the number only when user data and its phone are present; otherwise
        // the layout text stays.
        getUserData()?.phoneNumber?.let { phone ->
            findViewById<AppCompatTextView>(ViewIds.bnpl_validation_email_subtitle).text =
                getString(StringIds.bnpl_validation_phone_subtitle, phone)
        }

        findViewById<AppCompatTextView>(ViewIds.bnpl_change_phone).paintFlags =
            findViewById<AppCompatTextView>(ViewIds.bnpl_change_phone).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        findViewById<AppCompatTextView>(ViewIds.bnpl_change_phone).setOnClickListener { view ->
            sendClickButtonEvent(view, "try-another-cellphone-number")
            finish()
        }

        findViewById<ButtonDS>(ViewIds.bnpl_send_sms_new_code).setOnClickListener { view ->
            sendClickButtonEvent(view)
            sendValidationCode()
        }

        // Fields start empty and unselected before the hidden input takes focus.
        updateCodeFields("")
        setupCodeInput()
    }

    private fun setupCodeInput() {
        // Keyboard and focus are set up on every call, from both onCreate and onResume, while the
        // listener below is attached only once.
        findViewById<EditText>(ViewIds.validate_code_invisible_input).apply {
            ViewHelper.showKeyboard(this@BNPLPhoneValidationActivity, this)
            ViewHelper.toggleKeyboard(this@BNPLPhoneValidationActivity)
            requestFocus()
        }
        if (codeWatcherAdded) return
        codeWatcherAdded = true
        findViewById<EditText>(ViewIds.validate_code_invisible_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only empty or all-digit text is mirrored, so input such as "12a" is ignored and
                // the fields keep their last state; a six-digit code is at most 999999 and fits an
                // Int.
                if (s != null && (s.isEmpty() || s.toString().toIntOrNull() != null)) {
                    updateCodeFields(s)
                    // Fires on each change that leaves exactly six characters, e.g. "123456";
                    // repeats while a request runs are dropped by the loading check in
                    // validateCode.
                    if (s.length == codeLength) {
                        validateCode(s.toString())
                        hideKeyboard()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()

        // A fresh SMS is requested on every resume, including the first one after onCreate, unless
        // a request is already running.
        sendValidationCode()

        updateCodeFields("")
        setupCodeInput()
    }

    private fun sendValidationCode() {
        if(loading) return

        val callback: ResponseCallback<Boolean> = object : ResponseCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                loading = false

            }

            override fun onFailure(exception: HttpException) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                loading = false

            }

            override fun onLoading() {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).showView()
                loading = true

            }
        }

        // With no user data or formatted phone nothing is sent, the callback never runs and
        // loading stays false.
        getUserData()?.getFormattedPhone()?.let { SmsAuthenticationAPI.sendSmsCode(it, callback) }
    }

    /**
     * Normal mode: field i shows character i-1 with the selected background if text has at least i
     * characters, else it is empty with the plain background, so "12" fills fields 1 and 2. Error
     * mode shows the error label and puts every character with the error background, so text must
     * hold codeLength characters; validateCode passes the full code. The label is hidden first so
     * any normal redraw clears a shown error.
     */
    private fun updateCodeFields(text: CharSequence, isError: Boolean = false) {
        findViewById<AppCompatTextView>(ViewIds.bnpl_sms_validation_error).makeGone()

        // Each digit of the code has its own field, looked up by its id name
        for (i in 1..codeLength) {
            var id = resources.getIdentifier("phone_validation_code_${i}", "id", packageName)
            with(findViewById<AppCompatTextView>(id)) {
                if (isError) {
                    this@BNPLPhoneValidationActivity.findViewById<AppCompatTextView>(ViewIds.bnpl_sms_validation_error).showView()
                    setText(text[i - 1].toString())
                    background = resources.getDrawable(DrawableIds.validation_field_error_bg)
                } else {
                    if (text.length >= i) {
                        setText(text[i - 1].toString())
                        background =
                            resources.getDrawable(DrawableIds.validation_field_selected_bg)
                    } else {
                        background = resources.getDrawable(DrawableIds.validation_field_bg)
                        setText("")
                    }
                    // Tapping any digit field sends focus back to the hidden input; this is set
                    // again on each normal redraw.
                    setOnClickListener { view ->
                        onCodeFieldFocus(view)
                    }
                }
            }
        }
    }

    private fun validateCode(code: String) {
        if(loading) return

        val callback: ResponseCallback<Boolean> = object : ResponseCallback<Boolean> {
            override fun onSuccess(data: Boolean) {

                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                // loading is cleared only after the user refresh completes, so no second
                // validation can start before navigating away.
                refreshUser {
                    loading = false
                    navigateTo(BNPLValidationSuccessActivity::class.java)
                    finish()
                }
            }

            override fun onFailure(exception: HttpException) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                // The wrong code stays visible in error style; the next accepted edit of the
                // hidden input redraws in normal mode and hides the error.
                updateCodeFields(text = code, isError = true)
                loading = false

            }

            override fun onLoading() {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).showView()
                loading = true

            }
        }

        // As with sending, validation is skipped without a formatted phone and no callback runs.
        getUserData()?.getFormattedPhone()?.let {
            SmsAuthenticationAPI.validationCode(code, it, callback)
        }

    }

    /**
     * Digits only arrive through the hidden input, so a tap on a display field refocuses it and
     * reopens the keyboard.
     */
    private fun onCodeFieldFocus(view: View) {
        findViewById<EditText>(ViewIds.validate_code_invisible_input).requestFocus()
        findViewById<EditText>(ViewIds.validate_code_invisible_input).run {
            ViewHelper.showKeyboard(this@BNPLPhoneValidationActivity, this)
        }
    }

    /**
     * Closes the keyboard both through the activity and through the hidden input view.
     */
    private fun hideKeyboard() {
        ViewHelper.hideKeyboard(this)
        ViewHelper.hideKeyboardFromView(findViewById(ViewIds.validate_code_invisible_input))
    }
}
