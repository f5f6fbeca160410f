package com.galsalin.zoomnetwork.util

import okhttp3.logging.HttpLoggingInterceptor

object HttpLogInterceptor {

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

        return loggingInterceptor
    }
}
