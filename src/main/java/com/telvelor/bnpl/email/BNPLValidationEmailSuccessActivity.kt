/*
 * Confirms a completed email verification by showing the email held in AuthPreferences. Its
 * continue button logs a click event with an empty label and opens the phone form.
 */
package com.telvelor.bnpl.email

import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView

import resources.LayoutIds
import resources.ViewIds

import analytics2.AnalyticsHelper

import com.telvelor.bnpl.BNPLBaseActivity
import com.telvelor.bnpl.phone.BNPLPhoneFormActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.AuthPreferences

class BNPLValidationEmailSuccessActivity : BNPLBaseActivity() {
    override fun getScreenName(): String {
        return "BNPL_Success"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_validation_email_success)

        findViewById<AppCompatTextView>(
            ViewIds.bnpl_email_success_email
        ).text = AuthPreferences(this@BNPLValidationEmailSuccessActivity).userEmail

        findViewById<ButtonDS>(
            ViewIds.bnpl_email_success_continue_btn
        ).setOnClickListener {
            AnalyticsHelper.trackEventWithLabel(
                this,
                getScreenName(), "click_bnpl_cpf_success_ok", ""
            )
            // Finishing after navigateTo removes this screen from the back stack, so going back
            // from the phone form does not return here.
            navigateTo(BNPLPhoneFormActivity::class.java)
            finish()
        }
    }
}
