/*
 * Shows a summary of chosen installments and their combined amount before a payment slip is
 * generated. start packs the operation and the installment list into the intent under the
 * companion keys, and onCreate reads them back under the same keys. onCreate turns each
 * installment's text amounts into numbers and sums values, discounts and fines. It fills the
 * total, discount and fine rows from those sums. The button passes the installment numbers and the
 * final formatted total on to BNPLBilletGeneratorActivity.
 */
package com.telvelor.bnpl.summary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import bnpl2.BnplInstallmentsDialog
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplOperation
import com.galsalin.zoomnetwork.util.UserUtil
import app.format.AppUtils
import app.format.FormatUtils
import app.resources2.AnimationResources
import resources.LayoutIds
import app.resources2.StringIds
import app.resources2.StringResources
import resources.ViewIds

class BNPLPayInstallmentsActivity : BaseActivity() {
    override fun getScreenName() = "bnpl_installment_billet_detail"

    companion object {
        /**
         * start writes these keys and onCreate reads them, so both sides must use the same names
         * or the casts in onCreate fail.
         */
        val contractKey = "bnpl_contract"
        val installmentsKey = "bnpl_contract_installments"
        private val totalKey = "bnpl_total"

        fun start(activity: FragmentActivity?, operation: BnplOperation?, installments: ArrayList<BnplInstallment>) {
            val intent = Intent(activity, BNPLPayInstallmentsActivity::class.java)
            val bundle = Bundle().apply {
                putSerializable(contractKey, operation)
                putSerializable(installmentsKey, installments)
            }
            intent.putExtras(bundle)
            activity?.startActivity(intent)
            // Called right after startActivity so the slide animations apply to this transition.
            activity?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_installment_billet_detail)

        initActionBar(findViewById<Toolbar>(ViewIds.bnpl_toolbar), StringIds.empty)

        // Both extras must be present, because the casts to non-null types throw otherwise; launch
        // this screen through start.
        val contract = intent.extras?.get(contractKey) as BnplOperation
        val installments = intent.extras?.get(installmentsKey) as ArrayList<BnplInstallment>

        val count = installments.count()
        // The plural form is chosen by count, and UserUtil.name and count are passed as the format
        // arguments.
        val text = resources.getQuantityString(StringResources.bnpl_billet_title_str, count, UserUtil.name, count)

        findViewById<AppCompatTextView>(ViewIds.bnpl_billet_title).text = AppUtils.fromHtml(text)

        // Opens the dialog with the same list that was used to build this summary.
        findViewById<AppCompatTextView>(ViewIds.bnpl_summary_select_title).setOnClickListener {
            BnplInstallmentsDialog.newInstance(this).setInstallments(installments)
        }

        var totalBeforeTaxes = 0.0
        var discount = 0.0
        var pernalizations = 0.0
        // Example: installmentValue "1.234,56" becomes "1234,56" and then "1234.56", which adds
        // 1234.56. Discount is already numeric and is added directly, while the fine text goes
        // through the same conversion.
        for (installment in installments) {
            // Amounts come as "1.234,56": drop thousands separators, then use a decimal point
            totalBeforeTaxes += installment.installmentValue?.replace(".", "")?.replace(",", ".")?.toDouble()!!
            discount += installment.discount
            pernalizations += installment.fine?.replace(".", "")?.replace(",", ".")?.toDouble()!!
        }

        findViewById<TextView>(ViewIds.bnpl_biltet_total_before_taxes).text =
            FormatUtils.formatCurrencyDefault(totalBeforeTaxes, null)
        // This row shows the first installment's raw text and the count, for example "R$ 100,00
        // x3", not the summed value.
        if (installments.count() > 1) {
            findViewById<TextView>(ViewIds.bnpl_biltet_installment_total).text =
                "R$ ${installments[0]?.installmentValue} x" + installments.count().toString()
            findViewById<AppCompatTextView>(ViewIds.bnpl_summary_select_title).text = "Ver Parcelas escolhidas"
        } else {
            findViewById<TextView>(ViewIds.bnpl_biltet_installment_total).text =
                "R$ ${installments[0]?.installmentValue}"
            findViewById<AppCompatTextView>(ViewIds.bnpl_summary_select_title).text = "Ver Parcela escolhida"
        }


        // The discount row is hidden only when there is no discount and some fine; with no
        // discount and no fine it stays visible showing zero.
        if (discount <= 0 && pernalizations > 0) {
            findViewById<LinearLayoutCompat>(ViewIds.bnpl_biltet_discount_container).visibility =
                View.GONE
        }
        findViewById<AppCompatTextView>(ViewIds.bnpl_biltet_discount).text =
            "-" + FormatUtils.formatCurrencyDefault(discount, null)

        // The fine row is hidden by default and shown only when the summed fines are positive.
        findViewById<LinearLayoutCompat>(ViewIds.billet_penalization_container).visibility = View.GONE
        if (pernalizations > 0) {
            findViewById<LinearLayoutCompat>(ViewIds.billet_penalization_container).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.bnpl_biltet_penalization).text =
                "+" + FormatUtils.formatCurrencyDefault(pernalizations, null)
        }

        // Example: values 200.00, discount 10.00 and fines 5.00 give 200 - 10 + 5 = 195.00.
        findViewById<AppCompatTextView>(ViewIds.bnpl_biltet_total).text =
            FormatUtils.formatCurrencyDefault(totalBeforeTaxes - discount + pernalizations, null)

        findViewById<ButtonDS>(ViewIds.bnpl_billet_btn).setOnClickListener {
            // Installment numbers are collected in the order the list was received.
            val parcels = arrayListOf<Int>()
            for (item in installments) {
                parcels.add(item.installmentNumber)
            }
            // The total is recomputed with the same formula as the total row, so the next screen
            // receives the same amount that was displayed.
            BNPLBilletGeneratorActivity.start(this, contract, parcels, FormatUtils.formatCurrencyDefault(totalBeforeTaxes - discount + pernalizations, null))
        }

    }
}
