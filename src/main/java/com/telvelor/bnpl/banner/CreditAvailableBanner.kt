/*
 * Shows a banner with the user's approved credit amount. It appears only while
 * CreditBannerFragment.isEligible holds and is hidden otherwise. The layout is inflated once, at
 * construction. updateCreditInfo refreshes the amount, the button wording and visibility, and
 * sends a view event. Tapping the banner checks eligibility again, logs the button text and opens
 * the BNPL flow.
 */
package com.telvelor.bnpl.banner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.format.FormatUtils
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import bnpl.banner.CreditBannerFragment
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserUtil
import analytics2.AnalyticsHelper

class CreditAvailableBanner(context: Context, attrs: AttributeSet?) : CustomView(context, attrs) {
    init {
        initView()
    }

    private fun initView() {
        // Inflated without a parent and then added, so the layout becomes this view's only child.
        addView(inflate(context, LayoutIds.bnpl_available_credit_banner, null))
        // Sets visibility at construction, so the banner starts hidden for users who aren't
        // eligible.
        updateCreditInfo()
    }

    /**
     * Can be called again to refresh the banner. Each eligible call sends one more view event and
     * replaces the click listener.
     */
    fun updateCreditInfo() {
        if (CreditBannerFragment.isEligible(context)) {
            val creditTextView: AppCompatTextView = findViewById(ViewIds.bnpl_banner_credit_value)
            val bankInfo = UserUtil.bankInfo
            val formatCurrency = FormatUtils.instance.formatCurrencyDefault(bankInfo?.approvedCreditAmount, null)
            creditTextView.text = formatCurrency
            // Only EP Plus eligible users get this wording; everyone else keeps the button text
            // from the layout.
            if (UserUtil.isEpPlusEligible) {
                findViewById<ButtonDS>(ViewIds.bnpl_banner_credit_btn).text = "Atualizar dados e contratar"
            }
            AnalyticsHelper.instance.trackEventWithLabel(context, "settings", "pop-up-credit-offer_view_pop-up", "view_pop-up")
            showView(this)
        } else {
            makeGone(this)
        }

        setOnClickListener { view ->
            if (CreditBannerFragment.isEligible(context)) {
                val buttonView: ButtonDS = findViewById(ViewIds.bnpl_banner_credit_btn)
                // The label is the button's current text, so events tell the EP Plus eligible wording
                // apart from the layout's own.
                AnalyticsHelper.instance.trackEventWithLabel(
                    context,
                    "settings",
                    "pop-up-credit-offer_click_button",
                    buttonView.text.toString()
                )
                IntentNavigator.openBnpl(context)
            }
        }
    }


}
