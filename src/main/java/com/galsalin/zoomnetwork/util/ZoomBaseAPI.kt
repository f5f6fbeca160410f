package com.galsalin.zoomnetwork.util

import com.galsalin.zoomabtest.RemoteConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Base of the API objects served by the core API. The base URL is the remote-config setting
 * REMOTE_CONFIG_BASE_CORE_URL (RemoteConfig.getBaseCoreURL, which has its own default), read when
 * a Retrofit is built. Every request carries the default headers and the API token.
 */
open class ZoomBaseAPI {

    protected open fun defaultBaseUrl(): String = RemoteConfig.getInstance().getBaseCoreURL()

    @JvmOverloads
    fun retrofit(baseUrl: String = defaultBaseUrl()): Retrofit = createRetrofit(baseUrl)

    @JvmOverloads
    fun createRetrofit(baseUrl: String = defaultBaseUrl()): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()

    companion object {
        private val okHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(AuthenticationInterceptor)
                .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
                .build()
        }
    }
}
