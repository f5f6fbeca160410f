/*
 * Keeps the app configuration as a JSON string in the default shared preferences, with the time of
 * its last save, and parses it back into AppConfigDTO with Gson. The preferences are fetched once,
 * when the object is first accessed, so ZoomNetworkApplication must be able to supply a context by
 * then.
 */
package com.galsalin.zoomnetwork.localstorage.appconfig

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO

internal object AppConfigPreferences {
    private val sharedPreferences: SharedPreferences

    private const val PREF_SYSTEM_ZOOM_APP_CONFIG = "zoom.app.config"
    private const val PREF_SYSTEM_ZOOM_APP_CONFIG_LAST_UPDATE = "zoom.app.config.last.update"

    init {
        sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(ZoomNetworkApplication.getContext())
    }

    /**
     * Returns 0 when no save time exists, so an age check against the current time treats the
     * config as long expired.
     */
    fun getLastUpdate(): Long {
        return if (sharedPreferences.contains(PREF_SYSTEM_ZOOM_APP_CONFIG_LAST_UPDATE)) {
            sharedPreferences.getLong(PREF_SYSTEM_ZOOM_APP_CONFIG_LAST_UPDATE, 0)
        } else 0
    }

    /**
     * Returns null when the key is missing or Gson throws while parsing; parse errors are printed,
     * not rethrown.
     */
    fun getZoomAppConfig(): AppConfigDTO? {
        if (sharedPreferences.contains(PREF_SYSTEM_ZOOM_APP_CONFIG)) {
            val parser = Gson()
            val savedConfigurations = sharedPreferences.getString(PREF_SYSTEM_ZOOM_APP_CONFIG, "")
            try {
                return parser.fromJson<AppConfigDTO>(
                    savedConfigurations,
                    object : TypeToken<AppConfigDTO>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * Writes the JSON and then the timestamp as two separate commits; an exception is printed and
     * swallowed.
     */
    fun saveZoomAppConfig(appStyle: String, lastUpdate: Long) {
        try {
            sharedPreferences.edit().putString(PREF_SYSTEM_ZOOM_APP_CONFIG, appStyle).commit()
            sharedPreferences.edit().putLong(PREF_SYSTEM_ZOOM_APP_CONFIG_LAST_UPDATE, lastUpdate)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
