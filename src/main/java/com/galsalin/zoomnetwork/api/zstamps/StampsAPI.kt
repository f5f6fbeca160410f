package com.galsalin.zoomnetwork.api.zstamps

import ac.f_2

import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestDTO
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.StampsResponseDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback

import java.util.concurrent.TimeUnit

import kr.d0_2

import xr.b_2
import xr.c0_2

import yr.a

object StampsAPI {

    private val okHttpClient: d0_2 = d0_2.b_2()
        .f(5, TimeUnit.SECONDS)
        .a(HttpLogInterceptor.createLoggingInterceptor())
        .d(5, TimeUnit.SECONDS)
        .b()

    /**
     * Public, and each call builds a new instance; service uses only the one created at
     * initialisation.
     */
    fun createRetrofit(): c0_2 {
        return c0_2.b_2()
            .a(f_2.d())
            .b(a.f(GsonBuilder.gson))
            .c("https://stamps.example/api/")
            .g(okHttpClient)
            .e()
    }

    private val service: StampsService = createRetrofit().b(StampsService::class.java)

    fun sendStampRequest(stampRequestDTO: StampRequestDTO, callback: ResponseCallback): NetworkRequestInstance {
        // Null location fields become empty strings before sending. This mutates the caller's DTO,
        // so the change remains after the call returns.
        stampRequestDTO.city = stampRequestDTO.city?: ""
        stampRequestDTO.state = stampRequestDTO.state?: ""
        stampRequestDTO.zipCode = stampRequestDTO.zipCode?: ""

        val call: b_2<StampsResponseDTO> = service.requestStamps(stampRequestDTO)
        return RequestHandler.makeRequest(call, callback)
    }
}
