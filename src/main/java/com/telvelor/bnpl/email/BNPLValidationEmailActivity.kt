/*
 * Runs the email verification step of the flow. If the private token is already valid, it forwards
 * straight to the phone form. Otherwise it requests a verification email and collects a six-digit
 * code. The user types into a hidden EditText, and each change is copied into six text views. When
 * the input reaches exactly six characters, submitCode validates it. On success the cached tokens
 * are replaced and the phone form opens. Any failure redraws the digits in an error state.
 * isLoading is the only state shared across calls, and it keeps a resend from starting while an
 * email request is pending.
 */
package com.telvelor.bnpl.email

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.resources2.DrawableIds
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds

import app.format.AppUtils
import app.format.ViewHelper

import analytics2.AnalyticsHelper

import app.ui.makeGone
import app.ui.showView

import com.telvelor.bnpl.BNPLBaseActivity
import com.telvelor.bnpl.phone.BNPLPhoneFormActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginValidationTask
import com.galsalin.zoomnetwork.api.user.requestmodel.AppEmailLoginDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.networkmodels.Authorization
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils

class BNPLValidationEmailActivity : BNPLBaseActivity() {

    /**
     * Set true in onLoading and false in both onSuccess and onFailure of the email request;
     * sendValidationEmail does nothing while it is true, so repeated taps on the resend button do
     * not stack requests.
     */
    private var isLoading = false

    /**
     * This sets both the number of digit views and the exact input length that triggers
     * submission. setupCodeFields and showCodeDigits resolve ids named email_validation_code_1
     * through email_validation_code_N at runtime, so the layout must define one view per index.
     */
    private val codeLength = 6

    override fun getScreenName(): String {
        return "BNPL_Validation_email"
    }

    override fun getAction(): String {
        return "bnpl-email-verification-code"
    }

    override fun getCategory(): String {
        return "ep-plus"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_validation_email_activity)

