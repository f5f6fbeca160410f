/*
 * Hosts a web-based credit formalization flow in a WebView for a BNPL cashout. onCreate reads a
 * cashout request and a contract response from the launching intent, caches the cashout request,
 * wires the close button, clients and settings, then loads the contract's formalization link. As
 * pages load, the chrome client checks the WebView's original URL to ask for camera or
 * fine-location permission, or to detect a completion URL that hands the cashout request to the
 * finalizing transfer screen. permissionPending keeps at most one permission request in flight,
 * and transferStarted stops the hand-off from running twice. Lifecycle callbacks pause, resume and
 * tear down the WebView.
 */
package com.telvelor.bnpl.credit.formalizer

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.resources2.ColorIds
import app.resources2.CashoutKeys
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds

import com.google.android.material.snackbar.Snackbar
import com.telvelor.bnpl.credit.finalizing.CreditFinalizingTransferActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplSendContractResponseDTO
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.util.UserUtil

import app.format.AppUtils
import app.format.ViewHelper

class CreditFormalizerActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key under which the launching screen stores a serializable contract
         * response; without it no page is loaded.
         */
        private const val CONTRACT_RESPONSE_EXTRA = "BNPL_CONTRACT_RESPONSE"
    }
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set when a camera or location request is issued and cleared only when a result for
     * permissionRequestCode arrives, so repeated progress callbacks do not stack permission
     * dialogs.
     */
    private var permissionPending = false
    /**
     * Guards the completion hand-off: onProgressChanged fires many times for the same done page,
     * and this flag lets only the first one start the transfer screen.
     */
    private var transferStarted = false
    private val urlExtraKey = "com.galsalin.zoomandroid.base.activity.webview.url"
    /**
     * Shared by the camera and location requests; onRequestPermissionsResult checks only this
     * code, not which permission was answered.
     */
    private val permissionRequestCode = 34

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView below, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Both extras are optional. A missing cashout request is still cached and later passed to
        // the transfer screen as null, and a missing response means no URL is loaded.
        val cashoutRequest: CashoutRequest? = intent?.extras?.getSerializable(
                CashoutKeys.getCashoutDataKey()) as CashoutRequest?
        val response: BnplSendContractResponseDTO? = intent?.extras?.getSerializable(CONTRACT_RESPONSE_EXTRA) as BnplSendContractResponseDTO?
        UserUtil.cacheCashoutRequest(this, cashoutRequest)

        setContentView(getLayoutResId())
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorIds.app_toolbar_color))

        val closeButton: ImageView = findViewById(ViewIds.credit_formalization_close)
        closeButton.isClickable = true
        // The page is blanked and stopped when a WebView exists; the activity finishes either way.
        closeButton.setOnClickListener {
            webView?.let {
                it.loadData("", "text/html", "utf-8")
                it.stopLoading()
            }
            finish()
        }

        webView = findViewById(ViewIds.webView)
        webView?.settings?.javaScriptEnabled = true
        try {
            webView?.settings?.domStorageEnabled = true
        } catch (e: Exception) {
            // ignore
        }
        webView?.settings?.builtInZoomControls = false
        webView?.setWebViewClient(object : WebViewClient() {

            override fun onReceivedError(view: WebView, errorCode: Int, description: String,
                                         failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Toast.makeText(applicationContext, description, Toast.LENGTH_SHORT).show()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Certificate errors always abort the load; an untrusted certificate opens the page externally
                handler?.cancel()
                // The external fallback applies only when the untrusted-certificate flag is set,
                // either as the primary error or among the error set; other certificate errors
                // just leave the load cancelled.
                val primaryError = error?.primaryError
                if (primaryError == SslError.SSL_UNTRUSTED
                        || error?.hasError(SslError.SSL_UNTRUSTED) == true) {
                    AppUtils.openUrl(this@CreditFormalizerActivity, error?.url)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
                    return false
                }
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                    return true
                } catch (e: Exception) {
                    "could not load link to $url will try opening in market"
                }
                try {
                    val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + url))
                    startActivity(intent)
                    return true
                } catch (e: Exception) {
                    "could not load link to $url"
                }

                return false
            }
        })

        // Progress uses a 0 to 100 scale, matching the values the chrome client reports in
        // onProgressChanged.
        progressBar = findViewById(ViewIds.progressBar1)
        progressBar?.progress = 0
        progressBar?.max = 100


        webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                "${cm.message()} -- From line ${cm.lineNumber()} of ${cm.sourceId()}"
                return true
            }

            // Every origin's geolocation prompt is answered with allow, and the final true asks
            // WebView to retain that choice.
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                callback.invoke(origin, true, true)
            }

            // Grants the requested resources only when the requesting origin's host equals the
            // host of the contract's formalization link. It denies when there is no response, the
            // link has no host, or the hosts differ. For a link on host a, an origin on host a is
            // granted and one on host b is denied.
            override fun onPermissionRequest(request: PermissionRequest?) {
                val allowedHost = response?.linkOpenFormalization?.let { Uri.parse(it).host }
                if (request != null && allowedHost != null && request.origin?.host == allowedHost) {
                    request.grant(request.resources)
                } else {
                    request?.deny()
                }
            }

            // Runs on each progress update, so the URL checks below repeat many times per page;
            // the permission helpers and transferStarted absorb those repeats. originalUrl is the
            // URL first requested for the current page.
            override fun onProgressChanged(view: WebView, i: Int) {
                super.onProgressChanged(view, i)
                val url = view.originalUrl
                if (url != null && url.contains("location-permission")) {
                    requestLocationPermission()
                }

                val originalUrl = view.originalUrl
                if (originalUrl != null && originalUrl.contains("selfie")) {
                    requestCameraPermission()
                }

                val originalUrl2 = view.originalUrl
                // Completion is detected only when the original URL is on this specific host and
                // also contains "/done". The early returns skip the progress-bar update because
                // the activity is finishing.
                if (originalUrl2 != null && originalUrl2.contains("formalizacao-cliente-hml-sust.bancopan.com.br")) {
                    val originalUrl3 = view.originalUrl
                    if (originalUrl3 != null && originalUrl3.contains("/done")) {
                        if (transferStarted) return
                        // Set before starting the transfer screen, so any later progress callback
                        // returns at the check above.
                        transferStarted = true
                        CreditFinalizingTransferActivity.start(this@CreditFormalizerActivity, cashoutRequest)
                        finish()
                        return
                    }
                }

                "${view.originalUrl}"
                try {
                    // At 100 the bar is hidden. Any lower value, including a fresh 0 when a new
                    // navigation begins, shows it again.
                    if (i >= 100) {
                        progressBar?.visibility = View.GONE
                    } else {
                        progressBar?.visibility = View.VISIBLE
                    }
                    progressBar?.progress = i
                } catch (ignored: Exception) {
                }
            }
        })

        // Applied after both clients are installed and before loadUrl, so the first page already
        // sees these settings. File URL access stays off, while content URIs remain readable.
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowContentAccess = true
            setGeolocationEnabled(true)
            databaseEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            blockNetworkLoads = false
            blockNetworkImage = false
            mediaPlaybackRequiresUserGesture = true
            setPluginState(WebSettings.PluginState.ON)
        }
        // A page is loaded only when a contract response was supplied.
        response?.let {
            webView?.loadUrl(it.linkOpenFormalization)
        }
    }

    /**
     * The page is stopped and blanked before destroy, so no further content runs in a view that is
     * being released.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.let {
            it.stopLoading()
            it.loadData("", "text/html", "utf-8")
            it.destroy()
        }
    }

    /**
     * Hides the activity and its WebView once the window detaches; any exception is printed and
     * otherwise ignored.
     */
    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
            setVisible(false)
            webView?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back first walks the WebView's history. Only when there is none does it blank the page and
     * finish, and the event is still passed to super afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView?.let {
                if (it.canGoBack()) {
                    it.goBack()
                    return true
                }
                it.loadData("", "text/html", "utf-8")
                it.stopLoading()
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        setWebViewPaused(true)
    }

    /**
     * Any answer for permissionRequestCode clears the pending flag, whether granted or denied, so
     * a later page load can ask again; the grant results themselves are not read.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            permissionPending = false
        }
    }

    override fun onResume() {
        super.onResume()
        setWebViewPaused(false)
    }

    override fun getScreenName(): String {
        return "credit_formalizer"
    }

    protected fun getLayoutResId(): Int {
        return LayoutIds.bnpl_credit_formalizer_activity
    }

    /**
     * Returns early when a request is already pending or camera access is granted. When a
     * rationale should be shown, the request waits until the user taps OK on an indefinite
     * snackbar, while permissionPending is already set.
     */
    private fun requestCameraPermission() {
        if (permissionPending || ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            return
        }
        permissionPending = true
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            Snackbar.make(findViewById(ViewIds.bnpl_location_activity), StringIds.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(StringIds.ok) {
                        ActivityCompat.requestPermissions(this, arrayOf("android.permission.CAMERA"), permissionRequestCode)
                    }
                    .show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.CAMERA"), permissionRequestCode)
        }
    }

    /**
     * Follows the same steps as requestCameraPermission for fine location, with its own rationale
     * text. Because both share permissionPending, a pending camera request blocks a location
     * request and vice versa.
     */
    private fun requestLocationPermission() {
        if (permissionPending || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            return
        }
        permissionPending = true
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
            Snackbar.make(findViewById(ViewIds.bnpl_location_activity), StringIds.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(StringIds.ok) {
                        ActivityCompat.requestPermissions(this, arrayOf("android.permission.ACCESS_FINE_LOCATION"), permissionRequestCode)
                    }
                    .show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.ACCESS_FINE_LOCATION"), permissionRequestCode)
        }
    }

    /**
     * Looks up the WebView's onPause or onResume by name through reflection and invokes it on the
     * current WebView. Any lookup or invocation failure is ignored, and nothing happens when no
     * WebView was found.
     */
    private fun setWebViewPaused(paused: Boolean) {
        webView?.let {
            try {
                val webviewClass = Class.forName("android.webkit.WebView")
                val method = webviewClass.getMethod(if (paused) "onPause" else "onResume")
                method.invoke(webView)
            } catch (ignored: Exception) {
            }
        }
    }
}
