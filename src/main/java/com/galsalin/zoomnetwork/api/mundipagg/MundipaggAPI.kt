/*
 * Requests payment tokens from Mundipagg through a Retrofit service, passing each call and its
 * callback to RequestHandler.makeRequest. Its own OkHttpClient sets 4-second connect and write
 * timeouts.
 */
package com.galsalin.zoomnetwork.api.mundipagg

import com.galsalin.zoomabtest.RemoteConfig
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomnetwork.api.mundipagg.requestmodel.MundipaggRequestDTO
import com.galsalin.zoomnetwork.api.mundipagg.responsemodel.MundipaggResponseDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object MundipaggAPI {
    /**
     * Kept apart from the login client, so the auth and logging interceptors do not apply to these
     * calls.
     */
    private val okHttpClient =
            OkHttpClient.Builder()
                    .connectTimeout(4, TimeUnit.SECONDS)
                    .writeTimeout(4, TimeUnit.SECONDS)
                    .build()

    /**
     * Declared after okHttpClient because retrofit() reads it during this initializer.
     */
    private val service =
            this.retrofit().create(MundipaggService::class.java)

    // Token API Endpoint
    fun createToken(request: MundipaggRequestDTO, callback: ResponseCallback<MundipaggResponseDTO>) =
        RequestHandler.makeRequest(service.createToken("pk_YOUR_PUBLIC_KEY", request), callback)

    /**
     * Unlike the login retrofit(), it has no scalars converter, and the base URL is read from the
     * MUNDIPAGG_URL remote config value each time.
     */
    fun retrofit(): Retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
            .baseUrl(RemoteConfig.getInstance().getString("MUNDIPAGG_URL"))
            .client(okHttpClient)
            .build()
}
