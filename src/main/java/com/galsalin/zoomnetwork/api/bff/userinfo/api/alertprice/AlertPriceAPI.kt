/*
 * Creates, updates, cancels and lists the user's price alerts by sending GraphQL-style query
 * strings through UserInfoService. The three mutations each build a UserInfoRequest and share
 * sendRequest. sendRequest posts the request, parses the raw body into AlertPriceDTO with Gson,
 * and turns the result into onSuccess, onError or onLoading calls. Listing sends its query through
 * getUserInfo with makeRequest instead, and hands the parsed DTO, or null on failure, to a single
 * callback.
 */
package com.galsalin.zoomnetwork.api.bff.userinfo.api.alertprice

import com.google.gson.Gson

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.userinfo.UserInfoService
import com.galsalin.zoomnetwork.api.bff.userinfo.api.alertprice.responsemodel.AlertPriceDTO
import com.galsalin.zoomnetwork.api.bff.userinfo.requestmodel.UserInfoRequest
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

import okhttp3.ResponseBody

import retrofit2.Call

object AlertPriceAPI: ZoomBaseAPI() {
    private val service =
        createRetrofit(RemoteConfig.getInstance().baseBffURL).create(UserInfoService::class.java)

    /**
     * Mutations go through makeBackOffRequest, while getPriceAlerts uses makeRequest.
     */
    private fun sendRequest(
        request: UserInfoRequest,
        onSuccess: (alert: Array<AlertPriceDTO.PriceAlert>) -> Unit,
        onError: () -> Unit,
        onLoading: () -> Unit,
    ) {
        val call: Call<ResponseBody> = service.postUserInfo(request)
        RequestHandler.makeBackOffRequest(call, object : ResponseCallback<ResponseBody> {
            override fun onSuccess(result: ResponseBody?) {
                result?.let {
                    val alert: AlertPriceDTO? =
                        Gson().fromJson(it.string(), AlertPriceDTO::class.java)
                    // A null body or a DTO without data ends in onError, so the alert?.data checks
                    // below always see non-null data.
                    if (alert?.data == null) {
                        onError()
                        return
                    }
                    // Each non-null mutation field is passed to onSuccess on its own. A reply
                    // carrying both createPriceAlert and updatePriceAlert calls onSuccess twice,
                    // and onError runs only when all three are null.
                    alert?.data?.let { result ->
                        result.cancelPriceAlert?.let(onSuccess)
                        result.createPriceAlert?.let(onSuccess)
                        result.updatePriceAlert?.let(onSuccess)
                        if (result.cancelPriceAlert == null && result.createPriceAlert == null && result.updatePriceAlert == null) {
                            onError()
                        }
                    }
                } ?: onError()
            }

            override fun onFailure(exception: HttpException) {
                onError()
            }

            override fun onLoading() {
                onLoading.invoke()
            }
        })
    }

    fun cancelPriceAlert(
        alertId: String,
        onSuccess: (alert: Array<AlertPriceDTO.PriceAlert>) -> Unit,
        onError: () -> Unit,
        onLoading: () -> Unit,
    ) {
        val request = UserInfoRequest()
        // alertId is inserted unquoted into the mutation text, so for id 42 the query reads
        // cancelPriceAlert(id: 42 ).
        request.setQuery(
            "mutation { cancelPriceAlert(id: " + alertId + " ) { id productId targetPrice status } }"
        )
        sendRequest(request, onSuccess, onError, onLoading)
    }


    /**
     * A null response body calls neither the callback nor anything else, so the caller gets no
     * answer in that case. A failed request passes null.
     */
    fun getPriceAlerts(callback: (AlertPriceDTO?) -> Unit) {
        val call: Call<ResponseBody> = service.getUserInfo(
            "{ listPriceAlert { id productId targetPrice  }}",
        )

        RequestHandler.makeRequest(call, object : ResponseCallback<ResponseBody> {
            override fun onSuccess(result: ResponseBody?) {
                result?.let {
                    val alerts: AlertPriceDTO? =
                        Gson().fromJson(it.string(), AlertPriceDTO::class.java)
                    callback(alerts)
                }
            }

            override fun onFailure(exception: HttpException) {
                callback(null)
            }

            override fun onLoading() {}
        })
    }

    fun createPriceAlert(
        productId: Int,
        targetPrice: Double?,
        productPriceAtCreation: Double?,
        onSuccess: (alert: Array<AlertPriceDTO.PriceAlert>) -> Unit,
        onError: () -> Unit,
        onLoading: () -> Unit,
    ) {
        val request = UserInfoRequest()
        // Values are joined as text, so a null targetPrice or productPriceAtCreation appears in
        // the query as the word null, and 99.9 appears as 99.9.
        request.setQuery("mutation { createPriceAlert(productId: " + productId + ", targetPrice: " + targetPrice + ", productPriceAtCreation:" + productPriceAtCreation + ",  originApplication: APP ) { id productId targetPrice status } }")
        sendRequest(request, onSuccess, onError, onLoading)
    }

    fun updatePriceAlert(
        alertId: String,
        targetPrice: Double?,
        notify: Boolean,
        onSuccess: (alert: Array<AlertPriceDTO.PriceAlert>) -> Unit,
        onError: () -> Unit,
        onLoading: () -> Unit,
    ) {
        val request = UserInfoRequest()
        // notify is written as true or false and alertId is left unquoted, e.g.
        // updatePriceAlert(id: 7, targetPrice: 50.0, notify: true , originApplication: APP).
        request.setQuery("mutation { updatePriceAlert(id: " + alertId + ", targetPrice: " + targetPrice + ", notify: " + notify + " ,  originApplication: APP) { id productId targetPrice status } }")
        sendRequest(request, onSuccess, onError, onLoading)
    }
}
