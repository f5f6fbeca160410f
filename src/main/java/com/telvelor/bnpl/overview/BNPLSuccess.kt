/*
 * Shows the confirmation screen once the user data has been submitted. Close only records its
 * click and finishes. Finish also finishes, and then reopens the BNPL flow when the stored bank
 * info shows approved credit.
 */
package com.telvelor.bnpl.overview

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import bnpl.LayoutIds
import bnpl.ViewIds
import com.telvelor.bnpl.BNPLBaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserUtil
import app.routing.IntentNavigator

class BNPLSuccess : BNPLBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_success_form)
        sendViewPageEvent()

        findViewById<AppCompatImageView>(ViewIds.bnpl_back).setOnClickListener {
            this.onCloseClick(it)
        }

        findViewById<ButtonDS>(ViewIds.bnpl_finish_btn).setOnClickListener {
            this.onFinishClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        sendClickButtonEvent(view, "close")
        finish()
    }

    private fun onFinishClick(view: View) {
        sendClickButtonEvent(view)
        
        finish()

        // Missing bank info or a missing amount counts as 0.0, so neither leads to navigation; any
        // amount above zero, such as 150.0, opens the BNPL flow.
        val hasCreditApproved = (UserUtil.getBankInfo()?.approvedCreditAmount?: 0.0) > 0.0

        if (hasCreditApproved) {
            IntentNavigator.openBnpl(this)
        }
    }

    override fun getScreenName(): String = "BNPL_success"
    override fun getCategory(): String = "ep-plus"
    override fun getAction(): String = "bnpl-credit-in-analysis"
}