        // An already valid private token means this step is done, so the screen forwards and
        // finishes without sending an email or wiring any views.
        if (UserUtil.isPrivateTokenValid) {
            navigateTo(BNPLPhoneFormActivity::class.java)
            finish()
        } else {
            sendViewPageEvent()
            // The first code email is requested as soon as the screen opens; the resend button
            // below goes through the same isLoading guard.
            sendValidationEmail()

            // The subtitle takes the email from userData, while sendValidationEmail reads it from
            // AuthPreferences and submitCode uses UserUtil.email.
            findViewById<TextView>(ViewIds.bnpl_validation_email_subtitle).text =
                getString(
                    StringIds.bnpl_validation_email_subtitle,
                    userData?.email
                )

            findViewById<ButtonDS>(ViewIds.bnpl_send_new_code).setOnClickListener { btn ->
                sendClickButtonEvent(btn)
                AnalyticsHelper.trackEvent(
                    this, getScreenName(),
                    "click-${findViewById<ButtonDS>(ViewIds.bnpl_send_new_code).text}"
                )
                sendValidationEmail()
            }

            findViewById<AppCompatImageView>(ViewIds.bnpl_back).setOnClickListener { btn ->
                sendClickButtonEvent(btn, "close")
                finish()
            }

            findViewById<AppCompatTextView>(ViewIds.bnpl_dont_recognize_email).apply {
                // OR-ing in the underline flag keeps whatever paint flags the view already had.
                this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                this.setOnClickListener { view ->
                    sendClickButtonEvent(view, "unknown-email")
                    DeeplinkUtils.openDeeplink(
                        this@BNPLValidationEmailActivity,
                        getString(StringIds.user_doubts_page_url)
                    )
                }
            }

            // setupInputListeners toggles the keyboard and focuses the hidden input.
            // setupCodeFields then makes each digit view forward taps and long presses to that
            // input.
            setupInputListeners()
            setupCodeFields()
        }
    }

    private fun setupCodeFields() {
        for (i in 1..codeLength) {
            val container = findViewById<AppCompatTextView>(
                resources.getIdentifier("email_validation_code_$i", "id", packageName)
            )

            container.apply {
                // A tap focuses the hidden input and moves the cursor to the end, so newly typed
                // digits are appended rather than inserted mid-code. It then shows the keyboard.
                setOnClickListener {
                    this@BNPLValidationEmailActivity.findViewById<EditText>(
                        ViewIds.validate_code_invisible_input
                    ).requestFocus()
                    this@BNPLValidationEmailActivity.findViewById<EditText>(
                        ViewIds.validate_code_invisible_input
                    ).let { field ->
                        field.setSelection(field.text.length)
                        ViewHelper.showKeyboard(
                            this@BNPLValidationEmailActivity,
                            field
                        )
                    }
                }
                // Long press pastes only the digits found in the clipboard
                setOnLongClickListener {
                    this@BNPLValidationEmailActivity.findViewById<EditText>(
                        ViewIds.validate_code_invisible_input
                    ).requestFocus()
                    // Only digits are kept; for example, clipboard text "Code: 12-34 56" becomes
                    // "123456". Setting it on the input fires onTextChanged, which submits at once
                    // when the result has exactly codeLength digits.
                    val codeFromClipboard =
                        AppUtils.getClipboardText(this@BNPLValidationEmailActivity)
                            .replace("[^0-9]".toRegex(), "")

                    this@BNPLValidationEmailActivity.findViewById<EditText>(
                        ViewIds.validate_code_invisible_input
                    ).let { field ->
                        field.setText(codeFromClipboard)
                    }

                    // Returning true marks the long press as consumed, so the regular click
                    // listener does not also fire.
                    return@setOnLongClickListener true
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard on destroy so it is not left open over the next screen.
        hideKeyboard()
    }

    private fun hideKeyboard() {
        ViewHelper.hideKeyboard(this)
        // Two helpers are called, one with the activity and one with the hidden input view itself.
        ViewHelper.hideKeyboardFromView(
            findViewById<EditText>(
                ViewIds.validate_code_invisible_input
            )
        )
    }

    private fun setupInputListeners() {
        ViewHelper.toggleKeyboard(this)
        findViewById<EditText>(
            ViewIds.validate_code_invisible_input
        ).apply {
            requestFocus()
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Every change redraws all digit views in non-error mode, which also hides the
                // error message left by a failed attempt. Submission happens only at exactly
                // codeLength. For example, "12345" just fills five boxes, and typing a sixth digit
                // calls submitCode("123456") and hides the keyboard. Deleting one digit and
                // retyping submits again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let { charSequence ->
                        showCodeDigits(charSequence, false)
                        if (charSequence.isNullOrEmpty() == false) {

                            if (charSequence.length == codeLength) {
                                submitCode(charSequence.toString())
                                hideKeyboard()
                            }
                        }
                    }
                }
            })
        }

        // A tap on the container outside the digit views only focuses the hidden input; unlike the
        // digit views, it does not show the keyboard.
        findViewById<LinearLayout>(
            ViewIds.email_validation_code_container
        ).setOnClickListener {
            findViewById<EditText>(
                ViewIds.validate_code_invisible_input
            ).requestFocus()
        }
    }

    private fun sendValidationEmail() {
        if (!isLoading)
            // The device model name is sent as both the alias and the fingerprint. The response
            // body is not used; the callbacks only toggle the progress bar and isLoading.
            LoginAPIV2.loginByEmail(
                AppEmailLoginDTO().apply {
                    this.deviceAlias = ZoomNetStringUtils.getDeviceModelName()
                    this.email = AuthPreferences(this@BNPLValidationEmailActivity).userEmail
                    this.fingerprint = ZoomNetStringUtils.getDeviceModelName()
                }, object : ResponseCallback<UserJoinByEmailResultDTO> {
                    override fun onLoading() {
                        findViewById<ProgressBar>(
                            ViewIds.validation_code_progress
                        ).showView()
                        isLoading = true
                    }

                    override fun onSuccess(response: UserJoinByEmailResultDTO) {
                        findViewById<ProgressBar>(
                            ViewIds.validation_code_progress
                        ).makeGone()
                        isLoading = false
                    }

                    override fun onFailure(exception: HttpException) {
                        findViewById<ProgressBar>(
                            ViewIds.validation_code_progress
                        ).makeGone()
                        isLoading = false
                    }
                }
            )
    }

    /**
     * The error message is hidden first. Then, for each index i from 1, code[i-1] is drawn into
     * the i-th view. In error mode every position is read, so the code must have at least
     * codeLength characters; submitCode passes exactly that many. In normal mode, filled positions
     * get the selected background and the rest are cleared. For example, "12" fills boxes 1 and 2
     * and leaves boxes 3 to 6 empty.
     */
    private fun showCodeDigits(
        code: CharSequence,
        isError: Boolean
    ) {
        findViewById<AppCompatTextView>(
            ViewIds.bnpl_validation_error
        ).makeGone()

        for (i in 1..codeLength) {
            val digit = findViewById<AppCompatTextView>(
                resources.getIdentifier("email_validation_code_$i", "id", packageName)
            )
            if (isError) {
                findViewById<AppCompatTextView>(
                    ViewIds.bnpl_validation_error
                ).showView()
                digit.text = "${code[i - 1]}"
                digit.background = resources.getDrawable(DrawableIds.validation_field_error_bg)
            } else {
                if (code.length >= i) {
                    digit.text = "${code[i - 1]}"
                    digit.background =
                        resources.getDrawable(DrawableIds.validation_field_selected_bg)
                } else {
                    digit.background =
                        resources.getDrawable(DrawableIds.validation_field_bg)
                    digit.text = ""
                }

                // Redrawing in normal mode replaces the click listener set in setupCodeFields with
                // one that shows the keyboard but does not move the cursor to the end. Error mode
                // leaves the listeners as they were.
                digit.setOnClickListener {
                    findViewById<EditText>(
                        ViewIds.validate_code_invisible_input
                    ).requestFocus()
                    findViewById<EditText>(
                        ViewIds.validate_code_invisible_input
                    ).let { field ->
                        ViewHelper.showKeyboard(
                            this@BNPLValidationEmailActivity,
                            field
                        )
                    }
                }
            }
        }
    }

    /**
     * The typed code is validated against UserUtil.email. onStart shows the progress bar. Each of
     * the three failure callbacks hides it and redraws the code with error backgrounds. The text
     * stays in the hidden input, so the next edit clears the error through onTextChanged.
     */
    private fun submitCode(code: String) {
        LoginValidationTask(
            UserUtil.email,
            code,
            object : LoginValidationTask.CallBack {
                override fun onError(exception: Exception?, message: String?) {
                    findViewById<ProgressBar>(
                        ViewIds.validation_code_progress
                    ).makeGone()

                    showCodeDigits(code, true)
                }

                override fun onUnauthorized(exception: HttpException?) {
                    findViewById<ProgressBar>(
                        ViewIds.validation_code_progress
                    ).makeGone()

                    showCodeDigits(code, true)
                }

                override fun onRejected(exception: HttpException?) {
                    findViewById<ProgressBar>(
                        ViewIds.validation_code_progress
                    ).makeGone()

                    showCodeDigits(code, true)
                }

                override fun onSuccess(
                    user: UserDTO?,
                    authorization: Authorization?
                ) {
                    // All cached tokens are cleared before the new one is stored, so only the
                    // token from this authorization remains afterwards.
                    ZoomAuthorizationManager.clearAllCachedTokens()
                    ZoomAuthorizationManager.cacheToken(authorization?.authToken)

                    navigateTo(BNPLPhoneFormActivity::class.java)
                    finish()
                }

                override fun onStart() {
                    findViewById<ProgressBar>(
                        ViewIds.validation_code_progress
                    ).showView()
                }
            }
        ).execute()
    }
}
