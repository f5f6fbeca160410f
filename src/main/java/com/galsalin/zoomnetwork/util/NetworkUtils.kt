/*
 * Shapes outgoing OkHttp requests and offers helpers for device network data, JSON and JWT
 * parsing. addDefaultHeaders stamps each request with the build variant, skin, API version and a
 * user agent that the userAgent getter builds once and caches in zoomUserAgent. The JSON,
 * error-message and JWT helpers catch their failures and return null or a default string, with
 * some failures reported to ErrorReporter.
 */
package com.galsalin.zoomnetwork.util

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import android.util.Base64
import android.util.Log
import android.webkit.WebSettings
import app.config2.ErrorReporter
import com.google.gson.reflect.TypeToken
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.responsemodel.WalletErrorDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.networkmodels.JwtBody
import com.google.gson.Gson
import java.net.NetworkInterface
import java.util.regex.Pattern
import okhttp3.Request

/**
 * Utility class to handle commons network functions
 */
object NetworkUtils {
    const val APP_VERSION = Defs.APP_VERSION
    const val KNOWN_API_VERSION = "1.2.0"
    private val TAG = NetworkUtils::class.java.simpleName
    const val EMPTY_STRING = ""
    private val PARAM_BUILD_VARIANT = "app-build-variant"
    private val PARAM_SKIN_ID = "skinId"

    /**
     * Cache for the user agent; a blank value means it has not been built yet.
     */
    private var zoomUserAgent: String = ""

    /**
     * The same variant and skin values go both into the query string and into headers. header()
     * replaces any value already set under that name, and the original method and body are copied
     * unchanged.
     */
    fun addDefaultHeaders(request: Request): Request {
        zoomUserAgent = userAgent
        return request.newBuilder()
            .url(
                request.url.newBuilder()
                    .addQueryParameter(PARAM_BUILD_VARIANT, "ACME")
                    .addQueryParameter(PARAM_SKIN_ID, "1")
                    .build()
            )
            .header("Accept", "application/json")
            .header(
                "x-accept-version",
                KNOWN_API_VERSION
            )
            .header(Defs.PARAM_X_APP_VERSION, APP_VERSION)
            .header("user-agent", zoomUserAgent)
            .header("Accept-Charset", "UTF-8")
            .header(PARAM_BUILD_VARIANT, "ACME")
            .header(PARAM_SKIN_ID, "1")
            .method(request.method, request.body)
            .build()
    }

    /**
     * Cancels only a non-null request that is still in progress; a finished or null instance is
     * ignored.
     */
    fun cancelInstance(instance: NetworkRequestInstance?) {
        if (isInstanceActive(instance)) {
            instance?.cancel()
        }
    }

    fun isInstanceActive(instance: NetworkRequestInstance?): Boolean {
        return instance != null && instance.isInProgress
    }

    val userAgent: String
        get() {
            // Once the cache is non-blank, later calls return it without reading cleanUserAgent
            // again.
            if (ZoomNetStringUtils.isBlank(zoomUserAgent)) {
                zoomUserAgent = if (!Defs.isSecondBrandBuild()) {
                    "Acme/" + Defs.APP_VERSION + "/userAgent/" + ZoomNetworkApplication.cleanUserAgent
                } else {
                    "Globex/" + Defs.APP_VERSION + "/userAgent/" + ZoomNetworkApplication.cleanUserAgent
                }
            }
            return zoomUserAgent!!
        }

    /**
     * Any exception from the platform call yields an empty string.
     */
    fun getWebViewUserAgent(context: Context): String {
        return try {
            NewApiWrapper.getDefaultUserAgent(context)
        } catch (e: Exception) {
            ""
        }
    }

    object NewApiWrapper {
        fun getDefaultUserAgent(context: Context): String {
            return WebSettings.getDefaultUserAgent(context)
        }
    }

    fun getWifiIpAddress(context: Context): String {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ip = wifiInfo.ipAddress
        // WifiInfo reports the IPv4 address as an int, which formatIpAddress renders as dotted
        // text.
        return Formatter.formatIpAddress(ip)
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, which may be
     * IPv6. Returns null when none exists or when enumeration throws.
     */
    fun getLocalIpAddress(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        val ip = inetAddress.hostAddress
                        Log.i(TAG, "***** IP=$ip")
                        return ip
                    }
                }
            }
        } catch (ex: Exception) {
            ex.toString()
        }
        return null
    }

    /**
     * Gson failures such as malformed JSON are reported and give null, the same as a null result
     * from Gson.
     */
    fun <T> fromJson(json: String?, mClass: Class<T>): T? {
        var jObj: T? = null
        try {
            jObj = Gson().fromJson(json, mClass)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return jObj
    }

    fun toJson(obj: Any?): String? {
        var json: String? = null
        try {
            json = Gson().toJson(obj)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return json
    }

    /**
     * Reads the body as a WalletErrorDTO. For example, {"status":400,"message":"Saldo"} returns
     * "Saldo", while status 500, an empty message or a body that does not parse falls back to
     * DEFAULT_ERROR_MSG.
     */
    fun getErrorMessage(exception: HttpException): String {
        try {
            val walletErrorDTO =
                Gson().fromJson(
                    exception.body,
                    WalletErrorDTO::class.java
                )
            // When Gson yields null for an empty body, the !! throws and the catch below turns
            // that into the default message.
            if (walletErrorDTO!!.status != Defs.HTTP_STATUS_SERVER_ISSUE) {
                val message = walletErrorDTO.message
                if (!message.isNullOrEmpty()) {
                    return message
                }
            }
        } catch (e: Exception) {
        }
        return Defs.DEFAULT_ERROR_MSG
    }

    /**
     * Returns the payload claims of a token shaped header.payload.signature. Returns null for null
     * input, for fewer than three segments, or for any decoding or parsing error.
     */
    fun parseJwtBody(jsonJwtEncoded: String?): JwtBody? {
        if (jsonJwtEncoded == null) return null
        try {
            // Pattern.quote makes the dot literal rather than any-character, and trailing empty
            // pieces are dropped, so "a.b." counts as two segments.
            val split = jsonJwtEncoded.split(Pattern.quote(".").toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (split.size >= 3) {
                // The middle segment uses the URL-safe Base64 alphabet, which is why URL_SAFE is
                // passed instead of DEFAULT.
                val decode = Base64.decode(split[1], Base64.URL_SAFE)
                val jsonJwt = String(decode, charset("UTF-8"))
                "jsonJwt $jsonJwt"
                return Gson().fromJson<JwtBody>(
                    jsonJwt,
                    object : TypeToken<JwtBody>() {}.type
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.report(e)
            "error $e"
        }
        return null
    }
}
