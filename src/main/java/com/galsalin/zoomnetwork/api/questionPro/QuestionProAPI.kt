package com.galsalin.zoomnetwork.api.questionPro

import ac.f_2
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.concurrent.TimeUnit
import kr.d0_2
import xr.c0_2
import yr.a
import zr.k_2

object QuestionProAPI {

    /**
     * Fixed URL, unlike the other APIs, which read their base from RemoteConfig.
     */
    private const val BASE_URL = "https://www.questionpro.com/a/api/v2/"
    private const val API_KEY = "YOUR_QUESTIONPRO_API_KEY"

    private val okHttpClient: d0_2 = d0_2.b_2()
        .f(10, TimeUnit.SECONDS)
        .a(HttpLogInterceptor.createLoggingInterceptor())
        .d(10, TimeUnit.SECONDS)
        .b()

    fun buildRetrofit(baseUrl: String = BASE_URL): c0_2 {
        return c0_2.b_2()
            .a(f_2.d())
            .b(k_2.f())
            .b(a.f(GsonBuilder.getGson()))
            .c(baseUrl)
            .g(okHttpClient)
            .e()
    }

    /**
     * Built once on first use with BASE_URL. Calling buildRetrofit with another URL does not
     * change this service.
     */
    private val service: QuestionProService = buildRetrofit().b(QuestionProService::class.java)

    fun submitQuestion(
        request: QuestionProRequest,
        responseCallback: ResponseCallback<QuestionProResponse>
    ): NetworkRequestInstance {
        // The key goes with every call. The response reaches the caller's callback unchanged.
        val call = service.requestSurveyUrl(API_KEY, request)
        return RequestHandler.makeRequest(call, responseCallback)
    }
}
