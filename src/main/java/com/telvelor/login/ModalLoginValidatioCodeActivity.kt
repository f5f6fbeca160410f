/*
 * Runs the code-entry step of the email login. A hidden EditText takes the keystrokes, and six
 * text views redraw to show them. When the sixth character arrives, the code is checked with
 * LoginValidationTask against the email from the intent. On success the activity either returns
 * result 3022 to validation-only callers, starts the CPF step, or calls the inherited
 * completeLogin. A rejected code shows a freeze dialog, while a wrong code or a server error
 * redraws the boxes in error style. The shared `loading` flag only throttles resend requests and
 * is not used by validation.
 */
package com.telvelor.login

import analytics2.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import dialogs.FreezeDialog
import app.drawable.LayoutIds
import app.drawable.StringIds
import app.drawable.ViewIds
import app.format.FormatUtils
import app.format.ViewHelper
import app.format.fromHtml
import app.format.getClipboardText
import kotlin.lazy
import app.res.ColorRes
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginValidationTask
import com.galsalin.zoomnetwork.api.user.requestmodel.AppEmailLoginDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.networkmodels.Authorization
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserEventManager
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils

class ModalLoginValidatioCodeActivity : BaseModalLoginActivity() {

    /**
     * Set true in onLoading and back to false in onSuccess or onFailure of requestValidationCode,
     * which is the only reader, so resend taps are ignored while that flag is set.
     */
    private var loading = false

    /**
     * Serves both as the count of digit boxes (ids email_validation_code_1 to
     * email_validation_code_6) and as the exact input length that starts validation.
     */
    private val codeLength = 6

    /**
     * Falls back to an empty string when the extra is absent; the value is sent to
     * LoginValidationTask, shown in the subtitle and copied into the built user.
     */
    private val email by lazy {
        intent.getStringExtra("login_user_email") ?: ""
    }

    /**
     * When true, onCreate asks for a fresh code as soon as the screen opens.
     */
    private val validationOnly by lazy {
        intent.getBooleanExtra("login.is.validation.only", false)
    }

    /**
     * Box ids are looked up by resource name at runtime, so the layout must define all six names
     * for these lookups to find views.
     */
    private fun bindCodeViews() {
        for (i in 1..codeLength) {
            findViewById<AppCompatTextView>(
                resources.getIdentifier(
                    "email_validation_code_$i",
                    "id",
                    packageName
                )
            ).apply {
                // A tap moves focus to the hidden input and shows the keyboard; a long press
                // pastes digits from the clipboard.
                setOnClickListener { codeViewOnClick(it) }
                setOnLongClickListener { codeViewOnLongClick(it) }
            }
        }
    }

    /**
     * Called after a full code is typed, after a rejection and from onDestroy.
     */
    private fun hideKeyboard() {
        ViewHelper.hideKeyboard(this)
        ViewHelper.hideKeyboardFromView(findViewById<EditText>(ViewIds.validate_code_invisible_input))
    }

