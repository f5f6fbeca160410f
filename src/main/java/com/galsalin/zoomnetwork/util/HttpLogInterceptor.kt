package com.galsalin.zoomnetwork.util

import vr.a

object HttpLogInterceptor {

    fun createLoggingInterceptor(): a {
        val loggingInterceptor = a().d(a.a_2.NONE)

        return loggingInterceptor
    }
}
