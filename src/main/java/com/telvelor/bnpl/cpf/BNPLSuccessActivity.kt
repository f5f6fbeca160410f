/*
 * Shows the BNPL credit-success screen with a toolbar and a continue button. Tapping the button
 * sends one analytics event under this screen's name and then closes the screen.
 */
package com.telvelor.bnpl.cpf

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds

import analytics2.AnalyticsHelper

import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class BNPLSuccessActivity : BaseActivity() {
    override fun getScreenName(): String = "BNPL_Success"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_credit_success)

        val toolbar = findViewById<Toolbar>(ViewIds.bnpl_toolbar)
        initActionBar(toolbar, StringIds.bnpl_credit_available)
        val btnContinue = findViewById<ButtonDS>(ViewIds.bnpl_continue)
        btnContinue.setOnClickListener { onOkClick(it) }
    }

    private fun onOkClick(view: View) {
        // The label is empty. The event name is the only detail sent beyond the screen name.
        AnalyticsHelper.trackEventWithLabel(this, getScreenName(), "click_bnpl_cpf_success_ok", "")
        finish()
    }
}
