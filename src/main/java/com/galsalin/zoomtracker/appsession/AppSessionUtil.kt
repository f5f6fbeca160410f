/*
 * Records where an app session came from and stamps that attribution onto outgoing URLs.
 * trackSession parses the incoming app link and referrer, gets an acquisition source from
 * SessionStore, and writes origin, utm, gclid, affiliate and raw query parameters into shared
 * preferences, clearing each key before writing it. appendSessionParams later reads those values
 * back through the getters and rewrites the matching query parameters on a URL. The getters return
 * stored values only while the session started by trackSession is within SessionStore's timeout.
 * So trackSession must run first, or appendSessionParams can add only defaults.
 */
package com.galsalin.zoomtracker.appsession

import android.content.Context
import android.net.Uri
import android.text.Html
import android.widget.Toast
import analytics2.AnalyticsHelper
import app.config2.PartnerChecker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsalin.zoomabtest.RemoteConfig

object AppSessionUtil {
    private val appTypeValue: String
        get() {
            // Partner builds report "9" and all others "8"; the value is used both as the app
            // query value and as the default affiliate.
            return if (PartnerChecker.instance.isPartnerApp) "9" else "8"
        }

    @JvmStatic
    fun appendSessionParams(context: Context?, url: String?): String {
        // A null or blank URL yields an empty string, not null.
        if (SessionStore.isBlank(url)) {
            return ""
        }
        var result = url!!
        try {
            // Stored query parameters go in first; appendParams skips any exact key=value pair
            // already in the URL, so a repeated call does not duplicate them.
            val parameters = getParameters(context)
            if (parameters != null && !parameters.isEmpty()) {
                result = SessionStore.appendParams(result, parameters)
            }
            // getOrigin falls back to DEFAULT_ORIGIN, so og is normally replaced; removing it
            // first keeps a single og value in the URL.
            val origin = getOrigin(context)
            if (!SessionStore.isBlank(origin)) {
                result = SessionStore.removeParam(result, "og")
                result = SessionStore.appendParam(result, "og", origin)
            }
            // getAffiliate defaults to appTypeValue, so this condition holds even before any
            // session was tracked.
            if (!SessionStore.isBlank(getAffiliate(context))) {
                result = SessionStore.removeParam(result, "app")
                result = SessionStore.appendParam(result, "app", appTypeValue)
            }
            // gclid and the two utm keys are always stripped from the incoming URL, so only
            // session values survive; with no active session they are simply dropped.
            result = SessionStore.removeParam(result, "gclid")
            val gclid = getGclid(context)
            if (gclid != null && !SessionStore.isBlank(gclid)) {
                result = SessionStore.appendParam(result, "gclid", gclid)
            }
            result = SessionStore.removeParam(result, "utm_source")
            val utmSource = getUtmSource(context)
            if (utmSource != null && !SessionStore.isBlank(utmSource)) {
                result = SessionStore.appendParam(result, "utm_source", utmSource)
            }
            result = SessionStore.removeParam(result, "utm_medium")
            val utmMedium = getUtmMedium(context)
            if (utmMedium != null && !SessionStore.isBlank(utmMedium)) {
                result = SessionStore.appendParam(result, "utm_medium", utmMedium)
            }
        } catch (e: Exception) {
            // Any failure returns the URL as built so far, without the length cap below.
            return result
        }
        // the resulting url is capped at 1024 characters
        return result.substring(0, Math.min(result.length, 1024))
    }

    private fun sourceOrReferrer(source: AcquisitionSource?, referrer: String?): String? {
        // REFERREAL maps to the decoded referrer string itself, any other source supplies its own
        // getSource value, and no source gives null.
        return if (source === AcquisitionSource.REFERREAL) referrer else if (source == null) null else source.getSource()
    }

