/*
 * Reads and writes the signed-in user's data: small flags and a cached cashout request live in
 * their own SharedPreferences files, and profile fields go through a new AuthPreferences on the
 * application context at every access. It also checks the cached private token's challenge claim.
 * logout clears the auth store and the cashback, personalization, terms, credit and notification
 * state, then notifies UserEventManager listeners. Most profile values can be reached both as a
 * property and as a same-named function.
 */
package com.galsalin.zoomnetwork.util

import android.content.Context
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.user.responsemodel.BankInfoDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.localstorage.notification.NotificationPreferences
import com.galsalin.zoomnetwork.localstorage.personalization.HomePersonalizationStorage
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.localstorage.user.terms.TermsConfigStorage
import com.galsalin.zoomnetwork.networkmodels.AuthorizationType
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

object UserUtil {

    private const val KEY_FEED_ANIMATION_SHOW = "feed_animation_show"
    private const val KEY_EP_PLUS_LOAN = "ep_plus_loan"

    /**
     * The feed and ep_plus_loan flags each sit in a preference file named after them, and the
     * cached request and its timestamp share the ep_plus_loan_value file.
     */
    private const val KEY_EP_PLUS_LOAN_VALUE = "ep_plus_loan_value"
    private const val KEY_EP_PLUS_LOAN_VALUE_TTL = "ep_plus_loan_value_ttl"

    /**
     * Returns false until setFeedAnimationShown has stored a value.
     */
    fun isFeedAnimationShown(context: Context): Boolean = context.getSharedPreferences("feed_animation", Context.MODE_PRIVATE)
        .run { getBoolean(KEY_FEED_ANIMATION_SHOW, false) }

    /**
     * apply() writes to disk asynchronously, but a read right after it in the same process already
     * sees the new value.
     */
    fun setFeedAnimationShown(context: Context, value: Boolean) {
        context.getSharedPreferences("feed_animation", Context.MODE_PRIVATE)
            .edit().apply {
                putBoolean(KEY_FEED_ANIMATION_SHOW, value)
            }.apply()
    }

    /**
     * Returns false when the flag was never set.
     */
    fun isEpPlusLoan(context: Context): Boolean = context.getSharedPreferences("ep_plus_loan", Context.MODE_PRIVATE)
        .run { getBoolean(KEY_EP_PLUS_LOAN, false) }

    fun setEpPlusLoan(context: Context, value: Boolean) {
        context.getSharedPreferences("ep_plus_loan", Context.MODE_PRIVATE)
            .edit().apply {
                putBoolean(KEY_EP_PLUS_LOAN, value)
            }.apply()
    }

    /**
     * The timestamp is the moment of storing. If a request is stored at time T, a read at T plus
     * 3h59m decodes it, while a read at T plus 4h or later returns null. A missing timestamp, read
     * as 0, also gives null.
     */
    fun getCachedCashoutRequest(context: Context): CashoutRequest? = context.getSharedPreferences("ep_plus_loan_value", Context.MODE_PRIVATE)
        .let { sharedPref ->
            val ttl = sharedPref.getLong(KEY_EP_PLUS_LOAN_VALUE_TTL, 0L)
            // The cached value is valid for four hours after it was stored
            return@let if (ttl > 0 && System.currentTimeMillis() - ttl < TimeUnit.HOURS.toMillis(4L)) {
                sharedPref.getString(KEY_EP_PLUS_LOAN_VALUE, null)
                    ?.let { strValue ->
                        Gson().fromJson(strValue, CashoutRequest::class.java)
                    }
            } else {
                null
            }
        }

    /**
     * Each call stamps the current time, so it restarts the four-hour window; a null request is
     * stored as JSON null and reads back as null.
     */
    fun cacheCashoutRequest(context: Context, cashoutRequest: CashoutRequest?) {
        context.getSharedPreferences("ep_plus_loan_value", Context.MODE_PRIVATE)
            .edit().apply {
                putString(KEY_EP_PLUS_LOAN_VALUE, Gson().toJson(cashoutRequest, CashoutRequest::class.java))
                putLong(KEY_EP_PLUS_LOAN_VALUE_TTL, System.currentTimeMillis())
            }.apply()
    }

    /**
     * True only when a PRIVATE token is cached, its JWT body parses and its challenge is true; a
     * failure at any step gives false.
     */
    val isPrivateTokenValid: Boolean
        get() {
            val tokenWrapper = ZoomAuthorizationManager.getCachedToken(AuthorizationType.PRIVATE)

            return tokenWrapper?.token?.let {
                NetworkUtils.parseJwtBody(it)?.challenge
            } ?: false
        }

    /**
     * Stores are cleared before notifyListeners, so listeners read isLoggedIn after
     * AuthPreferences.logout has run.
     */
    fun logout() {
        AuthPreferences(ZoomNetworkApplication.context).logout()
        CashbackConfigStorage.setCashbackIntercept(false)
        HomePersonalizationStorage.INSTANCE.clearPersonalization()
        CashbackConfigStorage.hasPaymentAccount = false
        TermsConfigStorage.setTermsAccepted(false)
        CreditConfigStorage.reset()
        NotificationPreferences.clearNotificationMap()
        UserEventManager.notifyListeners()
    }

