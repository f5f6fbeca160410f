/*
 * Saves one product history entry for the user by posting a mutation query, built from the product
 * id and price, through the user info service. The service is created once, when the object is
 * first used, against the BFF base URL from RemoteConfig. The call is handed to RequestHandler
 * with no callback.
 */
package com.galsalin.zoomnetwork.api.bff.userinfo.api.producthistory

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.userinfo.UserInfoService
import com.galsalin.zoomnetwork.api.bff.userinfo.requestmodel.UserInfoRequest
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object UserProductHistoryAPI : ZoomBaseAPI() {
    private val service: UserInfoService = run {
        val baseURL = RemoteConfig.getInstance().baseBffURL
        val retrofit = createRetrofit(baseURL)
        retrofit.create(UserInfoService::class.java)
    }

    fun saveProductHistory(
        productId: Int?,
        price: Double?
    ): NetworkRequestInstance {
        val request = UserInfoRequest().apply {
            // A null productId or price is interpolated as the word null inside the mutation text.
            query =
                "mutation { saveUserProductHistory(productId: $productId, productPrice: $price ) { productId } }"
        }

        val call = service.postUserInfo(request)
        // Only a NetworkRequestInstance comes back, so the caller never sees the response or a
        // failure.
        return RequestHandler.makeRequestWithoutCallback(call)
    }
}
