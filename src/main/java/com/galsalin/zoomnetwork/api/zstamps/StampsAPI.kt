/*
 * Requests stamps from the base URL in RemoteConfig's STAMPS_URL, over a shared client with
 * 5-second connect and write timeouts. sendStampRequest fills null location fields, builds the
 * call through StampsService and passes it with the caller's callback to RequestHandler.
 */
package com.galsalin.zoomnetwork.api.zstamps

import com.galsalin.zoomabtest.RemoteConfig
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestDTO
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.StampsResponseDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

object StampsAPI {

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .writeTimeout(5, TimeUnit.SECONDS)
        .build()

    /**
     * Each call builds a new Retrofit and rereads STAMPS_URL; the service below keeps the instance
     * built at initialisation.
     */
    fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
            .baseUrl(RemoteConfig.getInstance().getString("STAMPS_URL"))
            .client(okHttpClient)
            .build()
    }

    /**
     * Must stay below okHttpClient, since object properties initialise in order and createRetrofit
     * reads the client.
     */
    private val service: StampsService = createRetrofit().create(StampsService::class.java)

    fun sendStampRequest(stampRequestDTO: StampRequestDTO, callback: ResponseCallback<StampsResponseDTO>): NetworkRequestInstance {
        // Mutates the caller's DTO: a null city, state or zip code is sent as "".
        stampRequestDTO.city = stampRequestDTO.city?: ""
        stampRequestDTO.state = stampRequestDTO.state?: ""
        stampRequestDTO.zipCode = stampRequestDTO.zipCode?: ""

        val call: Call<StampsResponseDTO> = service.requestStamps(stampRequestDTO)
        return RequestHandler.makeRequest(call, callback)
    }
}
