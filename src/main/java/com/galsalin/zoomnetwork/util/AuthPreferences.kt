/*
 * Keeps the signed-in user's identity, profile and checkout data in the private "auth"
 * SharedPreferences file, and runs the login and logout flows around it. login stores the user
 * fields, reports analytics, then syncs favorites, alerts, last-seen products, cashback settings
 * and the installation record. logout wipes the stored profile, clears caches and at once asks the
 * server for a fresh anonymous user, whose success callback runs login again with a null email.
 * The stored user id and email together define the session state: a positive id with an email is
 * logged in, and a positive id without one is anonymous. The device UUID is stored encrypted with
 * a save-time stamp and is only returned within 180 days, and each read renews the stamp.
 */
package com.galsalin.zoomnetwork.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO
import com.galsalin.zoomnetwork.api.installation.InstallationService
import com.galsalin.zoomnetwork.api.installation.jobs.InstallationJob
import com.galsalin.zoomnetwork.api.login.requestmodel.CreateAnonUserAndDeviceDTO
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2
import com.galsalin.zoomnetwork.api.user.LastSeenRepository
import com.galsalin.zoomnetwork.api.user.responsemodel.BankInfoDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.CreateAnonUserAndDeviceResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedenumerations.RegistrationSource
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO
import abtest.AbTestNames
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AuthPreferences(private val context: Context) {

    /**
     * Evaluates to the plain class name, "AuthPreferences".
     */
    val tag = AuthPreferences::class.java.simpleName

    private val KEY_USER_ID = "user_id"
    private val KEY_USER_EMAIL = "user"
    private val KEY_TOKEN = "token"
    private val KEY_NAME = "name"
    private val KEY_USER_IMG = "user_img"
    private val KEY_INSTALLATION_ID = "zoom_installation_id"
    private val KEY_CHECKOUT_LAST_ZIPCODE = "zoom_checkout_last_zipcode"
    private val KEY_DEVICE_UUID = "zoom_checkout_device_uuid"
    private val KEY_ANON_USER_STR = "zoom_anon_user_str"
    private val KEY_DEVICE_UUID_STAMP = "zoom_checkout_device_uuid_stamp"
    private val KEY_HAS_MKP_ORDERS = "zoom_has_mkp_orders"

    private val KEY_LAST_INSTALLATION_UPDATE_TIME = "last_installation_update_time"

    /**
     * The key and salt are passed to BlowfishUtil both when saveDeviceUuid encrypts and when
     * getDecryptedDeviceUuid decrypts; changing either makes every UUID already on a device
     * undecryptable.
     */
    private val KEY_CRYPT_CHECKOUT = "CHECKOUT_CRYPT_KEY_PLACEHOLDER"
    private val KEY_CRYPT_CHECKOUT_SALT =
        byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)

    private val KEY_USER_STATE = "user_state"
    private val KEY_USER_CITY = "user_city"

    private val KEY_USER_CPF = "user_cpf"
    private val KEY_USER_PHONE = "user_phone"
    private val KEY_BANK_INFO = "user_bank_info"

    private val KEY_HOST_USER_ID = "host_user_id"
    private val KEY_HOST_USER_NAME = "host_user_name"
    private val KEY_HOST_USER_TOKEN = "host_user_token"
    private val KEY_HOST_USER_DEVICE_TYPE = "host_user_device_type"

    private val KEY_USER_RG = "user_rg"
    private val KEY_USER_RG_ISSUE_DATE = "user_rg_issue_date"
    private val KEY_USER_BIRTH_DATE = "user_birth_date"
    private val KEY_USER_ZIP_CODE = "user_zip"
    private val KEY_USER_ADDRESS = "user_address"
    private val KEY_USER_ADDRESS_NUMBER = "user_address_number"
    private val KEY_USER_ADDRESS_ADDITIONAL = "user_address_additional"
    private val KEY_USER_GROSS_INCOME = "user_gross_income"
    private val KEY_USER_OCCUPATION = "user_occupation"
    private val KEY_USER_GENDER = "user_gender"

    private val KEY_BNPL_VALIDATION = "bnpl_validation"
    private val KEY_USER_AUTOMATIC_CASHOUT = "automaticCashout"

    private val KEY_INTERCEPT_CHECK_TIME = "zoom_last_alert_intercept_check"

    /**
     * Every key in this class lives in this one file. The install referrer read by
     * syncInstallation comes from a separate preferences file.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    /**
     * Starts from the login-CPF rule: the ENABLE_LOGIN_CPF_REQUEST flag is on, the user is logged
     * in and no CPF is stored. When ENABLE_EP_PLUS is on, that result is replaced entirely. A
     * logged-in user is then eligible if any profile field is blank or the name has fewer than two
     * space-separated parts. For example, a stored name of "A" splits into one part, so the user
     * is eligible even with every other field filled; a user who is not logged in gets false.
     */
    val isEpPlusEligible: Boolean
        get() {
            val hasCPF = !FormatUtils.instance.isBlank(getUserCpf())
            val isLogged = isLoggedIn()
            val isFeatureEnabled =
                RemoteConfig.getInstance().getBoolean("ENABLE_LOGIN_CPF_REQUEST")
            var eligible = isFeatureEnabled && !hasCPF && isLogged
            StringBuilder().append("hasCPF: ").append(hasCPF).append('[')
            StringBuilder().append("isLogged: ").append(isLogged).append('[')
            StringBuilder().append("isFeatureEnabled: ").append(isFeatureEnabled).append('[')
            // The split is on single spaces, so "A  B" with a double space gives three parts and
            // passes the two-word check. A gross income stored as null reads back as null here, so
            // it counts as blank.
            if (RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS"))
                eligible = if (isLoggedIn()) (FormatUtils.instance.isBlank(getUserCpf()) || FormatUtils.instance.isBlank(
                    getName()
                ) || (getName()?.split(" ")?.size ?: 0) < 2 ||
                        FormatUtils.instance.isBlank(getUserGender()) || FormatUtils.instance.isBlank(
                    getUserRg()
                ) ||
                        FormatUtils.instance.isBlank(getUserBirthDate()) || FormatUtils.instance.isBlank(
                    getUserZipCode()
                ) ||
                        FormatUtils.instance.isBlank(getUserAddress()) || FormatUtils.instance.isBlank(
                    getUserCity()
                ) ||
                        FormatUtils.instance.isBlank(getUserState()) || FormatUtils.instance.isBlank(
                    getGrossIncome()?.toString()
                )
                        ) else false

            return eligible
        }


    /**
     * The order matters: the user id and email must be written before the IS_LOGGED dimension is
     * sent, because that value is read back through isLoggedIn. An anonymous login passes a null
     * email, so it reports "false". Any null String argument removes its key, since
     * SharedPreferences treats putString with null as remove.
     */
    fun login(
        context: Context,
        email: String?,
        userId: Int,
        deviceUuid: String,
        anonUserStr: String?,
        name: String?,
        userImg: String?,
        zipcode: String?,
        hasMkpOrders: Boolean,
        newUser: Boolean,
        userCpf: String?
    ) {
        StringBuilder()
            .append("setting user id to ")
            .append(userId)

        // Every login drops the stored token, so a token from a previous session is never reused.
        setToken(null)
        setUserEmail(email)
        setUserId(userId)
        saveDeviceUuid(deviceUuid)
        setName(name)
        setUserImg(userImg)
        setAnonUserString(anonUserStr)
        // Only fills the checkout zip code when none is saved yet. A zip code the user entered at
        // checkout is never overwritten by the account's last used one.
        saveCheckoutZipCodeIfEmpty(zipcode)
        setHasMkpOrders(hasMkpOrders)
        val analyticsHelper = AnalyticsHelper.instance
        // The CPF is stored after trackRegistration, so that call runs while the previous
        // session's CPF is still in place.
        analyticsHelper.trackRegistration(context, userId, email, newUser)
        setUserCpf(userCpf)
        analyticsHelper.trackCustomDimension(
            ZoomNetworkApplication.getContext(),
            AbTestNames.IS_LOGGED,
            isLoggedIn().toString()
        )

        StringBuilder()
            .append("login anonUser UserId ")
            .append(userId)
        StringBuilder()
            .append("login anonUser DeviceUuid").append(deviceUuid)
        StringBuilder()
            .append("login anonUser AnonUserString ")
            .append(anonUserStr)

        // These syncs run after the new user id is stored, so they work against the account that
        // just logged in.
        FavoriteRepository.sync()
        UserAlertRepository.sync()
        LastSeenRepository.syncWithServer(ZoomNetworkApplication.getContext())

        val isV2CashbackEnabled =
            RemoteConfig.getInstance().getBoolean("ENABLE_CASHBACK_V2")

        // Runs asynchronously. Only a successful response updates the cached cashback config; on
        // failure the previous config stays as it was.
        CashbackAPI.getAccountSettings(
            isV2CashbackEnabled,
            object : ResponseCallback<CashbackAccSettingsDTO> {
                override fun onSuccess(response: CashbackAccSettingsDTO) {
                    CashbackConfigStorage.saveConfig(response)
                }

                override fun onFailure(exception: HttpException) {
                    // Implementation not needed.
                }

                override fun onLoading() {
                    // Implementation not needed.
                }
            })

        // Enqueues the installation sync only because setUserId above has already stored a
        // positive id; startInstallationSync skips ids of zero or below.
        syncInstallation(context, RegistrationSource.LOGIN)
    }

    /**
     * Passes null as the anonymous user string, so a full account login removes any stored
     * anonymous string.
     */
    fun loginWithUserDto(context: Context, email: String?, deviceUuid: String, result: UserApiDTO) {
        login(
            context, email, result.id, deviceUuid, null, result.name,
            result.imageUrl, result.lastUsedZipcode, result.hasMKPOrders, result.newUser, result.cpf
        )
    }

    /**
     * Writing user id 0 before getUserIdOrCreateAnonUser is required, because that method returns
     * at once for any positive id. The token, city and state, bank info, host-user fields,
     * installation id and checkout zip code are not touched here.
     */
    fun logout() {
        ZoomAuthorizationManager.clearAllCachedTokens()
        setUserImg(null)
        setName(null)
        setUserEmail(null)
        setUserId(0)
        saveDeviceUuid(null)
        setAnonUserString(null)
        setHasMkpOrders(false)
        setUserCpf(null)
        setUserPhone(null)
        setUserRg(null)
        setUserBirthDate(null)
        setUserZipCode(null)
        setUserAddress(null)
        setUserAddressNumber(null)
        setUserAddressAdditional(null)
        setUserGrossIncome(null)
        setUserOccupation(null)
        setUserGender(null)
        setBnplValidation(false)
        setAutomaticCashout(false)

        // Asynchronous. On success its callback calls login with a null email, so the device ends
        // up as a new anonymous user instead of having no user at all.
        getUserIdOrCreateAnonUser(ZoomNetworkApplication.getContext())

        UserUtil.setEpPlusLoan(ZoomNetworkApplication.getContext(), false)

        // Remove notifications
        NotificationUtil.deleteAll(ZoomNetworkApplication.getContext())

        FavoriteRepository.clearCache()
        UserAlertRepository.clearCache()
        LastSeenRepository.clearProducts(ZoomNetworkApplication.getContext())
        BnplAPI.clearContractList()

        // The email was cleared above, so isLoggedIn is false here whether or not the
        // anonymous-user request has completed.
        AnalyticsHelper.instance.trackCustomDimension(
            ZoomNetworkApplication.getContext(),
            AbTestNames.IS_LOGGED,
            isLoggedIn().toString()
        )
    }

    /**
     * Runs only for a positive stored user id. A null registration source is sent as UNKNOWN. The
     * work is handed to InstallationJob as an ACTION_SYNC intent aimed at InstallationService,
     * with the values passed as extras.
     */
    private fun startInstallationSync(
        context: Context, originalInstallReferrerDecoded: String?, deviceUuid: String?,
        registrationSource: RegistrationSource?
    ) {
        try {
            val userId = getUserId()
            if (userId > 0) {
                val installSrc = registrationSource
                    ?: RegistrationSource.UNKNOWN
                val installIntent = Intent(
                    Intent.ACTION_SYNC, null, context,
                    InstallationService::class.java
                )
                installIntent.putExtra("userId", userId)
                installIntent.putExtra(
                    "installReferrer",
                    originalInstallReferrerDecoded
                )
                installIntent.putExtra("deviceId", deviceUuid)
                installIntent.putExtra("registrationSource", installSrc.name)
                InstallationJob.enqueue(context, installIntent)

            }
        } catch (ex:Exception) {

        }
    }

    /**
     * Setters that use commit write synchronously on the calling thread; the boolean result is
     * ignored throughout this class.
     */
    fun setAnonUserString(anonUserStr: String?) {
        val editor = preferences.edit()
        editor.putString(KEY_ANON_USER_STR, anonUserStr)
        editor.commit()
    }

    /**
     * The safe calls here and in the other chained setters never take the null branch in practice,
     * because edit() returns an editor.
     */
    fun setAutomaticCashout(automaticCashout: Boolean) {
        preferences.edit()?.apply {
            putBoolean(KEY_USER_AUTOMATIC_CASHOUT, automaticCashout)
        }?.commit()
    }

    fun setBnplValidation(bnplValidation: Boolean) {
        preferences.edit()?.apply {
            putBoolean(KEY_BNPL_VALIDATION, bnplValidation)
        }?.commit()
    }

    /**
     * Serialized to JSON by NetworkUtils; the bankInfo property reverses it with the same helper.
     */
    fun setBankInfo(bankInfo: BankInfoDTO?) {
        val editor = preferences.edit()
        editor.putString(KEY_BANK_INFO, NetworkUtils.toJson(bankInfo))
        editor.commit()
    }

    /**
     * A blank UUID goes to clearDeviceUuid instead of being stored. Otherwise the encrypted text
     * and the current time in whole seconds are committed together, which starts the 180-day
     * window checked by getDecryptedDeviceUuid.
     */
    fun saveDeviceUuid(deviceUuid: String?) {
        try {
            val editor = preferences.edit()
            if (ZoomNetStringUtils.isBlank(deviceUuid)) {
                clearDeviceUuid()
            } else {
                val encrypted = BlowfishUtil.encryptString(
                    deviceUuid!!, KEY_CRYPT_CHECKOUT,
                    KEY_CRYPT_CHECKOUT_SALT
                )
                editor.putString(KEY_DEVICE_UUID, encrypted)
                // Stored in seconds, not milliseconds: for example, 1,700,000,000,123 ms becomes
                // 1,700,000,000. The reader compares it against a limit that is also in seconds.
                val stamp = TimeUnit.MILLISECONDS.toSeconds(
                    Calendar.getInstance().timeInMillis
                )
                editor.putLong(KEY_DEVICE_UUID_STAMP, stamp)
                editor.commit()
            }
        } catch (ex: GeneralSecurityException) {
            ex.message
        } catch (ex: UnsupportedEncodingException) {
            ex.message
        }
    }

    /**
     * Any id of zero or below, including the 0 written by logout, clears the analytics user id
     * instead of sending it.
     */
    fun setAnalyticsUserId(userId: Int) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        if (userId > 0) mFirebaseAnalytics.setUserId(userId.toString()) else mFirebaseAnalytics.setUserId(
            null
        )
    }

    fun setHasMkpOrders(hasMkpOrders: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(KEY_HAS_MKP_ORDERS, hasMkpOrders)
        editor.commit()
    }

    fun setHostUserDeviceType(deviceType: String?) {
        preferences.edit()?.apply {
            putString(KEY_HOST_USER_DEVICE_TYPE, deviceType)
        }?.commit()
    }

    fun setHostUserId(hostUserId: String?) {
        preferences.edit()?.apply {
            putString(KEY_HOST_USER_ID, hostUserId)
        }?.commit()
    }

    fun setHostUserName(hostUserName: String?) {
        preferences.edit()?.apply {
            putString(KEY_HOST_USER_NAME, hostUserName)
        }?.commit()
    }

    fun setHostUserToken(hostUserToken: String?) {
        preferences.edit()?.apply {
            putString(KEY_HOST_USER_TOKEN, hostUserToken)
        }?.commit()
    }

    /**
     * Example: with "01000-000" already saved, a new "02000-000" is ignored. With nothing saved,
     * it is stored. A blank argument never replaces anything.
     */
    fun saveCheckoutZipCodeIfEmpty(zipcode: String?) {
        val lastZipCode = getCheckoutLastZipcode()
        if (ZoomNetStringUtils.isBlank(lastZipCode) && !ZoomNetStringUtils.isBlank(zipcode)) setCheckoutLastZipcode(
            zipcode
        )
    }

    fun setInterceptCheckTime(time: Long) {
        preferences.edit()?.apply {
            putLong(KEY_INTERCEPT_CHECK_TIME, time)
        }?.commit()
    }

    /**
     * Removes the stamp and the UUID only when both are present; if only one of them exists,
     * nothing is removed and the cached tokens are kept.
     */
    fun clearDeviceUuid() {
        val editor = preferences.edit()
        if (preferences.contains(KEY_DEVICE_UUID_STAMP) && preferences.contains(KEY_DEVICE_UUID)) {
            editor.remove(KEY_DEVICE_UUID_STAMP)?.commit()
            editor.remove(KEY_DEVICE_UUID)?.commit()
            ZoomAuthorizationManager.clearAllCachedTokens()
        }
    }

    /**
     * Uses apply, so the write is asynchronous, unlike most setters here, which commit.
     */
    fun setLastInstallationUpdateTime(timestamp: Long) {
        preferences?.edit()?.apply {
            putLong(KEY_LAST_INSTALLATION_UPDATE_TIME, timestamp)
        }?.apply()
    }

    /**
     * Does nothing for a positive stored id. Otherwise it requests a server-side anonymous user
     * and device, sending the device model name as both the fingerprint and the alias.
     */
    fun getUserIdOrCreateAnonUser(context: Context) {
        if (getUserId() > 0) return else {
            val createAnonUserReq = CreateAnonUserAndDeviceDTO()

            val fingerPrint = ZoomNetStringUtils.getDeviceModelName()
            val deviceAlias = ZoomNetStringUtils.getDeviceModelName()

            createAnonUserReq.setFingerprint(fingerPrint)
            createAnonUserReq.setDeviceAlias(deviceAlias)

            val responseCallback: ResponseCallback<CreateAnonUserAndDeviceResponseDTO> =
                object : ResponseCallback<CreateAnonUserAndDeviceResponseDTO> {
                    override fun onLoading() {
                    }

                    override fun onFailure(exception: HttpException) {
                        StringBuilder()
                            .append("Could not create AnonUser ")
                            .append(exception.message)
                    }

                    override fun onSuccess(response: CreateAnonUserAndDeviceResponseDTO) {
                        StringBuilder()
                            .append("getUserIdOrCreateAnonUser UserId ")
                            .append(response.userId)
                        StringBuilder()
                            .append("getUserIdOrCreateAnonUser anonUser DeviceUuid").append(
                                response.deviceUuid
                            )
                        StringBuilder()
                            .append("getUserIdOrCreateAnonUser anonUser AnonUserString ")
                            .append(response.anonUserString)

                        // A response is used only if it has both a positive user id and a
                        // non-blank device UUID. Anything else, like a failure, leaves the device
                        // with no user id.
                        if (response.userId > 0
                            && !ZoomNetStringUtils.isBlank(response.deviceUuid)
                        ) {
                            // Cached tokens belong to the previous identity, so they are dropped
                            // before the anonymous login. login is called with newUser set to
                            // true, so analytics records this as a registration.
                            ZoomAuthorizationManager.clearAllCachedTokens()

                            //Login the new anon user have received
                            login(
                                context,
                                null,
                                response.userId,
                                response.deviceUuid!!,
                                response.anonUserString,
                                null,
                                null,
                                null,
                                false,
                                true,
                                null
                            )
                        }
                    }
                }
            LoginAPIV2.createAnonUserAndDevice(createAnonUserReq, responseCallback)
        }
    }

    /**
     * The inner apply() has the editor as its receiver, so it is the asynchronous
     * SharedPreferences apply, not the Kotlin scope function.
     */
    fun setCheckoutLastZipcode(zipcode: String?) {
        preferences.edit().apply() {
            putString(KEY_CHECKOUT_LAST_ZIPCODE, zipcode)
            apply()
        }
    }

    fun setName(name: String?) {
        val editor = preferences.edit()
        editor.putString(KEY_NAME, name)
        editor.commit()
    }

    fun setToken(token: String?) {
        val editor = preferences.edit()
        editor.putString(KEY_TOKEN, token)
        editor.commit()
    }

    fun setUserAddress(userAddress: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_ADDRESS, userAddress)
        }?.commit()
    }

    fun setUserAddressAdditional(userAddressAdditional: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_ADDRESS_ADDITIONAL, userAddressAdditional)
        }?.commit()
    }

    fun setUserAddressNumber(userAddressNumber: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_ADDRESS_NUMBER, userAddressNumber)
        }?.commit()
    }

    fun setUserBirthDate(userBirthDate: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_BIRTH_DATE, userBirthDate)
        }?.commit()
    }

    fun setUserCpf(userCpf: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_CPF, userCpf)
        }?.commit()
    }

    fun setUserEmail(email: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_EMAIL, email)
        }?.commit()
    }

    fun setUserGender(gender: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_GENDER, gender)
        }?.commit()
    }

    /**
     * Stored as a string built by a template, so 2500.0 becomes "2500.0", and a null argument
     * stores the text "null". getGrossIncome reads "null" back as null.
     */
    fun setUserGrossIncome(userGrossIncome: Double?) {
        preferences.edit()?.apply {
            putString(KEY_USER_GROSS_INCOME, "$userGrossIncome")
        }?.commit()
    }

    /**
     * Firebase gets the new id before it is persisted. Writing 0 here also clears the analytics
     * user id.
     */
    fun setUserId(userId: Int) {
        setAnalyticsUserId(userId)
        val editor = preferences.edit()
        editor.putInt(KEY_USER_ID, userId)
        editor.commit()
    }

    fun setUserImg(userImg: String?) {
        val editor = preferences.edit()
        editor.putString(KEY_USER_IMG, userImg)
        editor.commit()
    }

    fun setUserOccupation(userOccupation: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_OCCUPATION, userOccupation)
        }?.commit()
    }

    fun setUserPhone(userPhone: String?) {
        preferences.edit()?.apply() {
            putString(KEY_USER_PHONE, userPhone)
        }?.commit()
    }

    fun setUserRg(userRg: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_RG, userRg)
        }?.commit()
    }

    fun setUserZipCode(userZipCode: String?) {
        preferences.edit()?.apply {
            putString(KEY_USER_ZIP_CODE, userZipCode)
        }?.commit()
    }


    fun setInstallationId(installationId: Int) {
        val editor = preferences.edit()
        editor.putInt(KEY_INSTALLATION_ID, installationId)
        editor.commit()
    }

    /**
     * The write is asynchronous. The Firebase property is set only for "rj" or "sp" in any letter
     * case, with the value stored in its original case. Any other state sets no property and
     * leaves earlier ones as they were.
     */
    fun saveCityAndState(userCity: String?, userState: String?) {
        val edit = preferences.edit()
        edit.putString(KEY_USER_CITY, userCity)
        edit.putString(KEY_USER_STATE, userState)
        edit.apply()

        if (userState != null && userState.isNotEmpty() && userState.lowercase() == "rj") {
            FirebaseAnalytics.getInstance(context).setUserProperty("userInRJ", userState)
        } else if (userState != null && userState.isNotEmpty() && userState.lowercase() == "sp") {
            FirebaseAnalytics.getInstance(context).setUserProperty("userInSP", userState)
        }
    }

    /**
     * Reads the device id from Settings.Secure.ANDROID_ID, not the encrypted UUID stored by
     * saveDeviceUuid. A null context ends the call without syncing.
     */
    fun syncInstallation(context: Context?, registrationSource: RegistrationSource) {
        context ?: return
        val deviceUuid = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val sp = context.getSharedPreferences(Defs.prefsOriginalInstall, Context.MODE_PRIVATE)
        val decoded: String? = sp.getString(Defs.prefsKeyOriginalInstallReferrerDecoded, null)
        startInstallationSync(context, decoded, deviceUuid, registrationSource)
    }

    /**
     * Reads the JSON written by setBankInfo and turns it back into a BankInfoDTO with
     * NetworkUtils.
     */
    val bankInfo: BankInfoDTO?
        get() {
            val json = preferences.getString(KEY_BANK_INFO, null)
            return NetworkUtils.fromJson(json, BankInfoDTO::class.java)
        }

    fun getUserEmail(): String? {
        return preferences.getString(KEY_USER_EMAIL, null)
    }

    fun getUserGender(): String? {
        return preferences.getString(KEY_USER_GENDER, null)
    }

    /**
     * Returns -1 when no id was ever stored. logout writes 0, and every check in this class treats
     * both as having no user.
     */
    fun getUserId(): Int {
        return preferences.getInt(KEY_USER_ID, -1)
    }

    fun getUserOccupation(): String? {
        return preferences.getString(KEY_USER_OCCUPATION, null)
    }

    fun getUserPhone(): String? {
        return preferences.getString(KEY_USER_PHONE, null)
    }

    fun getUserRg(): String? {
        return preferences.getString(KEY_USER_RG, null)
    }

    fun getInstallationId(): Int {
        return preferences.getInt(KEY_INSTALLATION_ID, -1)
    }

    /**
     * A positive id with a blank email, which is the state left by the anonymous login in
     * getUserIdOrCreateAnonUser.
     */
    fun isAnonymousUser(): Boolean {
        return getUserId() > 0 && ZoomNetStringUtils.isBlank(getUserEmail())
    }

    /**
     * A positive id alone is not enough; an email must also be stored, so anonymous users are
     * never logged in.
     */
    fun isLoggedIn(): Boolean {
        return getUserId() > 0 && !ZoomNetStringUtils.isBlank(getUserEmail())
    }

    fun getUserCity(): String? {
        return preferences.getString(KEY_USER_CITY, null)
    }

    fun getUserState(): String? {
        return preferences.getString(KEY_USER_STATE, null)
    }

    /**
     * A null set through setAnonUserString removes the key, so the default is returned and the
     * non-null assertion holds unless some other stored null exists.
     */
    fun getAnonUserString(): String {
        val anonUserStr =
            preferences.getString(KEY_ANON_USER_STR, ZoomNetStringUtils.emptyString)
        return anonUserStr!!
    }

    fun getAutomaticCashout(): Boolean = preferences.getBoolean(KEY_USER_AUTOMATIC_CASHOUT, false)

    fun getBnplValidation(): Boolean = preferences.getBoolean(KEY_BNPL_VALIDATION, false)

    /**
     * 180 days is 15,552,000 seconds. A stamp saved 100 days ago passes, the UUID is decrypted,
     * and it is saved again, which resets the stamp to now, so the window slides with each read.
     * At 181 days, or with no stamp, which reads as -1, null is returned, but the stored values
     * are not removed.
     */
    fun getDecryptedDeviceUuid(): String? {
        val timeLimit = TimeUnit.DAYS.toSeconds(180)
        val currentStamp = TimeUnit.MILLISECONDS.toSeconds(
            Calendar.getInstance().timeInMillis
        )
        val savedStamp = preferences.getLong(KEY_DEVICE_UUID_STAMP, -1)
        if (savedStamp >= 0 && (currentStamp - savedStamp <= timeLimit)) {
            val encrypted = preferences.getString(KEY_DEVICE_UUID, null)
            if (!ZoomNetStringUtils.isBlank(encrypted)) {
                val decrypted = BlowfishUtil.decryptString(
                    encrypted!!,
                    KEY_CRYPT_CHECKOUT, KEY_CRYPT_CHECKOUT_SALT
                )
                // Reset timer
                saveDeviceUuid(decrypted)
                return decrypted
            }
        }
        return null
    }

    /**
     * Anything that does not parse as a Double, such as the "null" text written for a null income,
     * reads as null.
     */
    fun getGrossIncome(): Double? {
        val grossIncome = preferences.getString(KEY_USER_GROSS_INCOME, null)
        return try {
            grossIncome?.toDouble()
        } catch (e: Exception) {
            null
        }
    }

    fun getHasMkpOrders(): Boolean = preferences.getBoolean(KEY_HAS_MKP_ORDERS, false)

    fun getHostUserDeviceType(): String? = preferences.getString(KEY_HOST_USER_DEVICE_TYPE, null)

    fun getHostUserId(): String? = preferences.getString(KEY_HOST_USER_ID, null)

    fun getHostUserName(): String? = preferences.getString(KEY_HOST_USER_NAME, null)

    fun getHostUserToken(): String? = preferences.getString(KEY_HOST_USER_TOKEN, null)

    /**
     * Returns 0 when no update time has been recorded yet.
     */
    fun getLastInstallationUpdateTime(): Long =
        preferences.getLong(KEY_LAST_INSTALLATION_UPDATE_TIME, 0)

    fun getCheckoutLastZipcode(): String? = preferences.getString(KEY_CHECKOUT_LAST_ZIPCODE, null)

    fun getName(): String? = preferences.getString(KEY_NAME, null)

    fun getToken(): String? = preferences.getString(KEY_TOKEN, null)

    fun getUserAddress(): String? = preferences.getString(KEY_USER_ADDRESS, null)

    fun getUserAddressAdditional(): String? =
        preferences.getString(KEY_USER_ADDRESS_ADDITIONAL, null)

    fun getUserAddressNumber(): String? = preferences.getString(KEY_USER_ADDRESS_NUMBER, null)

    fun getUserZipCode(): String? = preferences.getString(KEY_USER_ZIP_CODE, null)

    fun getUserBirthDate(): String? = preferences.getString(KEY_USER_BIRTH_DATE, null)

    fun getUserCpf(): String? = preferences.getString(KEY_USER_CPF, null)

    // Kotlin callers read and write the stored values as properties
    @get:JvmName("anonUserStringProperty")
    @set:JvmName("anonUserStringProperty")
    var anonUserString: String?
        get() = getAnonUserString()
        set(value) = setAnonUserString(value)

    /**
     * A Kotlin property named like an existing getX/setX pair would compile to the same JVM method
     * names. The JvmName overrides give each accessor a distinct name, and every property below
     * only forwards to the explicit methods.
     */
    @get:JvmName("automaticCashoutProperty")
    @set:JvmName("automaticCashoutProperty")
    var automaticCashout: Boolean
        get() = getAutomaticCashout()
        set(value) = setAutomaticCashout(value)

    @get:JvmName("bnplValidationProperty")
    @set:JvmName("bnplValidationProperty")
    var bnplValidation: Boolean
        get() = getBnplValidation()
        set(value) = setBnplValidation(value)

    @get:JvmName("hasMkpOrdersProperty")
    @set:JvmName("hasMkpOrdersProperty")
    var hasMkpOrders: Boolean
        get() = getHasMkpOrders()
        set(value) = setHasMkpOrders(value)

    @get:JvmName("hostUserDeviceTypeProperty")
    @set:JvmName("hostUserDeviceTypeProperty")
    var hostUserDeviceType: String?
        get() = getHostUserDeviceType()
        set(value) = setHostUserDeviceType(value)

    @get:JvmName("hostUserIdProperty")
    @set:JvmName("hostUserIdProperty")
    var hostUserId: String?
        get() = getHostUserId()
        set(value) = setHostUserId(value)

    @get:JvmName("hostUserNameProperty")
    @set:JvmName("hostUserNameProperty")
    var hostUserName: String?
        get() = getHostUserName()
        set(value) = setHostUserName(value)

    @get:JvmName("hostUserTokenProperty")
    @set:JvmName("hostUserTokenProperty")
    var hostUserToken: String?
        get() = getHostUserToken()
        set(value) = setHostUserToken(value)

    @get:JvmName("lastInstallationUpdateTimeProperty")
    @set:JvmName("lastInstallationUpdateTimeProperty")
    var lastInstallationUpdateTime: Long
        get() = getLastInstallationUpdateTime()
        set(value) = setLastInstallationUpdateTime(value)

    @get:JvmName("checkoutLastZipcodeProperty")
    @set:JvmName("checkoutLastZipcodeProperty")
    var checkoutLastZipcode: String?
        get() = getCheckoutLastZipcode()
        set(value) = setCheckoutLastZipcode(value)

    @get:JvmName("nameProperty")
    @set:JvmName("nameProperty")
    var name: String?
        get() = getName()
        set(value) = setName(value)

    @get:JvmName("tokenProperty")
    @set:JvmName("tokenProperty")
    var token: String?
        get() = getToken()
        set(value) = setToken(value)

    @get:JvmName("userAddressProperty")
    @set:JvmName("userAddressProperty")
    var userAddress: String?
        get() = getUserAddress()
        set(value) = setUserAddress(value)

    @get:JvmName("userAddressAdditionalProperty")
    @set:JvmName("userAddressAdditionalProperty")
    var userAddressAdditional: String?
        get() = getUserAddressAdditional()
        set(value) = setUserAddressAdditional(value)

    @get:JvmName("userAddressNumberProperty")
    @set:JvmName("userAddressNumberProperty")
    var userAddressNumber: String?
        get() = getUserAddressNumber()
        set(value) = setUserAddressNumber(value)

    @get:JvmName("userBirthDateProperty")
    @set:JvmName("userBirthDateProperty")
    var userBirthDate: String?
        get() = getUserBirthDate()
        set(value) = setUserBirthDate(value)

    @get:JvmName("userCpfProperty")
    @set:JvmName("userCpfProperty")
    var userCpf: String?
        get() = getUserCpf()
        set(value) = setUserCpf(value)

    @get:JvmName("userEmailProperty")
    @set:JvmName("userEmailProperty")
    var userEmail: String?
        get() = getUserEmail()
        set(value) = setUserEmail(value)

    @get:JvmName("userGenderProperty")
    @set:JvmName("userGenderProperty")
    var userGender: String?
        get() = getUserGender()
        set(value) = setUserGender(value)

    /**
     * Setting this property goes through setUserId, so it also updates the Firebase user id.
     */
    @get:JvmName("userIdProperty")
    @set:JvmName("userIdProperty")
    var userId: Int
        get() = getUserId()
        set(value) = setUserId(value)

    @get:JvmName("userOccupationProperty")
    @set:JvmName("userOccupationProperty")
    var userOccupation: String?
        get() = getUserOccupation()
        set(value) = setUserOccupation(value)

    @get:JvmName("userPhoneProperty")
    @set:JvmName("userPhoneProperty")
    var userPhone: String?
        get() = getUserPhone()
        set(value) = setUserPhone(value)

    @get:JvmName("userRgProperty")
    @set:JvmName("userRgProperty")
    var userRg: String?
        get() = getUserRg()
        set(value) = setUserRg(value)

    @get:JvmName("userZipCodeProperty")
    @set:JvmName("userZipCodeProperty")
    var userZipCode: String?
        get() = getUserZipCode()
        set(value) = setUserZipCode(value)

    @get:JvmName("installationIdProperty")
    @set:JvmName("installationIdProperty")
    var installationId: Int
        get() = getInstallationId()
        set(value) = setInstallationId(value)

    /**
     * The property getter would otherwise compile to the same isAnonymousUser() signature as the
     * function above it.
     */
    @get:JvmName("isAnonymousUserProperty")
    val isAnonymousUser: Boolean
        get() = isAnonymousUser()

    @get:JvmName("isLoggedInProperty")
    val isLoggedIn: Boolean
        get() = isLoggedIn()

    @get:JvmName("userCityProperty")
    val userCity: String?
        get() = getUserCity()

    @get:JvmName("userStateProperty")
    val userState: String?
        get() = getUserState()

    /**
     * Reading this property has the same side effect as the method: a successful read re-saves the
     * UUID and renews its 180-day stamp.
     */
    @get:JvmName("decryptedDeviceUuidProperty")
    val decryptedDeviceUuid: String?
        get() = getDecryptedDeviceUuid()

    /**
     * Returns null both when nothing is stored and when the stored text does not parse.
     */
    @get:JvmName("grossIncomeProperty")
    val grossIncome: Double?
        get() = getGrossIncome()
}
