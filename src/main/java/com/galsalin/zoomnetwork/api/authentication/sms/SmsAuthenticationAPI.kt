package com.galsalin.zoomnetwork.api.authentication.sms

import ac.f_2
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import kr.d0_2
import kr.j0_2
import xr.b_2
import xr.c0_2
import yr.a
import zr.k_2
import java.util.concurrent.TimeUnit

/**
 * Every request goes through AuthenticationInterceptor, and tenant is sent with each call.
 */
object SmsAuthenticationAPI {

    private val okHttpClient: d0_2
    private val service: SmsAuthenticationService
    private const val tenant = "DEFAULT"

    init {
        okHttpClient = d0_2.b_2().f(10, TimeUnit.SECONDS)
            .a(AuthenticationInterceptor)
            .a(HttpLogInterceptor.createLoggingInterceptor())
            .d(10, TimeUnit.SECONDS).b()

        // Must stay after the okHttpClient assignment, because retrofit() reads okHttpClient
        // during init.
        service = retrofit().b(SmsAuthenticationService::class.java)
    }



    /**
     * The default base URL is read on each call, and callers may pass another one while still
     * sharing okHttpClient.
     */
    fun retrofit(baseUrl:String = RemoteConfig.getInstance().getString("BASE_BFF_URL")): c0_2 {
        return c0_2.b_2()
            .a(f_2.d())
            .b(k_2.f())
            .b(a.f(GsonBuilder.getGson()))
            .c(baseUrl)
            .g(okHttpClient)
            .e()
    }

    /**
     * No code is set here, so SmsRequest sends a null code with its default digit count and
     * template.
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
                // Only an explicit true counts as valid. A false value or a null anywhere in the
                // chain becomes a 404 failure.
                if(response.pincodeValidate?.result?.isCorrect == true){
                    callback.onSuccess(true)
                }else{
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
     * Any successful response becomes true, and the response body is never read.
     */
    private fun defaultRequest(call: b_2<j0_2>, callback: ResponseCallback<Boolean>): NetworkRequestInstance {
        return RequestHandler.makeRequest(call, object: ResponseCallback<j0_2> {

            override fun onSuccess(response: j0_2) { callback.onSuccess(true) }

            override fun onFailure(exception: HttpException) {
                callback.onFailure(exception)
            }

            override fun onLoading() { callback.onLoading() }
        })
    }
}
