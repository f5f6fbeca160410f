/*
 * Persists the credit intercept flag and the last configuration update time in a private
 * preferences file, which CreditConfigStorage reads to decide when to refetch. The intercept and
 * save writes use apply and print any exception instead of throwing it.
 */
package com.galsalin.zoomnetwork.localstorage.user.credit

import android.content.Context

import com.galsalin.zoomnetwork.ZoomNetworkApplication

import java.util.Calendar

object CreditPreferences {

    private const val PREF_SYSTEM_CREDIT_CONFIG = "mosaico.credit.config"
    private const val PREF_SYSTEM_CREDIT_INTERCEPT = "mosaico.credit.intercept"
    private const val PREF_SYSTEM_CREDIT_CONFIG_LAST_UPDATE = "mosaico.credit.config.last.update"

    private val sharedPreferences = ZoomNetworkApplication.context.getSharedPreferences(PREF_SYSTEM_CREDIT_CONFIG, Context.MODE_PRIVATE)

    fun setCreditIntercept(shown: Boolean) {
        try {
            sharedPreferences.edit().putBoolean(PREF_SYSTEM_CREDIT_INTERCEPT, shown).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveLastUpdateTime() {
        try {
            // Wall-clock milliseconds, later subtracted from the current time.
            val time = Calendar.getInstance().timeInMillis
            sharedPreferences.edit().putLong(PREF_SYSTEM_CREDIT_CONFIG_LAST_UPDATE, time).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearLastUpdateTime() {
        // Writes 0 instead of removing the key. getLastUpdateTime reads this the same as a missing
        // key, so the cache window counts as expired.
        sharedPreferences.edit().putLong(PREF_SYSTEM_CREDIT_CONFIG_LAST_UPDATE, 0).apply()
    }

    fun getLastUpdateTime(): Long {
        return if (sharedPreferences.contains(PREF_SYSTEM_CREDIT_CONFIG_LAST_UPDATE)) {
            sharedPreferences.getLong(PREF_SYSTEM_CREDIT_CONFIG_LAST_UPDATE, 0)
        } else {
            0
        }
    }

    fun isCreditIntercepted(): Boolean {
        // Reads false when never set, so configuration requests stay possible until the flag is
        // stored as true.
        return sharedPreferences.getBoolean(PREF_SYSTEM_CREDIT_INTERCEPT, false)
    }

}
