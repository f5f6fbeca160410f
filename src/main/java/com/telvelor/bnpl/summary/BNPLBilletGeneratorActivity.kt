/*
 * Generates and shows a payment slip for the chosen installments of a contract. The companion
 * start packs the contract, installment list and total into the intent under the companion keys;
 * onCreate reads them back, writes the due message, hides the content and calls requestBarCode.
 * That request's callbacks drive the screen: onLoading shows the progress bar, onSuccess stores
 * the response in barCodeResponse and shows the first digitable line, and onFailure reveals the
 * error container, whose retry button repeats the request. Copy and download both read
 * barCodeResponse, so they have data only after a successful request. Download decodes the
 * document field and saves it as a PDF in Downloads.
 */
package com.telvelor.bnpl.summary

import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.format.AppUtils
import resources.LayoutIds
import app.resources2.StringIds
import app.resources2.AnimationResources
import resources.ViewIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplGenerateBarCodeRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplBarCodeResponseDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplOperation
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import toast.Toasts
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Calendar

class BNPLBilletGeneratorActivity : BaseActivity() {

    companion object {
        /**
         * These keys are shared by start and onCreate, so the values written under them must match
         * the types read back there.
         */
        val contractKey = "bnpl_contract"

        val installmentsKey = "bnpl_contract_instalments"

        val totalKey = "bnpl_contract_total"

        fun start(
            activity: FragmentActivity?,
            contract: BnplOperation,
            installments: ArrayList<Int>,
            total: String,
        ) {
            val intent = Intent(activity, BNPLBilletGeneratorActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(contractKey, contract)
            bundle.putSerializable(installmentsKey, installments)
            // The total is a String, so onCreate can read it back with getString under this key.
            bundle.putSerializable(totalKey, total)

            intent.putExtras(bundle)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left,
            )
        }
    }

    override fun getScreenName(): String = "bnpl_billet_generator"

