/*
 * Shows how many installments of a BNPL contract have been paid, as a percentage bar and a list of
 * rows. start passes the paid installments as a serializable list and the total installment count
 * under "total". onCreate reads both back, writes the "paid X of Y" headline and the percentage,
 * and switches to the green completed style when the counts match. It then inflates one row per
 * installment showing its number, value and due month and year. Both the help icon and the FAQ
 * entry open the same help URL in a webview.
 */
package com.telvelor.bnpl.summary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.INVISIBLE
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.format.FeatureFlags
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.ColorIds
import app.resources2.DrawableIds
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds

import app.routing.IntentNavigator

import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplInstallment

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class BNPLContractPayedInstallmentsActivity : BaseActivity() {

    private val screenName: String = "bnpl_payed_installments"
    private val titleResId: Int = StringIds.bnpl_payed_installments

    companion object {

        val installmentsKey: String = "bnpl_contract_payed_installments"

        /**
         * installments must be an ArrayList so it can go into the bundle as a Serializable; total
         * is the contract's full installment count, not the list size.
         */
        fun start(activity: FragmentActivity?, installments: ArrayList<BnplInstallment>, total: Int) {
            val intent = Intent(activity, BNPLContractPayedInstallmentsActivity::class.java)
            val extras = Bundle()
            extras.putSerializable(installmentsKey, installments)
            extras.putInt("total", total )
            intent.putExtras(extras)

            activity?.startActivity(intent)
            activity?.overridePendingTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_contract_payed_installments_activity)

        val toolbar = findViewById<Toolbar>(ViewIds.bnpl_toolbar)

        initActionBar(toolbar, titleResId)

        findViewById<AppCompatImageView>(ViewIds.bnpl_summary_help).setOnClickListener { v: View -> onHelpClick(v) }
        findViewById<View>(ViewIds.bnpl_payend_intallment_faq_container).setOnClickListener { v -> onFaqClick(v) }

        // as? turns a missing or differently typed extra into null instead of throwing; the rows
        // and the completed style are then skipped.
        val payedInstallments = intent.extras?.get(installmentsKey) as? ArrayList<*>
        // getInt returns 0 when the key is absent, and ?: 0 covers missing extras.
        val total = intent.extras?.getInt("total") ?: 0

        findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).text = "Você já pagou\n${payedInstallments?.size} parcelas de $total"

        // Truncated to an integer: 3 paid of 12 gives 0.25, so 25, and 2 of 3 gives 66.67, so 66.
        val progress = payedInstallments?.let {
            ((payedInstallments.size.toDouble() / total) * 100).toInt()
        }

        // Completed only when the counts match exactly. This replaces the headline set above with
        // "Parcelas pagas" and swaps the colours and the bar drawable.
        if (payedInstallments != null && payedInstallments.size == total) {
            findViewById<AppCompatTextView>(ViewIds.bnpl_contract_progress_bar_text).setTextColor(ContextCompat.getColor(this, ColorIds.positive_dark))
            findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).progressDrawable = ContextCompat.getDrawable(this, DrawableIds.bnpl_progress_green)
            findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).text = "Parcelas pagas"
            findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).setTextColor(ContextCompat.getColor(this, ColorIds.neutral_low_medium))
        }

        findViewById<AppCompatTextView>(ViewIds.bnpl_contract_progress_bar_text).text = "${progress}%"
        // Falls back to 0 when no list was passed.
        findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).progress = progress ?: 0

        // Elements are typed as *, so each one is cast; an element that is not a BnplInstallment
        // throws ClassCastException.
        payedInstallments?.forEachIndexed { i, it ->
            it as BnplInstallment
            val view = layoutInflater.inflate(LayoutIds.bnpl_summary_installments_status_item, null)
            // Each row is followed by a spacer view from ViewHelper, so rows and spacers alternate
            // in the container.
            findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_payed_installments).addView(view)
            findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_payed_installments).addView(ViewHelper.instance.createSquareLayout(this, 16))
            view.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments_number).text = "${it.installmentNumber}º Parcela"
            view.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments_value).text = "R$ ${it.installmentValue}"

            // dueDate must match dd/MM/yyyy or parse throws ParseException. Calendar.MONTH is
            // zero-based, so a March date reads index 2 of FeatureFlags.months.
            val date = SimpleDateFormat("dd/MM/yyyy").parse(it.dueDate)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.time

            view.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments_date).text = "${FeatureFlags.months[calendar.get(Calendar.MONTH)].capitalize()} ${calendar.get(Calendar.YEAR)}"
            // Only the last row hides its underline; INVISIBLE keeps its space, so all rows keep
            // the same height.
            if (i == payedInstallments.size - 1) {
                view.findViewById<View>(ViewIds.bnpl_contract_installments_underline).visibility = INVISIBLE
            }
        }
    }

    private fun onHelpClick(view: View) {
        IntentNavigator.openDeeplinkWebview(this, getString(StringIds.help_url))
    }

    private fun onFaqClick(view: View) {
        // Opens the same help URL as onHelpClick.
        IntentNavigator.openDeeplinkWebview(this, getString(StringIds.help_url))
    }

    override fun getScreenName(): String = screenName

}