    @JvmStatic
    fun trackSession(context: Context?, appLink: Uri?, referrer: String?) {
        // The analytics event is sent before the early return, so launches that store nothing are
        // still logged.
        saveSessionUrls(context, appLink, referrer)
        // Nothing is stored without a context, or when there is neither an app link nor a
        // non-blank referrer; earlier session values stay as they were.
        if (context == null || appLink == null && SessionStore.isBlank(referrer)) {
            return
        }
        // Starting the session clock here makes the values written below readable for the timeout
        // window.
        SessionStore.markSessionStart(context)
        // Html.fromHtml decodes entities such as &amp; so query parameters split correctly.
        val mAppLink = if (appLink != null) Uri.parse(Html.fromHtml(appLink.toString()).toString()) else null
        val ref = referrer?.let { Html.fromHtml(it).toString() }
        val refUri = ref?.let { Uri.parse(it) }
        val acquisitionSource = SessionStore.detectSource(mAppLink, ref)
        // Each key is removed before saving because saveValue writes nothing when all candidates
        // are blank, which would leave a stale value from an earlier session. Precedence is app
        // link, then referrer, then the derived default: a link with og=12 and a referrer with
        // og=34 stores 12.
        SessionStore.removePref(context, KEY_ORIGIN)
        SessionStore.saveValue(context, KEY_ORIGIN, mAppLink?.getQueryParameter("og"), refUri?.getQueryParameter("og"),
                acquisitionSource?.getCampaignID())
        SessionStore.removePref(context, KEY_UTM_SOURCE)
        SessionStore.saveValue(context, KEY_UTM_SOURCE, mAppLink?.getQueryParameter("utm_source"), refUri?.getQueryParameter("utm_source"),
                sourceOrReferrer(acquisitionSource, ref))
        SessionStore.removePref(context, KEY_UTM_MEDIUM)
        SessionStore.saveValue(context, KEY_UTM_MEDIUM, mAppLink?.getQueryParameter("utm_medium"), refUri?.getQueryParameter("utm_medium"),
                acquisitionSource?.getMedium())
        // QA devices get a toast of the stored origin, medium and source; "SEM" marks a non-empty
        // referrer for which detectSource returned no source.
        if (AnalyticsHelper.isQaDevice(context)) {
            var message = ""
            message += " " + getOrigin(context) + " - " + getUtmMedium(context) + " - " + getUtmSource(context)
            message += " \n$referrer"
            if (referrer != null && referrer.length != 0 && acquisitionSource == null) {
                message = "SEM $message"
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
        val appLinkGclid = mAppLink?.getQueryParameter("gclid")
        val referrerGclid = refUri?.getQueryParameter("gclid")
        SessionStore.removePref(context, KEY_GCLID)
        // Unlike the other keys, gclid has no derived default and is stored only when one of the
        // two URLs carries it.
        if (!SessionStore.isBlank(appLinkGclid) || !SessionStore.isBlank(referrerGclid)) {
            SessionStore.saveValue(context, KEY_GCLID, appLinkGclid, referrerGclid)
        }
        SessionStore.saveValue(context, KEY_AFFILIATE,
                if (PartnerChecker.instance.isPartnerApp) PARTNER_AFFILIATE_VALUE else AFFILIATE_VALUE, null)
        SessionStore.removePref(context, KEY_PARAMETERS)
        // Parameters are captured only when at least one of the two URLs has query parameters.
        if (mAppLink != null && mAppLink.getQueryParameterNames() != null && !mAppLink.getQueryParameterNames()!!.isEmpty() ||
                refUri != null && refUri.getQueryParameterNames() != null && !refUri.getQueryParameterNames()!!
                        .isEmpty()) {
            try {
                val deepMap = SessionStore.getQueryParams(mAppLink)
                if (deepMap != null && deepMap.containsKey(SessionStore.KEY_OID)) {
                    deepMap.remove(SessionStore.KEY_OID)
                }
                val referrerMap = SessionStore.getQueryParams(refUri)
                if (referrerMap != null && referrerMap.containsKey(SessionStore.KEY_OID)) {
                    referrerMap.remove(SessionStore.KEY_OID)
                }
                // Both maps are serialized to JSON, and saveValue keeps the app link's JSON unless
                // it is blank; any exception here clears the key.
                SessionStore.saveValue(context, KEY_PARAMETERS, Gson().toJson(deepMap),
                        Gson().toJson(referrerMap))
            } catch (e: Exception) {
                SessionStore.removePref(context, KEY_PARAMETERS)
            }

        } else {
            SessionStore.removePref(context, KEY_PARAMETERS)
        }
    }

    fun getOrigin(context: Context?): String {
        val remoteOrigin = RemoteConfig.getInstance().getString("REMOTE_FORCED_OG")
        // A non-empty remote config value REMOTE_FORCED_OG overrides the stored origin; otherwise
        // the stored origin or DEFAULT_ORIGIN is returned.
        return if (remoteOrigin != null && remoteOrigin.length != 0) remoteOrigin else SessionStore.getSessionString(context, KEY_ORIGIN, DEFAULT_ORIGIN) ?: DEFAULT_ORIGIN
    }

    fun getParameters(context: Context?): Map<String, String>? {
        var deepMap: Map<String, String>? = null
        // Reads the JSON written by trackSession; a missing key, an expired session or unparsable
        // JSON all give null.
        val jMap = SessionStore.getSessionString(context, KEY_PARAMETERS, null)
        if (jMap != null) {
            try {
                val typeToken = object : TypeToken<Map<String, String>>() {
                }
                deepMap = Gson().fromJson(jMap, typeToken.getType())
            } catch (ignored: Exception) {
            }
        }
        return deepMap
    }

    private fun saveSessionUrls(context: Context?, appLink: Uri?, referrer: String?) {
        try {
            // A missing referrer or link is logged as the label "(not set)", and any analytics
            // exception is swallowed so tracking continues.
            AnalyticsHelper.trackEventWithLabel(context, "app_session_urls", referrer ?: "(not set)",
                    appLink?.toString() ?: "(not set)")
        } catch (ignored: Exception) {
        }

    }

    fun getAffiliate(context: Context?): String? {
        return SessionStore.getSessionString(context, KEY_AFFILIATE, appTypeValue)
    }

    fun getGclid(context: Context?): String? {
        return SessionStore.getSessionString(context, KEY_GCLID, null)
    }

    fun getUtmMedium(context: Context?): String? {
        return SessionStore.getSessionString(context, KEY_UTM_MEDIUM, null)
    }

    fun getUtmSource(context: Context?): String? {
        return SessionStore.getSessionString(context, KEY_UTM_SOURCE, null)
    }

    enum class ReferralSource {
        DEFAULT,
        INTERNAL,
        UNIVERSAL_URL
    }

    private const val KEY_ORIGIN = "app.session.origin"
    private const val KEY_UTM_SOURCE = "app.session.utm.source"
    private const val KEY_UTM_MEDIUM = "app.session.utm.medium"
    private const val KEY_GCLID = "app.session.gclid"
    private const val KEY_AFFILIATE = "app.session.affiliate"
    private const val KEY_PARAMETERS = "app.session.parameters"
    private const val AFFILIATE_VALUE = "2"
    private const val PARTNER_AFFILIATE_VALUE = "10"
    /**
     * Origin returned when no session origin is stored or the session has expired.
     */
    private const val DEFAULT_ORIGIN = "19001"
}
