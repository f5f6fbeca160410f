/*
 * Resets the home personalization state kept in the app's default shared preferences. The
 * last-update value goes back to zero and the stored personalization string is dropped.
 */
package com.galsalin.zoomnetwork.localstorage.personalization

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.galsalin.zoomnetwork.ZoomNetworkApplication

object HomePersonalizationPreferences {

    private val PREF_SYSTEM_ZOOM_HOME_PERSONALIZATION_v2 = "zoom.app.home.personalization.v2"
    private val PREF_SYSTEM_ZOOM_HOME_PERSONALIZATION_LAST_UPDATE = "zoom.app.home.personalization.last.update"

    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ZoomNetworkApplication.context)

    fun clearHomePersonalization() {
        // Each commit writes synchronously. Putting null for a string key removes that key.
        sharedPreferences.edit().putLong(PREF_SYSTEM_ZOOM_HOME_PERSONALIZATION_LAST_UPDATE, 0).commit()
        sharedPreferences.edit().putString(PREF_SYSTEM_ZOOM_HOME_PERSONALIZATION_v2, null).commit()
    }
}
