/*
 * Provides the URL editing and session-scoped preference storage behind AppSessionUtil. Values are
 * written with commit to one private SharedPreferences file. A session start timestamp set by
 * markSessionStart gates reads: getSessionString returns a stored value only within three hours of
 * it. detectSource and classifyReferrer turn a referrer string into an AcquisitionSource by
 * substring matching, while appendParams and removeParam edit query strings as plain text without
 * URL encoding. The SharedPreferences handle is cached in the object once a context is first seen
 * and is reused afterwards.
 */
package com.galsalin.zoomtracker.appsession

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.ArrayMap
import app.config2.ErrorReporter
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

internal object SessionStore {
    val tag = "AppSession"
    /**
     * Three hours, i.e. 10,800,000 ms.
     */
    private val SESSION_TIMEOUT_MS = TimeUnit.HOURS.toMillis(3)
    /**
     * Cached after the first lookup and shared by every read and write in this object.
     */
    private var prefs: SharedPreferences? = null


    internal fun appendParam(url: String, key: String, value: String): String {
        // Capacity is ceil(1 / 0.75) = 2, so the single entry fits without a resize.
        val paramsHashmap = newHashMap(1)
        paramsHashmap[key] = value
        return appendParams(url, paramsHashmap)
    }

    internal fun appendParams(url: String, params: Map<String, String?>?): String {
        @Suppress("NAME_SHADOWING")
        var url = url
        // A blank URL, or a null or empty map, returns the URL unchanged.
        if (isBlank(url) || params == null || params.isEmpty()) return url

        val paramsToAdd = ArrayList<String>(params.size)

        for ((paramKey, paramValue) in params) {
            // Blank values are skipped, so a key is never appended as a bare "key=".
            if (isBlank(paramValue)) {
                continue
            }

            val param = String.format("%s=%s", paramKey, paramValue)
            // This checks for an exact "key=value" pair in the query. Values are inserted without
            // encoding.
            if (url.substringAfter("?", "").split("&").contains(param)) {
                continue
            }

            paramsToAdd.add(param)
        }

        var junctionChar = "&"
        val joinedParams = join(paramsToAdd, junctionChar)

        if (!url.contains("?")) {
            junctionChar = "?"
        }
        if (!isBlank(joinedParams)) {
            url += "$junctionChar$joinedParams"
        }

        return url
    }

    private fun classifyReferrer(referrer: String?): AcquisitionSource? {
        // A referrer carrying a non-blank gclid gets no source; a parse failure leaves hasGclid
        // false.
        var hasGclid = false
        try {
            val refUri = Uri.parse(referrer)
            if (refUri != null && refUri.isHierarchical) {
                val referrerGclid = refUri.getQueryParameter("gclid")
                hasGclid = !isBlank(referrerGclid)
            }
        } catch (ignored: Exception) {
        }

        // Checks run in this order and the first substring match wins, so a referrer containing
        // both "google.com" and "google-play" becomes GOOGLE; any other non-blank referrer is
        // REFERREAL.
        return if (hasGclid) null else if (isBlank(referrer)) {
            AcquisitionSource.DIRECT
        } else if (referrer != null && referrer.contains("facebook.com")) {
            AcquisitionSource.FACEBOOK
        } else if (referrer != null && referrer.contains("instagram.com")) {
            AcquisitionSource.INSTAGRAM
        } else if (referrer != null && referrer.contains("twitter.com")) {
            AcquisitionSource.TWITTER
        } else if (referrer != null && referrer.contains("tiktok.com")) {
            AcquisitionSource.TIKTOK
        } else if (referrer != null && referrer.contains("youtube.com")) {
            AcquisitionSource.YOUTUBE
        } else if (referrer != null && referrer.contains("whatsapp")) {
            AcquisitionSource.WHATSAPP
        } else if (referrer != null && referrer.contains("google.com")) {
            AcquisitionSource.GOOGLE
        } else if (referrer != null && referrer.contains("yahoo.com")) {
            AcquisitionSource.YAHOO
        } else if (referrer != null && referrer.contains("bing.com")) {
            AcquisitionSource.BING
        } else if (referrer != null && referrer.contains("ask.com")) {
            AcquisitionSource.ASK
        } else if (referrer != null && referrer.contains("google-play")) {
            AcquisitionSource.GOOGLE_PLAY
        } else {
            AcquisitionSource.REFERREAL
        }

    }

    /**
     * A parsing exception returns null; past the gclid checks, a non-blank referrer is classified
     * and a blank one yields null.
     */
    internal fun detectSource(appLink: Uri?, referrer: String?): AcquisitionSource? {
        var referrerSource: AcquisitionSource? = null
        try {
            val refUri = Uri.parse(referrer)
            if (refUri == null) {
                return null
            }

            // a gclid on either link means no source is derived from the referrer
            if (refUri.isHierarchical) {
                val referrerGclid = refUri.getQueryParameter("gclid")
                if (!isBlank(referrerGclid)) {
                    return null
                }
            }

            if (appLink != null && appLink.isHierarchical) {
                val appLinkGclid = appLink.getQueryParameter("gclid")
                if (!isBlank(appLinkGclid)) {
                    return null
                }
            }
        } catch (ignored: Exception) {
            return referrerSource
        }

        if (!isBlank(referrer)) {
            referrerSource = classifyReferrer(referrer)
        }
        return referrerSource
    }
    internal fun getSessionString(context: Context?, key: String, defaultValue: String?): String? {
        // Without a context the default is returned and prefs are not touched.
        if (context == null) {
            return defaultValue
        }

        if (prefs == null) {
            prefs = getPrefs(context)
        }

        // verify if the session is still active
        val now = Calendar.getInstance().timeInMillis
        // A missing start timestamp reads as 0, so nothing stored is returned until
        // markSessionStart has run. With a start at 10:00, a read at 12:59 returns the stored
        // value and one at 13:01 returns defaultValue; a blank stored value also gives the
        // default.
        val sessionStart = prefs!!.getLong(KEY_SESSION_START, 0)
        if (sessionStart > 0 && now - sessionStart <= SESSION_TIMEOUT_MS) {
            val result = prefs!!.getString(key, defaultValue)
            if (!isBlank(result)) {
                return result
            }
        }

        return defaultValue

    }

