/*
 * Caches the accepted credit card brands as JSON in the default shared preferences, with a
 * last-update timestamp, and parses them back into a list of CreditCardBrandDTO using Gson. The
 * preferences are fetched once, when the object is first used.
 */
package com.galsalin.zoomnetwork.localstorage.cards

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardBrandDTO

object AcceptedCardsPreferences {

    private val sharedPreferences: SharedPreferences

    private const val PREF_SYSTEM_ZOOM_APP_CARD_BRANDS = "zoom.app.card.brands"
    private const val PREF_SYSTEM_ZOOM_APP_CARD_BRANDS_LAST_UPDATE = "zoom.app.card.brands.last.update"

    init {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ZoomNetworkApplication.getContext())
    }

    /**
     * Returns 0 when no timestamp was ever saved.
     */
    fun getLastUpdate(): Long {
        return if (sharedPreferences.contains(PREF_SYSTEM_ZOOM_APP_CARD_BRANDS_LAST_UPDATE)) {
            sharedPreferences.getLong(PREF_SYSTEM_ZOOM_APP_CARD_BRANDS_LAST_UPDATE, 0)
        } else 0
    }

    /**
     * Returns null when nothing is stored or parsing throws, so callers must handle a missing
     * list.
     */
    fun getZoomCardBrands(): ArrayList<CreditCardBrandDTO>? {
        if (sharedPreferences.contains(PREF_SYSTEM_ZOOM_APP_CARD_BRANDS)) {
            val parser = Gson()
            val savedConfigurations = sharedPreferences.getString(PREF_SYSTEM_ZOOM_APP_CARD_BRANDS, "")
            try {
                // The anonymous TypeToken subclass keeps the full ArrayList<CreditCardBrandDTO>
                // type, which erasure would otherwise lose.
                return parser.fromJson<ArrayList<CreditCardBrandDTO>>(
                        savedConfigurations, object : TypeToken<ArrayList<CreditCardBrandDTO>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Commits the timestamp before the brands, as separate writes. If the second write throws, the
     * new timestamp is already stored next to the old brand list.
     */
    fun saveZoomCardBrands(cardBrands: String, lastUpdate: Long) {
        try {
            sharedPreferences.edit().putLong(PREF_SYSTEM_ZOOM_APP_CARD_BRANDS_LAST_UPDATE, lastUpdate).commit()
            sharedPreferences.edit().putString(PREF_SYSTEM_ZOOM_APP_CARD_BRANDS, cardBrands).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