    /**
     * The visible boxes are never edited directly; all text goes into the hidden input, whose
     * watcher redraws them.
     */
    private fun setupCodeInput() {
        ViewHelper.toggleKeyboard(this)
        findViewById<EditText>(ViewIds.validate_code_invisible_input).apply {
            requestFocus()
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // NO-OP
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // NO-OP
                }

                // Every change redraws the boxes. For example, typing "12345" fills five boxes and
                // leaves the sixth empty, and the next digit makes the length 6 and calls
                // validateCode("123456"). Because the check is equality, pasted text longer than
                // six characters does not trigger validation.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.trim()?.let {
                        showCodeState(s)

                        if (s.length == codeLength) {
                            validateCode(s.toString())
                            hideKeyboard()
                        }
                    }
                }
            })
        }
        // A tap on the container only moves focus and does not force the keyboard open.
        findViewById<LinearLayout>(ViewIds.email_validation_code_container)
            .setOnClickListener { onCodeContainerClick(it) }
    }

    /**
     * Asks the backend for a new code by repeating the email login request. The email comes from
     * AuthPreferences, not the intent extra. The response body is ignored, and the callbacks only
     * toggle the progress bar and `loading`.
     */
    private fun requestValidationCode() {
        if (loading) return
        val requestLogin = object : ResponseCallback<UserJoinByEmailResultDTO> {
            override fun onLoading() {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).showView()
                loading = true
            }

            override fun onSuccess(response: UserJoinByEmailResultDTO) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                loading = false
            }

            override fun onFailure(error: HttpException) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                loading = false
            }
        }
        val body = AppEmailLoginDTO().apply {
            deviceAlias = ZoomNetStringUtils.getDeviceModelName()
            email = AuthPreferences(this@ModalLoginValidatioCodeActivity).userEmail
            // deviceAlias and fingerprint both receive the device model name.
            fingerprint = ZoomNetStringUtils.getDeviceModelName()
        }
        LoginAPIV2.loginByEmail(body, requestLogin)
    }

    /**
     * Hides the error label first, then styles each box. In error mode every box shows code[i - 1]
     * with the error background, so the code must have at least six characters; the callers pass
     * the full code that triggered validation. Otherwise box i is filled only when code.length >=
     * i, so "12" fills boxes 1 and 2 and clears boxes 3 to 6.
     */
    private fun showCodeState(code: CharSequence, error: Boolean = false) {
        findViewById<AppCompatTextView>(ViewIds.login_validation_error).makeGone()
        for (i in 1..codeLength) {
            val codeView = findViewById<AppCompatTextView>(
                resources.getIdentifier(
                    "email_validation_code_$i",
                    "id",
                    packageName
                )
            )
            if (error) {
                findViewById<AppCompatTextView>(ViewIds.login_validation_error).showView()
                codeView.apply {
                    text = code[i - 1].toString()
                    background =
                        resources.getDrawable(app.drawable.DrawableIds.validation_field_error_bg)
                }
            } else {
                if (code.length >= i) {
                    codeView.apply {
                        text = code[i - 1].toString()
                        background =
                            resources.getDrawable(app.drawable.DrawableIds.validation_field_selected_bg)
                    }
                } else {
                    codeView.apply {
                        background =
                            resources.getDrawable(app.drawable.DrawableIds.validation_field_bg)
                        text = ""
                    }
                }
            }
        }
    }

    /**
     * Each callback hides the progress bar that onStart showed before taking its own branch.
     */
    private fun validateCode(code: String) {
        LoginValidationTask(email, code, object : LoginValidationTask.CallBack {
            override fun onStart() {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).showView()
            }

            override fun onSuccess(
                userDTO: UserDTO?,
                authorization: Authorization?
            ) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                // If userDTO is null, the user stays at its defaults and the keyboard is not
                // hidden here.
                val user = UserApiDTO()
                userDTO?.let {
                    it.id?.let { id -> user.id = id.toInt() }
                    user.email = this@ModalLoginValidatioCodeActivity.email
                    it.hasOrders?.let { hasOrders -> user.hasMKPOrders = hasOrders }
                    // Joins the names with a space only in front of the last name: "Ana" and
                    // "Lima" give "Ana Lima", a blank last name gives "Ana", and a blank first
                    // name gives " Lima".
                    val name = if (FormatUtils.isBlank(it.name)) "" else it.name
                    val lastName = if (FormatUtils.isBlank(it.lastName)) "" else " ${it.lastName}"
                    user.name = "$name$lastName"
                    this@ModalLoginValidatioCodeActivity.hideKeyboard()
                }

                // This reads the same extra as validationOnly. The caller receives result code
                // 3022, which the cashback agreement reads to continue to the redeem form.
                if (intent != null && intent.getBooleanExtra("login.is.validation.only", false)) {
                    setResult(3022)
                    UserEventManager.notifyListeners()
                    finish()
                    return
                }

                // With the remote flag on, a user without a CPF goes to the CPF step with this
                // user and the device uuid, and this screen closes with RESULT_OK. The !! requires
                // userDTO to be non-null on this path.
                if (RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST")) {
                    if (ZoomNetStringUtils.isBlank(userDTO!!.cpf)) {
                        startCpfLogin(
                            false,
                            user,
                            authorization?.deviceUuid
                        )
                        finish()
                        setResult(RESULT_OK)
                        return
                    }
                }

                // Any other successful case hands the user and device uuid to the base class's
                // completeLogin.
                completeLogin(
                    user,
                    authorization?.deviceUuid,
                    true,
                    false
                )
            }

            // Shows the freeze dialog with the security text; closing the dialog finishes the
            // activity. A timeout analytics event is also logged.
            override fun onRejected(error: HttpException) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                hideKeyboard()
                FreezeDialog().apply {
                    arguments = Bundle().apply {
                        putString(
                            "freeze.user.text",
                            this@ModalLoginValidatioCodeActivity.getString(StringIds.security_freeze)
                        )
                    }
                }
                    .showDialog(supportFragmentManager) {
                        finish()
                    }
                AnalyticsHelper.trackEventWithLabel(
                    this@ModalLoginValidatioCodeActivity,
                    getString(StringIds.ga_login_confirmation_code_modal),
                    getString(StringIds.ga_login_timeout_code_modal),
                    ""
                )
            }

            // A wrong code keeps the typed digits but shows them with the error background and
            // label. Since the hidden input still holds them, any edit redraws the boxes in normal
            // style.
            override fun onUnauthorized(error: HttpException) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                showCodeState(code, true)
                AnalyticsHelper.trackEventWithLabel(
                    this@ModalLoginValidatioCodeActivity,
                    getString(StringIds.ga_login_confirmation_code_modal),
                    getString(StringIds.ga_login_warning_code_modal),
                    getString(StringIds.ga_login_invalid_code)
                )
            }

            // Gives the same error look as a wrong code, plus a long toast about a server problem.
            override fun onError(error: Exception, message: String?) {
                findViewById<ProgressBar>(ViewIds.validation_code_progress).makeGone()
                showCodeState(code, true)
                Toast.makeText(
                    this@ModalLoginValidatioCodeActivity,
                    getString(StringIds.server_issue),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
            .execute()
    }

    //region overrides
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK from request 678 is passed back to the caller before finishing; every
        // other result is ignored.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 678) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * setContentView must run before any findViewById call below, including those in
     * setupCodeInput and bindCodeViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.modal_email_validation_activity)
        ViewHelper.setStatusBarColor(
            this,
            ContextCompat.getColor(this, ColorRes.neutral_high)
        )

        if (validationOnly) {
            requestValidationCode()
        }

        // The string resource is HTML, so it is converted before display.
        findViewById<AppCompatTextView>(ViewIds.login_dont_recognize_email).apply {
            text =
                fromHtml(getString(StringIds.login_code_validation_code_problem))
        }

        // The subtitle embeds the email from the intent.
        findViewById<AppCompatTextView>(ViewIds.login_validation_email_subtitle).apply {
            text = getString(
                StringIds.login_code_validation_subtitle,
                email
            )
        }

        findViewById<ButtonDS>(ViewIds.login_send_new_code)
            .setOnClickListener { onResendClick(it) }

        findViewById<AppCompatImageView>(ViewIds.back_button)
            .setOnClickListener { onBackClick(it) }

        findViewById<AppCompatTextView>(ViewIds.login_dont_recognize_email)
            .setOnClickListener { onDoubtsClick(it) }

        setupCodeInput()
        bindCodeViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any keyboard still open when the screen is torn down.
        hideKeyboard()
    }

    override fun getLoginScreenName(): String {
        return "validationCode"
    }
    //endregion

    //region listeners
    private fun codeViewOnClick(v: View?) {
        findViewById<EditText>(ViewIds.validate_code_invisible_input).apply {
            requestFocus()
            // Putting the cursor at the end makes new digits append instead of inserting mid-code.
            setSelection(text.length)
            ViewHelper.showKeyboard(this@ModalLoginValidatioCodeActivity, this)
        }
    }

    /**
     * Pastes the clipboard with every non-digit removed, so "Code: 123-456" becomes "123456". That
     * fires the watcher and starts validation.
     */
    private fun codeViewOnLongClick(v: View?): Boolean {
        findViewById<EditText>(ViewIds.validate_code_invisible_input).apply {
            requestFocus()
            setText(
                getClipboardText(this@ModalLoginValidatioCodeActivity)
                    ?.replace("[^0-9]".toRegex(), "")
            )
        }
        // Returning true consumes the long press so no plain click follows.
        return true
    }

    private fun onCodeContainerClick(v: View?) {
        findViewById<EditText>(ViewIds.validate_code_invisible_input).requestFocus()
    }

    private fun onResendClick(view: View) {
        requestValidationCode()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onDoubtsClick(view: View) {
        // Opens the help page through the app's deeplink handling.
        DeeplinkUtils.openDeeplink(this, getString(StringIds.user_doubts_page_url))
    }
    //endregion
}
