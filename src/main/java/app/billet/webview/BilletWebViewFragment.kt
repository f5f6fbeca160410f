/*
 * Shows a billet by loading a page in a WebView while a background task downloads the billet file
 * from the download URL, and offers two buttons. onCreateView reads two URLs from the arguments,
 * binds the views, wires the external-open button, starts the download and loads the combined URL.
 * When the download succeeds, the file is kept in a field and the share button becomes active.
 * shareBillet then hands the file to other apps as a PDF through FileProvider. bindViews must run
 * before the other setup steps, because they all act on the view fields it fills.
 */
package app.billet.webview

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.boleto.BoletoDownloadTask
import app.format.AppUtils
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.billet.ui.activity.ActivityBilletDisplay
import util.FormatUtils
import java.io.File

class BilletWebViewFragment : Fragment() {

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var saveButton: LinearLayout? = null
    private var openInButton: LinearLayout? = null
    /**
     * Set only by showDownloadedFile after a successful download; shareBillet does nothing while
     * it is null.
     */
    private var file: File? = null
    /**
     * Host activity, cast in onCreateView; shareBillet uses it as the Context for the FileProvider
     * URI and the share intent.
     */
    private var activity: ActivityBilletDisplay? = null

    companion object {

        private val tag = BilletWebViewFragment::class.java.simpleName

    }

    /**
     * Runs BoletoDownloadTask on the download URL; its listener either enables sharing of the file
     * or, on failure, reports the error and closes the host activity.
     */
    private fun startDownload(str: String?) {
        val downloadTask = BoletoDownloadTask(
            getActivity(), object: BoletoDownloadTask.DownloadListener {

            override fun onSuccess(file: File) {
                // Any exception while enabling the share button is swallowed, so the success
                // callback never propagates an error.
                try {
                    showDownloadedFile(file)
                } catch (ignored: java.lang.Exception) {}
            }

            override fun onFailure(e: Exception) {
                    // The callback may arrive after the fragment is detached; the isAdded check
                    // keeps getString and the toast from running without a host.
                    if (isAdded) {
                        val progressBar = progressBar
                        progressBar?.visibility = View.GONE
                        Toast.makeText(
                            context, getString(R.string.server_issue),
                            Toast.LENGTH_LONG
                        ).show()
                        getActivity()?.finish()
                    }
            }
        })
        downloadTask.execute(str)
    }

    /**
     * A null file is ignored and the share button keeps no listener; otherwise the file is stored
     * before the listener is set, so shareBillet finds it.
     */
    private fun showDownloadedFile(file: File?) {
        if (file == null) {
            return
        }
        this.file = file
        openInButton?.isClickable = true
        openInButton?.setOnClickListener {
                this.handleSaveClick(it)
        }
    }

    private fun handleSaveClick(view: View?) {
        shareBillet()
    }

    /**
     * Wires saveButton so that tapping it opens the download URL with ACTION_VIEW in whichever app
     * handles it.
     */
    private fun setupOpenInButton(str: String?) {
        saveButton?.isClickable = true
        saveButton?.setOnClickListener(
            openInExternalApp(str)
        )
    }

