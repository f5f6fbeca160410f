package com.telvelor.login

import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpByEmailDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** Signs a new user up through the app's sign-up API, as the sign-up step does, and waits up to 10 s for the stand-in's answer. */
fun signUpByEmail(email: String, name: String) {
    var created = false
    LoginAPIV2.signUpByEmail(SignUpByEmailDTO().apply { setEmail(email); this.name = name }, object : ResponseCallback<SignUpResponseDTO> {
        override fun onSuccess(obj: SignUpResponseDTO) { created = true }
        override fun onFailure(th: HttpException) {}
        override fun onLoading() {}
    })
    val deadline = System.currentTimeMillis() + 10_000
    while (!created && System.currentTimeMillis() < deadline) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
    assertTrue(created)
}
