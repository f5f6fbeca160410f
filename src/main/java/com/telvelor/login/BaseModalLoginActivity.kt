/*
 * Base activity for modal login screens: once a sign-in succeeds, a subclass calls completeLogin
 * or startCpfLogin, and both first run handleLoginSuccess, which reloads the user through UserAPI
 * and records analytics. completeLogin then either broadcasts success, or, while instance state is
 * not saved, stores the login, sets a result, starts any follow-up (expert question, phone,
 * deeplink) and finishes. onResume and onSaveInstanceState keep the stateSaved flag current for
 * that check. showLoginError turns a validation map into an error dialog, and subclasses supply
 * the screen name used for analytics.
 */
package com.telvelor.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.drawable.R
import app.format.FormatUtils
import tracking.EventTracker
import app.dialog.ErrorDialogFragment
import analytics2.AnalyticsHelper
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.expert.ui.activity.ExpertQuestionActivity
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.localstorage.user.migration.UserMigrationPreference
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO
import com.galsalin.zoomnetwork.sharedmodels.WrapperUserApiDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserEventManager

abstract class BaseModalLoginActivity : BaseActivity() {
    // Set once the instance state has been saved, so the login flow does not finish the activity afterwards
    private var stateSaved: Boolean = false
    private var gaOrigin: String? = null

    override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    /**
     * Built from the caller's screen extra, e.g. "cart" gives "cart_modal_login"; an extra that
     * holds no string gives "null_modal_login".
     */
    fun getLoginGaLabel(): String = if (intent.hasExtra("LOGIN_SCREEN_VIEW")) {
        "${intent.getStringExtra("LOGIN_SCREEN_VIEW")}_modal_login"
    } else {
        getString(R.string.ga_login_card)
    }

    fun completeLogin(user: UserApiDTO?, deviceUuid: String?, isNewUser: Boolean, isSocialLogin: Boolean) {
        // A null user or a blank email only shows a toast: no result is set and the activity stays
        // open.
        if (user == null || FormatUtils.instance.isBlank(user.email)) {
            Toast.makeText(this, "Erro de login usuário sem email", Toast.LENGTH_SHORT).show()
        } else {
            // Runs before the branches below, so the user reload and tracking happen even when
            // stateSaved blocks the rest.
            handleLoginSuccess(user)
            val prefs = AuthPreferences(this)
            // A caller that asked for "login.warn.success" gets a broadcast instead; credentials
            // are not stored here and no result is set.
            if (intent.hasExtra("login.warn.success")) {
                ModalLoginActivity.sendLoginSuccessBroadcast(this, user, deviceUuid)
                finish()
            } else if (!stateSaved) {
                UserMigrationPreference.setLoginMigrated(true)
                // The device UUID must be non-null on this path, or the !! throws.
                prefs.loginWithUserDto(this, user.email, deviceUuid!!, user)

                val result = Intent()
                result.putExtra("login.ga.origin", getGaCategory())
                result.putExtra("resultEmail", user.email)
                setResult(300, result)

                var result1: Intent? = null
                // All three checks must pass: the flag present, the flag true, and a product
                // extra; the result then stays the email and origin intent.
                if (intent.hasExtra("expert_question") && intent.getBooleanExtra("expert_question", false) && intent.hasExtra("product")) {
                    ExpertQuestionActivity.startFromProduct(this, intent.getSerializableExtra("product") as ProductApiBasicDTO?, intent.getStringExtra("query_start"), intent.getStringExtra("query_filter"))
                } else if (intent.hasExtra("phone")) {
                    result1 = Intent()
                    result1.putExtra("phone", intent.getStringExtra("phone"))
                    setResult(Activity.RESULT_OK, result1)
                } else if (intent.hasExtra("LOGIN_REDIRECT_URL")) {
                    DeeplinkUtils.openDeeplink(this, intent.extras?.getString("LOGIN_REDIRECT_URL"))
                }
                // Listeners are notified only after the credentials are stored and any follow-up
                // has started.
                UserEventManager.notifyListeners()
                // This is the last setResult before finish, so it sets the result the caller
                // receives: the phone, when the phone branch ran, goes with it; otherwise the email
                // and origin do.
                setResult(Activity.RESULT_OK, result1 ?: result)
                finish()
            }
        }
    }

