/*
 * Shows the confirmation screen after a credit contract succeeds. onCreate inflates the layout,
 * tints the status bar, sends the page-view event and then calls setupUI, which fills the subtitle
 * from the cashout request cached by UserUtil and wires three buttons. Each button handler first
 * sends a click event labelled with the button's text, or "close" for the top icon, and then
 * finishes the activity. The invoice button also opens CreditContractDetails before finishing.
 * Other screens enter through the companion start method.
 */
package com.telvelor.bnpl.status

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.format.AppUtils
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.CashoutKeys
import app.resources2.ColorIds
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.util.UserUtil

class CreditContractSuccess : BaseActivity() {

    /**
     * These fixed screen, category and action names are what the BaseActivity overrides return for
     * this screen.
     */
    override fun getScreenName(): String = "credit_contract_success"
    override fun getCategory(): String = "loan"
    override fun getAction(): String = "loan-success"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_credit_contract_success_activity)
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this,
            ColorIds.neutral_high))

        sendViewPageEvent()

        // Runs after setContentView because setupUI looks up views in the inflated layout; before
        // that, findViewById would return null.
        setupUI()
    }

    private fun setupUI() {
        val cashoutRequest = UserUtil.getCachedCashoutRequest(this)
        // The formatted amount and the bank name fill the string resource's placeholders. The
        // result goes through AppUtils.fromHtml, so markup in that resource is rendered in the
        // subtitle.
        val subTitle = getString(StringIds.credit_simulation_success_amount,
            FormatUtils.formatCurrencyDefault(cashoutRequest?.pixData?.amount, null),
            cashoutRequest?.pixData?.creditParty?.bankName)
        findViewById<AppCompatTextView>(ViewIds.bnpl_credit_contract_success_subtitle).text = AppUtils.fromHtml(subTitle)
        findViewById<ButtonDS>(ViewIds.bnpl_credit_contract_success_close).setOnClickListener(this::onCloseButtonClicked)
        findViewById<AppCompatImageView>(ViewIds.bnpl_credit_contract_success_close_top).setOnClickListener(this::onCloseTopClicked)
        findViewById<ButtonDS>(ViewIds.bnpl_credit_contract_success_invoice).setOnClickListener(this::onInvoiceButtonClicked)
    }

    private fun onCloseButtonClicked(v: View?) {
        sendClickButtonEvent(v, findViewById<ButtonDS>(ViewIds.bnpl_credit_contract_success_close).text.toString())
        finish()
    }

    private fun onCloseTopClicked(v: View?) {
        sendClickButtonEvent(v, "close")
        finish()
    }

    private fun onInvoiceButtonClicked(v: View?) {
        sendClickButtonEvent(v, findViewById<ButtonDS>(ViewIds.bnpl_credit_contract_success_invoice).text.toString())
        // Finishing right after starting the details screen keeps this success screen off the back
        // stack, so pressing back from details does not return here.
        CreditContractDetails.start(this, null)
        finish()
    }

    companion object {
        fun start(activity: FragmentActivity?, cashoutRequest: CashoutRequest?) {
            // A null activity makes start do nothing, and the cashout extra is added only when a
            // request is given.
            if (activity == null) return
            val intent = Intent(activity, CreditContractSuccess::class.java)
            if (cashoutRequest != null) intent.putExtra(CashoutKeys.cashoutDataKey, cashoutRequest)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(AnimationResources.slide_in_right,
                AnimationResources.slide_out_left)
        }
    }
}
