package com.galsalin.zoomnetwork.api.bff.product

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ExperimentPDP
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomtracker.appsession.AppSessionUtil
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object ProductPageAPI {

    /**
     * Built once and shared by every service buildRetrofit creates, so its settings apply to all
     * product page calls.
     */
    private val okHttpClient =
            OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
            .build()

    /**
     * Built when the object is first used, so the base URL is read only once and later
     * remote-config changes do not affect it.
     */
    private val service: ProductPageService = buildRetrofit().create(ProductPageService::class.java)

    fun getProductInfo(id: Int?, callback: ResponseCallback<*>): NetworkRequestInstance {
        val call = service.getHistory(id)
        return RequestHandler.makeRequest(call, callback)
    }

    fun getProductOffers(request: ProductOfferRequest, offerIds: List<Int?>?, callback: ResponseCallback<*>): NetworkRequestInstance {
        // A null productId throws before any request is made.
        val call = service.getProductOffer(request.productId!!, request.page, request.pageSize,
                request.order,
                experiment = Gson().toJson(ExperimentPDP()), offerIds = offerIds)
        return RequestHandler.makeRequest(call, callback)
    }

    fun getProductOffersForSession(productId: Int?, offerIds: List<Int?>?, callback: ResponseCallback<*>): NetworkRequestInstance {
        val call = service.doFindProductById(productId, AppSessionUtil.getOrigin(ZoomNetworkApplication.context),
                experiment = Gson().toJson(ExperimentPDP()), offerIds = offerIds)
        return RequestHandler.makeRequest(call, callback)
    }

    fun getProductByUrl(productUrl: String?, callback: ResponseCallback<*>): NetworkRequestInstance {
        val call = service.getProductLight(productUrl)
        return RequestHandler.makeRequest(call, callback)
    }

    /**
     * The default base URL is read from remote config on each call. Passing another URL reuses the
     * same shared client.
     */
    fun buildRetrofit(baseUrl: String = RemoteConfig.getInstance().baseBffURL): Retrofit =
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
}
