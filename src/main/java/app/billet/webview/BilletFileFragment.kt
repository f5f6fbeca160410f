/*
 * Shows a downloaded PDF billet and lets the user save or share it. The download URL comes from
 * the fragment arguments, and a missing or blank URL finishes the host activity. Otherwise the
 * views are bound, the save button is set to open the URL in another app, and a background
 * download starts. When the download succeeds, the first PDF page is drawn into the zoomable
 * image, and the file is kept so the open button can share it through a FileProvider URI. When it
 * fails, a toast is shown and the activity finishes, and a download still pending or running is
 * cancelled when the view is destroyed.
 */
package app.billet.webview

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import analytics2.AnalyticsHelper
import app.boleto.BoletoDownloadTask
import com.galsalin.base.utils.view.TouchImageView
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.billet.ui.activity.ActivityBilletDisplay
import com.galsalin.zoomandroid.util.StringUtils
import java.io.File
import java.io.IOException

class BilletFileFragment : Fragment() {

    private var progressView: ProgressBar? = null

    private var billetImage: TouchImageView? = null

    private var downloadTask: BoletoDownloadTask? = null

    private var saveButton: LinearLayout? = null

    private var openButton: LinearLayout? = null

    /*
     * file = PDF file loaded, ready to be shared
     */
    private var pdfFile: File? = null

    private var hostActivity: ActivityBilletDisplay? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.activity_billet_file_view, container, false
        )
        // The cast is to a nullable type, so a missing activity gives null, but a host of another
        // type throws ClassCastException.
        hostActivity = activity as ActivityBilletDisplay?

        val arguments = arguments
        // This finishes only when arguments exist but lack the key; execution still falls through
        // to the blank check below, which finishes again.
        if (arguments != null &&
            !arguments.containsKey("com.galsalin.zoomandroid.billet.download.url")
        ) {
            activity?.finish()
        }

        var downloadUrl: String? = arguments?.getString("com.galsalin.zoomandroid.billet.download.url")
        // With a null or blank URL the views are never bound, so the null-safe view calls
        // elsewhere do nothing.
        if (!StringUtils.isBlank(downloadUrl)) {
            bindViews(view)
            // The save button is wired before the download starts, so saving works while the PDF
            // is still loading.
            setupSaveButton(downloadUrl)
            startDownload(downloadUrl)
        } else {
            activity?.finish()
        }
        return view
    }

    private fun bindViews(view: View) {
        progressView = view.findViewById(R.id.progressBar1)
        billetImage = view.findViewById(R.id.billetImage)
        saveButton = view.findViewById(R.id.save_billet)
        openButton = view.findViewById(R.id.open_in)
    }

    private fun startDownload(downloadUrl: String?) {
        // download pdf file
        downloadTask = BoletoDownloadTask(getActivity(), object : BoletoDownloadTask.DownloadListener {
            override fun onSuccess(file: File) {
                // Any exception from rendering, such as an IOException or a PDF with no pages,
                // finishes the host activity, and in that case the open button is never enabled.
                try {
                    progressView?.visibility = View.GONE
                    val bitmap = renderFirstPage(file)
                    billetImage?.setImageBitmap(bitmap)

                    showOpenButton(file)
                } catch (e: Exception) {
                    hostActivity?.finish()
                }
            }

            override fun onFailure(e: Exception) {
                // The listener can fire after the fragment is detached, and getString and the
                // toast need an attached fragment, so nothing happens then.
                if (isAdded) {
                    progressView?.visibility = View.GONE
                    Toast.makeText(context, getString(R.string.server_issue), Toast.LENGTH_LONG).show()
                    activity?.finish()
                }
            }
        })
        downloadTask?.execute(downloadUrl)
    }

    @Throws(IOException::class)
    private fun renderFirstPage(file: File): Bitmap {
        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        try {
            val pdfRenderer = PdfRenderer(fileDescriptor)
            try {
                val index = 0
                StringBuilder().append("openPDF pageCount =  ").append(pdfRenderer.pageCount)
                val page = pdfRenderer.openPage(index)
                try {
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // A null clip and a null transform scale the page to fill the whole bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    return bitmap
                } finally {
                    page.close()
                }
            } finally {
                pdfRenderer.close()
            }
        } finally {
            fileDescriptor.close()
        }
    }

    private fun setupSaveButton(downloadUrl: String?) {
        saveButton?.isClickable = true
        saveButton?.setOnClickListener { view -> onSaveClick(downloadUrl, view) }
    }

    private fun onSaveClick(downloadUrl: String?, view: View) {
        trackEvent("view-boleto", "click-salvar")
        // ACTION_VIEW hands the remote URL to whichever app handles it, instead of saving the
        // downloaded local copy.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(downloadUrl)
            )
        )
    }

    private fun showOpenButton(file: File?) {
        if (file == null) {
            return
        }

        // Storing the file here is what lets sharePdf go past its early return.
        pdfFile = file

        openButton?.isClickable = true
        openButton?.setOnClickListener { view -> onOpenClick(view) }
    }

    private fun onOpenClick(view: View) {
        trackEvent("click-abrir", "click-abrir")
        sharePdf()
    }

    fun sharePdf() {
        // This is public, but it does nothing until a download has succeeded and set pdfFile.
        if (pdfFile == null) {
            return
        }
        var shareUri: Uri? = null
        if (hostActivity != null) {
            val authority: String = getString(R.string.file_provider_authority)
            // The authority must match a provider declared in the manifest, and the file must lie
            // under that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            shareUri = FileProvider.getUriForFile(hostActivity!!, authority, pdfFile!!)
        }

        val mimeType = shareUri?.let { hostActivity?.contentResolver?.getType(it) }

        var shareIntent: Intent? = null
        if (hostActivity != null) {
            shareIntent = ShareCompat.IntentBuilder
                .from(hostActivity!!)
                .setType("application/pdf")
                .setStream(shareUri)
                .intent
        }

        // Without the read grant, the app chosen to receive the share could not open the content
        // URI.
        shareIntent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.share_action)))
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only a pending or running download when the view is destroyed. A finished task is
        // left as is.
        if (downloadTask != null &&
            (downloadTask?.status == AsyncTask.Status.RUNNING || downloadTask?.status == AsyncTask.Status.PENDING)) {
            downloadTask?.cancel(true) // cancel the task
        }
    }

    private fun trackEvent(action: String?, label: String?) {
        // The category is a string resource formatted with "PedidoFinalizado", and no numeric
        // value is sent.
        AnalyticsHelper.trackEventWithValue(
            hostActivity,
            hostActivity?.getString(R.string.ga_zoom_base_category, "PedidoFinalizado"),
            action,
            label,
            null
        )
    }

    companion object {
        private val TAG = BilletFileFragment::class.java.simpleName
    }
}
