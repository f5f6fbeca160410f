/*
 * Builds one shared OkHttp client and one RplService when the object is first used, then routes a
 * product-list request to one of two service calls depending on which ids it carries.
 * fetchProducts uses getRplPure when product, merchant and category are all set and the product id
 * is a positive number. It uses getRpl when merchant or category is missing but the product id is
 * positive, and getRplPure in every other case. Each call goes with the caller's callback to
 * RequestHandler.makeRequest, and the handle it returns is passed back.
 */
package com.galsalin.zoomnetwork.api.rpl

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.rpl.requestmodel.RplRequestDTO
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

object RplAPI {

    /**
     * Every Retrofit instance built by createRetrofit shares this client, so these timeouts and
     * the logging interceptor apply to all of them.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .build()

    /**
     * The default base URL is read from RemoteConfig only once, when the object initialises, so
     * later changes to that URL do not reach this service.
     */
    private val service: RplService = createRetrofit().create(RplService::class.java)

    fun fetchProducts(
            request: RplRequestDTO,
            callback: ResponseCallback<Any>
    ): NetworkRequestInstance {
        val productId = request.offerId
        val merchantId = request.merchantId
        val categoryId = request.categoryId

        return when {
            //RPL by product, merchant and category
            !productId.isNullOrEmpty() && !merchantId.isNullOrEmpty() && !categoryId.isNullOrEmpty() && productId.toInt() > 0 -> {
                RequestHandler.makeRequest(
                        service.getRplPure(
                                productId,
                                merchantId,
                                categoryId,
                                request.channelId
                        ), callback
                )
            }

            //Category or merchant missing: by product alone if it is a positive id
            categoryId.isNullOrEmpty() || merchantId.isNullOrEmpty() -> {
                // Example: product "0" with a null merchant fails the positive check here and
                // falls to the else branch.
                if (!productId.isNullOrEmpty() && productId.toInt() > 0) {
                    RequestHandler.makeRequest(
                            service.getRpl(
                                    productId,
                                    request.channelId
                            ), callback
                    )
                } else {
                    // Merchant may be null at this point, so orEmpty sends an empty string;
                    // product or category may also be null or empty.
                    RequestHandler.makeRequest(
                            service.getRplPure(
                                    productId,
                                    merchantId.orEmpty(),
                                    categoryId,
                                    request.channelId
                            ), callback
                    )
                }
            }
            //Category and merchant set, product id missing or not positive
            else -> {
                // This branch runs only when both category and merchant are non-empty, because
                // otherwise the previous branch is taken, so the !! here cannot fail.
                RequestHandler.makeRequest(
                        service.getRplPure(
                                productId,
                                merchantId!!,
                                categoryId,
                                request.channelId
                        ), callback
                )
            }

        }
    }

    /**
     * Retrofit tries converters in the order they are added, so the scalars converter is tried
     * first for plain string and primitive bodies and Gson takes the rest.
     */
    fun createRetrofit(baseUrl: String = RemoteConfig.getInstance().getBaseBffURL()): Retrofit =
            Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build()
}
