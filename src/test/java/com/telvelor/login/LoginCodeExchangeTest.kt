/*
 * Runs the login code exchange against StandInBackend and turns the task's callbacks into short
 * strings that the tests compare. Before each test, Remote Config defaults are set to the
 * StandInBackend base URLs, and after it they are set back with null values. validate starts one
 * LoginValidationTask and then waits for it, idling the main looper so the callback that the task
 * posts can run. The CPF test calls FormatUtils directly and makes no network call.
 */
package com.telvelor.login

import app.format.FormatUtils
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginValidationTask
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.networkmodels.Authorization
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The exchange the code screen (ModalLoginValidatioCodeActivity.validateCode) makes: the 6-digit
 * e-mail code is sent with the e-mail; the right code logs in and stores the user's name and CPF,
 * a wrong one is unauthorized (the screen marks it), and after the stand-in's retry limit the code
 * login is rejected (the screen's freeze notice). The CPF step accepts only CPFs with valid check digits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class LoginCodeExchangeTest {

    @Before
    fun backend() {
        // The base URLs are read from Remote Config defaults, so they are set before any task
        // runs.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @After
    fun builtInUrls() {
        // Keeps the same keys but maps each one to null, so the StandInBackend addresses do not
        // stay set for later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { null })
    }

    private fun validate(code: String, email: String = "maria@exemplo.test"): String {
        // Stays none until a callback fires; onStart leaves it alone, so only a final outcome ends
        // the wait.
        var outcome = "none"
        LoginValidationTask(email, code, object : LoginValidationTask.CallBack {
            override fun onStart() {}
            override fun onRejected(exception: HttpException) { outcome = "rejected ${exception.statusCode}" }
            override fun onSuccess(user: UserDTO?, authorization: Authorization?) { outcome = "user ${user?.cpf}" }
            override fun onError(exception: Exception, message: String) { outcome = "error $exception" }
            override fun onUnauthorized(exception: HttpException) { outcome = "unauthorized" }
        }).execute()
        // Waits at most ten seconds; if no callback arrives by then, the result is none and the
        // test's comparison fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == "none" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Each pass runs the callbacks the task has posted to the main looper, which is what
            // sets outcome.
            ShadowLooper.idleMainLooper()
        }
        return outcome
    }

    @Test
    fun rightCodeStoresTheUserWrongCodeIsRejected() {
        val code = StandInBackend.issueCode("maria@exemplo.test")
        // One wrong code comes first and still stays under the retry limit, so the right code
        // after it logs in.
        assertEquals("unauthorized", validate("000000"))
        assertEquals("user 12345678909", validate(code))
        // read where the task stores them: the application's shared AuthPreferences
        val prefs = ZoomNetworkApplication.getAuthPreferences()
        assertEquals("12345678909", prefs.getUserCpf())
        assertTrue(prefs.getName()!!.startsWith("Maria"))
    }

    @Test
    fun aUserThatFailsToLoadIsAnErrorNotALogin() {
        val code = StandInBackend.issueCode("maria@exemplo.test")
        // The user request is made to fail while the code itself is right; finally clears it so
        // later tests reach a working backend.
        StandInBackend.failing = "v1/user"
        try {
            assertTrue(validate(code).startsWith("error"))
        } finally {
            StandInBackend.failing = null
        }
    }

    @Test
    fun wrongCodesUpToTheLimitThenRejected() {
        // A fresh address for each run, so wrong attempts counted in other tests don't count
        // toward this limit.
        val email = "limite${System.nanoTime()}@exemplo.test"
        signUpByEmail(email, "Lia Rocha")
        assertEquals("unauthorized", validate("000001", email))
        assertEquals("unauthorized", validate("000002", email))
        // The limit is reached on the third wrong code: two are unauthorized and the third is
        // rejected with 429.
        assertEquals("rejected 429", validate("000003", email))
        assertEquals("the right code no longer logs in", "rejected 429", validate(StandInBackend.issueCode(email), email))
    }

    @Test
    fun cpfStepNeedsValidCheckDigits() {
        // Check digits for 123456789: weights 10 down to 2 give 210, 210 mod 11 = 1, which is
        // below 2, so 0; weights 11 down to 2 over 1234567890 give 255, 255 mod 11 = 2, 11 − 2 =
        // 9, so -09.
        assertTrue(FormatUtils.isValidCpf("123.456.789-09"))
        assertFalse(FormatUtils.isValidCpf("123.456.789-00"))
        // By the same arithmetic, 111111111 gives check digits 11, so this is refused for its
        // repeated digits, not for its check digits.
        assertFalse(FormatUtils.isValidCpf("111.111.111-11"))
    }
}
