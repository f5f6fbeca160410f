package com.galsalin.zoomnetwork.util

import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.authentication.AuthenticationAPI
import com.galsalin.api.application.core.dto.AuthDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.networkmodels.Authorization
import com.galsalin.zoomnetwork.networkmodels.AuthorizationType
import com.galsalin.zoomnetwork.networkmodels.ZoomAuthorizationToken

/**
 * Holds the API tokens (JWTs) of this process: a public one (device or anonymous user) and a
 * private one (a user who confirmed a challenge). A token's life ends at its JWT "exp" claim.
 */
object ZoomAuthorizationManager {

    private val cachedTokens = HashMap<AuthorizationType, ZoomAuthorizationToken>()

    /**
     * The token requests carry: the private one when there is one, else the public one.
     */
    @get:JvmName("authToken")
    val authToken: ZoomAuthorizationToken?
        get() = getAuthToken()

    @Synchronized
    fun getAuthToken(): ZoomAuthorizationToken? =
        cachedTokens[AuthorizationType.PRIVATE] ?: cachedTokens[AuthorizationType.PUBLIC]

    /**
     * Credentials of this device and its stored anonymous user, used to get a new token.
     */
    val authDto: AuthDTO
        get() {
            val preferences = ZoomNetworkApplication.authPreferences
            return AuthDTO().apply {
                deviceUuid = preferences.getDecryptedDeviceUuid()
                anonUserString = preferences.getAnonUserString()
                email = preferences.getUserEmail()
                fingerprint = ZoomNetStringUtils.getDeviceModelName()
                deviceAlias = ZoomNetStringUtils.getDeviceModelName()
            }
        }

    @Synchronized
    fun getCachedToken(type: AuthorizationType): ZoomAuthorizationToken? = cachedTokens[type]

    fun getPrivateToken(): ZoomAuthorizationToken? = getCachedToken(AuthorizationType.PRIVATE)

    /**
     * Keeps a token received from the API. A token whose JWT has the challenge claim set is the
     * private one; its life is the JWT expiry (0, already expired, when it has none).
     */
    @Synchronized
    fun cacheToken(token: String?) {
        if (ZoomNetStringUtils.isBlank(token)) return
        val body = NetworkUtils.parseJwtBody(token)
        val timeToLive = (body?.exp ?: 0L) * 1000L
        val type = if (body?.challenge == true) AuthorizationType.PRIVATE else AuthorizationType.PUBLIC
        cachedTokens[type] = ZoomAuthorizationToken(token!!, timeToLive)
    }

    @Synchronized
    fun clearAllCachedTokens() {
        cachedTokens.clear()
    }

    /**
     * A missing token, a blank one and one past its expiry are all expired.
     */
    fun isTokenExpired(token: ZoomAuthorizationToken?): Boolean {
        if (token == null || ZoomNetStringUtils.isBlank(token.token)) return true
        return token.timeToLive <= System.currentTimeMillis()
    }

    fun isPrivateToken(token: ZoomAuthorizationToken?): Boolean =
        NetworkUtils.parseJwtBody(token?.token)?.challenge == true

    /**
     * True when a user (not the anonymous one) is logged in.
     */
    fun isAuthenticated(): Boolean = ZoomNetworkApplication.authPreferences.isLoggedIn()

    fun isLoggedIn(): Boolean = isAuthenticated()

    /**
     * Gets a token for the user's login, sending the secret both as the password and as the
     * e-mailed confirmation code (callers pass either); the token is cached. Throws HttpException
     * when the API refuses.
     */
    @Throws(HttpException::class)
    fun refreshToken(email: String?, secret: String?, deviceId: String?): Authorization {
        val request = authDto.apply {
            login = email
            this.email = email
            password = secret
            confirmationCode = secret
            if (!ZoomNetStringUtils.isBlank(deviceId)) deviceUuid = deviceId
        }
        val response = try {
            AuthenticationAPI.getAuthorization(request)
        } catch (e: HttpException) {
            throw e
        } catch (e: Exception) {
            throw HttpException(500, e.message ?: "")
        }
        val token = response.body()
        if (!response.isSuccessful || ZoomNetStringUtils.isBlank(token)) {
            throw HttpException(response.code(), response.errorBody()?.string() ?: "")
        }
        clearAllCachedTokens()
        cacheToken(token)
        val body = NetworkUtils.parseJwtBody(token)
        return Authorization().apply {
            authToken = token
            deviceUuid = request.deviceUuid
            setChallenge(body?.challenge)
            setMkp(body?.mkp)
            setUserId(body?.userId)
        }
    }
}
