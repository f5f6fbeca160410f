/*
 * Displays a BNPL contract PDF that is fetched from the network, and lets the user share it as a
 * file. start puts the contract id into the launching intent. onCreate reads it into one
 * BnplContractRequestDTO, which the first load, the retry button and the share button all reuse.
 * loadContract's callback switches between the progress bar and the error container, renders the
 * Base64 document and then stores it in pdfBase64. onShareClick reads that stored string, so
 * sharing does nothing until a load has returned a document.
 */
package com.telvelor.bnpl.summary

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import app.resources2.AnimationResources
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds

import app.routing.IntentNavigator

import com.github.barteksc.pdfviewer.PDFView
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplContractRequestDTO
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplContractResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class BNPLContractDocumentActivity : BaseActivity() {

    private val screenName: String = "bnpl_contract_details"
    private val titleResId = StringIds.bnpl_contract_document
    /**
     * Base64 text of the last loaded document. It stays empty until a successful response carries
     * one, and onShareClick treats empty as "nothing to share".
     */
    private var pdfBase64: String = ""

    companion object {

        /**
         * start writes this extra key and onCreate reads it back, so both must use the same key or
         * the proposal number arrives as null.
         */
        val contractIdKey: String = "bnpl_contract_id"

        /**
         * activity may be null: both calls below go through ?., so in that case no screen opens
         * and no transition plays.
         */
        fun start(activity: FragmentActivity?, contractId: String) {
            val intent = Intent(activity, BNPLContractDocumentActivity::class.java)
            val extras = Bundle()
            extras.putString(contractIdKey, contractId)
            intent.putExtras(extras)

            activity?.startActivity(intent)
            // Called after startActivity so the slide animations apply to that transition.
            activity?.overridePendingTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_contract_doc_activity)

        val toolbar = findViewById<Toolbar>(ViewIds.bnpl_toolbar)

        initActionBar(toolbar, titleResId)

        val contractRequest = BnplContractRequestDTO()
        // Null when the extra is absent; the request is still sent with a null proposal number.
        contractRequest.proposalNumber = intent.extras?.getString(contractIdKey)

        loadContract(contractRequest)

        findViewById<AppCompatImageView>(ViewIds.bnpl_contract_help).setOnClickListener { v: View -> onHelpClick(v) }
        // Retry reuses the same request object, so it resends the same proposal number.
        findViewById<ButtonDS>(ViewIds.bnpl_contracts_error_retry).setOnClickListener { v -> onRetryClick(contractRequest, v) }
        findViewById<AppCompatImageView>(ViewIds.bnpl_contract_share).visibility = VISIBLE
        findViewById<AppCompatImageView>(ViewIds.bnpl_contract_share).setOnClickListener { v -> onShareClick(contractRequest, v) }
    }

    private fun onHelpClick(view: View) {
        IntentNavigator.openDeeplinkWebview(this, getString(StringIds.help_url))
    }

    private fun onRetryClick(contractRequest: BnplContractRequestDTO, view: View) {
        loadContract(contractRequest)
    }

    private fun onShareClick(contractRequest: BnplContractRequestDTO, view: View) {
        // Before any document has loaded there is nothing to decode or share.
        if (pdfBase64.isEmpty()) {
            return
        }

        val bytes = Base64.decode(pdfBase64, Base64.DEFAULT)

        // The decoded PDF is written to the cache so it can be shared through the FileProvider
        val filePath = File(externalCacheDir, "${contractRequest.proposalNumber}-${Calendar.getInstance().time.time}.pdf")
        // The file name joins the proposal number and the current epoch millis, so proposal 123 at
        // millis 5000 gives "123-5000.pdf" and each share writes a new file. Both streams are
        // closed by use, even if copyTo throws.
        ByteArrayInputStream(bytes).use {
            FileOutputStream(filePath).use { fos ->
                it.copyTo(fos)
            }
        }

        // The authority must match a FileProvider declared for the app that covers
        // externalCacheDir; otherwise getUriForFile throws IllegalArgumentException.
        val pdfUri = FileProvider.getUriForFile(this, getString(StringIds.file_provider_authority_bnpl), filePath)

        val builder = ShareCompat.IntentBuilder.from(this)
                .setType("application/pdf")
                .setSubject("Seu contrato ${contractRequest.proposalNumber}")
                .setText("\"Seu contrato de emprestimo pessoal Exemplo está aqui.")
                .setStream(pdfUri)
        val shareIntent = builder.intent
        // Grants the receiving app read access to the content URI, which it could not open
        // otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A chooser makes the system show the app picker every time, titled with share_action.
        startActivity(Intent.createChooser(shareIntent, resources.getText(StringIds.share_action)))
    }

    private fun showPdf(bytes: String) {
        try {
            // Invalid Base64 or an unreadable PDF throws, and the catch absorbs it, so the viewer
            // stays empty and no error is shown.
            val decodedString = Base64.decode(bytes, Base64.DEFAULT)
            findViewById<PDFView>(ViewIds.pdfView).fromBytes(decodedString).load()
        } catch (ex: Exception) {
        }
    }

    private fun loadContract(contractRequest: BnplContractRequestDTO) {
        // The callback may call onLoading first, then onSuccess or onFailure. Each one sets both
        // the progress bar and the error container, so at most one of them is visible.
        BnplAPI.requestContract(contractRequest, object : ResponseCallback<BnplContractResponseDTO> {
            override fun onSuccess(model: BnplContractResponseDTO?) {
                findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).visibility = GONE
                findViewById<RelativeLayout>(ViewIds.bnpl_contracts_error_container).visibility = GONE

                // A success without a document hides both indicators but leaves pdfBase64 as it
                // was, so the share button keeps whatever was loaded before.
                if (model?.document == null) {
                    return
                }
                showPdf(model.document!!)
                // Stored after showPdf, so the raw string can still be shared even if rendering
                // threw.
                pdfBase64 = model.document!!
            }

            override fun onFailure(exception: HttpException) {
                findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).visibility = GONE
                findViewById<RelativeLayout>(ViewIds.bnpl_contracts_error_container).visibility = VISIBLE
            }

            override fun onLoading() {
                findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).visibility = VISIBLE
                findViewById<RelativeLayout>(ViewIds.bnpl_contracts_error_container).visibility = GONE

            }
        })
    }

    override fun getScreenName(): String = screenName

}
