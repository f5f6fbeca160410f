/*
 * Lists, saves and deletes the user's favorite products through the same UserInfoService used for
 * price alerts. Save and delete post a mutation through sendRequest. sendRequest parses the reply
 * into FavoritesDTO with Gson and reports either one non-null product array or an error. Listing
 * goes through makeBackOffRequest and passes the whole parsed DTO to onSuccess.
 */
package com.galsalin.zoomnetwork.api.bff.userinfo.api.favorites

import com.google.gson.Gson

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.userinfo.UserInfoService
import com.galsalin.zoomnetwork.api.bff.userinfo.api.favorites.responsemodel.FavoritesDTO
import com.galsalin.zoomnetwork.api.bff.userinfo.requestmodel.UserInfoRequest
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

import okhttp3.ResponseBody

import retrofit2.Call

object FavoritesAPI: ZoomBaseAPI() {
    private val service =
        createRetrofit(RemoteConfig.getInstance().baseBffURL).create(UserInfoService::class.java)
    private fun sendRequest(
        request: UserInfoRequest,
        onSuccess: (favorites: Array<FavoritesDTO.Favorite>) -> Unit,
        onError: () -> Unit,
    ) {
        val call: Call<ResponseBody> = service.postUserInfo(request)
        RequestHandler.makeRequest(call, object : ResponseCallback<ResponseBody> {
            override fun onSuccess(result: ResponseBody?) {
                if (result != null) {
                    val data = Gson().fromJson(result.string(), FavoritesDTO::class.java)?.data
                    // The first non-null field wins, in the order listSavedProducts, saveProduct,
                    // deleteProduct. A reply with none of them counts as an error.
                    val favorites = data?.listSavedProducts ?: data?.saveProduct ?: data?.deleteProduct
                    if (favorites != null) onSuccess(favorites) else onError()
                } else {
                    onError()
                }
            }

            override fun onFailure(exception: HttpException) {
                onError()
            }

            override fun onLoading() {}
        })
    }

    /**
     * There is no error callback. A failed request or a null body leaves onSuccess uncalled, while
     * a body that parses to null calls it with null.
     */
    fun getFavorites(onSuccess: (FavoritesDTO?) -> Unit) {
        val call: Call<ResponseBody> = service.getUserInfo(
            "{ listSavedProducts { productId  }}",
        )
        RequestHandler.makeBackOffRequest(call, object : ResponseCallback<ResponseBody> {
            override fun onSuccess(result: ResponseBody?) {
                result?.let {
                    val favorites: FavoritesDTO? =
                        Gson().fromJson(it.string(), FavoritesDTO::class.java)
                    onSuccess.invoke(favorites)
                }
            }

            override fun onFailure(exception: HttpException) {}

            override fun onLoading() {}
        })
    }

    fun deleteFavorite(
        productId: Int,
        onSuccess: (alert: Array<FavoritesDTO.Favorite>) -> Unit,
        onError: () -> Unit,
    ) {
        val request = UserInfoRequest()
        // productId is an Int, so for product 12 the mutation reads deleteProduct(productId: 12 ).
        request.setQuery(
            "mutation { deleteProduct(productId: " + productId + " ) { productId } }"
        )
        sendRequest(request, onSuccess, onError)
    }

    fun saveFavorite(
        productId: Int,
        productPrice: Double?,
        onSuccess: (alert: Array<FavoritesDTO.Favorite>) -> Unit,
        onError: () -> Unit,
    ) {
        val request = UserInfoRequest()
        // A null productPrice is written into the query as the word null, e.g.
        // saveProduct(productId: 12, productPrice: null, ).
        request.setQuery("mutation { saveProduct(productId: " + productId + ", productPrice: " + productPrice + ", ) {  productId } }")
        sendRequest(request, onSuccess, onError)
    }
}
