package com.galsalin.zoomnetwork.api.webapi

import ac.f_2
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
import kr.d0_2
import xr.b_2
import xr.c0_2
import yr.a

object UserLocationAPI {
    /**
     * This must stay declared before service. Property initializers run in order, and retrofit()
     * reads okHttpClient while service is being initialised.
     */
    private val okHttpClient: d0_2 = d0_2.b_2()
        .f(10, TimeUnit.SECONDS)
        .a(HttpLogInterceptor.createLoggingInterceptor())
        .d(10, TimeUnit.SECONDS)
        .b()

    private val service: UserLocationService = retrofit().create(UserLocationService::class.java)
    fun fetchLocation(callback: ResponseCallback<GeoIPLocationDTO>): NetworkRequestInstance {
        val zipCode = AuthPreferences(ZoomNetworkApplication.getContext()).checkoutLastZipcode
        // A blank stored zip code selects service.location. Otherwise the stored zip code is
        // passed to getLocationByIp.
        val call: b_2<GeoIPLocationDTO> = if (ZoomNetStringUtils.isBlank(zipCode)) {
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
     * Each call builds a new instance. Only the service created at initialisation uses it.
     */
    fun retrofit(): c0_2 {
        return c0_2.b_2()
            .a(f_2.d())
            .b(a.f(GsonBuilder.getGson()))
            .c("https://www.company.example/")
            .g(okHttpClient)
            .e()
    }
}
