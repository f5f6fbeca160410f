package com.galsalin.zoomnetwork.api.questionsandanswers

import ac.f_2
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.sharedmodels.QuestionsAndAnswersDTO
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.Defs
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.concurrent.TimeUnit
import kotlin.Unit
import kr.d0_2
import xr.c0_2
import yr.a
import zr.k_2

object QuestionsAndAnswersAPI {

    /**
     * Requests here pass through AuthenticationInterceptor and use no logging interceptor.
     */
    private val okHttpClient: d0_2 = d0_2.b_2()
        .f(10, TimeUnit.SECONDS)
        .d(10, TimeUnit.SECONDS)
        .a(AuthenticationInterceptor)
        .b()

    fun buildRetrofit(baseUrl: String = RemoteConfig.getInstance().getString("BASE_BFF_URL")): c0_2 {
        return c0_2.b_2()
            .a(f_2.d())
            .b(k_2.f())
            .b(a.f(GsonBuilder.getGson()))
            .c(baseUrl)
            .g(okHttpClient)
            .e()
    }

    private val service = buildRetrofit().b(QuestionsAndAnswersService::class.java)

    /**
     * Recomputed on every access: "prod-buscape" for Buscape builds, "prod-zoom" otherwise.
     */
    private val environment: String
        get() = "prod-" + if (Defs.isBuscapeBuild) "buscape" else "zoom"

    fun findQuestions(
        productId: Int,
        cursor: String?,
        responseCallback: ResponseCallback<QuestionsAndAnswersDTO>
    ): NetworkRequestInstance {
        // A null cursor is passed through unchanged.
        val call = service.fetchComments(productId, environment, cursor)
        return RequestHandler.makeRequest(call, responseCallback)
    }

    fun postQuestion(
        questionsAndAnswersRequest: QuestionsAndAnswersRequest,
        responseCallback: ResponseCallback<Unit>
    ): NetworkRequestInstance {
        // A null productId is sent as 0, while the request body still carries null in that field.
        val call = service.postComment(
            productId = questionsAndAnswersRequest.productId ?: 0,
            environment = environment,
            request = questionsAndAnswersRequest
        )
        return RequestHandler.makeRequest(call, responseCallback)
    }

}
