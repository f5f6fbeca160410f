/*
 * Builds the crawler Retrofit service once, when the object is first used: an OkHttp client with
 * 4-second read and write timeouts feeds a Retrofit instance that adapts calls to RxJava2 and
 * parses JSON with the shared Gson.
 */
package com.galsalin.zoomnetwork.api.crawler

import com.galsalin.zoomabtest.RemoteConfig
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomnetwork.util.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

object CrawlerAPI {

    private val okHttpClient = OkHttpClient.Builder()
        .readTimeout(4, TimeUnit.SECONDS)
        .writeTimeout(4, TimeUnit.SECONDS)
        .build()

    /**
     * Built while the object initializes, so remote config must already hold a valid CRAWLER_URL
     * or Retrofit throws while loading CrawlerAPI.
     */
    private val service: CrawlerService = retrofit().create(CrawlerService::class.java)

    /**
     * Reads the base URL again on every call, while reusing the one client.
     */
    fun retrofit(): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .client(okHttpClient)
        .baseUrl(RemoteConfig.getInstance().getString("CRAWLER_URL"))
        .build()

    // Reads the request URL and passes the request on unchanged.
    class LogInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            request.url.toString()
            return chain.proceed(request)
        }
    }
}
