package com.galsalin.zoomnetwork.api.bff.product

import ac.f_2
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
import gb.d
import java.util.concurrent.TimeUnit
import kr.d0_2
import xr.c0_2
import yr.a
import zr.k_2

internal object ProductPageAPI {

    /**
     * Built once and shared by every service buildRetrofit creates, so its settings apply to all
     * product page calls.
     */
    private val okHttpClient =
            d0_2.b_2()
            .f(10, TimeUnit.SECONDS)
            .d(10, TimeUnit.SECONDS)
            .a(HttpLogInterceptor.createLoggingInterceptor())
            .b()

    /**
     * Built when the object is first used, so the base URL is read only once and later
     * remote-config changes do not affect it.
     */
    private val service: ProductPageService = buildRetrofit().b(ProductPageService::class.java)

    fun getProductInfo(id: Int?, callback: ResponseCallback<*>): NetworkRequestInstance {
        val call = service.getHistory(id)
        return RequestHandler.makeRequest(call, callback)
    }

    fun getProductOffers(request: ProductOfferRequest, offerIds: List<Int?>?, callback: ResponseCallback<*>): NetworkRequestInstance {
        // A null productId throws before any request is made.
        val call = service.getProductOffer(request.productId!!, request.page, request.pageSize,
                request.order,
                experiment = d().t(ExperimentPDP()), offerIds = offerIds)
        return RequestHandler.makeRequest(call, callback)
    }

    fun getProductOffersForSession(productId: Int?, offerIds: List<Int?>?, callback: ResponseCallback<*>): NetworkRequestInstance {
        val call = service.doFindProductById(productId, AppSessionUtil.getOrigin(ZoomNetworkApplication.context),
                experiment = d().t(ExperimentPDP()), offerIds = offerIds)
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
    fun buildRetrofit(baseUrl: String = RemoteConfig.getInstance().baseBffURL): c0_2 =
        c0_2.b_2()
            .a(f_2.d())
            .b(k_2.f())
            .b(a.f(GsonBuilder.getGson()))
            .c(baseUrl)
            .g(okHttpClient)
            .e()
}
