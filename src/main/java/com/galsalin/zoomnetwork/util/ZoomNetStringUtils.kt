package com.galsalin.zoomnetwork.util

import android.content.Context
import android.os.Build

/**
 * String helpers shared by the network layer: blank/empty checks, digits-only filtering (zip
 * codes) and the device strings sent with logins and installations.
 */
object ZoomNetStringUtils {

    const val emptyString: String = ""

    @JvmStatic
    fun isBlank(value: String?): Boolean = value == null || value.isBlank()

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value == null || value.isEmpty()

    // Keeps only the digits, so "01310-100" becomes "01310100"
    @JvmStatic
    fun digitsOnly(value: String): String = value.filter { it.isDigit() }

    // Manufacturer and model, without repeating the manufacturer when the model already starts
    // with it
    @JvmStatic
    fun getDeviceModelName(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model".trim()
    }

    // The advertising id comes from Google Play services, which this build doesn't carry: none
    @JvmStatic
    fun getAdvertisingId(context: Context?): String? = null
}
