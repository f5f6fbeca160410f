/*
 * Requests a comparison of up to five products. An OkHttp client with timeouts and the
 * authentication interceptor backs a Retrofit instance whose base URL comes from remote config.
 * The service is created from that instance once, and fetchProducts passes the prepared call and
 * the caller's callback to RequestHandler.
 */
package com.galsalin.zoomnetwork.api.comparator

import com.galsalin.zoomnetwork.api.comparator.response.ComparatorResponse
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ComparatorAPI {

    /**
     * Must stay declared above service, because createRetrofit reads it while service is being
     * initialized and would otherwise find it still null; no read timeout is set here.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(AuthenticationInterceptor)
        .build()

    private val service: ComparatorService = createRetrofit().create(ComparatorService::class.java)

    fun fetchProducts(productIds: Array<String>?, callback: ResponseCallback<ComparatorResponse>): NetworkRequestInstance {
        // productIds pi[0] -> pi[4]
        val placeholders: MutableList<String?> = MutableList(5) { null }

        productIds?.let {
            // Inserting at index 0 pushes the five nulls back, so ids [a, b] leave slots 0 to 4 as
            // a, b, null, null, null; any ids past the fifth are never sent.
            placeholders.addAll(0, it.toList())
        }

        val callMethod = ComparatorService.DefaultImpls.`fetchComparison$default`(service, placeholders[0], placeholders[1], placeholders[2], placeholders[3], placeholders[4], null, null, 96, null)
        return RequestHandler.makeRequest(callMethod, callback)
    }

    /**
     * The default base URL is read from remote config on each call, and because the scalars
     * converter is added first, Retrofit tries it before Gson for each body type.
     */
    fun createRetrofit(baseUrl: String = RemoteConfig.getInstance().getString("BASE_BFF_URL")): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

}
