/*
 * Singleton that builds one OkHttp client with user agent, logging and authentication interceptors
 * and 20 second connect and write timeouts. A Retrofit AuthenticationService sits on that client
 * and uses the login URL from remote config. authenticate executes the call synchronously, so it
 * blocks the calling thread and can't run on Android's main thread.
 */
package unnamed

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.authentication.AuthenticationService
import com.galsalin.api.application.core.dto.AuthDTO
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.UserAgentInterceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object AuthApiClient {
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(UserAgentInterceptor())
        .addInterceptor(HttpLogInterceptor.createLoggingInterceptor())
        .addInterceptor(AuthenticationInterceptor)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Built once when the object is first used, so the base URL is read from remote config only
     * then.
     */
    private val service: AuthenticationService = buildRetrofit().create(AuthenticationService::class.java)

    fun authenticate(authDTO: AuthDTO): Response<*> = service.getAuthorization(authDTO).execute()

    /**
     * Converters are tried in the order added, so String bodies go to the scalars converter before
     * Gson.
     */
    fun buildRetrofit(baseUrl: String = RemoteConfig.getInstance().baseLoginURL): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder.gson))
        .baseUrl(baseUrl)
        .client(client)
        .build()
}
