package com.galsalin.zoomnetwork.api.rpl

import ac.f_2
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.rpl.requestmodel.RplRequestDTO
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

object RplAPI {

    private val okHttpClient = d0_2.b_2()
        .f(10, TimeUnit.SECONDS)
        .d(10, TimeUnit.SECONDS)
        .a(HttpLogInterceptor.createLoggingInterceptor())
        .b()

    /**
     * Must stay below okHttpClient, because object properties initialise in order and
     * createRetrofit reads okHttpClient. The service is built once, so the base URL comes from
     * RemoteConfig only at that moment.
     */
    private val service: RplService = createRetrofit().b(RplService::class.java)

    fun fetchProducts(
            request: RplRequestDTO,
            callback: ResponseCallback<Any>
    ): NetworkRequestInstance {
        val productId = request.offerId
        val merchantId = request.merchantId
        val categoryId = request.categoryId

        // Branch order matters. The all-three case is tested first, so later branches only see
        // requests missing a field or with a product id that is not positive. toInt throws
        // NumberFormatException when productId is not a plain integer, e.g. "12a".
        return when {
            //RPL by product, merchant and category
            !productId.isNullOrEmpty() && !merchantId.isNullOrEmpty() && !categoryId.isNullOrEmpty() && productId.toInt() > 0 -> {
                RequestHandler.makeRequest(
                        service.getRplPure(
                                productId = productId,
                                merchantId = merchantId,
                                categoryId = categoryId,
                                channelId = request.channelId
                        ), callback
                )
            }

            //Category or merchant missing: by product alone if it is a positive id
            categoryId.isNullOrEmpty() || merchantId.isNullOrEmpty() -> {
                if (!productId.isNullOrEmpty() && productId.toInt() > 0) {
                    RequestHandler.makeRequest(
                            service.getRpl(
                                    productId = productId,
                                    channelId = request.channelId
                            ), callback
                    )
                } else {
                    RequestHandler.makeRequest(
                            service.getRplPure(
                                    productId = productId,
                                    merchantId = merchantId!!,
                                    categoryId = categoryId,
                                    channelId = request.channelId
                            ), callback
                    )
                }
            }
            //Category and merchant set, product id missing or not positive
            else -> {
                // Merchant and category are both non-empty here, so merchantId!! cannot throw.
                // productId is null, empty or at most 0.
                RequestHandler.makeRequest(
                        service.getRplPure(
                                productId = productId,
                                merchantId = merchantId!!,
                                categoryId = categoryId,
                                channelId = request.channelId
                        ), callback
                )
            }

        }
    }

    /**
     * Every instance built here shares okHttpClient; only the base URL differs.
     */
    fun createRetrofit(baseUrl: String = RemoteConfig.getInstance().getBaseBffURL()): c0_2 =
            c0_2.b_2().a(f_2.d())
                    .b(k_2.f())
                    .b(a.f(GsonBuilder.gson))
                    .c(baseUrl)
                    .g(okHttpClient)
                    .e()
}
