package com.galsalin.zoomnetwork.api.whale

import ac.f_2

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.whale.requestmodel.WhaleRequestDTO
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler

import java.util.concurrent.TimeUnit

import kr.d0_2

import xr.c0_2

import yr.a

import zr.k_2

object WhaleAPI {

    /**
     * Built once and shared by every request sent through service.
     */
    private val okHttpClient = d0_2.b_2()
        .f(2, TimeUnit.SECONDS)
        .d(2, TimeUnit.SECONDS)
        .a(HttpLogInterceptor.createLoggingInterceptor()).b()

    private fun createRetrofit(baseUrl: String): c0_2 = c0_2.b_2()
        .a(f_2.d())
        .b(k_2.f())
        .b(a.f(GsonBuilder.gson))
        .c(baseUrl)
        .g(okHttpClient)
        .e()

    /**
     * The base URL is read once, when WhaleAPI is first initialised; later changes to baseBffURL
     * do not reach service.
     */
    private val service: WhaleService = createRetrofit(RemoteConfig.getInstance().baseBffURL)
        .b(WhaleService::class.java)

    /**
     * Synchronized on WhaleAPI, so concurrent callers issue requests one at a time.
     */
    @Synchronized
    fun sendRequest(req: WhaleRequestDTO): NetworkRequestInstance {
        val call = service.sendWhaleEvent(req)
        return RequestHandler.makeRequest(call, null)
    }
}
