package app.coupons

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.galsalin.zoomandroid.R

/**
 * The coupons page in a web view: the home's Coupons tab (arguments carry STORE_COUPON = true) and
 * CouponsActivity's content (arguments carry the incoming deep link as the DeepLinkUri string).
 * A deep link is opened as given; otherwise the coupon stores page. The progress bar shows until
 * the page has loaded.
 */
class CouponsWebViewFragment : Fragment() {

    companion object {
        /** The coupon stores page, as the cashback sections open it. */
        const val COUPONS_URL = "https://www.store.example/cupom-de-desconto/lojas?order=most-relevant"
    }

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coupons_webview, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webview)
        progressBar = view.findViewById(R.id.webview_full_progressbar)

        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.webViewClient = WebViewClient()
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        webView?.loadUrl(pageUrl())
    }

    /** The DeepLinkUri argument when given, else the coupons page. */
    fun pageUrl(): String {
        val deepLink = arguments?.getString("DeepLinkUri")
        return if (deepLink.isNullOrBlank()) COUPONS_URL else deepLink
    }
}
