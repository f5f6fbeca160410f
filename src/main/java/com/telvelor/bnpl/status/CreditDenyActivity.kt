/*
 * Shows the credit denial screen. onCreate tints the status bar, inflates the layout, sends the
 * page-view event and builds the subtitle from the amount of the cashout request cached by
 * UserUtil. Each of the two buttons sends a click event labelled with its text. One opens home and
 * finishes; the other opens the help link from resources and leaves this screen open. The
 * companion start method launches the screen with a slide transition and no extras.
 */
package com.telvelor.bnpl.status

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.ColorIds
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds
import app.routing.IntentNavigator
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.UserUtil

class CreditDenyActivity : BaseActivity() {

    override fun getScreenName(): String = "credit_deny"
    override fun getCategory(): String = "loan"
    override fun getAction(): String = "loan-fail"

    override fun onCreate(savedInstanceState: Bundle?) {
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorIds.neutral_high))
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_credit_deny_activity)

        sendViewPageEvent()

        val cashoutRequest = UserUtil.getCachedCashoutRequest(this)

        // Unlike the success screen, this message is set as plain text and not passed through
        // fromHtml; only the formatted amount fills the resource's placeholder.
        val message = getString(
            StringIds.bnpl_credit_deny_desc,
            FormatUtils.formatCurrencyDefault(cashoutRequest?.pixData?.amount, null)
        )
        findViewById<AppCompatTextView>(ViewIds.bnal_deny_subtitle).text = message

        findViewById<ButtonDS>(ViewIds.bnpl_back_account_btn).setOnClickListener(this::onBackAccountClicked)
        findViewById<ButtonDS>(ViewIds.bnpl_contact_btn).setOnClickListener(this::onContactClicked)
    }

    private fun onBackAccountClicked(v: View?) {
        sendClickButtonEvent(v, findViewById<ButtonDS>(ViewIds.bnpl_back_account_btn).text.toString())
        // Calling finish after opening home removes the denial screen from the back stack.
        IntentNavigator.openHome(this)
        finish()
    }

    private fun onContactClicked(v: View?) {
        sendClickButtonEvent(v, findViewById<ButtonDS>(ViewIds.bnpl_contact_btn).text.toString())
        // There is no finish here, so returning from the help link lands back on this screen.
        DeeplinkUtils.openDeeplink(this, getString(StringIds.help_url))
    }

    companion object {
        fun start(activity: FragmentActivity?) {
            // Returns silently when there is no activity to start from.
            if (activity == null) return
            val intent = Intent(activity, CreditDenyActivity::class.java)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left)
        }
    }
}
