/*
 * Sends whale events through a Retrofit service built once, when the object is first used, against
 * RemoteConfig's baseBffURL. sendRequest turns the DTO into a call via WhaleService and hands it
 * to RequestHandler, returning the NetworkRequestInstance it produces.
 */
package com.galsalin.zoomnetwork.api.whale

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.whale.requestmodel.WhaleRequestDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

import retrofit2.converter.scalars.ScalarsConverterFactory

object WhaleAPI {

    /**
     * Short 2-second connect and write timeouts, shared by every call from this service.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .writeTimeout(2, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor()).build()

    private fun createRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()

    /**
     * The base URL is read once at initialisation, so later config changes don't reach this
     * service.
     */
    private val service: WhaleService = createRetrofit(RemoteConfig.getInstance().baseBffURL)
        .create(WhaleService::class.java)

    /**
     * Locks on the WhaleAPI object, so concurrent callers create and hand off calls one at a time.
     */
    @Synchronized
    fun sendRequest(req: WhaleRequestDTO): NetworkRequestInstance {
        val call = service.sendWhaleEvent(req)
        return RequestHandler.makeRequest(call, null)
    }
}
