package com.galsalin.zoomnetwork.util

import java.io.IOException
import kr.a0_2
import kr.i0_2

class UserAgentInterceptor : a0_2 {
    @Throws(IOException::class)
    override fun a(chain: a0_2.a): i0_2 {
        val originalRequest = chain.d()

        // Only the request returned by addDefaultHeaders goes down the chain.
        val userAgent = NetworkUtils.addDefaultHeaders(originalRequest)

        return chain.b(userAgent)
    }
}
