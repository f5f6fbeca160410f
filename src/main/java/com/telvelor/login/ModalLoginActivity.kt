/*
 * Runs a modal login screen offering Google, Facebook and email sign-in, with an optional cashback
 * banner built from intent extras. onCreate inflates the layout and wires every view. An email
 * submission goes through LoginAPIV2, and its callback opens either the code-validation screen or
 * the name-form screen under request code 678. Social sign-in results arrive through overridden
 * callbacks, which clear cached tokens, store a few user fields and then finish login or ask for a
 * CPF, depending on a remote config flag. An OK result for 678 closes this modal with the same
 * data, and LOGIN_REDIRECT_URL is passed to the next screens or opened as a deep link on close.
 */
package com.telvelor.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2
import com.galsalin.zoomnetwork.api.user.requestmodel.AppEmailLoginDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils

import sharedresources.SharedStrings

import app.format.AppUtils
import app.format.FormatUtils
import app.format.ViewHelper

import loginresources.ViewIds
import loginresources.Layouts
import loginresources.Strings
import loginresources.Colors

import app.res.ColorRes

import analytics2.AnalyticsHelper

import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.showView

/**
 * Each click handler takes the activity and the clicked view as parameters instead of using the
 * receiver directly, so every handler goes through the passed activity to reach views and helpers.
 */
class ModalLoginActivity : LoginActivitySocialManager() {

    /**
     * Holds the email login request from its last start; submitEmail checks it with
     * NetworkUtils.isInstanceActive so a second tap while one is running is dropped.
     */
    private var networkRequest : NetworkRequestInstance? = null

    /**
     * Lazy, so AuthPreferences is built with this activity as context only on first use, not while
     * the activity object is being constructed.
     */
    private val authPreferencesLazy: Lazy<AuthPreferences> = lazy { AuthPreferences(this@ModalLoginActivity) }

    override fun getLoginScreenName(): String =
        "LoginActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the setup calls below, since each of them looks up
        // views with findViewById.
        setContentView(Layouts.modal_login_activity)

        ViewHelper.instance.setStatusBarColor(this@ModalLoginActivity, ContextCompat.getColor(this@ModalLoginActivity, ColorRes.neutral_high))
        // Request config on APP
        RemoteConfig.getInstance().fetchConfiguration()
        showCashbackInfo()
        // Reads the ENABLE_FACEBOOK and ENABLE_EXTERNAL_LOGIN flags to decide which social options
        // stay visible.
        setupLoginOptions()
        setupEmailInput()
        findViewById<AppCompatImageView>(ViewIds.login_close_button).setOnClickListener { closeScreen(this@ModalLoginActivity, it) }