    internal fun getQueryParams(uri: Uri?): MutableMap<String, String?>? {
        if (uri == null || uri.queryParameterNames == null) {
            return null
        }

        // Each name maps to its first decoded value, so repeated keys keep one value; the map is
        // mutable so callers can drop keys such as oid.
        val params = ArrayMap<String, String?>()
        for (key in uri.queryParameterNames!!) {
            val paramValue = uri.getQueryParameter(key)
            params[key] = paramValue
        }
        return params
    }

    // true for null or when only characters up to 0x20 remain after trimming
    internal fun isBlank(str: String?): Boolean {
        if (str == null) return true

        // Scans forward past leading characters up to 0x20, then backward from the end past
        // trailing ones; i and length bound what remains. " \t " leaves an empty string and gives
        // true, while " a " trims to "a" and gives false.
        var length = str.length - 1
        var i = 0
        var trailingSpace = false
        while (i <= length) {
            val spacecodition: Boolean
            if (trailingSpace) {
                spacecodition = str[length].toInt() <= 0x20
            } else spacecodition = str[i].toInt() <= 0x20

            if (trailingSpace) {
                if (!spacecodition) {
                    break
                }

                length--
            } else {
                if (spacecodition) {
                    i++
                } else {
                    trailingSpace = true
                }
            }
        }

        return str.subSequence(i, length + 1).toString() == ""
    }

    internal fun join(iterator: Collection<*>?, separator: String): String {
        if (iterator == null || iterator.isEmpty())
            return ""

        val buf = StringBuilder()
        var sep = ""
        for (obj in iterator) {
            // Null elements are skipped without doubling the separator, since sep is set only
            // after something is appended.
            if (obj == null) {
                continue
            }

            buf.append(sep)
            buf.append(obj)

            sep = separator
        }
        return buf.toString()
    }

    internal fun newHashMap(items: Int): MutableMap<String, String?> {
        return HashMap((Math.ceil((items / 0.75))).toInt())
    }

    internal fun removeParam(url: String, key: String): String {
        @Suppress("NAME_SHADOWING")
        var url = url
        try {
            if (!isBlank(url) && !isBlank(key)) {
                // The lookbehind matches the key only right after "?" or "&", so removing "og"
                // leaves "xog=1" alone, and the lazy match consumes the pair up to and including
                // the next "&". Removing og from "h?og=5&x=1" gives "h?x=1"; from "h?x=1&og=5" it
                // gives "h?x=1&" before the trailing "&" is stripped.
                url = url.replace("(?<=[?&])${Regex.escape(key)}=.*?($|&)".toRegex(), "")
                // remove any trailing &
                url = url.replace("&$".toRegex(), "")
            }


        } catch (e: Exception) {
            // The exception is reported and the URL is returned as it stood.
            ErrorReporter.logException(e)
        }

        return url
    }

    internal fun removePref(context: Context?, key: String) {
        // Without a context, nothing is removed.
        val prefs = getPrefs(context)
        val editor = prefs?.edit()
        editor?.remove(key)
        editor?.commit()
    }

    internal fun saveValue(context: Context?, key: String, appLinkValue: String?, referrerValue: String?, defaultValue: String? = null) {
        // Takes the first non-blank of app link, referrer and default value; when all are blank
        // the existing preference is left untouched.
        var value = appLinkValue
        if (isBlank(appLinkValue)) {
            value = if (!isBlank(referrerValue)) {
                referrerValue
            } else if (!isBlank(defaultValue)) {
                defaultValue
            } else {
                null
            }
        }

        if (!isBlank(value)) {
            val prefs = getPrefs(context)
            val editor = prefs?.edit()
            editor?.putString(key, value)
            editor?.commit()
        }
    }

    private fun getPrefs(context: Context?): SharedPreferences? {
        if (context == null) return null

        // The first non-null context opens the file, and later calls reuse that handle whatever
        // context they pass.
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        return prefs
    }

    internal fun markSessionStart(context: Context?) {
        val prefs = getPrefs(context)
        val editor = prefs?.edit()
        // Overwrites the start time, so each call restarts the three-hour window.
        editor?.putLong(KEY_SESSION_START, Calendar.getInstance().timeInMillis)
        editor?.commit()
    }

    private const val KEY_SESSION_START = "app.session.start"

    private const val PREFS_NAME = "app.session.pref"

    /**
     * Query key that AppSessionUtil strips from captured parameters before storing them.
     */
    internal const val KEY_OID = "oid"
}
