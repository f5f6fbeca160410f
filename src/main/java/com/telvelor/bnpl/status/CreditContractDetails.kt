/*
 * Shows the receipt of a loan that has been contracted and lets the user share its PDF. onCreate
 * wires the buttons and calls fetchContract, which loads the contract list, keeps the first
 * operation, starts fetchContractPdf and fills four summary sections through the add*InfoItem
 * helpers. fetchContractPdf stores the Base64 PDF in contractBase64. shareContract decodes that
 * text into a cache file and hands it to a share chooser. Both requests check and set the same
 * isLoading flag, so this code starts only one at a time; the retry button runs fetchContract
 * again after an error.
 */
package com.telvelor.bnpl.status

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.ColorIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.resources2.CashoutKeys
import app.routing.IntentNavigator
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplContractRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplContractResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplOperation
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class CreditContractDetails : BaseActivity() {

    /**
     * Holds the first operation of the contract list. It is set only when that list is non-empty
     * and its first baseDate is non-empty, and shareContract does nothing while it is null.
     */
    private var operation: BnplOperation? = null
    /**
     * Holds the PDF as Base64 text. Once it is non-null, fetchContractPdf makes no further
     * request, so a successful download is never repeated in this activity instance.
     */
    private var contractBase64: String? = null
    /**
     * Set true before either request starts and reset to false in every success and failure
     * callback, so a stuck request blocks both fetchContract and fetchContractPdf.
     */
    private var isLoading = false

    /**
     * Inflates one key/value row and appends it to the bank section. The row is inflated without a
     * parent and attached only by addView, and existing rows are never cleared.
     */
    private fun addBankInfoItem(key: String?, value: String?){
        val view = this.layoutInflater.inflate(LayoutIds.bnpl_credit_simulation_summary_info_item, null)

        view.findViewById<AppCompatTextView>(ViewIds.item1).text = key
        view.findViewById<AppCompatTextView>(ViewIds.item2).text = value

        findViewById<LinearLayoutCompat>(ViewIds.bnpl_credit_summary_bank_info_container).addView(view)
    }

    /**
     * Same row layout as addBankInfoItem, appended to the proof section instead.
     */
    private fun addProveInfoItem(key: String?, value: String?){
        val view = this.layoutInflater.inflate(LayoutIds.bnpl_credit_simulation_summary_info_item, null)

        view.findViewById<AppCompatTextView>(ViewIds.item1).text = key
        view.findViewById<AppCompatTextView>(ViewIds.item2).text = value

        findViewById<LinearLayoutCompat>(ViewIds.bnpl_credit_summary_prove_info_container).addView(view)
    }

    /**
     * Same row layout, appended to the installment section.
     */
    private fun addInstallmentInfoItem(key: String?, value: String?){
        val view = this.layoutInflater.inflate(LayoutIds.bnpl_credit_simulation_summary_info_item, null)

        view.findViewById<AppCompatTextView>(ViewIds.item1).text = key
        view.findViewById<AppCompatTextView>(ViewIds.item2).text = value

        findViewById<LinearLayoutCompat>(ViewIds.bnpl_credit_summary_installment_info_container).addView(view)
    }

    /**
     * Same row layout, appended to the interest section.
     */
    private fun addInterestInfoItem(key: String?, value: String?){
        val view = this.layoutInflater.inflate(LayoutIds.bnpl_credit_simulation_summary_info_item, null)

        view.findViewById<AppCompatTextView>(ViewIds.item1).text = key
        view.findViewById<AppCompatTextView>(ViewIds.item2).text = value

        findViewById<LinearLayoutCompat>(ViewIds.bnpl_credit_summary_interest_info_container).addView(view)
    }

    /**
     * Values go into string templates, so a null field shows as the word null. For example, a
     * missing installmentsQuantity gives "null", and a missing cetRate gives "null%".
     */
    private fun showContractDetails(it: BnplOperation) {

        findViewById<LinearLayoutCompat>(ViewIds.bnpl_contract_success_details_container).visibility = View.VISIBLE

        findViewById<TextView>(ViewIds.bnpl_credit_summary_prove_contract_date)
            .text = it.operationData?.baseDate

        addProveInfoItem("Autenticação", it.operationNumber)
        addProveInfoItem("Valor do empréstimo", "R$ ${it.operationData?.financedValue}")
        addProveInfoItem("Valor total a ser pago", "R$ ${it.operationData?.grossValue}")

        // Branch and account come from the locally cached cashout request, not from the operation.
        // An account of 12345 with digit 6 shows "12345-6". With nothing cached, creditParty is
        // null and the account row reads "null-null".
        val cashout = UserUtil.getCachedCashoutRequest(this)
        addBankInfoItem("Nome", it.clientName)
        val creditParty = cashout?.pixData?.creditParty
        addBankInfoItem("Agência", creditParty?.branch)
        addBankInfoItem("Conta", "${creditParty?.account}-${creditParty?.accountDigit}")

        addInstallmentInfoItem("Valor a pagar", "R$ ${it.operationData?.installmentValue}")
        addInstallmentInfoItem("Número de parcelas", "${it.operationData?.installmentsQuantity}")
        addInstallmentInfoItem("Vencimento", "${it.operationData?.settlementDate}")
        addInstallmentInfoItem("Primeiro pagamento", "${it.operationData?.firstDueDate}")
        addInstallmentInfoItem("Último pagamento", "${it.operationData?.dueDate}")

        addInterestInfoItem("IOF", "${it.operationData?.iofValue}%")
        addInterestInfoItem("Juros ao mês", "${it.operationData?.clAmRate}%")
        addInterestInfoItem("Juros ao ano", "${it.operationData?.clRate}%")
        addInterestInfoItem("CET mensal", "${it.operationData?.cetAmRate}%")
        addInterestInfoItem("CET anual", "${it.operationData?.cetRate}%")

    }

    private fun fetchContract(){

        // A second tap on retry while a request is running starts nothing.
        if (isLoading)
            return

        // The details and the share icon stay hidden until a usable operation arrives. INVISIBLE
        // keeps the layout space of the details container.
        findViewById<LinearLayoutCompat>(ViewIds.bnpl_contract_success_details_container).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(ViewIds.bnpl_contract_details_share).visibility = View.GONE

        isLoading = true

        BnplAPI.getContractList(true, object : ResponseCallback<BnplLoanApiContractListDTO>{
            override fun onSuccess(response: BnplLoanApiContractListDTO?) {
                // This is cleared before fetchContractPdf below runs. Otherwise that method's own
                // isLoading guard would return without requesting the PDF.
                isLoading = false

                findViewById<ProgressBar>(ViewIds.bnpl_credit_contract_success_progress).visibility = View.GONE

                val operationCount = response?.operations?.size ?: 0
                val baseDate = response?.operations?.firstOrNull()?.operationData?.baseDate
                // A null response, an empty list, or a first operation whose baseDate is null or
                // "" all take the else branch and show the error container.
                if (operationCount > 0 && baseDate?.isNotEmpty() == true){

                    // The share icon appears before the PDF has arrived. shareContract covers that
                    // gap by requesting the PDF again and showing a toast.
                    findViewById<AppCompatImageView>(ViewIds.bnpl_contract_details_share).visibility = View.VISIBLE

                    operation = response?.operations?.firstOrNull()!!

                    // The PDF request starts before the rows are filled. Its progress bar is
                    // separate from the contract-list progress bar that was just hidden.
                    fetchContractPdf(operation!!)

                    showContractDetails(operation!!)

                } else {
                    findViewById<RelativeLayout>(ViewIds.bnpl_credit_success_details_activity_error_container).visibility = View.VISIBLE
                }

            }

            // Resets every view that onSuccess or onLoading may have changed, so the retry button
            // in the error container starts from a hidden details state.
            override fun onFailure(exception: HttpException) {
                findViewById<AppCompatImageView>(ViewIds.bnpl_contract_details_share).visibility = View.GONE
                isLoading = false
                findViewById<ProgressBar>(ViewIds.bnpl_credit_contract_success_progress).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.bnpl_credit_success_details_activity_error_container).visibility = View.VISIBLE
                findViewById<LinearLayoutCompat>(ViewIds.bnpl_contract_success_details_container).visibility = View.INVISIBLE
            }

            override fun onLoading() {
                findViewById<ProgressBar>(ViewIds.bnpl_credit_contract_success_progress).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ViewIds.bnpl_credit_success_details_activity_error_container).visibility = View.GONE
            }

        })


    }

    private fun fetchContractPdf(it: BnplOperation){

        // Skips the call if any request is already running or the PDF is already held.
        if (isLoading || contractBase64 != null)
            return

        isLoading = true

        val contractRequest = BnplContractRequestDTO()
        // The operation's number is sent as the proposal number that identifies the contract.
        contractRequest.proposalNumber = it.operationNumber

        BnplAPI.requestContract(
            contractRequest, object: ResponseCallback<BnplContractResponseDTO>{
            override fun onSuccess(response: BnplContractResponseDTO?) {
                isLoading = false

                findViewById<ProgressBar>(ViewIds.bnpl_credit_simulation_contract_progress).visibility = View.GONE

                // A response without a document leaves contractBase64 null, so the next share tap
                // requests the PDF again.
                response?.document?.let {
                    contractBase64 = it
                }

            }

            override fun onFailure(exception: HttpException) {
                isLoading = false
                findViewById<ProgressBar>(ViewIds.bnpl_credit_simulation_contract_progress).visibility = View.GONE
            }

            override fun onLoading() {
                findViewById<ProgressBar>(ViewIds.bnpl_credit_simulation_contract_progress).visibility = View.VISIBLE
            }

        })

    }

    private fun handleShareClick(view: View){
        sendClickButtonEvent(view, "share")
        shareContract()
    }

    private fun handleOpenShareClick(view: View){
        // The button's visible text is sent as the click label, unlike the icon handler, which
        // sends the fixed label "share".
        sendClickButtonEvent(view, findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract_open_share).text.toString())
        shareContract()
    }

    private fun handleOpenOfferClick(view: View){
        sendClickButtonEvent(view, findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract_open_offer).text.toString())
        // Opens the offer flow and then finishes, so this receipt is removed from the back stack.
        IntentNavigator.openBnpl(this)
        finish()
    }

    private fun handleCloseClick(view: View?){
        sendClickButtonEvent(view, "close")
        finish()
    }

    private fun handleRetryClick(view: View){
        sendClickButtonEvent(view)
        // Loads the contract list again after an error; it does nothing while another request is
        // running.
        fetchContract()
    }

    private fun shareContract() {

        // Without a loaded operation there is no contract number to name the file, so the tap is
        // ignored.
        val loan = operation ?: return

        // Starts a PDF request, unless one is already running, and asks the user to tap again.
        // Nothing is queued to share automatically once the PDF arrives.
        if (contractBase64.isNullOrEmpty()){
            fetchContractPdf(loan)
            Toast.makeText(this, "Estamos carregando seu contrato, espere alguns segundos e tente novamente", Toast.LENGTH_LONG).show()
            return
        }

        val proveDecodedBytes = Base64.decode(contractBase64, Base64.DEFAULT)

        // The name combines the operation number with the current time in milliseconds, so each
        // share writes a new file. For example, operation 42 at 1000 ms gives 42-1000.pdf.
        val proveFile = File(externalCacheDir, "${loan.operationNumber}-${Calendar.getInstance().time.time}.pdf")

        ByteArrayInputStream(proveDecodedBytes).use { fileReader ->
            FileOutputStream(proveFile).use { fileWriter ->
                fileReader.copyTo(fileWriter)
            }
        }

        // The authority must match a provider declared for the app whose paths cover
        // externalCacheDir. Otherwise getUriForFile throws IllegalArgumentException.
        val fileProviderUri = FileProvider.getUriForFile(
            this,
            getString(StringIds.file_provider_authority_bnpl),
            proveFile
        )

        val shareTitle = "Seu contrato ${loan.operationNumber}"
        val shareText = "\"Seu contrato de emprestimo pessoal Exemplo está aqui."

        val shareIntent = ShareCompat.IntentBuilder.from(this)
            .setType("application/pdf")
            .setSubject(shareTitle)
            .setText(shareText)
            .setStream(fileProviderUri)
            .intent

        // Grants the app chosen in the chooser read access to the content URI, without which it
        // could not open the PDF.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, resources.getText(StringIds.share_action)))

    }

    companion object {
        /**
         * Opens the receipt with a slide transition. The cashout request is attached as an extra
         * only when it is non-null.
         */
        fun start(
            activity: FragmentActivity?,
            cashoutRequest: CashoutRequest?
        ) {
            val i = Intent(activity, CreditContractDetails::class.java)
            if (cashoutRequest != null) {
                i.putExtra(
                    CashoutKeys.cashoutDataKey,
                    cashoutRequest
                )
            }
            activity?.startActivity(i)
            activity?.overridePendingTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_contract_success_details_activity)

        ViewHelper.setStatusBarColor(
            this, ContextCompat.getColor(
                this
                , ColorIds.neutral_high
            )
        )

        sendViewPageEvent()

        // The share icon and the share button both end in shareContract and differ only in the
        // click label they report.
        findViewById<AppCompatImageView>(ViewIds.bnpl_contract_details_share)
            .setOnClickListener(this::handleShareClick)

        findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract_open_share)
            .setOnClickListener(this::handleOpenShareClick)

        findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract_open_offer)
            .setOnClickListener(this::handleOpenOfferClick)

        findViewById<AppCompatImageView>(ViewIds.bnpl_contract_close)
            .setOnClickListener(this::handleCloseClick)

        findViewById<ButtonDS>(ViewIds.bnpl_credit_success_details_activity_error_container_retry)
            .setOnClickListener(this::handleRetryClick)

        // Runs last, after every listener is attached, so the retry button already works if the
        // first request fails.
        fetchContract()

    }

    /**
     * The three overrides give BaseActivity fixed screen, category and action strings for this
     * receipt.
     */
    override fun getScreenName(): String {
        return "credit_contract_success_details"
    }

    override fun getCategory(): String {
        return "loan"
    }

    override fun getAction(): String {
        return "loan-receipt"
    }
}
