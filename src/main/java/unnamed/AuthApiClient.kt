package unnamed

import ac.f_2
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.authentication.AuthenticationService
import com.galsalin.api.application.core.dto.AuthDTO
import com.galsalin.zoomnetwork.util.AuthenticationInterceptor
import com.galsalin.zoomnetwork.util.GsonBuilder
import com.galsalin.zoomnetwork.util.HttpLogInterceptor
import com.galsalin.zoomnetwork.util.UserAgentInterceptor
import kr.d0_2
import xr.b0_2
import xr.c0_2
import yr.a
import zr.k_2
import java.util.concurrent.TimeUnit

object AuthApiClient {
    private val client = d0_2.b_2()
        .f(20, TimeUnit.SECONDS)
        .a(UserAgentInterceptor())
        .a(HttpLogInterceptor.createLoggingInterceptor())
        .a(AuthenticationInterceptor)
        .d(20, TimeUnit.SECONDS)
        .b()

    /**
     * Built once, on first access to this object, with the base login URL read at that moment.
     * Later config changes do not reach this service.
     */
    private val service: AuthenticationService = buildRetrofit().b(AuthenticationService::class.java)

    fun authenticate(authDTO: AuthDTO): b0_2<*> = service.getAuthorization(authDTO).c()

    /**
     * The default argument is read from RemoteConfig on every call that omits baseUrl.
     */
    fun buildRetrofit(baseUrl: String = RemoteConfig.getInstance().baseLoginURL): c0_2 = c0_2.b_2()
        .a(f_2.d())
        .b(k_2.f())
        .b(a.f(GsonBuilder.gson))
        .c(baseUrl)
        .g(client)
        .e()
}
