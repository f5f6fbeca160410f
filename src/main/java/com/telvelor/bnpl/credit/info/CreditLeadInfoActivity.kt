/*
 * Shows a credit information screen whose toolbar title comes from a string resource. When the
 * launching intent carries a "bnpl.credit.value" string extra, that value is formatted into the
 * title text. A tap on the loan button hands off to IntentNavigator.openBnpl.
 */
package com.telvelor.bnpl.credit.info

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds
import app.routing.IntentNavigator

class CreditLeadInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_credit_info)

        val toolbar = findViewById<Toolbar>(ViewIds.bnpl_toolbar)
        initActionBar(toolbar, StringIds.bnpl_credit_available)
        // If there are no extras or the value is missing, the title keeps whatever text the layout
        // defines.
        intent.extras?.let {
            val creditValue = it.getString("bnpl.credit.value")
            creditValue?.let { value ->
                val titleView = findViewById<AppCompatTextView>(ViewIds.bnlp_credit_info_title)
                titleView.text = getString(StringIds.bnpl_credit_info_title, value)
            }
        }

        findViewById<ButtonDS>(ViewIds.bnpl_credit_info_loan).setOnClickListener {
            onLoanButtonClick(it)
        }
    }

    override fun getScreenName() = "credit_lead_info"

    companion object {
        /**
         * Kept in the companion so it holds no activity reference. It navigates with the clicked
         * view's own context.
         */
        private fun onLoanButtonClick(view: View) {
            IntentNavigator.openBnpl(view.context)
        }
    }

}
