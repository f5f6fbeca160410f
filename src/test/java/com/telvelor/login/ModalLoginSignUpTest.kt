package com.telvelor.login

import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2
import com.galsalin.zoomnetwork.api.user.requestmodel.AppEmailLoginDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpByEmailDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The e-mail step's branch (ModalLoginActivity.submitEmail): a known e-mail gets a code and goes
 * to the code screen, an unknown one goes to the name form, whose sign-up
 * (ModalLoginNameFormActivity) creates the account that then gets a code too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ModalLoginSignUpTest {

    @Before
    fun backend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @After
    fun builtInUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { null })
    }

    private fun <T> await(start: (ResponseCallback<T>) -> Unit): T? {
        var done = false
        var result: T? = null
        start(object : ResponseCallback<T> {
            override fun onSuccess(obj: T) { result = obj; done = true }
            override fun onFailure(th: HttpException) { done = true }
            override fun onLoading() {}
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return result
    }

    private fun codeSent(email: String): Boolean {
        val answer = await<UserJoinByEmailResultDTO> { cb ->
            @Suppress("UNCHECKED_CAST")
            LoginAPIV2.loginByEmail(AppEmailLoginDTO().apply { this.email = email }, cb as ResponseCallback<UserJoinByEmailResultDTO>)
        }!!
        return answer.codeWasSent || answer.codeSent
    }

    @Test
    fun unknownEmailSignsUpThenGetsACode() {
        assertTrue("known e-mail: code screen", codeSent("maria@exemplo.test"))
        assertFalse("unknown e-mail: name form", codeSent("joana@exemplo.test"))

        val created = await<SignUpResponseDTO> { cb ->
            LoginAPIV2.signUpByEmail(SignUpByEmailDTO().apply { setEmail("joana@exemplo.test"); name = "Joana Lima" }, cb)
        }
        assertNotNull(created?.deviceUuid)
        assertEquals("Joana Lima", created!!.createdUserInfo!!.user!!.name)
        assertTrue("the new account gets a code", codeSent("joana@exemplo.test"))
    }
}