    private fun openInExternalApp(str: String?) : View.OnClickListener {
        return View.OnClickListener {
            val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse(str))
            startActivity(intent2)
        }
    }

    private fun bindViews(view: View) {
        webView = view.findViewById(R.id.webView)
        progressBar = view.findViewById(R.id.progressBar1)
        saveButton = view.findViewById(R.id.save_billet)
        openInButton = view.findViewById(R.id.open_in)
    }

    private fun setupWebView(str: String) {
        // A missing WebView asks the host to finish, but the method carries on; every later call
        // here is null-safe, so it then does nothing.
        if (webView == null) getActivity()?.finish()
        val webSettings = webView?.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.run {
            try {
                domStorageEnabled = true
            } catch (ignored: java.lang.Exception) {}
        }
        webSettings?.builtInZoomControls = true

        webView?.webViewClient = object: WebViewClient() {

            override fun onReceivedError(
                webView: WebView,
                i: Int,
                str: String,
                str2: String
            ) {
                super.onReceivedError(webView, i, str, str2)
                if (isAdded) {
                    // The WebView's error description is shown to the user unchanged.
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
                }
            }

            // Certificate errors never let the page load; untrusted ones are passed to the external opener.
            override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
                // Checking both the primary error and the flag set means a certificate with
                // several problems, one of them an untrusted issuer, still goes to
                // AppUtils.openUrl.
                if (sslError.primaryError == SslError.SSL_UNTRUSTED || sslError.hasError(SslError.SSL_UNTRUSTED)) {
                    sslErrorHandler.cancel()
                    AppUtils.openUrl(
                        getActivity(),
                        sslError.url
                    )
                } else {
                    sslErrorHandler.cancel()
                }
            }

            override fun shouldOverrideUrlLoading(webView: WebView, str: String): Boolean {
                // Returning false lets the WebView load web links itself; other schemes are handed
                // off to an app.
                if (str.startsWith("http") || str.startsWith("https")) {
                    return false
                }
                return try {
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
                    startActivity(intent)
                    true
                } catch (unused: Exception) {
                    try {
                        "could not load link to $str will try opening in market"
                        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=$str"
                        ))
                        startActivity(marketIntent)
                        true
                    } catch (unused2: Exception) {
                        "could not load link to $str"
                        false
                    }
                }
            }
        }
        progressBar?.progress = 0
        progressBar?.max = 100
        webView?.webChromeClient = object: WebChromeClient() {

            override fun onProgressChanged(webView: WebView, i: Int) {
                super.onProgressChanged(webView, i)
                try {
                    // Progress runs from 0 to 100, matching max: a value of 40 shows the bar at
                    // 40, and 100 hides it.
                    if (i >= 100) {
                        progressBar?.visibility = View.GONE
                    } else {
                        progressBar?.visibility = View.VISIBLE
                    }
                    progressBar?.progress = i
                } catch (unused: Exception) {
                }
            }
        }
        webView?.loadUrl(str)
    }

    fun shareBillet() {
        if (file == null) {
            return
        }

        // The file is exposed as a content URI under the app's FileProvider authority, so the
        // receiving app needs no file path.
        val fileProviderUri = activity?.let {
            FileProvider.getUriForFile(
                it,
                getString(R.string.file_provider_authority),
                file as File
            )
        }

        if (fileProviderUri != null) {
            activity?.contentResolver?.getType(fileProviderUri)
        }

        var intent: Intent? = activity?.let {
            ShareCompat.IntentBuilder.from(it).setType("application/pdf")
                .setStream(fileProviderUri).intent
        }

        // Without the read grant, the chosen app could not open the content URI.
        if (intent != null) intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, resources.getText(R.string.share_action)))
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.activity_billet_webview, viewGroup, false)

        // The cast throws if the host is a non-null activity of another type.
        activity = getActivity() as ActivityBilletDisplay?

        val arguments = arguments

        // finish() does not end this method, so execution continues; the blank check below is what
        // keeps setup from running with missing values.
        if (arguments != null && !arguments.containsKey("com.galsalin.zoomandroid.billet.download.url")) {
            getActivity()?.finish()
        }
        if (arguments != null && !arguments.containsKey("com.galsalin.zoomandroid.base.activity.file.opener.url")) {
            getActivity()?.finish()
        }


        val str: String? = arguments?.getString("com.galsalin.zoomandroid.base.activity.file.opener.url")
        val string: String? = arguments?.getString("com.galsalin.zoomandroid.billet.download.url")
        if (FormatUtils.isBlank(str) || FormatUtils.isBlank(string)) {
            getActivity()?.finish()
        } else {
            bindViews(view)
            setupOpenInButton(string)
            // The download and the page load run side by side; the share button stays inactive
            // until the download succeeds.
            startDownload(string)
            setupWebView("$str$string")
            Log.i(tag, "$str$string")
        }

        return view
    }

    /**
     * Hides the WebView when the fragment leaves its activity; exceptions are printed rather than
     * rethrown.
     */
    override fun onDetach() {
        try {
            super.onDetach()
            if (webView != null) {
                webView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
