/*
 * Shows a URL taken from the hosting activity's intent in a WebView and then decides, link by
 * link, whether the page keeps the navigation, the lead flow takes it, a route lookup resolves it,
 * or an external intent opens it. onCreateView stores the typed activity, binds the custom tabs
 * launcher and finds the views before setupWebView runs, because setupWebView needs all three.
 * Clicks on the listed hosts go through DeeplinkAPI, and the companion's requesting flag lets only
 * one lookup run at a time. DeeplinkResponseCallback clears that flag and then either reloads the
 * clicked URL in the page or opens the returned route. The lifecycle overrides pause, resume and
 * tear down the WebView.
 */
package webview.deeplink

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import analytics2.AnalyticsHelper
import app.config.LeadHelper
import app.format.AppUtils
import app.format.ViewHelper
import app.lead.CustomTabsLeadLauncher
import app.push.PushNotificationType
import app.routing.IntentNavigator
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.webview.ui.activity.ActivityDeeplinkCustomWebview
import com.galsalin.zoomnetwork.api.deeplink.DeeplinkAPI
import com.galsalin.zoomnetwork.api.deeplink.requestmodel.DeeplinkRequestDTO
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.OpenDeeplinkTask
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomtracker.appsession.AppSessionUtil
import util.AppConstants
import util.FormatUtils
import java.util.UUID

class DeeplinkWebviewFragment : Fragment() {

    @SuppressLint("JavascriptInterface, SetJavaScriptEnabled")
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var webviewContainer: LinearLayout? = null
    /**
     * Full-screen overlay shown while a route lookup is pending; only setFullProgressVisible
     * changes it.
     */
    private var fullProgressBar: LinearLayout? = null

    /**
     * Created and bound in onCreateView; DeeplinkWebViewClient reads it when a /lead link starts
     * the lead flow.
     */
    private var leadLauncher:  CustomTabsLeadLauncher? = null
    /**
     * Shadows Fragment's own activity property with the typed host, assigned in onCreateView.
     */
    private var activity: ActivityDeeplinkCustomWebview? = null

    private fun appendUidHash(url: String?): String {
        var myUrl = url
        var identifier = ""

        val intent = activity?.intent
        val extras = intent?.extras
        if (intent != null && extras != null && extras!!.containsKey("deeplink.uid.hash")) {
            identifier = extras.getString("deeplink.uid.hash").toString()
        }

        myUrl = AppSessionUtil.appendSessionParams(activity, myUrl)

        return AppUtils.appendParam(myUrl, "_iae_uid", identifier)
        
    }

    /**
     * Wraps the URL in a new OfferApiDTO and asks LeadHelper for a DEEPLINK lead URL with a fresh
     * random UUID, so two clicks on the same link get different identifiers.
     */
    private fun buildLeadUrl(url: String): String {
        val activity = activity
        val offer = OfferApiDTO()
        offer.setUrl(url)
        
        val deeplinkBetaCustomTab = LeadSourceCaller.DEEPLINK
        
        return LeadHelper.buildLeadUrl(activity, deeplinkBetaCustomTab, url, offer, UUID.randomUUID().toString(), null)
    }

