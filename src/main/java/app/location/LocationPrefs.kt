/*
 * Saves a location to the default shared preferences as strings: a readable summary plus separate
 * latitude and longitude entries.
 */
package app.location

import android.content.Context
import android.location.Location
import android.preference.PreferenceManager

object LocationPrefs {

    private const val keyUpdatesRequested = "location-updates-requested"
    private const val keyUpdateResult = "location-update-result"
    private const val keyLat = "location-lat"
    private const val keyLng = "location-lng"
    private const val keyZip = "location-zip"


    /**
     * Gives "(lat, lng)" followed by a newline, or an empty string when the location is null.
     */
    fun describe(location: Location?): String {
        location?.let {
            return "(${it.latitude}, ${it.longitude})\n"
        }
        return ""
    }

    /**
     * apply writes in the background, but readers of the same preferences see the new value at
     * once.
     */
    fun saveLatitude(context: Context, latitude: String?) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(keyLat, latitude).apply()

    fun saveLongitude(context: Context, longitude: String?) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(keyLng, longitude).apply()

    fun saveLocation(context: Context, location: Location?) {

        // The summary goes in under the result key, and a null location stores an empty summary.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(keyUpdateResult, describe(location)).apply()

        // a missing location is stored as the text "null"
        saveLatitude(context, location?.latitude.toString())
        saveLongitude(context, location?.longitude.toString())
    }

}
