/*
 * Submits a QuestionProRequest to the QuestionPro service and returns the handle from
 * RequestHandler.makeRequest, passing the caller's callback through unchanged. The base URL is
 * read from remote config once, when the object initialises. The OkHttp client and converters are
 * set up the same way as in the product API, with logging, the same timeouts, and Scalars before
 * Gson.
 */
package com.galsalin.zoomnetwork.api.questionPro

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object QuestionProAPI {

    /**
     * This is read on the first access of the object and kept for its lifetime, so later
     * remote-config changes never reach service.
     */
    private val BASE_URL = RemoteConfig.getInstance().getString("QUESTION_PRO_URL")
    private const val API_KEY = "YOUR_QUESTIONPRO_API_KEY"

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    fun buildRetrofit(baseUrl: String = BASE_URL): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    /**
     * It must stay below BASE_URL and okHttpClient, since properties initialise top to bottom and
     * buildRetrofit reads both.
     */
    private val service: QuestionProService = buildRetrofit().create(QuestionProService::class.java)

    fun submitQuestion(
        request: QuestionProRequest,
        responseCallback: ResponseCallback<QuestionProResponse>
    ): NetworkRequestInstance {
        // API_KEY is sent as the first argument, next to the request body.
        val call = service.requestSurveyUrl(API_KEY, request)
        return RequestHandler.makeRequest(call, responseCallback)
    }
}
