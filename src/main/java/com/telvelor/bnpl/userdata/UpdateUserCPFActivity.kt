/*
 * Screen where the user enters a CPF; continue is enabled only while the CPF passes isValidCpf.
 * Pressing continue stores the digits through UserUtil, sends an updated UserDTO to UserAPI, hides
 * the keyboard and opens UpdateSucess, finishing this screen. UpdateUserCallback notifies
 * UserEventManager listeners whether the request succeeds or fails. AuthPreferences is created
 * lazily and supplies the id, email and name for the request.
 */
package com.telvelor.bnpl.userdata

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import app.format.FormatUtils
import app.format.ViewHelper
import app.resources2.LayoutIds
import app.resources2.ViewIds

import com.telvelor.bnpl.overview.UpdateSucess
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.view.input.InputDS
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserEventManager
import com.galsalin.zoomnetwork.util.UserUtil

class UpdateUserCPFActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.update_user_cpf_form)
        findViewById<ImageView>(ViewIds.return_cpf).setOnClickListener {
            finish()
        }
        setupCpfField()
    }

    private fun setupCpfField() {

        findViewById<InputDS>(ViewIds.cpf_form_update).apply {
            setFocus()
            setOnTextChangeListener {
                // The button is first configured on the first text change, so until then it has no
                // click listener set here.
                setupContinueButton()

            }
        }

    }

    private fun setupContinueButton() {

        // isValid is fixed at the last text change; the click listener captures it, and each
        // change replaces that listener with one holding the current value.
        val isValid = FormatUtils.instance.isValidCpf(findViewById<InputDS>(ViewIds.cpf_form_update).getText())

        val btnContinue = findViewById<ButtonDS>(ViewIds.btn_user_cpf_form_continue).also {
            it.isEnabled = isValid
        }
        btnContinue.setOnClickListener {
            if(isValid) {
                // Navigation happens right after the request is sent, without waiting for the
                // callback.
                updateUserCpf(findViewById<InputDS>(ViewIds.cpf_form_update).getText().toString())
                ViewHelper.instance.hideKeyboard(this)
                navigateTo(UpdateSucess::class.java)
            } else {
                UserEventManager.notifyListeners()
            }
        }
    }

    private fun updateUserCpf(cpf: String) {
        // The same digits-only form of the CPF goes into UserUtil and into the request body.
        UserUtil.setCpf(FormatUtils.instance.digitsOnly(cpf))

        // The request carries the CPF together with the id, email and name read from
        // AuthPreferences.
        val updatedUser = UserDTO()
        updatedUser.cpf = FormatUtils.instance.digitsOnly(cpf)
        updatedUser.id = getAuthPreferences().getUserId()
        updatedUser.email = getAuthPreferences().getUserEmail()
        updatedUser.name = getAuthPreferences().getName()

        UserAPI.updateUser(updatedUser, UpdateUserCallback())
    }

    /**
     * Success and failure are treated the same: listeners are notified, and the response and
     * exception are not read.
     */
    class UpdateUserCallback() : ResponseCallback<UserDTO> {

        override fun onSuccess(response: UserDTO) {
            UserEventManager.notifyListeners()
        }

        override fun onFailure(exception: HttpException) {
            UserEventManager.notifyListeners()
        }

        // No loading state is shown for this update
        override fun onLoading() {}
    }

    /**
     * Finishing after starting the next screen keeps this form out of the back stack.
     */
    fun navigateTo(activity: Class<*>) {
        startActivity(Intent(this, activity))
        finish()
    }

    //tracker

    override fun getScreenName(): String {
        return "update_user_cpf_form"
    }

    fun getAuthPreferences(): AuthPreferences {
        return authPreferencesLazy.value
    }

    /**
     * AuthPreferences is built on first access through getAuthPreferences, which happens only when
     * continue is pressed.
     */
    private val authPreferencesLazy =
        lazy {
            AuthPreferences(this)
        }

}
