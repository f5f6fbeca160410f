/*
 * Holds a social login request with provider type, user identity, access token and device data,
 * defaulting userSpace to "ZOOM".
 */
package com.galsalin.zoomnetwork.api.user.requestmodel

import java.io.Serializable
import java.util.Locale

class AppSocialLoginDTO : Serializable {
    var id: String? = null
    var name: String? = null
    var email: String? = null
    var socialLoginType: SocialLoginType? = null
    var userSpace: String = "zoom".uppercase(Locale.ROOT)
    var deviceAlias: String? = null
    var fingerprint: String? = null
    var accessToken: String? = null

    /**
     * The braces are literal text, so an id of 42 prints as id:{42}; null fields print as null.
     */
    override fun toString(): String {
        return "socialLoginType: $socialLoginType, userSpace: $userSpace, deviceAlias: $deviceAlias, fingerprint: $fingerprint, accessToken: $accessToken, id:{$id} , name:{$name} , email:{$email}"
    }
}