    @SuppressLint("JavascriptInterface, SetJavaScriptEnabled")
    private fun setupWebView() {
        val webSettings = webView?.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.let { 
            // Any exception is ignored, so the remaining settings are still applied.
            try {
                it.domStorageEnabled = true
            } catch (e: Exception) {
            }
        }

        webSettings?.builtInZoomControls = true
        
        // This one map goes to the client and is reused on every later loadUrl, so reloads from
        // the callback send the same version header.
        val headers = HashMap<String, String>()
        headers["x-client-version"] = com.galsalin.zoomnetwork.util.Defs.APP_VERSION

        webView?.webChromeClient = ConsoleChromeClient()

        val activity = activity!!
        webView?.webViewClient = DeeplinkWebViewClient(activity, this, headers)
        // Replaces the client set just above; console messages are still swallowed through the
        // superclass, and progress tracking is added on top.
        webView?.webChromeClient = object : ConsoleChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                try {
                    // Progress is shown against the max of 100 set in bindViews, for example 40
                    // shows a bar at 40 and 100 hides it. The header script is injected on every
                    // progress callback, and any exception is ignored.
                    if (newProgress >= 100) {
                        progressBar?.visibility = View.GONE
                    } else {
                        progressBar?.visibility = View.VISIBLE
                    }

                    progressBar?.setProgress(newProgress)
                    // hides the page header
                    view.loadUrl("javascript:document.querySelector(\"header\").setAttribute(\"style\",\"display:none;\");")
                } catch (e: Exception) {
                }

            }

        }

        if (activity.getIntent() != null && activity.getIntent().getExtras() != null && activity.getIntent().getExtras()!!
                .containsKey("deeplink.webview.url")) {
            var url = activity.intent.extras?.getString("deeplink.webview.url")
            // A URL ending in ".pdf" is wrapped in an embedded document viewer page instead of
            // being loaded directly.
            if (url != null && url.endsWith(".pdf")) {
                
                url = "http://docs.google.com/gview?embedded=true&url=" + url
            }
            // The test flag is appended before appendUidHash runs, so it comes ahead of the
            // session and uid parameters.
            if (AppConstants.isTestMode()) {
                url = AppUtils.appendParam(url, "force_version_zoom", "1")
            }

            webView?.loadUrl(appendUidHash(url), headers)
        } else {
            activity.finish()
        }
    }

    private fun initLeadLauncher() {
        // Throws if activity is still null, so it must follow the assignment in onCreateView.
        leadLauncher = CustomTabsLeadLauncher(activity!!)
        leadLauncher!!.bindCustomTabsService()
    }

    private fun bindViews(view: View) {
        webView = view.findViewById(R.id.webView)
        webviewContainer = view.findViewById(R.id.webviewContainer)
        progressBar = view.findViewById(R.id.progressBar1)
        // The bar starts empty before its maximum is fixed at 100.
        progressBar?.setProgress(0)
        progressBar?.setMax(100)
        fullProgressBar = view.findViewById(R.id.webview_full_progressbar)
    }

    // calls WebView.onPause() or onResume() through reflection
    private fun setWebViewPaused(paused: Boolean) {
        // Does nothing when webView is null; a missing method or a failed invoke is ignored.
        webView?.let {
            try {
                val definition = if (paused) "onPause" else "onResume"
                it.javaClass.getMethod(definition).invoke(it)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_deeplink_custom_webview, container, false)
        // The cast throws if the fragment is hosted by any other activity type.
        activity = (getActivity() as ActivityDeeplinkCustomWebview)

        // Order matters because setupWebView dereferences activity and uses the views that
        // bindViews finds.
        initLeadLauncher()
        bindViews(view)
        setupWebView()
        

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Loading is stopped and the page is blanked before destroy(), and then the container
        // drops its child views.
        webView?.let {
            
            
            it.stopLoading()
            it.loadData("", "text/html", "utf-8")
            it.destroy()
            webviewContainer?.removeAllViews()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Logs the search event with TAG in the category, opens search suggestions and returns
            // true to consume the item; other items fall through to super.
            R.id.action_search -> {
                AnalyticsHelper.trackEventWithValue(
                    activity, 
                    getString(R.string.ga_zoom_base_category, TAG),
                    getString(R.string.ga_zoom_toolbar_search_action),
                    getString(R.string.ga_zoom_toolbar_search_label), null
                )
                activity?.let{ IntentNavigator.openAlgoliaSearchSuggestion(it, null) }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        setWebViewPaused(true)
    }

    override fun onResume() {
        super.onResume()
        setWebViewPaused(false)

    }

    private fun setFullProgressVisible(visible: Boolean) {
        fullProgressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the activity, the fragment and the shared headers so that link decisions can reach the
     * lead launcher, build lead URLs and reload with the same headers.
     */
    class DeeplinkWebViewClient(
        private val activity: Activity,
        private val fragment: DeeplinkWebviewFragment,
        private val headers: HashMap<String, String>
    ) : WebViewClient() {

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            
            
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Shows the error description as a short toast and leaves the failed page as the
            // WebView rendered it.
            Toast.makeText(activity, description, Toast.LENGTH_SHORT).show()
        }

        // never loads a page with a certificate error; untrusted ones are handed to an external viewer
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Checks both the primary error and the full error set, so an untrusted certificate
            // counts even when another error is primary.
            if (error.primaryError == SslError.SSL_UNTRUSTED || error.hasError(
                    SslError.SSL_UNTRUSTED)) {
                
                handler.cancel()
                AppUtils.openUrl(activity, error.url)
            } else {
                
                handler.cancel()
            }
        }

        // calls the next URL clicked inside the web page
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            
            // Returning true stops the WebView from loading the URL itself; returning false lets
            // it continue.
            return processUrl(url, view)
        }

        private fun processUrl(url: String, view: WebView): Boolean {
            val host = Uri.parse(url).host
            if (url.endsWith(".css") || url.endsWith(".js")) {
                return false
            } else if (url.contains("/lead")) {
                val offer = OfferApiDTO()
                offer.setUrl(url)
                val data = Uri.parse(url)
                val idString = data.getQueryParameter("oid")
                // A blank or non-numeric oid is ignored, so the offer keeps only its URL.
                if (!FormatUtils.isBlank(idString) && idString != null) {
                    try {
                        offer.setId(Integer.parseInt(idString))
                    } catch (e: Exception) {
                        
                    }

                }
                LeadHelper.startLeadSimple(activity, fragment.leadLauncher, offer, "", LeadSourceCaller.DEEPLINK)
                return true
            } else if (url.startsWith("whatsapp://") || url.contains("https://api.whatsapp.com/send?")) {
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.buildLeadUrl(url))))
                } catch (e: Exception) {
                }
                return true
            } else if (host == "www.shop.example" || host == "www.staging.shop.example" || host ==
                    "www.compare.example") {
                // On the listed hosts, a URL containing any of these four markers stays inside the
                // WebView.
                if (url.contains("wa.me") || url.contains("api.whatsapp.com") || url.contains(
                        "deumzoom") || url.contains("conteudo")) {
                    return false
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    
                    // While a lookup is pending, further clicks still return true and are dropped.
                    // The flag is set here before the request, and onLoading sets it again.
                    if (!requesting) {
                        requesting = true
                        val uri = Uri.parse(url)
                        val request = DeeplinkRequestDTO()
                        request.uri = uri
                        request.iconSize = ViewHelper.getDensityBucket(activity)
                        DeeplinkAPI.findDeepLink(request, DeeplinkResponseCallback(fragment, view, url, headers, activity, uri))
                    }
                    return true
                }

                // Reached for non-http URLs on the listed hosts; it tries an external viewer and
                // falls back to a market intent, and both failures are ignored.
                try {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    fragment.startActivity(i)
                } catch (e: Exception) {
                    try {
                        

                        
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$url")))
                    } catch (e1: Exception) {
                        

                    }

                }

                return true
            }
            return false
        }

        /**
         * onLoading shows the overlay. onFailure and onSuccess hide it and clear requesting, so
         * the next click on a listed host can start a new lookup.
         */
        private class DeeplinkResponseCallback(private val fragment: DeeplinkWebviewFragment,
                                               private val webView: WebView,
                                               private val url: String,
                                               private val headers: HashMap<String, String>,
                                               private val activity: Activity,
                                               private val uri: Uri): ResponseCallback<RouteDTO>{
            override fun onLoading() {
                requesting = true
                fragment.setFullProgressVisible(true)
            }

            override fun onFailure(exception: HttpException) {
                fragment.setFullProgressVisible(false)
                requesting = false
                // On failure the clicked URL is loaded in the page with the uid parameters, so the
                // click is not lost.
                webView.loadUrl(fragment.appendUidHash(url), headers)
                
            }

            override fun onSuccess(response: RouteDTO) {
                fragment.setFullProgressVisible(false)
                requesting = false
                val type = response.entityType
                
                // Types are compared by enum name; a REDIRECT keeps the user in the WebView, and
                // any other type hands the route to OpenDeeplinkTask.
                if (RouteDTO.Type.REDIRECT.name == type.name) {
                    webView.loadUrl(fragment.appendUidHash(url), headers)
                } else {
                    OpenDeeplinkTask.openDeeplink(activity, uri, response,
                        PushNotificationType.NONE.code, false,
                        AppSessionUtil.ReferralSource.DEFAULT)

                    // When the WebView has neither a current nor an original URL, no page is left
                    // behind the opened route, so the host activity is closed.
                    if (FormatUtils.isBlank(fragment.webView?.url) && FormatUtils.isBlank(fragment.webView?.originalUrl)) {
                        (activity as? ActivityDeeplinkCustomWebview)?.finish()
                    }
                }
            }
        }
    }

    /**
     * Open so that setupWebView can subclass it anonymously and add progress handling.
     */
    open class ConsoleChromeClient : WebChromeClient() {

        // swallows the page's console messages
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // The message is read and discarded, and returning true reports it as handled.
            consoleMessage.message()
            return true
        }
    }

    companion object {

        /**
         * Used as the category argument of the toolbar search analytics event.
         */
        private val TAG = DeeplinkWebviewFragment::class.java.simpleName
        /**
         * Lives in the companion object, so one flag is shared by every instance of the fragment
         * and every client it creates.
         */
        private var requesting = false
    }
}
