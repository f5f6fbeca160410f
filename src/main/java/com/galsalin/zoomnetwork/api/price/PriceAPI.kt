/*
 * Fetches a price by code and turns the raw response body into a PriceDTO for the caller. The
 * service call yields a plain ResponseBody, and managerResponseCAllback sits between
 * RequestHandler and the caller's callback. It forwards loading and transport failures as they
 * arrive, and it reads and parses the body itself. A blank body is reported as failure 204 and a
 * parse problem as failure 415. The client uses 1-second connect and read timeouts plus a
 * user-agent interceptor, and its base URL comes from the remote config key PRICE_URL.
 */
package com.galsalin.zoomnetwork.api.price

import com.galsalin.zoomabtest.RemoteConfig
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.format.FormatUtils
import com.galsalin.zoomnetwork.api.price.responsemodel.PriceDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object PriceAPI {

    private val okHttpClient =
            OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.SECONDS)
                    .readTimeout(1, TimeUnit.SECONDS)
                    .addInterceptor(UserAgentInterceptor())
                    .build()

    /**
     * Created once on first use of the object, with the PRICE_URL value read at that moment.
     */
    private val priceService = retrofit().create(PriceService::class.java)

    fun fetchPrice(code: String?, callback: ResponseCallback<PriceDTO>) : NetworkRequestInstance {
        return managerResponseCAllback(priceService.fetchPrice(code), callback)
    }

    fun retrofit(): Retrofit {
        return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
                .baseUrl(RemoteConfig.getInstance().getString("PRICE_URL"))
                .client(okHttpClient).build()
    }

    /**
     * Adapts a ResponseBody callback into a PriceDTO callback, so parsing happens here rather than
     * in a converter.
     */
    private fun managerResponseCAllback(call: Call<ResponseBody>, callback: ResponseCallback<PriceDTO>):NetworkRequestInstance{
        return RequestHandler.makeRequest(call, object : ResponseCallback<ResponseBody> {
            override fun onLoading() {
                callback.onLoading()
            }

            override fun onSuccess(response: ResponseBody) {
                // string() reads the whole body in one go, and a body can be consumed only once,
                // so the text is kept for both the blank check and parsing.
                val jsonBody = response.string()
                if(!FormatUtils.isBlank(jsonBody)){
                    try {
                        val priceDTO = NetworkUtils.fromJson(jsonBody, PriceDTO::class.java)

                        // A null from fromJson counts as a parse failure (415), not as a
                        // successful empty result.
                        if (priceDTO == null){
                            callback.onFailure(HttpException(415, "Parse error"))
                        } else {
                            callback.onSuccess(priceDTO)
                        }
                    } catch (e: Exception) {
                        // An exception with a null message triggers no callback, so the caller
                        // receives neither success nor failure.
                        e.message?.let {
                            callback.onFailure(HttpException(415, it))
                        }
                    }

                } else {
                    // The HTTP call succeeded here, yet a blank body is reported to the caller as
                    // failure 204.
                    callback.onFailure(HttpException(204, "body is empty"))
                }
            }

            // Transport and HTTP errors from RequestHandler reach the caller unchanged.
            override fun onFailure(exception: HttpException) {
                callback.onFailure(exception)
            }
        })
    }
}
