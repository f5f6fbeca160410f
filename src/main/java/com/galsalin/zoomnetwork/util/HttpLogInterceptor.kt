/*
 * Builds an OkHttp logging interceptor set to NONE, so it records no request or response data.
 */
package com.galsalin.zoomnetwork.util

import okhttp3.logging.HttpLoggingInterceptor

object HttpLogInterceptor {

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }
}
