/*
 * OkHttp interceptor that swaps each outgoing request for the one NetworkUtils.addDefaultHeaders
 * builds from it, then passes that request down the chain.
 */
package com.galsalin.zoomnetwork.util

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val userAgent = NetworkUtils.addDefaultHeaders(originalRequest)

        return chain.proceed(userAgent)
    }
}