    /**
     * Set by the API's onLoading callback and cleared on success or failure. While it is true,
     * requestBarCode ignores calls, which stops retry taps from sending a second request.
     */
    private var isLoading = false
    /**
     * Null until onSuccess stores a response; copy and download read the line number and document
     * from it.
     */
    var barCodeResponse: BnplBarCodeResponseDTO? = null
    private val downloadDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_billet_generator_activity)
        initActionBar(findViewById<Toolbar>(ViewIds.bnpl_toolbar), StringIds.empty)

        // These casts expect the extras written by start, so the activity has to be opened through
        // that method.
        val contract = intent.extras?.get(contractKey) as BnplOperation
        val installments = intent.extras?.get(installmentsKey) as ArrayList<Int>
        val total = intent.extras?.getString(totalKey)

        findViewById<LinearLayoutCompat>(ViewIds.copy).setOnClickListener(::onCopyClicked)
        findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_error_retry).setOnClickListener {
            onRetryClicked(contract, installments, it)
        }
        findViewById<LinearLayoutCompat>(ViewIds.download).setOnClickListener {
            onDownloadClicked(contract, it)
        }

        val currentDate = Calendar.getInstance().time
        // The due date shown is today's date on the device, formatted as day/month/four-digit
        // year.
        val date = SimpleDateFormat("dd/MM/yyyy").format(currentDate)

        findViewById<AppCompatTextView>(ViewIds.bnpl_summary_contracts_content_title).text =
            "Agora é só pagar o seu boleto no valor de ${total}" +
                " até o dia " + date

        // The content stays hidden until onSuccess makes it visible, so no slip number appears
        // before a response arrives.
        findViewById<RelativeLayout>(ViewIds.summary_content_container).visibility = View.GONE
        requestBarCode(contract, installments)
    }

    private fun requestBarCode(contract: BnplOperation, installments: ArrayList<Int>) {
        // Prevents overlapping requests, such as a retry while one is still pending. The flag is
        // set only inside onLoading, so this guard works only once the API invokes that callback.
        if (isLoading) {
            return
        }

        // The request carries the contract's operation number and the installment numbers passed
        // in through start.
        val dto = BnplGenerateBarCodeRequestDTO()
        dto.operationNumber = contract.operationNumber
        dto.installments = installments

        findViewById<RelativeLayout>(ViewIds.bnpl_credit_simulation_activity_error_container)
            .visibility = View.GONE
        BnplAPI.generateBarCode(dto, object : ResponseCallback<BnplBarCodeResponseDTO> {
            override fun onSuccess(response: BnplBarCodeResponseDTO?) {
                isLoading = false
                barCodeResponse = response

                findViewById<RelativeLayout>(ViewIds.summary_content_container).visibility =
                    View.VISIBLE
                findViewById<ProgressBar>(ViewIds.summary_content_progress).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.bnpl_credit_simulation_activity_error_container)
                    .visibility = View.GONE

                // Only the first digitable line is shown; a null response, list or number leaves
                // the text null.
                val lineNumber = response
                    ?.digitableLines
                    ?.get(0)
                    ?.lineNumber

                findViewById<AppCompatTextView>(ViewIds.bnpl_summary_contracts_billet_number)
                    .text = lineNumber
            }

            override fun onFailure(exception: HttpException) {
                isLoading = false
                // Failure hides only the progress bar and leaves the content's visibility
                // unchanged, so after a first failure the content remains hidden and the error
                // container shows.
                findViewById<ProgressBar>(ViewIds.summary_content_progress).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.bnpl_credit_simulation_activity_error_container)
                    .visibility = View.VISIBLE
            }

            override fun onLoading() {
                isLoading = true
                findViewById<ProgressBar>(ViewIds.summary_content_progress).visibility =
                    View.VISIBLE

                findViewById<RelativeLayout>(ViewIds.bnpl_credit_simulation_activity_error_container)
                    .visibility = View.GONE
            }
        })
    }

    private fun onCopyClicked(v: View?) {
        // Reads the same first line that onSuccess displayed.
        val lineNumber = barCodeResponse?.digitableLines?.get(0)?.lineNumber
        AppUtils.copyToClipboard(this, lineNumber)
        Toasts.build(this, "Código copiado!").show()
    }

    private fun onRetryClicked(
        contract: BnplOperation,
        installments: ArrayList<Int>,
        v: View?,
    ) {
        // Retries with the contract and installments captured by the listener in onCreate, going
        // through the same loading guard.
        requestBarCode(contract, installments)
    }

    private fun onDownloadClicked(
        contract: BnplOperation,
        v: View?,
    ) {
        // A null or empty document shows an alert and stops, so nothing is written to Downloads.
        if (barCodeResponse?.document.isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setTitle("Apis pendentes!")
                .setMessage("A api não enviou dados do boleto no campo document")
                .setPositiveButton("OK") { dialogInterface, i ->
                    onDialogOkClicked(dialogInterface, i)
                }
                .show()
            return
        }
        // The document is a Base64-encoded PDF.
        val pdfBytes = Base64.decode(barCodeResponse?.document, Base64.DEFAULT)
        val pdfInputStream = ByteArrayInputStream(pdfBytes)

        // Saves the decoded PDF into the public Downloads collection
        val values = ContentValues().apply {
            // The file name includes the operation number, so operation 123 gives a name ending in
            // 123.pdf; RELATIVE_PATH places the file in the Downloads folder.
            put(MediaStore.Downloads.DISPLAY_NAME, "Boleto-Acme${contract.operationNumber}.pdf")
            put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
        // MediaStore.Downloads exists from Android 10 (API 29). insert returns null when no entry
        // can be created, which leads to the failure toast.
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        uri?.let {
            // use closes both the input and the output stream after copyTo, even when copying
            // throws.
            pdfInputStream.use { input ->
                contentResolver.openOutputStream(it).use { output ->
                    input.copyTo(output!!)
                }
            }
            Toasts.build(this, "Download finalizado!").show()
        } ?: run {
            Toasts.build(this, "Não foi possível salvar o boleto.").show()
        }
    }

    private fun onDialogOkClicked(dialogInterface: DialogInterface, i: Int) {
        // Nothing to do; the dialog dismisses itself
    }
}
