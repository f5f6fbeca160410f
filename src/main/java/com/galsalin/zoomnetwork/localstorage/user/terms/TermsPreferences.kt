/*
 * Keeps the terms intercept flag in a private preferences file, which TermsConfigStorage reads to
 * decide whether terms are shown.
 */
package com.galsalin.zoomnetwork.localstorage.user.terms

import android.content.Context

import com.galsalin.zoomnetwork.ZoomNetworkApplication

object TermsPreferences {

    private const val PREF_SYSTEM_TERMS_CONFIG = "mosaico.terms.config"
    private const val PREF_SYSTEM_TERMS_INTERCEPT = "mosaico.terms.intercept"

    private val sharedPreferences = ZoomNetworkApplication.context.getSharedPreferences(PREF_SYSTEM_TERMS_CONFIG, Context.MODE_PRIVATE)

    fun setTermsIntercepted(accepted: Boolean) {
        try {
            // commit writes synchronously. An exception is printed rather than thrown, and the
            // flag may then stay unchanged.
            sharedPreferences.edit().putBoolean(PREF_SYSTEM_TERMS_INTERCEPT, accepted).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isTermsIntercepted(): Boolean {
        // An unset flag reads as false, so terms remain showable until accepted.
        return sharedPreferences.getBoolean(PREF_SYSTEM_TERMS_INTERCEPT, false)
    }

}
