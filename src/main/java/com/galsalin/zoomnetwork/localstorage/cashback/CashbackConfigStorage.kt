/*
 * Decides whether the cashback feature and its coach marks are shown by combining a remote-config
 * flag with account settings stored through CashbackPreferences and a stored intercept flag.
 * saveConfig serializes the settings with Gson and stores them with the current time.
 * getCashbackConfig reads them back, and every gate below re-reads them there.
 */
package com.galsalin.zoomnetwork.localstorage.cashback

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO
import com.google.gson.Gson
import java.util.Calendar
import java.util.concurrent.TimeUnit

object CashbackConfigStorage {


    const val PREF_SYSTEM_CASHBACK_CONFIG_COACH_MARK = "zoom.cashback.coach.mark"
    const val PREF_SYSTEM_FILTER_CASHBACK_CONFIG_COACH_MARK = "zoom.cashback..filter.coach.mark"
    var hasPaymentAccount: Boolean = false

    private val APP_CONFIG_CACHE_TIME =
        TimeUnit.MINUTES.toMillis(5)


    /**
     * Pending while the identifier's flag is still false (the default when never set) and V2 is
     * enabled; e.g. a fresh install with V2 on returns true until setCoachMarkState(identifier,
     * true).
     */
    fun isCoachMarkPending(identifier: String): Boolean =
        !CashbackPreferences.getBooleanFlag(identifier) && isCashbackV2Enabled()


    /**
     * Returns null-capable JSON from remote config parsed into CashbackFaqUrls.
     */
    fun getCashbackFaqUrls(): CashbackFaqUrls? =
        RemoteConfig.getInstance().getJsonObject(
            "CASHBACK_FAQ_URLS",
            CashbackFaqUrls::class.java
        )

    fun isCashbackV2Enabled(): Boolean {
        val remoteFlag = RemoteConfig.getInstance()
            .getBoolean("ENABLE_CASHBACK_V2")
        // A VIP account is enabled even when ENABLE_CASHBACK_V2 is false.
        if (getCashbackConfig().vip) {
            return true
        }
        // A null accessAllowed counts as false; e.g. remote flag true with accessAllowed null
        // gives false.
        return remoteFlag && (getCashbackConfig().accessAllowed ?: false)
    }

    fun setCoachMarkState(type: String, value: Boolean) {
        CashbackPreferences.setBooleanFlag(type, value)
    }

    fun saveConfig(
        config: CashbackAccSettingsDTO?
    ) {
        // A null config keeps whatever was stored before.
        if (config == null) return
        try {
            val lastUpdate = Calendar.getInstance().timeInMillis
            CashbackPreferences.saveConfig(Gson().toJson(config), lastUpdate)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getCashbackConfig() =
        CashbackPreferences.getConfig()


    fun setCashbackIntercept(shouldIntercept: Boolean) {
        CashbackPreferences.setIntercept(shouldIntercept)
    }

    /**
     * A true intercept flag hides the feature regardless of V2 state.
     */
    fun canShowCashbackFeature(): Boolean {
        return !CashbackPreferences.isIntercept() && isCashbackV2Enabled()
    }
}