    /**
     * Each setter and getter creates a new AuthPreferences from ZoomNetworkApplication.context at
     * call time; nothing is held in this object.
     */
    fun setCpf(cpf: String?) {
        AuthPreferences(ZoomNetworkApplication.context).userCpf = cpf
    }

    fun setHostUserDeviceType(hostUserDeviceType: String?) {
        AuthPreferences(ZoomNetworkApplication.context).hostUserDeviceType = hostUserDeviceType
    }

    fun setHostUserId(hostUserId: String?) {
        AuthPreferences(ZoomNetworkApplication.context).hostUserId = hostUserId
    }

    fun setHostUserName(hostUserName: String?) {
        AuthPreferences(ZoomNetworkApplication.context).hostUserName = hostUserName
    }

    fun setHostUserToken(hostUserToken: String?) {
        AuthPreferences(ZoomNetworkApplication.context).hostUserToken = hostUserToken
    }

    fun setPhoneNumber(phoneNumber: String?) {
        AuthPreferences(ZoomNetworkApplication.context).userPhone = phoneNumber
    }

    /**
     * Writes checkoutLastZipcode, which postalCode and fullAddress read back.
     */
    fun setZipCode(zipCode: String) {
        AuthPreferences(ZoomNetworkApplication.context).checkoutLastZipcode = zipCode
    }

    fun setName(name: String?) {
        AuthPreferences(ZoomNetworkApplication.context).name = name
    }

    val cpf: String?
        get() = AuthPreferences(ZoomNetworkApplication.context).userCpf

    val email: String?
        get() = AuthPreferences(ZoomNetworkApplication.context).userEmail

    /**
     * JvmName renames the Java getter so it does not clash with the same-named function below,
     * e.g. userIdValue beside getUserId().
     */
    @get:JvmName("userIdValue")
    val userId: Int
        get() = AuthPreferences(ZoomNetworkApplication.context).userId

    @get:JvmName("nameValue")
    val name: String?
        get() = AuthPreferences(ZoomNetworkApplication.context).name

    val phoneNumber: String?
        get() = AuthPreferences(ZoomNetworkApplication.context).userPhone

    @get:JvmName("postalCodeValue")
    val postalCode: String?
        get() = AuthPreferences(ZoomNetworkApplication.context).checkoutLastZipcode

    @get:JvmName("bankInfoValue")
    val bankInfo: BankInfoDTO?
        get() = AuthPreferences(ZoomNetworkApplication.context).bankInfo

    /**
     * city and state turn a missing value into an empty string, while the other getters pass null
     * through.
     */
    @get:JvmName("cityValue")
    val city: String
        get() = AuthPreferences(ZoomNetworkApplication.context).userCity.orEmpty()

    @get:JvmName("stateValue")
    val state: String
        get() = AuthPreferences(ZoomNetworkApplication.context).userState.orEmpty()

    /**
     * "São Paulo", "SP", "01310-100" give "São Paulo, SP - 01310-100". A null postalCode
     * appears as the text "null".
     */
    val fullAddress: String
        get() = "$city, $state - $postalCode"

    /**
     * Backed by the store's bnplValidation field.
     */
    @get:JvmName("isPhoneVerifiedValue")
    val isPhoneVerified: Boolean
        get() = AuthPreferences(ZoomNetworkApplication.context).bnplValidation

    @get:JvmName("hasAutomaticCashoutValue")
    val hasAutomaticCashout: Boolean
        get() = AuthPreferences(ZoomNetworkApplication.context).automaticCashout

    /**
     * False for null, empty or whitespace-only text such as " ".
     */
    @get:JvmName("hasCpfValue")
    val hasCpf: Boolean
        get() = !AuthPreferences(ZoomNetworkApplication.context).userCpf.isNullOrBlank()

    @get:JvmName("isEpPlusEligibleValue")
    val isEpPlusEligible: Boolean
        get() = AuthPreferences(ZoomNetworkApplication.context).isEpPlusEligible

    /**
     * Like cpf, email and phoneNumber, this keeps its default getter name because no same-named
     * function is declared.
     */
    val hasMkpOrders: Boolean
        get() = AuthPreferences(ZoomNetworkApplication.context).hasMkpOrders

    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean
        get() = AuthPreferences(ZoomNetworkApplication.context).isLoggedIn

    // Kotlin callers also read these as functions
    fun getUserId(): Int = userId
    /**
     * Each function reads its property, so every call queries the store again.
     */
    fun getPostalCode(): String? = postalCode
    fun getBankInfo(): BankInfoDTO? = bankInfo
    fun getCity(): String = city
    fun getState(): String = state
    fun isPhoneVerified(): Boolean = isPhoneVerified
    fun hasAutomaticCashout(): Boolean = hasAutomaticCashout
    fun hasCpf(): Boolean = hasCpf
    fun isEpPlusEligible(): Boolean = isEpPlusEligible
    fun isLoggedIn(): Boolean = isLoggedIn
    fun getName(): String? = name
}
