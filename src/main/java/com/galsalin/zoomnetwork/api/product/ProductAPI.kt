/*
 * Fetches a product's comments and its expert review from the BFF over Retrofit, and unwraps each
 * nested response before it reaches the caller. Both fetchers build a call on the shared service
 * and pass it to RequestHandler.makeRequest with an adapter callback, then return the
 * NetworkRequestInstance it gives back. The adapter passes onLoading and onFailure on unchanged.
 * On success it pulls the payload out of its wrapper, and a missing payload is reported as a
 * failure with code 0 instead of a success.
 */
package com.galsalin.zoomnetwork.api.product

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductCommentsRequestDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductCommentsDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductReviewDTO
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

object ProductAPI {


    /**
     * This is declared above service because object properties initialise top to bottom; if it
     * were moved below, it would still be null when buildRetrofit passes it to client().
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .build()

    /**
     * Converters are tried in the order they are added, so Scalars handles String and primitive
     * bodies before Gson gets the rest. The default base URL is read from remote config on each
     * call that gives no argument.
     */
    fun buildRetrofit(baseUrl:String = RemoteConfig.getInstance().getString("BASE_BFF_URL")):Retrofit{
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))

            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    /**
     * The service is built once, when the object is first accessed, from the remote-config base
     * URL at that moment.
     */
    private val service = buildRetrofit().create(ProductService::class.java)


    fun findCommentsByProd(prodcuctCommentsRequestDTO: ProductCommentsRequestDTO, responseCallback: ResponseCallback<List<CommentApiDTO>>): NetworkRequestInstance {
        val call = service.findCommentsByProd(
            prodcuctCommentsRequestDTO.productID,
            prodcuctCommentsRequestDTO.page,
            prodcuctCommentsRequestDTO.commentsOrder
        )
        return RequestHandler.makeRequest(call, object : ResponseCallback<ProductCommentsDTO> {
            override fun onLoading() {
                responseCallback.onLoading()
            }

            // A body whose commentList or result is null fails with "Comments is null", while an
            // empty comments list still counts as a success. The return keeps onFailure from
            // firing after onSuccess.
            override fun onSuccess(productCommentsDTO: ProductCommentsDTO?) {
                val commentsList = productCommentsDTO?.commentList?.result?.comments
                if (commentsList != null) {
                    return responseCallback.onSuccess(commentsList)
                }
                responseCallback.onFailure(HttpException(0, "Comments is null"))
            }

            override fun onFailure(exception: HttpException) {
                responseCallback.onFailure(exception)
            }
        })
    }

    fun findReviewByProd(
        productId: Int,
        responseCallback: ResponseCallback<ProductPageProductDTO.ExpertReview>
    ): NetworkRequestInstance {
        val call = service.findReviewByProd(productId)

        return RequestHandler.makeRequest(call, object : ResponseCallback<ProductReviewDTO> {
            override fun onLoading() {
                responseCallback.onLoading()
            }

            // This unwraps the same way as the comments adapter: reviewList.result becomes the
            // ExpertReview passed on, and a null anywhere along that path gives code 0 "Review is
            // null".
            override fun onSuccess(productReviewDTO: ProductReviewDTO?) {
                val reviewList = productReviewDTO?.reviewList?.result
                if (reviewList != null) {
                    return responseCallback.onSuccess(reviewList)
                }
                responseCallback.onFailure(HttpException(0, "Review is null"))
            }

            override fun onFailure(exception: HttpException) {
                responseCallback.onFailure(exception)
            }
        })
    }
}
