package com.galsalin.zoomnetwork.api.mundipagg

import ac.f_2
import com.galsalin.zoomnetwork.api.mundipagg.requestmodel.MundipaggRequestDTO
import com.galsalin.zoomnetwork.api.mundipagg.responsemodel.MundipaggResponseDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.concurrent.TimeUnit
import kr.d0_2
import xr.c0_2
import yr.a

object MundipaggAPI {
    /**
     * Same two timeout calls as LoginAPIV2 but at 4 seconds, with no interceptors added.
     */
    private val okHttpClient =
            d0_2.b_2()
                    .f(4, TimeUnit.SECONDS)
                    .d(4, TimeUnit.SECONDS)
                    .b()

    /**
     * Must stay below okHttpClient, since retrofit() reads it during initialisation.
     */
    private val service =
            this.retrofit().b(MundipaggService::class.java)

    // Token API Endpoint
    fun createToken(request: MundipaggRequestDTO, callback: ResponseCallback<MundipaggResponseDTO>) =
        RequestHandler.makeRequest(service.createToken("pk_YOUR_PUBLIC_KEY", request), callback)

    /**
     * Fixed base URL, not read from RemoteConfig.
     */
    fun retrofit(): c0_2 = c0_2.b_2()
            .a(f_2.d())
            .b(a.f(GsonBuilder.gson))
            .c("https://api.mundipagg.com")
            .g(okHttpClient)
            .e()
}
