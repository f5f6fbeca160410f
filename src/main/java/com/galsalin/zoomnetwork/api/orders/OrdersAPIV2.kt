package com.galsalin.zoomnetwork.api.orders

import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderListPageResultDTO
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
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
import retrofit2.converter.scalars.ScalarsConverterFactory

object OrdersAPIV2 {

    /**
     * This object has its own client with 10-second timeouts and authentication. Interceptors run
     * in the order they are added, so the logger sees each request before
     * AuthenticationInterceptor handles it.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .addInterceptor(AuthenticationInterceptor)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    private val service = retrofit().create(OrdersServiceV2::class.java)

    /**
     * Fetches one page of the user's orders.
     * @param page page to fetch
     * @param size number of orders per page
     */
    fun getOrderListByUser(page:Int, size:Int, callback: ResponseCallback<OrderListPageResultDTO>) : NetworkRequestInstance {
        val call = OrdersServiceV2.DefaultImpls.orderListByUser(service, page, size, null, 4, null)
        return RequestHandler.makeRequest(call, callback)
    }

    /**
     * Converter factories are tried in the order added, so ScalarsConverterFactory.create() gets the first chance before
     * Gson. The default base URL is read at each call, but the service above is built once.
     */
    fun retrofit(baseUrl: String = RemoteConfig.getInstance().baseBffURL): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
            .baseUrl(baseUrl)
            .client(okHttpClient).build()
    }

}
