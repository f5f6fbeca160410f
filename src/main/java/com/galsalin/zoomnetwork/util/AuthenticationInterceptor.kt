/*
 * OkHttp interceptor that attaches a cached JWT to each request. When the token is missing,
 * expired or rejected, it fetches a new token through ZoomAuthorizationManager and sends the
 * request once more. intercept is synchronized, so concurrent requests through this single object
 * take turns instead of refreshing tokens at the same time.
 */
package com.galsalin.zoomnetwork.util

import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.authentication.AuthenticationAPI
import com.galsalin.zoomnetwork.exception.HttpException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.net.HttpURLConnection

object AuthenticationInterceptor : Interceptor {

    private val TAG = AuthenticationInterceptor::class.java.name + "-KT"

    /**
     * Builds a local response that never reached the network. The message becomes both the
     * plain-text body and the status message, and the protocol is always reported as HTTP/2.
     */
    private fun buildResponse(request: Request, status: Int, message: String): Response {
        val responseBody = ResponseBody.create(
                Defs.mediaTypeTextPlain,
                message)
        return Response.Builder()
                .body(responseBody)
                .protocol(Protocol.HTTP_2)
                .request(request)
                .code(status)
                .message(message)
                .build()
    }

    /**
     * Requests a token using the stored auth data. If the token call returns 401 or 403, this
     * throws: it keeps that status when the request's last path segment is "auth", and otherwise
     * clears cached tokens and throws 411. Any other status with a blank body returns a built
     * response, and the original request is never sent.
     */
    @Throws(IOException::class)
    private fun retryWithRefreshedToken(request: Request, chain: Interceptor.Chain): Response {
        val authorizationDto = ZoomAuthorizationManager.authDto

        val authorizationResponse = AuthenticationAPI.getAuthorization(authorizationDto)

        val authorization = authorizationResponse.body()
        val status = authorizationResponse.code()
        val apiVersion = request.url.pathSegments
        val fromRefreshToken = apiVersion.isNotEmpty() && "auth" == apiVersion[apiVersion.size - 1]

        when (status) {
            401, 403 ->

                if (fromRefreshToken) {
                    throw HttpException(status, "Not able to refresh token got status: $status with message: $authorization")
                } else {
                    ZoomAuthorizationManager.clearAllCachedTokens()
                    throw HttpException(411, "Not able to refresh token got status: $status with message: $authorization")
                }

            else -> {
                if (ZoomNetStringUtils.isBlank(authorization)) {
                    return buildResponse(request, status, authorizationResponse.message())
                } else {
                    ZoomAuthorizationManager.cacheToken(authorization)
                    "Refreshed jwt token: ${authorization!!}"

                    // Example: a token call returning body T resends the request with the
                    // authorization header set to T, replacing any earlier value.
                    val response = chain.proceed(request.newBuilder()
                            .header(Defs.httpHeaderAuthorization, authorization)
                            .build())
                    val requestStatus = response.code
                    // On 401, 403 or 410, the response is closed before throwing so that its body
                    // is released.
                    when (requestStatus) {
                        401, 403 -> {
                            "Not able to make request got status: $requestStatus"
                            response.close()
                            throw HttpException(requestStatus, "Not able to make request got status: $requestStatus")
                        }
                        410 -> {
                            response.close()
                            throw HttpException(410, "Not able to refresh token got status: $status with message: $authorization")
                        }
                        else -> {
                            return response
                        }
                    }
                }
            }
        }
    }

    /**
     * Example paths: with an unexpired token, a 404 reply clears the cache, closes that reply and
     * retries once. A 500 reply is returned untouched. An expired or blank token skips the first
     * send and goes straight to the refresh.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var originalRequest = chain.request()

        //We add the default header there to include for every request

        originalRequest = NetworkUtils.addDefaultHeaders(originalRequest)

        //Add authorization token to every request
        var authorizationToken = ZoomAuthorizationManager.authToken
        var response: Response
        val authPrefereces = ZoomNetworkApplication.authPreferences
        // This is true unless both the decrypted device uuid and the anonymous user string are
        // blank.
        val claimedAnon: Boolean = ! (ZoomNetStringUtils.isBlank(authPrefereces.decryptedDeviceUuid) && ZoomNetStringUtils.isBlank(authPrefereces.anonUserString))
        val body = NetworkUtils.parseJwtBody(authorizationToken?.token)
        // When we have logged an user we change the token, then we check if it's a anon token based on
        // on the audience set for the JWT, as simple as that
        if (claimedAnon && "zandroid-l" == body?.aud) {
            ZoomAuthorizationManager.clearAllCachedTokens()
            // The token is read again after clearing, so the checks below use whatever the manager
            // now holds rather than the token whose audience matched.
            authorizationToken = ZoomAuthorizationManager.authToken
        }
        if (ZoomAuthorizationManager.isTokenExpired(authorizationToken)) {
            //Clear cached tokens
            ZoomAuthorizationManager.clearAllCachedTokens()
            //Nothing happen, we will get a new authorizationToken issued from api
            response = retryWithRefreshedToken(originalRequest, chain)
        } else {
            var auth = authorizationToken!!.token
            if (ZoomNetStringUtils.isBlank(auth)) {
                response = retryWithRefreshedToken(originalRequest, chain)
            } else {

                response = chain.proceed(originalRequest.newBuilder().header(Defs.httpHeaderAuthorization, auth!!).build())
                val responseStatus = response.code
                // Any status outside 200 to 299 counts as a failure here, for example 404 or 199.
                if (responseStatus < HttpURLConnection.HTTP_OK || responseStatus > 299) {
                    // A 500 response is passed on without refreshing the token
                    if (responseStatus != 500) {
                        ZoomAuthorizationManager.clearAllCachedTokens()
                        // The first response is closed before chain.proceed runs again inside the
                        // retry.
                        response.close()
                        response = retryWithRefreshedToken(originalRequest, chain)
                    }
                }
            }
        }

        return response
    }

}
