/*
 * Loads the home publications and landing pages from a brick service configured through remote
 * config. Each call goes through RequestHandler.makeRequest and reports to the caller's own
 * ResponseCallback. The OkHttp client carries only the logging interceptor and no authentication.
 */
package com.galsalin.zoomnetwork.api.bff.home

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.HomePublications
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.LandingPageDTO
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

object HomeAPI {

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .writeTimeout(10L, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .build()

    /**
     * Scalars is registered before Gson. Retrofit uses the first factory that accepts a type, so
     * String and primitive bodies are read as plain text and all other types fall to Gson.
     */
    private fun retrofit(
        baseUrl: String = RemoteConfig.getInstance().getBaseBffURL(),
    ): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()

    private fun retrofitBrick(
        baseUrl: String = RemoteConfig.getInstance().getString("BASE_BRICK_URL"),
    ): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()

    /**
     * Both services are created at object initialization and read their base URLs at that point.
     * They depend on okHttpClient being initialized above them.
     */
    private val service: HomeService =
        retrofit().create(HomeService::class.java)

    private val serviceBrick: HomeService =
        retrofitBrick().create(HomeService::class.java)

    fun getHomePublications(
        callback: ResponseCallback<HomePublications>
    ): NetworkRequestInstance {
        // Relies on the interface defaults for brand and skinId.
        val call = serviceBrick.getHomePublications()
        return RequestHandler.makeRequest(call, callback)
    }

    fun getLandingPage(
        id: String?,
        callback: ResponseCallback<LandingPageDTO>
    ): NetworkRequestInstance {
        // Only the term is supplied; brand and skinId take their defaults.
        val call = serviceBrick.getLandingPage(id)
        return RequestHandler.makeRequest(call, callback)
    }

}
