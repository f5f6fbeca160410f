/*
 * Holds a serializable, open remote-config flag, plus version and location checks that respect it.
 */
package com.galsalin.zoomabtest

import java.io.Serializable
import java.util.Locale

open class RemoteConfigDTO : Serializable {
    open var version: String? = null
    open var enabled: Boolean = false
    open var versionSuffix: String? = null
    open var locations: List<String>? = null

    val isEnabled: Boolean
        get() = enabled

    fun isVersion(version: String): Boolean {
        // Succeeds only when enabled; for example, stored "B" matches "b", and a disabled flag
        // gives false.
        return enabled && this.version?.equals(version, ignoreCase = true) == true
    }

    fun hasLocation(countryCode: String?): Boolean {
        // Returns false for a null or empty list or country code.
        if (!locations.isNullOrEmpty() && !countryCode.isNullOrEmpty()) {
            for (code in locations!!) {
                if (countryCode.lowercase(Locale.ROOT) == code.lowercase(Locale.ROOT)) {
                    return true
                }
            }
        }
        return false
    }
}
