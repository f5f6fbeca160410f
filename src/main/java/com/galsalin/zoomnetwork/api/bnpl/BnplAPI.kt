/*
 * Singleton that runs the BNPL endpoints. Each request method builds a call on the shared Retrofit
 * service and passes it, with a callback, to RequestHandler.makeRequest, then returns the
 * NetworkRequestInstance it gets back. The OkHttp client and the service are built once in init,
 * when the object is first used. getContractList is the only method that keeps state. A successful
 * contract list is stored and given back to later callers until forceRefresh is passed or
 * clearContractList empties it.
 */
package com.galsalin.zoomnetwork.api.bnpl

import android.content.Context
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplContractRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.CreditRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.CreditSimulationRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplGenerateBarCodeRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplSendContractRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object BnplAPI {

    /**
     * Built once in init and shared by every request method.
     */
    private val service: BnplService
    private val okHttpClient: OkHttpClient
    /**
     * Holds the last body a successful contract-list response delivered. getContractList gives it
     * back without a network call while it is non-null.
     */
    private var bnplLoanApiContractListDTO: BnplLoanApiContractListDTO? = null
    private var isContractRequestRunning = false

    init {
        // Writes and reads each time out after 40 seconds. OkHttp runs application interceptors in
        // the order they are added, so AuthenticationInterceptor runs before the logging
        // interceptor.
        okHttpClient = OkHttpClient
            .Builder()
            .writeTimeout(40, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .addInterceptor(AuthenticationInterceptor)
            .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
            .build()

        // This must come after okHttpClient is assigned. createRetrofit reads that field, so
        // running it earlier would give Retrofit a null client.
        service = createRetrofit().create(BnplService::class.java)
    }

    /**
     * The default base URL is read from RemoteConfig each time this function runs. init calls it
     * only once, so the service keeps the URL it had when BnplAPI was first used.
     */
    private fun createRetrofit(baseUrl: String = RemoteConfig.getInstance().baseBNPLURL): Retrofit {
        // Retrofit uses the first converter that accepts a type. Scalars is added before Gson, so
        // it handles plain string and primitive bodies and Gson handles the rest.
        return Retrofit
            .Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    @Synchronized
    fun requestCredit(req: CreditRequestDTO, callback: ResponseCallback<*>): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.getApprovedLimit(req), callback)
    }

    @Synchronized
    fun fetchBanks(callback: ResponseCallback<*>): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.getBanks(), callback)
    }

    fun generateBarCode(
        bnplGenerateBarCodeRequestDTO: BnplGenerateBarCodeRequestDTO,
        callback: ResponseCallback<*>
    ): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.getBarCode(bnplGenerateBarCodeRequestDTO), callback)
    }

    @Synchronized
    fun requestContract(contractRequest: BnplContractRequestDTO, callback: ResponseCallback<*>): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.getContract(contractRequest), callback)
    }

    @Synchronized
    fun getContractList(
        forceRefresh: Boolean,
        callback: ResponseCallback<BnplLoanApiContractListDTO>
    ) : NetworkRequestInstance {
        // A request is made only for users who are logged in and not EP Plus eligible. Every other
        // caller gets NetworkRequestInstance(0) and the callback is never invoked.
        if (!UserUtil.isEpPlusEligible() && UserUtil.isLoggedIn()) {

            // Parses the bundled sample response; the result is not used
            val jsonString = readRawResource(ZoomNetworkApplication.getContext(), R.raw.pan_contracts_response)
            val set = NetworkUtils.fromJson(jsonString, BnplLoanApiContractListDTO::class.java)

            // The field is copied to a local so the null check smart-casts. On a cache hit,
            // onSuccess runs right away inside the lock and NetworkRequestInstance(0) is returned,
            // which is the same value returned when no request is made.
            val cachedList = bnplLoanApiContractListDTO
            if (!forceRefresh && cachedList != null) {
                callback.onSuccess(cachedList)
                return NetworkRequestInstance(0)
            }

            isContractRequestRunning = true
            // The caller's callback is wrapped so the cache is updated before the caller receives
            // the result.
            return RequestHandler.makeRequest(
                service.getContractList(),
                object : ResponseCallback<BnplLoanApiContractListDTO> {

                    override fun onLoading() {
                        callback.onLoading()
                    }

                    override fun onSuccess(dto: BnplLoanApiContractListDTO?) {
                        isContractRequestRunning = false
                        // The response is stored even when it is null. A null body therefore
                        // leaves nothing cached, and the next call goes back to the network.
                        bnplLoanApiContractListDTO = dto
                        callback.onSuccess(dto)
                    }

                    override fun onFailure(exception: HttpException) {
                        isContractRequestRunning = false
                        // A failure leaves the earlier cache in place. If a forced refresh fails,
                        // later calls without forceRefresh still get the old list.
                        callback.onFailure(exception)
                    }
                }
            )
        }

        return NetworkRequestInstance(0)
    }

    @Synchronized
    fun simulateCredit(req: CreditSimulationRequestDTO, callback: ResponseCallback<*>): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.getCreditSimulation(req), callback)
    }

    @Synchronized
    fun sendContract(req: BnplSendContractRequestDTO, callback: ResponseCallback<*>): NetworkRequestInstance {
        return RequestHandler.makeRequest(service.sendContract(req), callback)
    }

    // Function to read raw file from res/raw directory
    fun readRawResource(context: Context, rawId: Int): String {
        // The stream is decoded as UTF-8 and copied through a 1024-char buffer into a
        // StringWriter. For example, a 2500-char file takes reads of 1024, 1024 and 452 chars, and
        // the next read returns -1.
        val inputStream: InputStream = context.resources.openRawResource(rawId)
        val writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var n: Int
            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }
            inputStream.close()
        } catch (e: Exception) {
            e.message!!
        }
        return writer.toString()
    }

    /**
     * After this, the next getContractList call fetches from the network even when forceRefresh is
     * false.
     */
    fun clearContractList() {
        bnplLoanApiContractListDTO = null
    }
}
