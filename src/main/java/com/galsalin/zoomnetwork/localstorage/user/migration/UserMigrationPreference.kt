/*
 * Records in the app's default shared preferences whether login has been migrated to the API.
 */
package com.galsalin.zoomnetwork.localstorage.user.migration

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.galsalin.zoomnetwork.ZoomNetworkApplication

object UserMigrationPreference {
    private const val PREF_SYSTEM_ZOOM_MIGRATE_LOGIN_TO_API = "zoom.app.migrate.login.to.api"

    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ZoomNetworkApplication.context)

    fun setLoginMigrated(enabled: Boolean) {
        // commit writes synchronously and blocks the caller until the value is stored, unlike
        // apply.
        sharedPreferences.edit().putBoolean(PREF_SYSTEM_ZOOM_MIGRATE_LOGIN_TO_API, enabled).commit()
    }
}
