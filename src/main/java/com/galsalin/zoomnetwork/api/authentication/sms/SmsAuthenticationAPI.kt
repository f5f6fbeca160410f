/*
 * Sends and validates SMS pincodes for the "DEFAULT" tenant. Each call goes through
 * RequestHandler, and an inner callback turns the service's response into a Boolean for the
 * caller. Sending counts any successful body as true. Validation succeeds only when the response
 * reports the code as correct; otherwise it reports a failure with status 404.
 */
package com.galsalin.zoomnetwork.api.authentication.sms

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object SmsAuthenticationAPI {

    private val okHttpClient: OkHttpClient
    private val service: SmsAuthenticationService
    /**
     * This tenant value is sent with both pincode calls.
     */
    private const val tenant = "DEFAULT"

    /**
     * The client is assigned before the service is created, because retrofit() passes okHttpClient
     * to the builder.
     */
    init {
        okHttpClient = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(AuthenticationInterceptor)
            .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
            .writeTimeout(10, TimeUnit.SECONDS).build()

        service = retrofit().create(SmsAuthenticationService::class.java)
    }



    /**
     * The default base URL is looked up in remote config on each call that omits it. The scalars
     * converter is listed first, so Retrofit tries it before Gson for every type.
     */
    fun retrofit(baseUrl:String = RemoteConfig.getInstance().getString("BASE_BFF_URL")): Retrofit {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.getGson()))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    /**
     * Only the phone number is set, so numberOfDigits and messageTemplate take SmsRequest's
     * defaults.
     */
    fun sendSmsCode(phone:String,callback: ResponseCallback<Boolean>): NetworkRequestInstance {
        return defaultRequest(service.sendPincode(tenant, SmsRequest(
            phoneNumber = phone
        )),callback)
    }

    fun validationCode(code:String, phone:String,callback: ResponseCallback<Boolean>): NetworkRequestInstance {
        val validate= service.validatePincode(tenant, SmsRequest(
            phoneNumber = phone,
            code = code
        ))
        return RequestHandler.makeRequest(validate, object: ResponseCallback<SmsResponse> {
            override fun onSuccess(response: SmsResponse) {
                // The == true check treats a null at any step of the chain like an incorrect code.
                if(response.pincodeValidate?.result?.isCorrect == true){
                    callback.onSuccess(true)
                }else{
                    // A rejected code is reported as an HttpException with code 404, even though
                    // the request itself succeeded.
                    callback.onFailure(HttpException(404, "código invalido"))
                }

            }
            override fun onFailure(exception: HttpException) {
                callback.onFailure(exception)
            }

            override fun onLoading() { callback.onLoading() }
        })
    }

    /**
     * The body is ignored: any successful response becomes true, and failures and loading are
     * passed through unchanged.
     */
    private fun defaultRequest(call: Call<ResponseBody>, callback: ResponseCallback<Boolean>): NetworkRequestInstance {
        return RequestHandler.makeRequest(call, object: ResponseCallback<ResponseBody> {

            override fun onSuccess(response: ResponseBody) { callback.onSuccess(true) }

            override fun onFailure(exception: HttpException) {
                callback.onFailure(exception)
            }

            override fun onLoading() { callback.onLoading() }
        })
    }
}
