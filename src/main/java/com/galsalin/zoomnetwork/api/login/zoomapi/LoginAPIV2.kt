/*
 * Sends login and signup requests to the login service through Retrofit, handing each call and its
 * ResponseCallback to RequestHandler.makeRequest. One OkHttpClient with logging and authentication
 * interceptors backs the Retrofit built by retrofit(), which registers the scalars converter
 * before Gson, so String and primitive bodies are handled by the scalars converter. Email login
 * passes the service's answer straight through. Social login and email signup wrap the caller's
 * callback to turn a LoginResponseDTO into their own result types. Signup also fills device and
 * former-user fields on the request before sending it.
 */
package com.galsalin.zoomnetwork.api.login.zoomapi

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.login.requestmodel.CreateAnonUserAndDeviceDTO
import com.galsalin.zoomnetwork.api.login.responsemodel.LoginResponseDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.AppEmailLoginDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.AppSocialLoginDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpByEmailDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpResponseDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.CreateAnonUserAndDeviceResponseDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.SocialLoginOrSignupResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO
import com.galsalin.zoomnetwork.sharedmodels.WrapperUserApiDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object LoginAPIV2 {

    // 10 seconds of connect and read timeout
    private val okHttpClient =
            OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
                    .addInterceptor(AuthenticationInterceptor)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build()
    /**
     * Must stay below okHttpClient: object properties initialize top to bottom, and retrofit()
     * reads okHttpClient, which would still be null if this line ran first.
     */
    private val service =
            this.retrofit().create(LoginServiceV2::class.java)

    // Login Service based API Endpoints
    @Synchronized
    fun createAnonUserAndDevice(createAnonUserAndDeviceDTO: CreateAnonUserAndDeviceDTO, callback: ResponseCallback<CreateAnonUserAndDeviceResponseDTO>) =
            RequestHandler.makeRequest(service.createAnonUserAndDevice(createAnonUserAndDeviceDTO), callback)

    /**
     * Unlike the two methods below, the decoded UserJoinByEmailResultDTO reaches the callback with
     * no adapting step, and no lock is taken as in createAnonUserAndDevice.
     */
    fun loginByEmail(appEmailLoginDTO: AppEmailLoginDTO, callback: ResponseCallback<UserJoinByEmailResultDTO>) =
            RequestHandler.makeRequest(service.identifyUser(appEmailLoginDTO), callback)

    /**
     * The service call returns a LoginResponseDTO, so an inner callback converts it before the
     * caller's SocialLoginOrSignupResponseDTO callback sees anything.
     */
    fun socialLoginOrCreateUserAndDevice(appSocialLoginDTO: AppSocialLoginDTO, callback: ResponseCallback<SocialLoginOrSignupResponseDTO>) =
            RequestHandler.makeRequest(service.socialLoginApple(appSocialLoginDTO), object : ResponseCallback<LoginResponseDTO> {
                // The failure carries code 400 and the loginError name as its message, with no
                // name when loginError is null; the return skips the success mapping below.
                override fun onSuccess(response: LoginResponseDTO) {
                    // An answer with success false has no user fields: its login error goes to onFailure.
                    if (!response.success) return callback.onFailure(HttpException(HttpURLConnection.HTTP_BAD_REQUEST, response.loginError?.name ?: ""))
                    // Only deviceUuid, userId and email are copied from the response into the
                    // result.
                    callback.onSuccess(SocialLoginOrSignupResponseDTO().apply {
                        deviceUuid = response.deviceUuid
                        user = UserApiDTO().apply {
                            id = response.userId
                            email = response.email
                            // The name comes from the request DTO, not from the response.
                            name = appSocialLoginDTO.name
                        }
                    })
                }

                // Failures and loading notices reach the caller's callback unchanged; only
                // onSuccess adapts the data.
                override fun onFailure(exception: HttpException) {
                    callback.onFailure(exception)
                }

                override fun onLoading() {
                    callback.onLoading()
                }
            })

    /**
     * Mutates the caller's DTO before sending it and returns the NetworkRequestInstance that
     * RequestHandler.makeRequest gives back.
     */
    fun signUpByEmail(signUpByEmailDTO: SignUpByEmailDTO, callback: ResponseCallback<SignUpResponseDTO>): NetworkRequestInstance {
        signUpByEmailDTO.apply {
            // The same model-name string is used for both the device alias and the fingerprint.
            val deviceModelName = ZoomNetStringUtils.getDeviceModelName()
            setDeviceAlias(deviceModelName)
            setFingerprint(deviceModelName)
            val authPreferences: AuthPreferences = ZoomNetworkApplication.getAuthPreferences()
            // Only an anonymous session sends its userId as the former user id; otherwise this
            // field is left as the caller set it.
            if(authPreferences.isAnonymousUser) setFormerUserId(authPreferences.userId)
        }
        // As with social login, a LoginResponseDTO is adapted here, and a response with success
        // false becomes a failure.
        return RequestHandler.makeRequest(service.signUpByEmail(signUpByEmailDTO), object : ResponseCallback<LoginResponseDTO> {
            override fun onSuccess(response: LoginResponseDTO) {
                // An answer with success false has no user fields: its login error goes to onFailure.
                if (!response.success) return callback.onFailure(HttpException(HttpURLConnection.HTTP_BAD_REQUEST, response.loginError?.name ?: ""))
                callback.onSuccess(SignUpResponseDTO().apply {
                    deviceUuid = response.deviceUuid
                    // The user is nested one level deeper than in social login, inside a
                    // WrapperUserApiDTO stored as createdUserInfo.
                    createdUserInfo = WrapperUserApiDTO().apply {
                        user = UserApiDTO().apply {
                            id = response.userId
                            email = response.email
                            // The name is taken from the request DTO, not from the response.
                            name = signUpByEmailDTO.name
                        }
                    }
                })
            }

            // Failures and loading notices pass through unchanged.
            override fun onFailure(exception: HttpException) {
                callback.onFailure(exception)
            }

            override fun onLoading() {
                callback.onLoading()
            }
        })
    }

    // Retrofit create method; the default base url comes from RemoteConfig
    fun retrofit(baseUrl: String = RemoteConfig.getInstance().baseLoginURL): Retrofit =
            Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build()
}
