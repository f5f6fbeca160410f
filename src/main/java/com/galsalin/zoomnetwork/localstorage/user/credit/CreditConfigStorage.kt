/*
 * Decides when the credit configuration should be fetched again, from the intercept flag and
 * last-update time kept in CreditPreferences. Callers record a fetch with markConfigUpdated. reset
 * clears both values, so the next check depends only on login and CPF state.
 */
package com.galsalin.zoomnetwork.localstorage.user.credit

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.UserUtil

import java.util.Calendar
import java.util.concurrent.TimeUnit

object CreditConfigStorage {

    private val APP_CONFIG_CACHE_TIME = TimeUnit.DAYS.toMillis(3)

    fun reset() {
        CreditPreferences.setCreditIntercept(false)
        CreditPreferences.clearLastUpdateTime()
    }

    fun shouldRequestCreditConfig(): Boolean {
        val isCreditIntercepted = CreditPreferences.isCreditIntercepted()
        if (isCreditIntercepted) {
            return false
        }

        try {
            val currentTime = Calendar.getInstance().timeInMillis
            val lastUpdateTime = CreditPreferences.getLastUpdateTime()
            val diff = currentTime - lastUpdateTime
            // Example: an update two days ago gives a diff below three days, so no request. A
            // cleared time of 0 gives a diff far above it.
            if (diff < APP_CONFIG_CACHE_TIME) {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // True when logged in with a CPF, or logged in without one while the remote flag is on.
        return isCreditEligible() || isCpfRequestEnabled()
    }

    fun isCreditIntercepted(): Boolean {
        return CreditPreferences.isCreditIntercepted()
    }

    fun isCpfRequestEnabled(): Boolean {
        if (UserUtil.isLoggedIn() && !UserUtil.hasCpf()) {
            return RemoteConfig.getInstance().getBoolean("ENABLE_HOME_CPF_REQUEST")
        }

        return false
    }

    fun isCreditEligible(): Boolean {
        return UserUtil.isLoggedIn() && UserUtil.hasCpf()
    }

    fun setCreditIntercept(shown: Boolean) {
        CreditPreferences.setCreditIntercept(shown)
    }

    fun markConfigUpdated() {
        CreditPreferences.saveLastUpdateTime()
    }

}
