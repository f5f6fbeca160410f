/*
 * Collects a display name for an email received from the previous step and registers the user with
 * LoginAPIV2.signUpByEmail. The isSubmitting flag is set just before the request and cleared by
 * both callbacks, so only one sign-up runs at a time. A response stores the email and name in
 * AuthPreferences, rejects missing user info or reported errors, then passes the user and
 * deviceUuid to startCpfLogin or completeLogin depending on a remote config flag. A RESULT_OK for
 * request code 678 closes this modal with RESULT_OK as well.
 */
package com.telvelor.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.R
import design.R as DesignR
import app.format.ViewHelper
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpByEmailDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ResponseCallback

class ModalLoginNameFormActivity : BaseModalLoginActivity() {

    override fun getLoginScreenName(): String = "LoginNameForm"

    /**
     * If the extra is missing, the email becomes an empty string, and sign-up still sends it.
     */
    private val email by lazy {
        intent.getStringExtra("login_user_email") ?: ""
    }

    // Set while a sign-up request is running so repeated taps are ignored
    private var isSubmitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.modal_login_name_activity)
        ViewHelper.instance.setStatusBarColor(this, ContextCompat.getColor(this, DesignR.color.neutral_high))

        val activity = this@ModalLoginNameFormActivity

        findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener {
            onBackClicked(activity, it)
        }

        // Continue is enabled for any non-empty name, with no further validation.
        findViewById<InputDS>(R.id.login_name).setOnTextChangeListener {
            findViewById<ButtonDS>(R.id.login_name_continue).isEnabled = it.isNotEmpty()
        }

        findViewById<ButtonDS>(R.id.login_name_continue).setOnClickListener {
            onContinueClicked(activity, it)
        }
    }

    /**
     * Tracks the email-id screen name before closing, and finishes without setting a result.
     */
    private fun onBackClicked(activity: ModalLoginNameFormActivity, view: View) {
        AnalyticsHelper.trackScreen(
            activity.getString(R.string.ga_zoom_api_login_virtual_src_id_email),
            activity
        )
        AnalyticsHelper.trackEventWithValue(
            activity,
            activity.getLoginGaLabel(),
            activity.getString(R.string.ga_login_back_card),
            "",
            null
        )
        activity.finish()
    }

    private fun onContinueClicked(activity: ModalLoginNameFormActivity, view: View?) {
        activity.submitSignUp()
    }

    /**
     * A second tap while a request is running returns here, because isSubmitting stays true until
     * onSuccess or onFailure clears it.
     */
    private fun submitSignUp() {
        if (isSubmitting) {
            return
        }

        // The lazy email is read once here, and the callback stores this same value in
        // AuthPreferences.
        val email = this.email
        val name = findViewById<InputDS>(R.id.login_name).getText().toString()

        AnalyticsHelper.trackEventWithValue(
            this,
            getString(R.string.ga_login_id_name_modal),
            (getString(R.string.ga_login_confirmation_name)),
            "",
            null
        )

        val signUpModel = SignUpByEmailDTO()
        signUpModel.setEmail(email)
        signUpModel.name = name
        // The opt-in value comes from the offers checkbox at the moment of submitting.
        signUpModel.setOptIn(findViewById<AppCompatCheckBox>(R.id.login_offer_optin).isChecked)

        val callback = object : ResponseCallback<SignUpResponseDTO> {
            override fun onSuccess(data: SignUpResponseDTO) {
                handleResponse(data)
            }

            fun handleResponse(response: SignUpResponseDTO) {
                // The email and name are saved before the response is checked, so they stay stored
                // even when the checks below reject the result.
                isSubmitting = false

                val authPf = AuthPreferences(ZoomNetworkApplication.getContext())
                authPf.userEmail = email
                authPf.name = name

                makeGone(findViewById<ProgressBar>(R.id.login_name_progress))
                val userResponse = response.createdUserInfo
                // A response without created-user info gets the same server-issue toast as
                // onFailure, and the flow stops.
                if (userResponse == null) {
                    Toast.makeText(
                        this@ModalLoginNameFormActivity,
                        getString(R.string.server_issue),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                // A non-empty errorMessages list goes to showLoginError and stops the flow, while
                // a null or empty list continues.
                userResponse.errorMessages?.let {
                    if (it.isNotEmpty()) {
                        showLoginError(it)
                        return
                    }
                }

                val user = userResponse.user

                // ENABLE_LOGIN_CPF_REQUEST decides whether the CPF step comes next, and in both
                // cases the created user is marked as new.
                if (RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST")) {
                    startCpfLogin(true, user, response.deviceUuid)
                } else {
                    completeLogin(user, response.deviceUuid, true, false)
                }
            }

            // The progress bar shows and the keyboard hides when the request starts, and both
            // callbacks hide the bar again.
            override fun onLoading() {
                showView(findViewById<ProgressBar>(R.id.login_name_progress))
                ViewHelper.instance.hideKeyboard(this@ModalLoginNameFormActivity)
            }

            override fun onFailure(exception: HttpException) {
                isSubmitting = false
                makeGone(findViewById<ProgressBar>(R.id.login_name_progress))
                Toast.makeText(
                    this@ModalLoginNameFormActivity,
                    getString(R.string.server_issue),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The flag is set only after the callback is built, right before the call is made.
        isSubmitting = true
        LoginAPIV2.signUpByEmail(signUpModel, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 678 passes success back and closes this modal, and
        // any other result leaves it open.
        if (resultCode == Activity.RESULT_OK && requestCode == 678) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
