/*
 * Shows one contract, a BnplOperation taken from the launching intent: header texts, a payment
 * progress bar and one checkable card for each installment whose situation is "open". Each card's
 * checkbox carries its BnplInstallment as its tag, and the cards sit in the
 * bnpl_summary_installments container. The pay button is enabled while any card is checked, and
 * its click reads those tags back to start the payment screen. onCreate wires the listeners, fills
 * the header, builds the cards through populateInstallments and addInstallmentView, and then syncs
 * the pay button.
 */
package com.telvelor.bnpl.summary

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.format.FeatureFlags
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.routing.IntentNavigator
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplOperation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class BNPLContractDetailsActivity : BaseActivity() {

    override fun getScreenName(): String = "bnpl_contract_details"

    private val titleRes: Int = StringIds.bnpl_offer_credit

    companion object {
        /**
         * The intent extra key for the serialized contract; open() writes it through contractKey
         * and onCreate reads it back directly.
         */
        private val CONTRACT_EXTRA_KEY = "bnpl_contract"

        val contractKey: String get() = CONTRACT_EXTRA_KEY

        /**
         * With a null activity the intent is built but nothing is started and no transition is
         * applied, because both calls are safe calls.
         */
        fun open(activity: FragmentActivity?, contract: BnplOperation) {
            val intent = Intent(activity, BNPLContractDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(contractKey, contract)
            intent.putExtras(bundle)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left)
        }
    }

    /**
     * Appends the inflated card and then a view from ViewHelper.createSquareLayout(this, 16), so
     * the container's children alternate between cards and spacers; later lookups use ?. so
     * children without a checkbox are skipped.
     */
    private fun addInstallmentView(installment: BnplInstallment?, index: Int) {
        val view = layoutInflater.inflate(LayoutIds.bnpl_installment_card, null)
        findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_installments).addView(view)
        findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_installments).addView(ViewHelper.instance.createSquareLayout(this, 16))
        view.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox).isChecked = false
        // index counts only open installments, so exactly the first open card starts checked.
        if (index == 0) view.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox).isChecked = true

        // The pay button click reads this tag back to build the list of selected installments.
        view.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox).tag = installment
        view.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installment).text = "${installment?.installmentNumber}º Parcela"
        view.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installment_price).text = "R$ ${installment?.installmentValue}"

        // Without a due date the card keeps whatever tag text its layout defines.
        if (installment?.dueDate != null) {
        // The due date counts until 23:59; it is compared with now and with tomorrow at 23:59
        val now = Calendar.getInstance().time.time.toDuration(DurationUnit.MILLISECONDS)
        // Parsing yields local midnight of the due day; setting hours and minutes makes it
        // 23:59:00.000, since parsing leaves seconds and milliseconds at zero.
        val dueDate = SimpleDateFormat("dd/MM/yyyy").parse(installment?.dueDate)
        dueDate.hours = 23
        dueDate.minutes = 59
        // Today at 23:59:00.000 plus one day, which lines up exactly with a parsed due date for
        // tomorrow, so the equality test below can hold.
        val tomorrow = Calendar.getInstance()
        tomorrow.time = Date()
        tomorrow.set(Calendar.HOUR_OF_DAY, 23)
        tomorrow.set(Calendar.MINUTE, 59)
        tomorrow.set(Calendar.SECOND, 0)
        tomorrow.set(Calendar.MILLISECOND, 0)
        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
        val tomorrowDate = tomorrow.time
        when {
            // Overdue from 23:59 of the due day onward. A due date of today before that minute
            // falls through to the else branch, not to the tomorrow branch.
            dueDate.time.toDuration(DurationUnit.MILLISECONDS) <= now -> {
                view.findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).text = "Parcela em atraso"
                view.findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, ColorIds.critical_light))
                // Overwrites the screen-wide status text that populateInstallments sets before
                // building the cards.
                findViewById<AppCompatTextView>(ViewIds.summary_content_installments_payment_status).text = "O pagamento do seu empréstimo\nestá atrasado"
            }
            dueDate.time.toDuration(DurationUnit.MILLISECONDS) == tomorrowDate.time.toDuration(DurationUnit.MILLISECONDS) -> {
                view.findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).text = "Vence amanhã"
                view.findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFECAD"))
            }
            else -> {
                // Parsed again to get midnight of the due day. Calendar.MONTH runs from 0 to 11
                // and indexes monthNames(), whose entries need at least three characters for
                // substring(0, 3).
                val date = SimpleDateFormat("dd/MM/yyyy").parse(installment?.dueDate)
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = date.time
                view.findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).text = "Vence em ${calendar.get(Calendar.DAY_OF_MONTH)} de ${FeatureFlags.monthNames()[calendar.get(Calendar.MONTH)].substring(0, 3)}/ ${calendar.get(Calendar.YEAR)}"
                view.findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, ColorIds.neutral_high_medium))
            }
        }
        }

        // Setting isChecked here also fires the checkbox listener below, which calls
        // updatePayButton as well.
        view.setOnClickListener { clicked ->
            clicked.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox).isChecked = !view.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox).isChecked
            updatePayButton()
        }

        // Keeps the button in step with direct taps on the checkbox and with the select-all
        // action.
        view.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox).setOnCheckedChangeListener { _, _ ->
            updatePayButton()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun populateInstallments(operation: BnplOperation?) {

        var nextInstallmentDueDate: String? = null
        var openInstallmentCount = 0
        var paidInstallments = 0

        findViewById<AppCompatTextView>(ViewIds.summary_content_installments_payment_status).text = "O pagamento do seu empréstimo\nestá em dia"


        operation?.installments?.forEach { installment ->
            if (!installment.installmentSituation?.lowercase().equals("open"))
                paidInstallments++

            if (installment.dueDate != null && installment.installmentSituation?.lowercase().equals("open") && (nextInstallmentDueDate == null)) {
                nextInstallmentDueDate = installment.dueDate
            }

            if (installment.installmentSituation?.lowercase().equals("open")) {
                addInstallmentView(installment, openInstallmentCount)
                openInstallmentCount++
            }
        }

        if (paidInstallments == 1) {
            findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).text = "Você já pagou\n$paidInstallments parcela de ${operation?.operationData?.installmentsQuantity}"
        } else {
            findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).text = "Você já pagou\n$paidInstallments parcelas de ${operation?.operationData?.installmentsQuantity}"
        }

        // installmentsQuantity must be non-null or the !! throws. For example, 3 paid of 12 gives
        // 25.0, shown as "25%"; 1 of 3 gives 33.33, which toInt truncates to 33.
        val progress = (paidInstallments / operation?.operationData?.installmentsQuantity?.toDouble()!!) * 100

        // Hidden by default and shown again only in the finished branch below.
        findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).visibility = View.GONE

        // Treated as finished when every installment is paid, or when no open installment has a
        // due date. That covers open installments without due dates too.
        if (paidInstallments == operation?.operationData?.installmentsQuantity || nextInstallmentDueDate == null) {

            findViewById<AppCompatTextView>(ViewIds.bnpl_contract_progress_bar_text).setTextColor(ContextCompat.getColor(this, ColorIds.positive_dark))
            findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).progressDrawable = ContextCompat.getDrawable(this, DrawableIds.bnpl_progress_green)
            findViewById<LinearLayoutCompat>(ViewIds.summary_content_installments_container).visibility = View.GONE
            findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).text = "Parcelas pagas"
            findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).text = "Finalizado"
            findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).setTextColor(ContextCompat.getColor(this, ColorIds.positive))
            findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, ColorIds.positive_light))
            findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).visibility = View.VISIBLE
        }

        // Applied in both the finished and the ongoing case.
        findViewById<AppCompatTextView>(ViewIds.bnpl_contract_progress_bar_text).text = "${progress.toInt()}%"
        findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).progress = progress.toInt()
    }

    /**
     * Disables the button first, then enables it on the first checked card found, so it stays
     * disabled when the container is empty.
     */
    private fun updatePayButton() {

        findViewById<LinearLayoutCompat>(ViewIds.pay_installment_btn).isEnabled = false
        for (it in findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_installments).children) {
            if (it.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox)?.isChecked == true) {
                findViewById<LinearLayoutCompat>(ViewIds.pay_installment_btn).isEnabled = true
                break
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_contract_details_activity)
        val actionBar = findViewById<Toolbar>(ViewIds.bnpl_toolbar)
        initActionBar(actionBar, titleRes)

        // A missing extra, or one of another type, yields null; populateInstallments then throws
        // at its !! on the quantity.
        val operation = intent.extras?.get(CONTRACT_EXTRA_KEY) as? BnplOperation


        // Collects the checked installments in the order their cards appear, skipping any card
        // whose tag is not a BnplInstallment.
        findViewById<LinearLayoutCompat>(ViewIds.pay_installment_btn).setOnClickListener {
            val selectedInstallments = arrayListOf<BnplInstallment>()

            findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_installments).children.forEach {
                if (it.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox)?.isChecked == true) {
                    val data = it.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox).tag as? BnplInstallment
                    data?.let { it1 -> selectedInstallments.add(it1) }
                }
            }
            BNPLPayInstallmentsActivity.start(this, operation, selectedInstallments)
        }

        findViewById<View>(ViewIds.bnpl_summary_validate_slip).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bancopan.com.br/servicos-online/")))
        }

        // Does nothing when the operation or its number is null.
        findViewById<ButtonDS>(ViewIds.summary_show_contract).setOnClickListener {
            operation?.operationNumber?.let { it1 ->
                BNPLContractDocumentActivity.start(this, it1)
            }
        }

        // This and the help icon open the same help_url page.
        findViewById<View>(ViewIds.bnpl_summary_faq_container).setOnClickListener {
            IntentNavigator.openDeeplinkWebview(this, getString(StringIds.help_url))
        }

        findViewById<AppCompatImageView>(ViewIds.bnpl_summary_help).setOnClickListener {
            IntentNavigator.openDeeplinkWebview(this, getString(StringIds.help_url))
        }

        // Checks every card; each change fires its listener, which re-enables the pay button.
        findViewById<AppCompatTextView>(ViewIds.bnpl_summary_select_title).setOnClickListener {
            findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_installments).children.forEach { view ->
                view.findViewById<AppCompatCheckBox>(ViewIds.bnpl_contract_installment_checkbox)?.isChecked = true
            }
        }

        findViewById<AppCompatTextView>(ViewIds.summary_loan_value).text = "R$ ${operation?.operationData?.financedValue}"
        findViewById<AppCompatTextView>(ViewIds.summary_contract_details).text = "Contrato Nº ${operation?.operationNumber} feito em ${operation?.operationData?.baseDate} com juros de ${operation?.operationData?.clAmRate}% ao mês"

        // Must come before updatePayButton. The first card is checked before its listener is
        // attached, so only the explicit call afterwards enables the button.
        populateInstallments(operation)
        updatePayButton()
        // Rebuilds the paid list with the same not-"open" rule used in populateInstallments and
        // passes the total installment count, which needs installments to be non-null.
        findViewById<View>(ViewIds.bnpl_summary_installments_status_container).setOnClickListener {

            val paidInstallments = arrayListOf<BnplInstallment>()

            operation?.installments?.forEach { installment ->
                if (!installment.installmentSituation?.lowercase().equals("open"))
                    paidInstallments.add(installment)
            }

            BNPLContractPayedInstallmentsActivity.start(this, paidInstallments, operation?.installments!!.size)
        }
    }
}
