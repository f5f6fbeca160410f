/*
 * Keeps the time of the last in-app update prompt in the default shared preferences. The getter
 * returns null when nothing has been saved yet, so "never saved" can be told apart from a stored
 * 0.
 */
package com.galsalin.zoomandroid.inappupdates.util

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.galsalin.zoomandroid.ZoomApplication

object InAppConfigPreferences {

    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ZoomApplication.getAppContext())

    /**
     * Writes asynchronously with apply; any exception is printed and swallowed, so callers never
     * see a failure.
     */
    fun saveLastUpdateTime(updateTime: Long) {
        try {
            preferences
                .edit()
                .putLong("zoom.app.config.inapp.update", updateTime)
                .apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getLastUpdateTime() = if (preferences.contains("zoom.app.config.inapp.update")) {
        preferences.getLong("zoom.app.config.inapp.update", 0)
    } else {
        null
    }
}
