/*
 * Asks the signed-in user for a CPF and for credit-check consent, then sends both with the stored
 * id, email and name through UserAPI.updateUser. The Continue button works only while
 * FormatUtils.isValidCpf accepts the typed text. Each of the three buttons finishes the activity
 * with RESULT_OK. Continue finishes right after submitCpf starts the request, without waiting for
 * the response. Not now notifies UserEventManager listeners at once, and a submitted CPF notifies
 * them on success or failure. Whenever the activity is destroyed, it opens the LOGIN_REDIRECT_URL
 * deeplink if the launching intent carries one.
 */
package com.telvelor.login

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.R
import design.R as DesignR
import app.format.ViewHelper
import app.format.FormatUtils
import app.format.fromHtml
import app.routing.IntentNavigator
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserEventManager
import com.galsalin.zoomnetwork.util.UserUtil

class ModalLoginCPFActivity : BaseModalLoginActivity() {

    override fun getLoginScreenName(): String = "LoginCPF"

    /**
     * Supplies the name shown in the title and the id, email and name that submitCpf copies into
     * the update request.
     */
    val authPreferences by lazy {
        AuthPreferences(this@ModalLoginCPFActivity)
    }

    /**
     * Chooses between the register and login analytics labels in submitCpf, and is false when the
     * extra is absent.
     */
    private val isNewUser by lazy { intent.getBooleanExtra("login_is_new_user", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.modal_cpf)
        ViewHelper.instance.setStatusBarColor(this, ContextCompat.getColor(this, DesignR.color.neutral_high))

        val activity = this@ModalLoginCPFActivity

        findViewById<AppCompatTextView>(R.id.login_credit_dialog_explanation).text =
            getString(R.string.login_cpf_request, authPreferences.name)

        // The title fills in the name stored in AuthPreferences.
        findViewById<AppCompatTextView>(R.id.login_cpf_title).text =
            getString(R.string.login_cpf_title, authPreferences.name)

        findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener {
            closeCard(activity, it)
        }

        findViewById<ButtonDS>(R.id.login_cpf_not_now).setOnClickListener {
            onNotNowClicked(activity, it)
        }

        findViewById<ButtonDS>(R.id.login_cpf_continue).setOnClickListener {
            onContinueClicked(activity, it)
        }

        // Continue starts disabled, and the listener below re-checks it on every text change, so
        // it stays off for partly typed or otherwise rejected text and turns on only while
        // isValidCpf returns true.
        findViewById<ButtonDS>(R.id.login_cpf_continue).isEnabled = false
        findViewById<InputDS>(R.id.login_user_cpf).setOnTextChangeListener {
            (findViewById<ButtonDS>(R.id.login_cpf_continue)).isEnabled =
                FormatUtils.isValidCpf(it)
        }
        // The explanation is rendered from HTML, and tapping anywhere on it opens the consent
        // terms web page.
        findViewById<AppCompatTextView>(R.id.login_credit_dialog_explanation).text =
            getString(R.string.login_cpf_request).fromHtml()
        findViewById<AppCompatTextView>(R.id.login_credit_dialog_explanation).setOnClickListener {
            openConsentTerms(activity, it)
        }

        // The focus listener goes on the inner form view returned by getForm, not on the InputDS
        // wrapper.
        findViewById<InputDS>(R.id.login_user_cpf).getForm().setOnFocusChangeListener { v, hasFocus ->
            onUserCpfFocusChanged(activity, v, hasFocus)
        }
    }

    /**
     * Unlike the other two exits, closing does not notify UserEventManager, but it still reports
     * RESULT_OK.
     */
    private fun closeCard(activity: Activity, view: View) {
        AnalyticsHelper.trackEventWithValue(
            activity,
            getLoginGaLabel(),
            getString(R.string.ga_login_cpf_close_card),
            "",
            null
        )

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun onNotNowClicked(activity: Activity, view: View) {
        AnalyticsHelper.trackEventWithValue(
            activity,
            getLoginGaLabel(),
            getString(R.string.ga_login_cpf_not_now_card),
            "",
            null
        )
        // Listeners are notified even though no CPF was saved.
        UserEventManager.notifyListeners()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * submitCpf only starts the network call, so the activity finishes with RESULT_OK right away,
     * and the callback's only job is notifying listeners.
     */
    private fun onContinueClicked(activity: Activity, view: View) {
        submitCpf()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun openConsentTerms(activity: Activity, v: View) {
        IntentNavigator.openDeeplinkWebview(
            activity,
            "https://www.shop.example/landing-page/termo-consentimento-consulta-scr-app"
        )
    }

    /**
     * The scroll runs 500 ms after the field gains focus, and losing focus does nothing.
     */
    private fun onUserCpfFocusChanged(activity: Activity, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            Handler().postDelayed({ scrollToBottom(activity) }, 500)
        }
    }

    /**
     * Scrolls the form to its end so the lower content is visible.
     */
    private fun scrollToBottom(activity: Activity) {
        activity.findViewById<ScrollView>(R.id.login_cpf_scroll)
            .fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Reads and validates the CPF again rather than relying on the button state, and for invalid
     * text it only notifies listeners and sends nothing.
     */
    private fun submitCpf() {
        val cpf = findViewById<InputDS>(R.id.login_user_cpf).getText().toString()
        if (!FormatUtils.isValidCpf(cpf)) {
            UserEventManager.notifyListeners()
            return
        }

        // The digitsOnly form is stored here through UserUtil and is also the value placed in the
        // request below.
        UserUtil.setCpf(FormatUtils.digitsOnly(cpf))

        // The consent checkbox and isNewUser together pick one of four analytics labels, and the
        // same checkbox value is sent as creditConsent.
        if (findViewById<AppCompatCheckBox>(R.id.login_credit_dialog_check).isChecked) {
            val gaLabel = if (isNewUser) {
                R.string.ga_register_cpf_and_consent_given
            } else {
                R.string.ga_login_cpf_and_consent_given
            }
            AnalyticsHelper.trackEventWithValue(
                this,
                getLoginGaLabel(),
                getString(gaLabel),
                "",
                null
            )
        } else {
            val gaLabel = if (isNewUser) {
                R.string.ga_register_cpf_and_no_consent_given
            } else {
                R.string.ga_login_cpf_and_no_consent_given
            }
            AnalyticsHelper.trackEventWithValue(
                this,
                getLoginGaLabel(),
                getString(gaLabel),
                "",
                null
            )
        }

        val user = UserDTO()
        user.cpf = FormatUtils.digitsOnly(cpf)
        user.creditConsent = findViewById<AppCompatCheckBox>(R.id.login_credit_dialog_check).isChecked
        user.id = authPreferences.userId
        user.email = authPreferences.userEmail
        user.name = authPreferences.name

        // Both outcomes only notify UserEventManager, and no error is shown because the activity
        // is already finishing by then.
        UserAPI.updateUser(user, object : ResponseCallback<UserDTO> {
            override fun onLoading() = Unit

            override fun onSuccess(response: UserDTO) {
                UserEventManager.notifyListeners()
            }

            override fun onFailure(exception: HttpException) {
                UserEventManager.notifyListeners()
            }
        })
    }

    /**
     * The redirect deeplink opens on destroy no matter which button closed the modal.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (intent.hasExtra("LOGIN_REDIRECT_URL")) {
            val bundle = intent.extras
            DeeplinkUtils.openDeeplink(this, bundle?.getString("LOGIN_REDIRECT_URL"))
        }
    }
}
