/*
 * Shows the confirmation after a phone number is verified: it saves in AuthPreferences that BNPL
 * validation passed, sends the page-view event and fills the phone and e-mail views from user
 * data. Its continue button opens the user data form and closes this screen.
 */
package com.telvelor.bnpl.phone

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import res.LayoutIds
import res.ViewIds
import com.telvelor.bnpl.BNPLBaseActivity
import com.telvelor.bnpl.userdata.BNPLUserDataFormActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.AuthPreferences

public class BNPLValidationSuccessActivity : BNPLBaseActivity() {

    override fun getCategory(): String = "ep-plus"
    override fun getScreenName(): String = "BNPL_phone_validation_success"
    override fun getAction(): String = "bnpl-verified"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_validation_success)
        // The flag is saved as soon as the screen is created, before the user taps anything.
        AuthPreferences(this).setBnplValidation(true)
        sendViewPageEvent()

        // The phone view keeps its layout text when user data or its number is missing.
        getUserData()?.phoneNumber?.let { phone ->
            findViewById<AppCompatTextView>(ViewIds.bnpl_phone).text = phone
        }

        // The e-mail is written into the bnpl_email view. It is left unchanged when absent.
        getUserData()?.email?.let { email ->
            findViewById<AppCompatTextView>(ViewIds.bnpl_email).text = email
        }

        findViewById<ButtonDS>(ViewIds.bnpl_phone_success_continue_btn).setOnClickListener { view ->
            sendClickButtonEvent(view)
            navigateTo(BNPLUserDataFormActivity::class.java)
            finish()
        }
    }


}
