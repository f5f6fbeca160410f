package com.galsalin.zoomnetwork.api.questionsandanswers

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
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
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object QuestionsAndAnswersAPI {

    /**
     * Requests here pass through AuthenticationInterceptor and use no logging interceptor.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(AuthenticationInterceptor)
        .build()

    fun buildRetrofit(baseUrl: String = RemoteConfig.getInstance().getString("BASE_BFF_URL")): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    private val service = buildRetrofit().create(QuestionsAndAnswersService::class.java)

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
