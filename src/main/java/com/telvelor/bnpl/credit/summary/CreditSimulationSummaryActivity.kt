/*
 * Shows a read-only summary of a credit simulation and lets the user send the contract. The data
 * comes from a CashoutRequest passed as a serializable extra. onCreate fills the title, the user
 * fields and three row containers (bank, installment, interest) from that request. The request is
 * kept in a field so the contract click can read it again. That click handler asks for
 * confirmation through CreditSimulationSummaryDialog, builds a BnplSendContractRequestDTO and
 * sends it through BnplAPI. ContractCallback then drives the progress bar, error handling and
 * closing of the screen. contractInstance holds the in-flight request so that taps are ignored
 * while a send is in progress.
 */
package com.telvelor.bnpl.credit.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import bankform.AccountType
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplSendContractRequestDTO
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.UserUtil
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.CashoutKeys
import app.resources2.ColorIds
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds
import bnpl.summary.CreditSimulationSummaryDialog

class CreditSimulationSummaryActivity : BaseActivity() {

    /**
     * Null until the first contract is sent. After that it refers to the latest request and is
     * checked in onContractClick.
     */
    private var contractInstance: NetworkRequestInstance? = null

    /**
     * Written once in onCreate and read again when the contract is confirmed.
     */
    private var request: CashoutRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_credit_simulation_summary_activity)

        val toolbar = findViewById<Toolbar>(ViewIds.bnpl_toolbar)
        initActionBar(toolbar, StringIds.empty)

        sendViewPageEvent()

        ViewHelper.setProgressColor(findViewById(ViewIds.bnpl_credit_simulation_contract_progress), ColorIds.white)
        findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract).setOnClickListener {
            onContractClick(
                this,
                it
            )
        }

        // If the extra is absent, request stays null. Every read below uses safe calls, so the
        // rows are still added with empty or null-derived text.
        request = intent?.extras?.getSerializable(CashoutKeys.cashoutDataKey) as CashoutRequest?

        val title = findViewById<AppCompatTextView>(ViewIds.bnpl_credit_summary_title)
        title.text = getString(
            StringIds.credit_simulation_title,
            FormatUtils.formatCurrencyDefault(request?.amount, null)
        )

        val userName = findViewById<AppCompatTextView>(ViewIds.bnpl_credit_summary_user_name)
        userName.text = request?.accountData?.name

        val userCpf = findViewById<AppCompatTextView>(ViewIds.bnpl_credit_summary_user_cpf)
        userCpf.text = FormatUtils.maskDocument(request?.accountData?.cpf)

        val bankInfo = request?.pixData?.creditParty
        addBankInfoRow("Instituição", bankInfo?.bankName)
        addBankInfoRow("Agência", bankInfo?.branch)
        // Kotlin templates print null as text, so missing bank data shows "null-null" here. The
        // same applies to the "%" rows below.
        addBankInfoRow("Conta", "${bankInfo?.account}-${bankInfo?.accountDigit}")
        bankInfo?.accountType?.let { accountType ->
            val accountTypeTranslation = AccountType.valueOf(accountType).label
            addBankInfoRow("Tipo de conta", accountTypeTranslation)
        }

        val paymentDates = request?.creditPaymentDate
        // Only the first entry of days is used as the monthly due day.
        val paymentDay = paymentDates?.days?.get(0)
        val paymentMonth = paymentDates?.month
        val paymentYear = paymentDates?.year

        val installment = request?.creditInstallment
        val installmentNumber = installment?.numInstallments.toString()
        // Strips a midnight time suffix, so "yyyy-MM-ddT00:00:00" becomes "yyyy-MM-dd".
        val firstPaymentDate = installment?.firstPaymentDate?.replace("T00:00:00", "")
        val lastPaymentDate = installment?.lastPaymentDate?.replace("T00:00:00", "")
        addInstallmentInfoRow(
            "Número de parcelas",
            "${installment?.numInstallments}x ${
                FormatUtils.formatCurrencyDefault(installment?.installmentAmount, null)
            }"
        )

        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val formatSDate = java.text.SimpleDateFormat("dd/MM/yyyy")
        // The suffix is added back before parsing. If the date was missing, the string starts with
        // "null", parsing fails and the row text ends up null.
        val fpd = try { format.parse("${firstPaymentDate}T00:00:00") } catch (e: java.text.ParseException) { null }
        val lpd = try { format.parse("${lastPaymentDate}T00:00:00") } catch (e: java.text.ParseException) { null }
        // Reformats each parsed date for display as dd/MM/yyyy.
        val firstPaymentText = fpd?.let { formatSDate.format(it) }
        val lastPaymentText = lpd?.let { formatSDate.format(it) }
        addInstallmentInfoRow("Vencimento", "dia $paymentDay de cada mês")
        addInstallmentInfoRow("Primeiro pagamento", firstPaymentText)
        addInstallmentInfoRow("Último pagamento", lastPaymentText)

        addInterestInfoRow("IOF", "${installment?.iofTax}%")
        addInterestInfoRow("Juros ao mês", "${installment?.taxRate}%")
        addInterestInfoRow("Juros ao ano", "${installment?.yearTaxRate}%")
        addInterestInfoRow("CET mensal", "${installment?.monthCet}%")
        addInterestInfoRow("CET anual", "${installment?.cet}%")

        val installmentText = "Parcelamento: ${installmentNumber}x de ${
            FormatUtils.formatCurrencyDefault(installment?.installmentAmount, null)
        }"
        findViewById<AppCompatTextView>(ViewIds.bnpl_credit_summary_installment_text)
            .text = installmentText

        val totalText = "Total a pagar: ${
            FormatUtils.formatCurrencyDefault(installment?.grossAmount, null)
        }"
        findViewById<AppCompatTextView>(ViewIds.bnpl_credit_summary_total_text)
            .text = totalText
    }

    /**
     * Each call appends one label/value row, so the order of calls is the order on screen. Because
     * the row is inflated with a null parent, the XML root's layout params are dropped. addView
     * then gives it the LinearLayout defaults.
     */
    private fun addBankInfoRow(item1: String?, item2: String?) {
        val bankInfoView =
            layoutInflater.inflate(LayoutIds.bnpl_credit_simulation_summary_bank_info_item, null)
        bankInfoView.findViewById<AppCompatTextView>(ViewIds.item1).text = item1
        bankInfoView.findViewById<AppCompatTextView>(ViewIds.item2).text = item2

        findViewById<LinearLayoutCompat>(ViewIds.bnpl_credit_summary_bank_info_container)
            .addView(bankInfoView)
    }

    /**
     * Uses the same item layout as the interest rows; only the target container differs.
     */
    private fun addInstallmentInfoRow(item1: String?, item2: String?) {
        val installmentInfoView =
            layoutInflater.inflate(LayoutIds.bnpl_credit_simulation_summary_info_item, null)
        installmentInfoView.findViewById<AppCompatTextView>(ViewIds.item1).text = item1
        installmentInfoView.findViewById<AppCompatTextView>(ViewIds.item2).text = item2

        findViewById<LinearLayoutCompat>(ViewIds.bnpl_credit_summary_installment_info_container)
            .addView(installmentInfoView)
    }

    private fun addInterestInfoRow(item1: String?, item2: String?) {
        val interestInfoView =
            layoutInflater.inflate(LayoutIds.bnpl_credit_simulation_summary_info_item, null)
        interestInfoView.findViewById<AppCompatTextView>(ViewIds.item1).text = item1
        interestInfoView.findViewById<AppCompatTextView>(ViewIds.item2).text = item2

        findViewById<LinearLayoutCompat>(ViewIds.bnpl_credit_summary_interest_info_container)
            .addView(interestInfoView)
    }

    override fun getScreenName() = "credit_simulation_summary"
    override fun getCategory() = "loan"
    override fun getAction() = "loan-resume"

    companion object {

        /**
         * A null request just leaves out the extra, and the summary then opens with no data.
         */
        fun start(activity: FragmentActivity?, request: CashoutRequest?) {
            val intent = Intent(activity, CreditSimulationSummaryActivity::class.java)
            request?.let {
                intent.putExtra(CashoutKeys.cashoutDataKey, it)
            }
            // The caller can use request code 321 to pick up the RESULT_OK that is set when the
            // user confirms the contract.
            activity?.startActivityForResult(intent, 321)
            activity?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left
            )
        }

        private fun onContractClick(activity: CreditSimulationSummaryActivity, view: View) {

            // Ignores repeated taps while a contract request is still running. A finished or
            // never-started request lets the flow continue.
            if (activity.contractInstance?.isInProgress == true) {
                return
            }

            activity.sendClickButtonEvent(view)
            // Caching happens before the dialog opens, so the request is stored even if the user
            // never confirms.
            UserUtil.cacheCashoutRequest(activity, activity.request)

            // Everything inside this block runs only when the dialog invokes this callback.
            CreditSimulationSummaryDialog(activity) {
                // The result is set before sending. Whenever this screen later finishes, the
                // caller therefore sees RESULT_OK.
                activity.setResult(Activity.RESULT_OK)

                // These fields must be present. Each !! throws NullPointerException when its value
                // is missing.
                val installment = activity.request?.creditInstallment!!
                val paymentDate = activity.request?.creditPaymentDate!!
                val paymentData = activity.request?.pixData!!
                val sender = paymentData.creditParty!!
                val paymentDay = paymentDate.days[0].toInt()
                // Pads single-digit days, so 5 becomes "05" while 15 stays "15".
                val paymentDayFormatted = if (paymentDay < 10) "0$paymentDay" else paymentDay.toString()
                val paymentYear = paymentDate.year
                val paymentMonth = paymentDate.month
                // Contract due date as yyyy-MM-ddT00:00:00
                val paymentDateTime  = "${paymentYear}-${FormatUtils.padTwoDigits(paymentMonth!!)}-${paymentDayFormatted}T00:00:00"

                // Arguments are positional, so their order must match the constructor's
                // parameters. The gross amount, installment count and installment amount are sent
                // as strings.
                val sendContractRequest = BnplSendContractRequestDTO(
                    sender.bank,
                    sender.account,
                    sender.branch,
                    paymentData.amount,
                    sender.accountDigit,
                    "0",
                    paymentDateTime,
                    installment.grossAmount.toString(),
                    paymentData.transactionId,
                    installment.numInstallments.toString(),
                    installment.installmentAmount.toString(),
                    NetworkUtils.getWifiIpAddress(activity)
                )

                sendContractRequest.setBank(sender.bank)
                // Storing the returned instance is what enables the in-progress guard at the top
                // of this method.
                activity.contractInstance = BnplAPI.sendContract(
                    sendContractRequest,
                    ContractCallback(activity)
                )
            }.showDialog()

        }

    }

}