    /**
     * Hands off to ModalLoginCPFActivity with the new-user flag and any redirect URL; unlike
     * completeLogin, it neither stores credentials nor checks stateSaved. This activity finishes
     * right after the launch, with RESULT_OK and no data.
     */
    fun startCpfLogin(isNewUser: Boolean?, user: UserApiDTO?, deviceUuid: String?) {
        handleLoginSuccess(user)
        val intent2 = Intent(this@BaseModalLoginActivity, ModalLoginCPFActivity::class.java)
        intent2.putExtra("login_is_new_user", isNewUser)
        if (intent.hasExtra("LOGIN_REDIRECT_URL")) {
            intent2.putExtra("LOGIN_REDIRECT_URL", intent.extras?.getString("LOGIN_REDIRECT_URL"))
        }
        startActivityForResult(intent2, 678)
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun showLoginError(errors: Map<String, String>) {
        // The first key found in a fixed order wins, e.g. a map with both name and password errors
        // shows the name message; with no known key, the dialog gets an empty string.
        val error = if (errors.containsKey(WrapperUserApiDTO.validationEmail)) {
            errors[WrapperUserApiDTO.validationEmail]
        } else if (errors.containsKey(WrapperUserApiDTO.validationName)) {
            errors[WrapperUserApiDTO.validationName]
        } else if (errors.containsKey(WrapperUserApiDTO.validationEmail)) {
            errors[WrapperUserApiDTO.validationEmail]
        } else if (errors.containsKey(WrapperUserApiDTO.validationGender)) {
            errors[WrapperUserApiDTO.validationGender]
        } else if (errors.containsKey(WrapperUserApiDTO.validationPassword)) {
            errors[WrapperUserApiDTO.validationPassword]
        } else if (errors.containsKey(WrapperUserApiDTO.validationAccount)) {
            errors[WrapperUserApiDTO.validationAccount]
        } else {
            ""
        }
        val dialogFragment = ErrorDialogFragment()
        val arguments = Bundle()
        arguments.putString("error.user.text", error)
        dialogFragment.arguments = arguments
        dialogFragment.show(supportFragmentManager)
    }

    abstract fun getLoginScreenName(): String

    /**
     * markConfigUpdated runs even when the user is then rejected for a missing email.
     */
    private fun handleLoginSuccess(userDTO: UserApiDTO?) {
        CreditConfigStorage.markConfigUpdated()
        if (userDTO != null && !FormatUtils.instance.isBlank(userDTO.email)) {
            val credentials = AuthPreferences(this)
            UserAPI.loadUser(PreferencesUpdateCallback(credentials))
            // Two events share one action: the label itself and the label with "_success", e.g.
            // "cart_modal_login" and "cart_modal_login_success".
            AnalyticsHelper.instance.trackEventWithValue(this, getLoginGaLabel(), getString(R.string.ga_login_completed), "", null)
            AnalyticsHelper.instance.trackEventWithValue(this, "${getLoginGaLabel()}_success", getString(R.string.ga_login_completed), "", null)
            EventTracker.instance.trackLogin(this, userDTO.name, userDTO.id, credentials.hostUserName, credentials.hostUserId, credentials.hostUserToken, credentials.hostUserDeviceType)
        } else {
            Toast.makeText(this, "Erro de login usuário sem email", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getScreenName(): String = getLoginScreenName()

    // The origin passed in the intent is formatted once and cached
    private fun getGaCategory(): String? {
        return if (!FormatUtils.instance.isBlank(gaOrigin)) {
            gaOrigin
        } else {
            // This fallback is not cached, so it is rebuilt from getScreenName on every call; only
            // the intent-supplied origin is kept in gaOrigin.
            if (intent == null || !intent.hasExtra("login.ga.origin")) {
                getString(R.string.ga_zoom_base_category, getScreenName())
            } else {
                gaOrigin = getString(R.string.ga_zoom_base_category, intent.getStringExtra("login.ga.origin"))
                gaOrigin
            }
        }
    }

    /**
     * Only onSuccess acts; failure and loading are ignored, so a failed reload leaves the stored
     * order flag unchanged.
     */
    class PreferencesUpdateCallback(private val preferences: AuthPreferences) : ResponseCallback<UserDTO> {
        override fun onFailure(exception: HttpException) {}

        override fun onLoading() {}

        override fun onSuccess(response: UserDTO?) {
            updatePreferences(response as UserDTO)
        }

        fun updatePreferences(response: UserDTO) {
            // A null hasOrders keeps the previous hasMkpOrders value instead of overwriting it.
            if (response.hasOrders != null) {
                preferences.hasMkpOrders = response.hasOrders!!
            }
        }
    }
}
