/*
 * Sends reports to a portfolio service whose base URL comes from the remote config key
 * PORTFOLIO_SEEN_OFFERS_URL. A dedicated OkHttp client with 3-second connect and read timeouts and
 * a logging interceptor backs the Retrofit instance. Both request methods pass their call to
 * makeRequestWithoutCallback, so the caller gets only the returned handle and no result.
 */
package com.galsalin.zoomnetwork.api.portifolio

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.portifolio.requestmodel.PortfolioSeenOffersRequest
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PortfolioAPI {

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .build()

    /**
     * The URL is read when this line runs, on the object's first use; later calls to retrofit()
     * build new instances, but service keeps the first one.
     */
    private val service = retrofit().create(PortfolioService::class.java)

    fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
            .baseUrl(RemoteConfig.getInstance().getString("PORTFOLIO_SEEN_OFFERS_URL"))
            .client(okHttpClient).build()
    }

    fun postSeenOffers(body: PortfolioSeenOffersRequest): NetworkRequestInstance {
        val call = service.postSeenOffers(body)
        return RequestHandler.makeRequestWithoutCallback(call)
    }

    /**
     * id may be null and is passed to the service unchanged.
     */
    fun flagDivergenceSuspect(id: String?): NetworkRequestInstance {
        val call = service.flagDivergenceSuspect(id)
        return RequestHandler.makeRequestWithoutCallback(call)
    }

}
