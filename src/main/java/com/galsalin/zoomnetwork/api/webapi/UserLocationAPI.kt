/*
 * Looks up a location from a separate geo-IP service whose base URL comes from remote config. It
 * uses its own OkHttp client with request logging and 10-second connect and write timeouts.
 * fetchLocation picks the endpoint from the last stored zip code, while fetchLocationByIp passes
 * its argument straight through.
 */
package com.galsalin.zoomnetwork.api.webapi

import com.galsalin.zoomabtest.RemoteConfig
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.webapi.responsetmodel.GeoIPLocationDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object UserLocationAPI {
    /**
     * Must stay declared before service. Object properties initialize in order, and service's
     * initializer calls retrofit(), which reads this client.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    private val service: UserLocationService = retrofit().create(UserLocationService::class.java)
    fun fetchLocation(callback: ResponseCallback<GeoIPLocationDTO>): NetworkRequestInstance {
        val zipCode = AuthPreferences(ZoomNetworkApplication.getContext()).checkoutLastZipcode
        // A blank stored zip code uses the parameterless location endpoint; otherwise that zip
        // code is passed to getLocationByIp.
        val call: Call<GeoIPLocationDTO> = if (ZoomNetStringUtils.isBlank(zipCode)) {
            service.location
        } else {
            service.getLocationByIp(zipCode)
        }

        return RequestHandler.makeRequest(call, callback)
    }

    fun fetchLocationByIp(
        ip: String?,
        callback: ResponseCallback<GeoIPLocationDTO>
    ): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.getLocationByIp(ip), callback)
    }

    /**
     * Builds a new Retrofit on each call and reads the base URL from RemoteConfig at that moment.
     * service is created from it only once.
     */
    fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
            .baseUrl(RemoteConfig.getInstance().getString("USER_LOCATION_URL"))
            .client(okHttpClient)
            .build()
    }
}
