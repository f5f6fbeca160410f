/*
 * Builds a Retrofit client for an autocomplete backend whose base URL is read from remote config
 * under "AUTOCOMPLETE_URL". Every request passes the authentication interceptor and then the
 * logging interceptor on a shared OkHttp client with 10-second connect and write timeouts.
 */
package com.galsalin.zoomnetwork.api.autocomplete

import com.galsalin.zoomabtest.RemoteConfig
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object AutoCompleteAPI {

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .addInterceptor(AuthenticationInterceptor)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .writeTimeout(10L, TimeUnit.SECONDS)
        .build()

    /**
     * Runs when the object is first initialized, so the config value is read then. It relies on
     * okHttpClient being declared above, because initializers run in text order.
     */
    private val service: AutoCompleteService = retrofit().create(AutoCompleteService::class.java)

    /**
     * Each call builds a new Retrofit and rereads the base URL.
     */
    fun retrofit(): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(RemoteConfig.getInstance().getString("AUTOCOMPLETE_URL"))
        .client(okHttpClient)
        .build()

}
