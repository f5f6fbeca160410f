/*
 * Hosts the address step of the BNPL user data flow. The UserAddressForm view is given the current
 * user data and reports each edit back; each report replaces userData and re-evaluates the
 * continue button. The button is enabled only when the user data reports hasRequiredFields().
 * Pressing it logs a click and calls refreshUser, whose callback hides the keyboard and opens the
 * data overview. The back icon logs a close click and finishes the activity.
 */
package com.telvelor.bnpl.userdata

import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import app.format.ViewHelper
import resources.LayoutIds
import resources.ViewIds
import com.telvelor.bnpl.BNPLBaseActivity
import com.telvelor.bnpl.overview.BNPLUserDataOverviewActivity
import com.telvelor.bnpl.overview.UserAddressForm
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class BNPLUserAddressFormActivity : BNPLBaseActivity() {

    override fun getScreenName(): String {
        return "BNPL_user_address_form"
    }

    override fun getProgressView(): ProgressBar {
        return findViewById(ViewIds.address_progress)
    }

    override fun getAction(): String {
        return "bnpl-address"
    }

    override fun getCategory(): String {
        return "ep-plus"
    }

    /**
     * Runs after every form edit and on resume, so the enabled state follows the latest data. Null
     * user data leaves the button disabled because the result is compared with true.
     */
    private fun updateContinueButton() {
        findViewById<ButtonDS>(ViewIds.bnpl_user_address_form_continue_btn).apply {

            this.setOnClickListener {
                sendClickButtonEvent(it)
                refreshUser {
                    goToOverview()
                }
            }

            this.isEnabled = getUserData()?.hasRequiredFields() == true
        }
    }

    private fun goToOverview() {
        ViewHelper.instance.hideKeyboard(this)
        navigateTo(BNPLUserDataOverviewActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_user_address_form)
        sendViewPageEvent()

        findViewById<AppCompatImageView>(ViewIds.bnpl_back).setOnClickListener {
            sendClickButtonEvent(it, "close")
            finish()
        }

        val userAddressForm = findViewById<UserAddressForm>(ViewIds.user_address_form)
        userAddressForm.setUserData(getUserData()) {
            userData = it
            updateContinueButton()
        }
    }

    override fun onResume() {
        super.onResume()
        updateContinueButton()
    }

}
