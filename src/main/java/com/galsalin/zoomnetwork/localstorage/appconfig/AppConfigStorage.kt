/*
 * Sits on top of AppConfigPreferences and adds a five-minute cache rule. saveAppConfig serialises
 * the DTO with Gson and stamps it with the current time. shouldRefreshAppConfig compares that
 * stamp with the clock, unless a remote flag forces a refresh.
 */
package com.galsalin.zoomnetwork.localstorage.appconfig

import com.google.gson.Gson
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO
import com.galsalin.zoomnetwork.util.SealUtil
import java.util.Calendar
import java.util.concurrent.TimeUnit

internal object AppConfigStorage {
    /**
     * 5 minutes is 300,000 ms.
     */
    private val APP_CONFIG_CACHE_TIME = TimeUnit.MINUTES.toMillis(5)

    /**
     * Null when nothing is stored or reading fails.
     */
    // Callers also read the stored config as a property
    @get:JvmName("appConfigValue")
    val appConfig: AppConfigDTO?
        get() = getAppConfig()

    /**
     * Any exception from the preferences layer is printed, and the method returns null.
     */
    fun getAppConfig(): AppConfigDTO? {
        try {
            return AppConfigPreferences.getZoomAppConfig()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun saveAppConfig(appConfigDTO: AppConfigDTO) {
        try {
            val now = Calendar.getInstance().timeInMillis
            val json = Gson().toJson(appConfigDTO)
            AppConfigPreferences.saveZoomAppConfig(json, now)
            // Runs only if serialising and saving did not throw.
            SealUtil.getSealColors(ZoomNetworkApplication.getContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Example: saved at 1,000,000 ms and now 1,200,000 ms gives an age of 200,000, which is under
     * 300,000, so false. At 1,400,000 the age is 400,000, so true. A config that was never saved
     * has timestamp 0 and always refreshes. An exception falls through to true.
     */
    fun shouldRefreshAppConfig(): Boolean {
        // The remote flag forces a refresh regardless of the cached config's age
        val forceUpdate = RemoteConfig.getInstance().getBoolean("APP_CONFIG_FORCE_UPDATE")
        if (forceUpdate) {
            return true
        }

        try {
            val now = Calendar.getInstance().timeInMillis
            // A clock set earlier than the saved time makes the difference negative, which also
            // returns false.
            if (now - AppConfigPreferences.getLastUpdate() < APP_CONFIG_CACHE_TIME) {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }
}
