/*
 * Builds a Retrofit client for route lookups. requestRoute turns a request string into a
 * RoutesService call and passes it to RequestHandler with the callback, returning the handle it
 * gets back. service is created once, when the object initialises, so the base URL is read from
 * RemoteConfig only at that moment.
 */
package com.galsalin.zoomnetwork.api.routes

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RoutesAPI {

    /**
     * Declared before service because object properties initialise in order, and retrofit() reads
     * this client while service is being built.
     */
    private val okHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .build()

    private val service: RoutesService = retrofit().create(RoutesService::class.java)

    fun requestRoute(request: String, callback: ResponseCallback<RouteDTO>): NetworkRequestInstance {
        val call = service.getRoute(request)
        return RequestHandler.makeRequest(call, callback)
    }

    /**
     * Scalars is added before Gson, so String and primitive bodies are read as plain text and only
     * other types reach Gson.
     */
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
