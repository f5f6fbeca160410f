/*
 * Fetches cashback details for one store or for a list of publications from the BFF service. Each
 * fetch goes through RequestHandler.makeRequest and hands back its NetworkRequestInstance. The
 * list variant enriches each result with the URL and logo of the matching publication before
 * passing it on. Loading and failure produce no callback, so the caller hears only of non-null
 * successes. All requests share one authenticated, logged OkHttp client.
 */
package com.galsalin.zoomnetwork.api.bff.cashback

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationCashback
import com.galsalin.zoomnetwork.api.cashback.CashbackFormulaService
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object CashbackHighlightAPI {

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .addInterceptor(AuthenticationInterceptor)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .writeTimeout(10L, TimeUnit.SECONDS)
        .build()

    /**
     * Created during object initialization, which fixes the base URL read from "BASE_BFF_URL" at
     * that moment.
     */
    private val service: CashbackFormulaService =
        retrofit().create(CashbackFormulaService::class.java)

    fun getCashbackStoreInfo(
        storeId: String?,
        onSuccess: (response: CashbackResponse) -> Unit,
    ): NetworkRequestInstance {
        val call = service.getCashbackStoreInfo(storeId)
        return RequestHandler.makeRequest(call, object : ResponseCallback<CashbackResponse> {
            override fun onLoading() {
            }

            // A null body is dropped silently, so onSuccess never receives null.
            override fun onSuccess(response: CashbackResponse?) {
                response?.let {
                    onSuccess.invoke(it)
                }
            }

            override fun onFailure(exception: HttpException) {

            }

        })
    }

    fun getCashbackStoreInfo(
        storeIdList: List<PublicationCashback>?,
        onSuccess: (response: CashbackListResponse) -> Unit,
    ): NetworkRequestInstance {
        // Sends only the store ids; a null list is passed through as null rather than as an empty
        // list.
        val call = service.getCashbackStoreInfoList(storeIdList?.map { it.storeId })
        return RequestHandler.makeRequest(call, object : ResponseCallback<CashbackListResponse> {
            override fun onLoading() {
            }

            override fun onSuccess(response: CashbackListResponse?) {
                response?.let {
                    // Fill in each entry's URL and seller logo from the publication of the same store
                    it.cashback?.forEach { cashbackData ->
                        cashbackData.url =
                            storeIdList?.firstOrNull {
                                // Matches by string because the seller id is converted with
                                // toString(). A null seller or id becomes "null" and matches no
                                // normal storeId.
                                it.storeId == cashbackData.seller?.id.toString()
                            }?.url
                        storeIdList?.firstOrNull {
                            it.storeId == cashbackData.seller?.id.toString()
                        }?.let {
                            cashbackData.url = it.url
                            val urlLogo = it.logoImage?.url
                            // Sets the logo only when the publication has a non-empty logo URL;
                            // otherwise the seller keeps the logo it came with.
                            if (urlLogo?.isNotEmpty() == true) {
                                cashbackData.seller?.setLogoUrl(it.logoImage?.url)
                            }
                        }
                    }

                    onSuccess.invoke(it)
                }
            }

            override fun onFailure(exception: HttpException) {

            }

        })
    }

    /**
     * The default argument is evaluated on each call that omits baseUrl, so every call rereads the
     * config.
     */
    fun retrofit(
        baseUrl: String = RemoteConfig.getInstance().getString("BASE_BFF_URL"),
    ): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()
}
