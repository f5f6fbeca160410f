package com.telvelor.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.api.login.zoomapi.LoginAPIV2
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpByEmailDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.SignUpResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

/**
 * Logs [email] in through the login screen [gate] opens, as a user does: the e-mail step, then the code the stand-in
 * sent; waits up to 10 s for each step.
 */
fun logInByCode(gate: Intent, email: String) {
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }
    val login = Robolectric.buildActivity(ModalLoginActivity::class.java, gate).setup().get()
    login.findViewById<InputDS>(R.id.login_email).setInputText(email)
    login.findViewById<View>(R.id.login_email_continue).performClick()
    var next: Intent? = null
    waitFor { next = shadowOf(login).peekNextStartedActivity(); next != null }
    assertTrue(next != null)
    val code = Robolectric.buildActivity(ModalLoginValidatioCodeActivity::class.java, next).setup().get()
    code.findViewById<EditText>(R.id.validate_code_invisible_input).setText(StandInBackend.issuedCode(email)!!)
    waitFor { code.isFinishing }
    assertTrue(code.isFinishing)
}
