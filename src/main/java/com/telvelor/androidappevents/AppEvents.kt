package com.telvelor.androidappevents

import android.webkit.URLUtil
import java.text.Normalizer
import java.util.HashMap

private val pyDiactricsRegex = Regex("\\p{Mn}+")
private val pyNormalizationRegex = Regex("[^\\w]")

fun String.pyNormalized(): String {
    return if (URLUtil.isValidUrl(this) || startsWith("http") || startsWith("www")) {
        this
    } else {
        lowercase()
            .run { Normalizer.normalize(this, Normalizer.Form.NFD) }
            .run { pyDiactricsRegex.replace(this, "") }
            .run { pyNormalizationRegex.replace(this, "_") }
            .split("_")
            .filter { it.isNotEmpty() }
            .joinToString("_")
    }
}

fun Map<String, Any?>.pyNormalized(): Map<String, Any> {
    val map = HashMap<String, Any>()
    for ((key, value) in this) {
        // Null values are dropped. Keys that normalize to the same string overwrite each other.
        if (value == null) {
            continue
        }
        if (value is String) {
            map[key.pyNormalized()] = value.pyNormalized()
        } else {
            map[key.pyNormalized()] = value
        }
    }
    return map
}
