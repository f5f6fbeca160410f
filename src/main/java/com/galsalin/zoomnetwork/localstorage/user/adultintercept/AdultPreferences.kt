/*
 * Stores whether the user is adult in the app's default shared preferences, and uses null to mean
 * no answer was ever saved.
 */
package com.galsalin.zoomnetwork.localstorage.user.adultintercept

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.galsalin.zoomnetwork.ZoomNetworkApplication

object AdultPreferences {

    private const val PREF_USER_ADULT = "navigation_drawer_user_is_adult"

    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ZoomNetworkApplication.context)

    fun getUserAdult(): Boolean? {
        // Checks contains first, so an unset key returns null instead of false.
        return if (sharedPreferences.contains(PREF_USER_ADULT)) {
            sharedPreferences.getBoolean(PREF_USER_ADULT, false)
        } else {
            null
        }
    }

    fun setUserAdult(isAdult: Boolean?) {
        // A null argument throws before anything is written.
        sharedPreferences.edit().putBoolean(PREF_USER_ADULT, isAdult!!).apply()
    }

}
