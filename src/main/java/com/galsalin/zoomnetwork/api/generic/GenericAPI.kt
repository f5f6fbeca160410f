/*
 * Builds Retrofit clients that share one OkHttp client, and uses one of them to fetch any URL's
 * body as plain text through RequestHandler with the caller's callback. The service is created
 * once, when the object first initializes, against the default base URL. retrofit() can also be
 * called with another base URL and still gets the same timeouts and logging interceptor.
 */
package com.galsalin.zoomnetwork.api.generic

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object GenericAPI {
    /**
     * Only connect and write timeouts are set, so OkHttp's default read timeout applies.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .build()

    private val service: GenericService = retrofit().create(GenericService::class.java)

    fun requestText(url: String?, callback: ResponseCallback<String>): NetworkRequestInstance {
        val call = service.fetchUrl(url)
        return RequestHandler.makeRequest(call, callback)
    }

    fun retrofit(baseUrl: String = RemoteConfig.getInstance().baseBffURL): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }
}
