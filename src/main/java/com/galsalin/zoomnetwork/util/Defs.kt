/*
 * Holds shared constants for the networking code: request header and query parameter names, HTTP
 * status codes, push payload keys, shared-preference names and default texts, plus a few build
 * switches. Several values are private and are reached only through read-only getters at the end
 * of the object.
 */
package com.galsalin.zoomnetwork.util

import okhttp3.MediaType
import util.AppConstants
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object Defs {
    const val APP_VERSION = "ANDROID-5.56.2"
    const val PARAM_X_APP_VERSION = "x-client-version"
    const val INSTALLATION_SERVICE_JOB_ID = 1002
    const val EMPTY = ""
    const val PARAMS_USER_ID = "userId"
    const val KEY_PUSH_DATA = "data"
    /**
     * Composed at compile time from KEY_PUSH_DATA, giving "data.string".
     */
    const val KEY_PUSH_DATA_SERIAL_STRING = "$KEY_PUSH_DATA.string"
    const val PARAMS_INSTALLATION_ID = "installationId"
    const val PARAMS_ORIGIN = "og"
    const val PARAMS_USER_REVIEW_MSG = "msg"
    /**
     * Fallback message returned by NetworkUtils.getErrorMessage when the server body yields no
     * usable text.
     */
    const val DEFAULT_ERROR_MSG = "Ocorreu um erro, tente novamente"

    const val HTTP_STATUS_UNAUTHORIZED = 401
    const val HTTP_STATUS_SUCCESS_RANGE_INITIAL = 200
    const val HTTP_STATUS_SUCCESS_RANGE_FINAL = 299
    const val HTTP_STATUS_SERVER_ISSUE = 500
    const val HTTP_STATUS_NOT_FOUND_REQUESTS = 404
    const val HTTP_STATUS_FORBIDEN = 403
    const val HTTP_STATUS_MANY_REQUESTS = 429

    const val PUSH_PREFIX_HTTP = "http"
    const val PUSH_PREFIX_HTTPS = "https"
    const val PUSH_KEY_MEDIA_URL = "_mediaUrl"
    const val PUSH_KEY_URI = "uri"
    const val PUSH_KEY_URL_DATA = "_od"
    const val PUSH_KEY_UPDATE_INSTALATION_ID = "zupdate"
    const val PUSH_KEY_ZOOM_ID = "zuid"
    const val PUSH_KEY_IMAGE_FALLBACK_MSG = "alert_fallback"
    const val PUSH_KEY_ZOOM_PROD_IMAGE = "prodimg"
    const val PUSH_KEY_IMAGE_AS_STRING = "istr"
    const val PUSH_KEY_IMAGE = "i"
    const val PUSH_KEY_DEEPLINK_URL = "deeplinkurl"
    const val PUSH_KEY_MESSAGE = "alert"
    const val PUSH_KEY_SOUND = "sound"
    const val PUSH_KEY_TITLE = "title"
    const val PUSH_KEY_TYPE = "t"

    const val HTTP_CODE_NEED_UPGRADE = 410
    const val HTTP_CODE_NEED_RELOGIN = 411

    const val DEEP_LINK_TYPE = "DeepLinkType"
    private val PREFS_ORIGINAL_INSTALL = "OriginalInstallReceiverReferrer"
    private val PREFS_KEY_ORIGINAL_INSTALL_REFERRER_DECODED = "keyOriginalInstallReceiverReferrerDecoded"
    private val HTTP_HEADER_AUTHORIZATION = "Authorization"

    /**
     * toMediaTypeOrNull returns null only for an unparseable string; "text/plain" parses, so the
     * value is non-null despite the nullable type.
     */
    private val MEDIA_TYPE_TEXT_PLAIN: MediaType? = "text/plain".toMediaTypeOrNull()

    // The onboarding pages play their animations (the illustrations are the fallback)
    fun isAnimationEnabled(): Boolean = true

    // Compares the build flavor with the second brand's flavor
    fun isSecondBrandBuild(): Boolean {
        // Both operands are fixed literals, so this returns false and NetworkUtils.userAgent takes
        // the first-brand prefix.
        return "ACME" == "GLOBEX"
    }

    // Test builds ask the servers for the newest version of the pages they open
    fun shouldForceVersion(): Boolean = AppConstants.isTestMode()

    /**
     * These getters hand out the private values above without allowing reassignment.
     */
    val httpHeaderAuthorization: String
        get() = HTTP_HEADER_AUTHORIZATION

    val mediaTypeTextPlain: MediaType?
        get() = MEDIA_TYPE_TEXT_PLAIN

    val prefsOriginalInstall: String
        get() = PREFS_ORIGINAL_INSTALL

    val prefsKeyOriginalInstallReferrerDecoded: String
        get() = PREFS_KEY_ORIGINAL_INSTALL_REFERRER_DECODED
}
