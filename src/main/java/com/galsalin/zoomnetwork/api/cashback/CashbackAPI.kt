/*
 * Wraps the cashback backend endpoints in methods that each hand a Retrofit call and a
 * ResponseCallback to RequestHandler and return the NetworkRequestInstance it yields. Most calls
 * use an authenticated Retrofit service, while phone verification and the bank list use a second
 * service built on a bare OkHttp client. Several methods return NetworkRequestInstance(0) without
 * any request when the user is logged out or when an in-memory cache already holds the answer;
 * balances are cached per user email and the bank list as a single list. syncPaymentAccount stores
 * in CashbackConfigStorage whether the customer has a payment account, and requestCashout reads
 * that flag to decide whether to drop account data, so the flag is only current after a sync has
 * answered.
 */
package com.galsalin.zoomnetwork.api.cashback

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import android.provider.Settings
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.PixResponseDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.BankInformationDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.PaymentAccountDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import app.format.FormatUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CashbackAPI {

    /**
     * Declared before service because createRetrofit reads this client while the object
     * initializes; placed below service, it would still be null when service is built.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(AuthenticationInterceptor)
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    private val service = createRetrofit().create(CashbackService::class.java)

    /**
     * Built on its own OkHttpClient without AuthenticationInterceptor, the logging interceptor or
     * the RxJava2 call adapter; its base URL is read from RemoteConfig once, when the object
     * initializes, so later config changes are not picked up.
     */
    private val serviceWithoutHeaders = Retrofit.Builder()
        .client(OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build())
        .baseUrl(RemoteConfig.getInstance().getString("CASHBACK_URL"))
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .build().create(CashbackService::class.java)

    /**
     * Filled by the first non-null getBankList response and kept for the life of the process,
     * since nothing in this object clears it.
     */
    private var bankList: List<BankInformationDTO>? = null

    // cached balance per user
    private var mapBalanceDTO = mutableMapOf<String, AccountBalanceDTO>()


    fun getAccountSettings(
        appAllowed: Boolean,
        callback: ResponseCallback<CashbackAccSettingsDTO>
    ): NetworkRequestInstance {
        // When logged out, this returns without calling the callback at all, so the caller gets
        // neither onLoading nor onFailure; getActivities and getBalance behave the same way.
        if (!UserUtil.isLoggedIn) return NetworkRequestInstance(0)
        return RequestHandler.makeRequest(service.getAccountSettings(
            appAllowed
        ), callback)
    }

    fun getActivities(
        size: Int,
        page: Int,
        status: AccountActivityStatus?,
        callback: ResponseCallback<List<AccountActivityDTO>>
    ): NetworkRequestInstance {
        if (!UserUtil.isLoggedIn) return NetworkRequestInstance(0)

        // UNKNOWN is treated the same as no status: both become null, and any other constant is
        // sent as its enum name string.
        val status1 = if (status == AccountActivityStatus.UNKNOWN) null else status
        return RequestHandler.makeRequest(service.getAccountActivities(
            size,
            page,
            status1?.name
        ), object : ResponseCallback<List<AccountActivityDTO>> {
            override fun onLoading() {
                callback.onLoading()
            }

            override fun onSuccess(response: List<AccountActivityDTO>) {
                callback.onSuccess(response)
            }

            override fun onFailure(exception: HttpException) {
                callback.onFailure(exception)
            }
        })
    }

    fun searchPixKey(
        pixKey: String?,
        callback: ResponseCallback<CashoutRequest.PixData>
    ): NetworkRequestInstance {
        // There is no login check here, unlike the account calls, yet the lookup still goes
        // through the authenticated service.
        return RequestHandler.makeRequest(service.searchPixKey(
            pixKey
        ), callback)
    }

    fun sendPhoneVerification(
        phone: String?,
        callback: ResponseCallback<String>
    ): NetworkRequestInstance {
        // The literal prefix "55" is prepended to the number as given; through string templating,
        // a null phone becomes the string "55null".
        return RequestHandler.makeRequest(serviceWithoutHeaders.sendPhoneVerification(
            "55$phone"
        ), callback)
    }

    fun confirmPhoneVerification(
        validationId: String?,
        code: String?,
        callback: ResponseCallback<String>
    ): NetworkRequestInstance {
        // Like sendPhoneVerification, this uses the service without the authentication
        // interceptor; validationId and code are passed through as given, nulls included.
        return RequestHandler.makeRequest(serviceWithoutHeaders.confirmPhoneVerification(
            validationId,
            code
        ), callback)
    }

    fun getBalance(callback: ResponseCallback<AccountBalanceDTO>): NetworkRequestInstance {
        if (!UserUtil.isLoggedIn) return NetworkRequestInstance(0)
        // A cache hit calls onSuccess synchronously, skips onLoading and returns the same
        // NetworkRequestInstance(0) as the logged-out path. Entries are keyed by
        // UserUtil.email. When that is null nothing is stored, so every call goes to the
        // network.
        mapBalanceDTO[UserUtil.email]?.let {
            callback.onSuccess(it)
            return NetworkRequestInstance(0)
        }

        // On a miss, the response is cached before the caller's onSuccess runs, so a getBalance
        // call made from inside that callback already hits the cache.
        return RequestHandler.makeRequest(service.getAccountBalance(),
            object : ResponseCallback<AccountBalanceDTO> {
                override fun onLoading() = callback.onLoading()

                override fun onSuccess(response: AccountBalanceDTO) {
                    UserUtil.email?.let { mapBalanceDTO[it] = response }
                    callback.onSuccess(response)
                }

                override fun onFailure(exception: HttpException) {
                    callback.onFailure(exception)
                }
            })
    }

    fun requestCashout(
        request: CashoutRequest?,
        callback: ResponseCallback<PixResponseDTO>
    ): NetworkRequestInstance {
        // A null request skips this step and every later change, and null is passed on to
        // createCashoutRequest. The flag comes from syncPaymentAccount and is false after
        // refreshCashbackData until that sync answers.
        if (CashbackConfigStorage.hasPaymentAccount && request != null) {
            // the user already has a payment account, so no account data is sent
            request.accountData = null
        }

        // A new RequestDetails is built on every call and replaces any that the caller set. It
        // holds the app user agent, the local IP address, the device's ANDROID_ID, two null fields
        // and a default-constructed CashoutGeoLocation.
        request?.requestDetails =
            CashoutRequest.RequestDetails(
                ZoomNetworkApplication.cleanUserAgent,
                NetworkUtils.getLocalIpAddress(),
                null,
                Settings.Secure.getString(
                    ZoomNetworkApplication.context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ),
                null,
                CashoutRequest.RequestDetails.CashoutGeoLocation()
            )

        // on failure the text is left unchanged
        try {
            // Only pixData.text is rewritten, and only when it is non-null.
            request?.pixData?.text = request?.pixData?.text?.let { FormatUtils.removeAccents(it) }
        } catch (e: Exception) { }

        return RequestHandler.makeRequest(
            service.createCashoutRequest(
                request
            ), callback
        )
    }

    /**
     * There is no login check here; the call goes straight to the authenticated service with the
     * given transaction id.
     */
    fun getTransactionDetail(
        transID: String,
        callback: ResponseCallback<AccountActivityDetailDTO>
    ) = RequestHandler.makeRequest(service.getAccountActivityDetail(transID), callback)


    /**
     * The default base URL is read from RemoteConfig each time this is called without an argument;
     * passing a baseUrl builds a Retrofit for another host with the same interceptors and
     * timeouts.
     */
    fun createRetrofit(
        baseUrl: String = RemoteConfig.getInstance().getString("CASHBACK_URL")
    ) = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()

    fun getBankList(callback: ResponseCallback<List<BankInformationDTO>?>?): NetworkRequestInstance {
        // Only a non-empty cached list is served from memory, synchronously and without onLoading;
        // a null or empty cache falls through to a request.
        bankList?.run {
            if (isNotEmpty()) {
                callback?.onSuccess(this)
                return NetworkRequestInstance(0)
            }
        }

        // The request still runs when callback is null, so the cache is filled even with no one
        // listening.
        return RequestHandler.makeRequest(
            CashbackService.DefaultImpls.`getBankList$default`(serviceWithoutHeaders, null, 1, null),
            object : ResponseCallback<List<BankInformationDTO>?> {
                override fun onLoading() {
                    callback?.onLoading()
                }

                override fun onSuccess(data: List<BankInformationDTO>?) {
                    // A null response is forwarded to the caller but not cached, so the next call
                    // requests again.
                    if (data != null) {
                        bankList = data
                    }
                    callback?.onSuccess(data)
                }

                override fun onFailure(exception: HttpException) {
                    callback?.onFailure(exception)
                }
            })
    }

    fun syncPaymentAccount() {
        if (!UserUtil.isLoggedIn) return

        // Nothing is returned and loading and failure are ignored, so on a failure or a null body
        // the stored flag keeps its previous value.
        RequestHandler.makeRequest(
            service.hasPaymentAccount(),
            object : ResponseCallback<PaymentAccountDTO?> {
                override fun onLoading() { }

                override fun onSuccess(data: PaymentAccountDTO?) {
                    data?.let {
                        CashbackConfigStorage.hasPaymentAccount = it.customerHasAccount
                    }
                }

                override fun onFailure(exception: HttpException) { }
            })
    }

    fun refreshCashbackData() {
        // The cache is cleared first so that the getBalance below misses it and goes to the
        // network.
        mapBalanceDTO.clear()

        // The flag is reset before the sync, so requestCashout keeps account data until the sync
        // answers; if the user is logged out, it stays false, because syncPaymentAccount returns
        // early.
        CashbackConfigStorage.hasPaymentAccount = false

        // refresh balance
        getBalance(object : ResponseCallback<AccountBalanceDTO> {
            override fun onSuccess(response: AccountBalanceDTO) {
                UserUtil.email?.let { mapBalanceDTO[it] = response }
            }

            // Failures are ignored, which leaves the cleared cache empty so the next getBalance
            // call goes to the network again.
            override fun onFailure(exception: HttpException) {}
            override fun onLoading() {}
        })


        syncPaymentAccount()
    }
}
