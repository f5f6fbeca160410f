/*
 * Sends an authorization request synchronously through a Retrofit service. It uses an OkHttp
 * client with 10-second connect and write timeouts, user-agent and logging interceptors, and a
 * login base URL from remote config.
 */
package com.galsalin.zoomnetwork.api.authentication

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.api.application.core.dto.AuthDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.UserAgentInterceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object AuthenticationAPI {

    private val okHttpClient: OkHttpClient

    /**
     * The init blocks run in source order; the client has to exist before the second block calls
     * retrofit(), which reads it.
     */
    init {

        okHttpClient = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
            .writeTimeout(10, TimeUnit.SECONDS).build()
    }

    private val service: AuthenticationService

    init {
        service = retrofit().create(AuthenticationService::class.java)
    }

    private fun retrofit(): Retrofit {
        return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
                .baseUrl(RemoteConfig.getInstance().getBaseLoginURL())
                .client(okHttpClient)
                .build()
    }

    /**
     * execute() blocks the calling thread until the response arrives. HTTP error statuses still
     * come back as a Response, while network failures throw.
     */
    fun getAuthorization(authDTO: AuthDTO): Response<String> {
        return service.getAuthorization(authDTO).execute()
    }
}