        findViewById<AppCompatTextView>(ViewIds.login_privacy_politics).text = AppUtils.fromHtml(this@ModalLoginActivity.getString(SharedStrings.your_count_optin))
        // The separator check runs on every scroll change, so it tracks the scroll position
        // continuously.
        findViewById<ScrollView>(ViewIds.login_scroll).viewTreeObserver.addOnScrollChangedListener { updateHeaderSeparator(this@ModalLoginActivity) }
    }

    private fun showCashbackInfo() {
        // Both values are plain strings; the percentage is placed into the texts as given, so "5%"
        // with an unknown type gives "5% de cashback na loja toda".
        val cashbackPercentage = intent.getStringExtra("cashback_percentage")
        val cashbackType = intent.getStringExtra("cashback_type")

        // With a null or empty percentage nothing here runs, so the title, subtitle and label keep
        // whatever the layout defines.
        if (!cashbackPercentage.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(ViewIds.login_options_activity_title).text = AppUtils.fromHtml(this@ModalLoginActivity.getString(Strings.login_cashback_title_text, cashbackPercentage))
            findViewById<AppCompatTextView>(ViewIds.login_options_activity_subtitle).text = this@ModalLoginActivity.getString(Strings.login_cashback_subtitle_text)
            findViewById<AppCompatTextView>(ViewIds.login_options_cashback_label).apply {
                showView()
                var cashbackColor: Int
                var cashbackMessage: String

                // The type is compared with the enum constant names; a null or unrecognised type
                // falls to the else branch, which uses the positive color and the store-wide
                // message.
                if (cashbackType == ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.OFFER.name) {
                    cashbackColor = Colors.brand_extra_1
                    cashbackMessage = "$cashbackPercentage de cashback nesta oferta"
                } else if (cashbackType == ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.CATEGORY.name) {
                    cashbackColor = Colors.brand_extra_1
                    cashbackMessage = "$cashbackPercentage de cashback na categoria"
                } else {
                    cashbackColor = Colors.positive
                    cashbackMessage = "$cashbackPercentage de cashback na loja toda"
                }
                setTextColor(ContextCompat.getColor(this@ModalLoginActivity, cashbackColor))
                text = cashbackMessage
            }
        }

    }

    private fun setupEmailInput() {
        findViewById<InputDS>(ViewIds.login_email).run {
            getForm().onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onEmailFocusChanged(this@ModalLoginActivity, view, hasFocus) }
            // The continue button is enabled only while the current text passes isEmail, so it can
            // be tapped only with text that passes that check.
            setOnTextChangeListener { text ->
                this@ModalLoginActivity.findViewById<ButtonDS>(ViewIds.login_email_continue).isEnabled = FormatUtils.instance.isEmail(text)
            }
        }
        findViewById<ButtonDS>(ViewIds.login_email_continue).run {
            setOnClickListener { onContinueClicked(this@ModalLoginActivity, it) }
        }
    }

    private fun onEmailFocusChanged(activity: ModalLoginActivity, view: View?, focus: Boolean) {
        // Only gaining focus matters; the scroll to the bottom is posted to run 300 ms later
        // rather than inside the focus callback, and losing focus does nothing.
        if (focus) Handler().postDelayed(Runnable { scrollToBottom(activity) }, 300)
    }

    private fun scrollToBottom(activity: ModalLoginActivity) {
        activity.findViewById<ScrollView>(ViewIds.login_scroll).fullScroll(ScrollView.FOCUS_DOWN)
    }

    private fun onContinueClicked(activity: ModalLoginActivity, view: View) {
        activity.submitEmail()
    }

    private fun setupLoginOptions() {
        findViewById<RelativeLayout>(ViewIds.login_google_option).setOnClickListener { onGoogleOptionClicked(this@ModalLoginActivity, it) }
        findViewById<RelativeLayout>(ViewIds.login_facebook_option).setOnClickListener { onFacebookOptionClicked(this@ModalLoginActivity, it) }
        // Remote Config
        if (!RemoteConfig.getInstance().getBoolean("ENABLE_FACEBOOK")) {
            findViewById<RelativeLayout>(ViewIds.login_facebook_option).makeGone()
        }
        // Remote Config
        if (!RemoteConfig.getInstance().getBoolean("ENABLE_EXTERNAL_LOGIN")) {
            findViewById<RelativeLayout>(ViewIds.login_facebook_option).makeGone()
            findViewById<RelativeLayout>(ViewIds.login_google_option).makeGone()
            findViewById<RelativeLayout>(ViewIds.login_separator_view).makeGone()

        }
    }

    /**
     * The Google spinner shown here is hidden again in onGoogleLoginSucceeded, onGoogleLoginFailed
     * or onGoogleSignInCancelled.
     */
    private fun onGoogleOptionClicked(activity: ModalLoginActivity, view: View) {
        AnalyticsHelper.instance.trackEventWithValue(activity, activity.loginGaLabel, activity.getString(Strings.ga_login_social_media_options), activity.getString(Strings.ga_login_google), null)
        activity.setGoogleLoading(true)
        activity.startGoogleSignIn()
    }

    private fun onFacebookOptionClicked(activity: ModalLoginActivity, view: View) {
        // Any current Facebook access token is logged out first, so startFacebookLogin begins
        // without an existing session.
        if (AccessToken.getCurrentAccessToken() != null) LoginManager.getInstance().logOut()
        AnalyticsHelper.instance.trackEventWithValue(activity, activity.loginGaLabel, activity.getString(Strings.ga_login_social_media_options), activity.getString(Strings.ga_login_facebook), null)
        activity.setFacebookLoading(true)
        activity.startFacebookLogin(activity)
    }

    private fun submitEmail() {
        // Returns silently while the previous request is still active, so repeated taps send one
        // request.
        if (NetworkUtils.isInstanceActive(networkRequest)) return
        AnalyticsHelper.instance.trackEventWithValue(this@ModalLoginActivity, loginGaLabel, getString(Strings.ga_login_send_email), getString(Strings.ga_login_enter_email), null)
        // The email is read from the input at submit time; deviceAlias and fingerprint both get
        // the device model name.
        networkRequest = LoginAPIV2.loginByEmail(AppEmailLoginDTO().apply {
            this.deviceAlias = ZoomNetStringUtils.getDeviceModelName()
            this.email = findViewById<InputDS>(ViewIds.login_email).getText().toString()
            this.fingerprint = ZoomNetStringUtils.getDeviceModelName()
        }, object : ResponseCallback<UserJoinByEmailResultDTO> {
            // The response is cast to a non-null type, so a null response would throw here.
            override fun onSuccess(response: UserJoinByEmailResultDTO?) {
                val userForm = (response as UserJoinByEmailResultDTO)
                // On success the continue button is re-enabled, so the same email can be sent
                // again if the user comes back from the next screen.
                findViewById<ProgressBar>(ViewIds.login_email_continue_progress).makeGone()
                findViewById<ButtonDS>(ViewIds.login_email_continue).isEnabled = true
                // Either flag being true sends the user to code validation; when both are false
                // the user goes to the name form instead.
                if (userForm.codeWasSent || userForm.codeSent) {
                    AnalyticsHelper.instance.trackScreenView(getString(Strings.ga_zoom_api_login_virtual_src_id_validation), this@ModalLoginActivity)
                    this@ModalLoginActivity.startActivityForResult(
                            Intent(this@ModalLoginActivity, ModalLoginValidatioCodeActivity::class.java).apply {
                                putExtra("login_user_email", findViewById<InputDS>(ViewIds.login_email).getText().toString())
                                // The redirect URL is copied only when the caller's intent carries
                                // it; the expert extras are then copied from a full copy of the
                                // caller's extras trimmed to five keys, and keys the caller did
                                // not pass are simply absent.
                                if (intent.hasExtra("LOGIN_REDIRECT_URL")) {
                                    putExtra("LOGIN_REDIRECT_URL", intent.extras?.getString("LOGIN_REDIRECT_URL"))
                                }
                                // The expert screens' extras go on as well, so the screen that
                                // completes the login opens the question or returns the phone.
                                intent.extras?.let { extras ->
                                    putExtras(Bundle(extras).apply { keySet().retainAll(listOf("expert_question", "product", "phone", "query_start", "query_filter")) })
                                }
                            }, 678)
                } else {
                    // The name-form screen receives only the email and the redirect URL, not the
                    // expert extras.
                    AnalyticsHelper.instance.trackScreenView(getString(Strings.ga_zoom_api_login_virtual_src_id_name), this@ModalLoginActivity)
                    this@ModalLoginActivity.startActivityForResult(
                            Intent(this@ModalLoginActivity, ModalLoginNameFormActivity::class.java).apply {
                                putExtra("login_user_email", findViewById<InputDS>(ViewIds.login_email).getText().toString())
                                if (intent.hasExtra("LOGIN_REDIRECT_URL")) {
                                    putExtra("LOGIN_REDIRECT_URL", intent.extras?.getString("LOGIN_REDIRECT_URL"))
                                }
                            }, 678)
                }
            }

            // Restores the button and hides the spinner exactly as onSuccess does, then shows a
            // generic server message whatever the exception was.
            override fun onFailure(e: HttpException) {
                findViewById<ProgressBar>(ViewIds.login_email_continue_progress).makeGone()
                findViewById<ButtonDS>(ViewIds.login_email_continue).isEnabled = true
                Toast.makeText(this@ModalLoginActivity, this@ModalLoginActivity.getString(Strings.server_issue), Toast.LENGTH_SHORT).show()
            }

            // Disabling the button while the spinner shows blocks taps during the request;
            // bringToFront keeps the progress bar drawn above the button.
            override fun onLoading() {
                findViewById<ProgressBar>(ViewIds.login_email_continue_progress).showView()
                findViewById<ProgressBar>(ViewIds.login_email_continue_progress).bringToFront()
                findViewById<ButtonDS>(ViewIds.login_email_continue).isEnabled = false
            }

        })
    }

    /**
     * When a redirect URL was passed, it is opened as a deep link before finishing; without it the
     * screen just finishes.
     */
    private fun closeScreen(activity: ModalLoginActivity, view: View) {
        if (activity.intent.hasExtra("LOGIN_REDIRECT_URL")) {
            val url = activity.intent.extras?.getString("LOGIN_REDIRECT_URL")
            DeeplinkUtils.openDeeplink(activity, url)
        }
        activity.finish()
    }

    private fun updateHeaderSeparator(activity: ModalLoginActivity) {
        // At scrollY 0 the separator is made invisible rather than gone, so the header layout
        // keeps its space.
        if (activity.findViewById<ScrollView>(ViewIds.login_scroll).scrollY == 0) activity.findViewById<View>(ViewIds.login_header_separator).makeInvisible()
        else activity.findViewById<View>(ViewIds.login_header_separator).showView()
    }

    /**
     * Cached tokens are cleared before the new user's preferences are saved and the login
     * completes.
     */
    override fun onFacebookLoginSucceeded(data: UserApiDTO?, deviceUuid: String?, newUser: Boolean) {
        // Clear old tokens
        ZoomAuthorizationManager.clearAllCachedTokens()
        saveUserPreferences(data)
        // Remote Config
        if (RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST")) {
            // A non-blank CPF completes login directly; otherwise the CPF step starts with data's
            // newUser value, not the newUser parameter.
            if (!FormatUtils.instance.isBlank(data?.cpf))  completeLogin(data, deviceUuid, true, false) else startCpfLogin(data?.newUser, data, deviceUuid)

        } else {
            completeLogin(data, deviceUuid, true, false)
        }
        // The Facebook spinner is hidden only after the login branch has been started.
        setFacebookLoading(false)
    }

    override fun onGoogleLoginSucceeded(data: UserApiDTO?, deviceUuid: String?, newUser: Boolean) {
        // Here the spinner is hidden first, before tokens are cleared and the branch is chosen.
        setGoogleLoading(false)
        // Clear old tokens
        ZoomAuthorizationManager.clearAllCachedTokens()
        saveUserPreferences(data)

        // Remote Config
        if (RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST")) {
            // A null CPF becomes "", which counts as blank, so a user without a CPF goes to the
            // CPF step when the flag is on.
            if (!FormatUtils.instance.isBlank(data?.cpf ?: ""))  completeLogin(data, deviceUuid, true, false) else startCpfLogin(data?.newUser, data, deviceUuid)

        } else {
            completeLogin(data, deviceUuid, true, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 678 is shared by the code-validation screen and the name-form screen. An OK
        // result from either means login finished there, so this modal also closes with OK (and that
        // result's data, such as the expert's phone) for its caller. Any other code or result is left
        // to super only.
        if (resultCode == Activity.RESULT_OK && requestCode == 678) {
            // The result data from the child screen is handed on unchanged to this modal's caller.
            setResult(Activity.RESULT_OK, data)
            this@ModalLoginActivity.finish()
        }
    }

    private fun saveUserPreferences(user: UserApiDTO?) {
        // Returns early when user is null; nothing is written in that case.
        if (getAuthPreferences() == null || user == null) return
        getAuthPreferences()?.hasMkpOrders = user.hasMKPOrders
        getAuthPreferences()?.name = user.name
    }

    /**
     * Loading shows the Facebook spinner; not loading removes it from layout with makeGone.
     */
    private fun setFacebookLoading(isLoading: Boolean) {
        if (isLoading) findViewById<ProgressBar>(ViewIds.login_options_facebook_option_progress_bar).showView()
        else findViewById<ProgressBar>(ViewIds.login_options_facebook_option_progress_bar).makeGone()
    }

    /**
     * Same as the Facebook version, for the Google option's progress bar.
     */
    private fun setGoogleLoading(isLoading: Boolean) {
        if (isLoading) findViewById<ProgressBar>(ViewIds.login_options_google_option_progress_bar).showView()
        else findViewById<ProgressBar>(ViewIds.login_options_google_option_progress_bar).makeGone()
    }

    /**
     * Clears the Google spinner and shows the token message, so a failed attempt can be retried.
     */
    override fun onGoogleLoginFailed() {
        setGoogleLoading(false)
        Toast.makeText(this@ModalLoginActivity, this@ModalLoginActivity.getString(Strings.google_token_issue), Toast.LENGTH_SHORT).show()
    }

    override fun onGoogleSignInCancelled() {
        setGoogleLoading(false)
    }

    /**
     * A Facebook failure reuses the generic server message instead of a Facebook-specific one.
     */
    override fun onFacebookLoginFailed() {
        setFacebookLoading(false)
        Toast.makeText(this@ModalLoginActivity, this@ModalLoginActivity.getString(Strings.server_issue), Toast.LENGTH_SHORT).show()
    }

    /**
     * Left empty, so this screen adds nothing to the saved state for social login.
     */
    override fun onSaveSocialState(savedInstanceState: Bundle?) {}

    /**
     * Forces creation of AuthPreferences on first call; later calls return the same instance.
     */
    private fun getAuthPreferences(): AuthPreferences = authPreferencesLazy.value

    companion object {
        /**
         * Sends a broadcast with the action "result.login.success" and the user DTO under
         * "user_dto"; setPackage limits delivery to receivers in this app's own package.
         */
        fun sendLoginSuccessBroadcast(activity: Activity, data: UserApiDTO?, deviceUuid: String?) {
            val intent = Intent()
            intent.action = "result.login.success"
            intent.setPackage(activity.packageName)
            // The device UUID is put under the "device_id" key, so receivers must read it under
            // that name.
            intent.putExtra("user_dto", data)
            intent.putExtra("device_id", deviceUuid)
            activity.sendBroadcast(intent)
        }
    }
}
