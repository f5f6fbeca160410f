package com.galsalin.zoomnetwork.api.generic

import ac.f_2
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import kr.OkHttpClient
import xr.Retrofit
import yr.GsonConverterFactory
import zr.k_2
import java.util.concurrent.TimeUnit

object GenericAPI {
    private val okHttpClient = OkHttpClient.Builder()
        .f(10, TimeUnit.SECONDS)
        .d(10, TimeUnit.SECONDS)
        .a(HttpLogInterceptor.createLoggingInterceptor())
        .build()

    /**
     * Built once when the object is first used, so it keeps the base URL that RemoteConfig held at
     * that moment.
     */
    private val service: GenericService = retrofit().create(GenericService::class.java)

    fun requestText(url: String?, callback: ResponseCallback): NetworkRequestInstance {
        val call = service.fetchUrl(url)
        return RequestHandler.makeRequest(call, callback)
    }

    /**
     * The default base URL is read from RemoteConfig on every call. Converter factories are tried
     * in the order added, so Gson only sees types the first one declines.
     */
    fun retrofit(baseUrl: String = RemoteConfig.getInstance().baseBffURL): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(f_2.d())
            .addConverterFactory(k_2.f())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }
}
