/*
 * Builds one OkHttp client and one Retrofit service the first time the object is used, then
 * fetches a publication story by its slug through that service. loadStory passes the Retrofit call
 * to RequestHandler.makeRequest, which reports the outcome to the given ResponseCallback and
 * returns a NetworkRequestInstance.
 */
package com.galsalin.zoomnetwork.api.bff.stories

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.stories.responsemodel.PublicationStory
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback

import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import retrofit2.converter.scalars.ScalarsConverterFactory

object StoriesAPI {
    private val okHttpClient: okhttp3.OkHttpClient
    private val service: StoriesService
    init {
        okHttpClient = okhttp3.OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
            .build()
        // retrofit() reads okHttpClient, so the client has to be assigned before this line runs.
        service = retrofit().create(StoriesService::class.java)
    }

    fun loadStory(
        slug: String,
        callback: ResponseCallback<PublicationStory>,
    ): NetworkRequestInstance {

        val call: Call<PublicationStory> = service.getStoryBySlug(slug)
        return RequestHandler.makeRequest(call, callback)
    }

    /**
     * The default base URL is read from RemoteConfig on every call. The scalars converter is
     * registered before Gson, so Retrofit uses it for plain strings and primitives and uses Gson
     * for all other body types.
     */
    fun retrofit(
        baseUrl: String = RemoteConfig.getInstance().baseBffURL,
    ): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }
}
