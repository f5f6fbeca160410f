/*
 * Persists cashback state in one private SharedPreferences file, opened from the application
 * context when the object first initializes. The file holds the Gson JSON of
 * CashbackAccSettingsDTO, its last-update time, the intercept flag and any boolean flags whose
 * keys callers supply, such as coach-mark keys. Writes catch and print exceptions instead of
 * throwing, and reads fall back to false or a freshly constructed DTO.
 */
package com.galsalin.zoomnetwork.localstorage.cashback

import android.content.Context
import android.content.SharedPreferences
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO
import com.google.gson.Gson

object CashbackPreferences {

    private const val PREF_SYSTEM_ZOOM_CASHBACK_CONFIG = "zoom.cashback.config"

    private const val PREF_SYSTEM_ZOOM_CASHBACK_CONFIG_LAST_UPDATE =
        "zoom.cashback.config.last.update"

    private const val PREF_SYSTEM_ZOOM_CASHBACK_CONFIG_INTERCEPT =
        "zoom.cashback.intercept"

    /**
     * The config key string is used both as the file name and as the key of the JSON inside it.
     */
    private val sharedPreferences: SharedPreferences = ZoomNetworkApplication.getContext().getSharedPreferences(
        PREF_SYSTEM_ZOOM_CASHBACK_CONFIG, Context.MODE_PRIVATE
    )

    /**
     * A key that was never written reads as false.
     */
    fun getBooleanFlag(type: String) =
        sharedPreferences.getBoolean(type, false)

    fun saveConfig(json: String, lastUpdate: Long) {
        try {
            // Two separate synchronous commits, JSON first; if the second fails, the new JSON sits
            // beside the previous timestamp.
            sharedPreferences.edit().putString(PREF_SYSTEM_ZOOM_CASHBACK_CONFIG, json).commit()
            sharedPreferences.edit()
                .putLong(PREF_SYSTEM_ZOOM_CASHBACK_CONFIG_LAST_UPDATE, lastUpdate).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBooleanFlag(type: String, value: Boolean) {
        try {
            // apply updates memory at once and writes to disk in the background.
            sharedPreferences.edit().putBoolean(type, value).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setIntercept(shouldIntercept: Boolean) {
        try {
            sharedPreferences.edit().putBoolean(PREF_SYSTEM_ZOOM_CASHBACK_CONFIG_INTERCEPT, shouldIntercept).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isIntercept(): Boolean {
        return sharedPreferences.getBoolean(PREF_SYSTEM_ZOOM_CASHBACK_CONFIG_INTERCEPT, false)
    }

    /**
     * Returns a default DTO when nothing is stored or when parsing throws, e.g. on malformed JSON,
     * so callers get a non-null object whenever parsing throws or no JSON is stored.
     */
    fun getConfig(): CashbackAccSettingsDTO {
        var config: CashbackAccSettingsDTO = CashbackAccSettingsDTO()
        if (sharedPreferences.contains(PREF_SYSTEM_ZOOM_CASHBACK_CONFIG)) {
            val gson = Gson()
            val json = sharedPreferences.getString(PREF_SYSTEM_ZOOM_CASHBACK_CONFIG, "")
            try {
                config = gson.fromJson(
                    json,
                    object : com.google.gson.reflect.TypeToken<CashbackAccSettingsDTO>() {}.type
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return config
    }

}
