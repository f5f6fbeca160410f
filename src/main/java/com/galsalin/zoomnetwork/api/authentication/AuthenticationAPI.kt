package com.galsalin.zoomnetwork.api.authentication

import ac.f_2
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.authentication.requestmodels.AuthDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.UserAgentInterceptor
import kr.d0_2
import xr.b0_2
import xr.c0_2
import yr.a
import java.util.concurrent.TimeUnit

/**
 * The init blocks run top to bottom: okHttpClient must be assigned before the second block,
 * because retrofit() reads it.
 */
object AuthenticationAPI {

    private val okHttpClient: d0_2

    init {

        okHttpClient = d0_2.b_2().f(10, TimeUnit.SECONDS)
            .a(UserAgentInterceptor())
            .a(HttpLogInterceptor.createLoggingInterceptor())
            .d(10, TimeUnit.SECONDS).b()
    }

    private val service: AuthenticationService

    init {
        service = retrofit().b(AuthenticationService::class.java)
    }

    private fun retrofit(): c0_2 {
        return c0_2.b_2()
                .a(f_2.d())
                .b(a.f(GsonBuilder.getGson()))
                .c(RemoteConfig.getInstance().getBaseLoginURL())
                .g(okHttpClient)
                .e()
    }

    fun getAuthorization(authDTO: AuthDTO): b0_2 {
        return service.getAuthorization(authDTO).c()
    }
}
