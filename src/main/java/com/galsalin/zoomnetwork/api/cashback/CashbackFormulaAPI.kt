/*
 * Fetches, through RequestHandler, the cashback formula for one offer and the cashback values list
 * from a backend whose URL comes from RemoteConfig. The values list is cached in memory after the
 * first success and served synchronously, without onLoading, until clearCache or
 * setCashbackListCache(null) empties it. Formula results are never cached, so each
 * getCashbackFormula call goes to the network.
 */
package com.galsalin.zoomnetwork.api.cashback

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.CashbackValues
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CashbackFormulaAPI {


    /**
     * Declared before service, which builds its Retrofit through createRetrofit while the object
     * initializes and would otherwise read a null client.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(AuthenticationInterceptor)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Set from a successful response or through setCashbackListCache; null means the next
     * getCashbackValues call requests again.
     */
    private var cashbackListCache: CashbackValues? = null

    private val service = createRetrofit().create(CashbackFormulaService::class.java)

    fun getCashbackFormula(
        offerId: Int,
        categoryId: Int,
        merchantId: Int,
        offerPrice: Double,
        productId: Int,
        callback: ResponseCallback<ProductPageOffersDTO.Cashback>
    ): NetworkRequestInstance {
        val call = CashbackFormulaService.DefaultImpls.`getCashbackFormula$default`(service, offerId, categoryId, merchantId, offerPrice, productId, null, 32, null)

        return RequestHandler.makeRequest(call, callback)
    }

    fun getCashbackValues(
        callback: ResponseCallback<CashbackValues>
    ): NetworkRequestInstance {
        // On a cache hit, only onSuccess is called, and it returns the same
        // NetworkRequestInstance(0) used elsewhere for requests that were never sent.
        if (cashbackListCache != null) {
            callback.onSuccess(cashbackListCache!!)
            return NetworkRequestInstance(0)
        }

        val call = CashbackFormulaService.DefaultImpls.`getCashbackValuesByMerchantID$default`(service, null, 1, null)

        return RequestHandler.makeRequest(call, object : ResponseCallback<CashbackValues> {
            override fun onLoading() {
                callback.onLoading()
            }

            override fun onSuccess(response: CashbackValues) {
                // The cache is written before the caller sees the response, so a getCashbackValues
                // call made from inside onSuccess already hits it.
                setCashbackListCache(response)
                callback.onSuccess(response)
            }

            override fun onFailure(exception: HttpException) {
                callback.onFailure(exception)
            }

        })
    }

    fun createRetrofit(
        baseUrl: String = RemoteConfig.getInstance().getString("CASHBACK_FORMULA_URL")
    ) = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()


    fun clearCache() {
        cashbackListCache = null
    }

    /**
     * Lets callers seed or replace the cache; passing null has the same effect as clearCache.
     */
    fun setCashbackListCache(cashbackListCache: CashbackValues?) {
        this.cashbackListCache = cashbackListCache
    }
}
