package com.galsalin.base.presentation.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.format.ViewHelper
import app.resources3.ColorIds
import com.galsalin.zoomandroid.R

/**
 * Shows one web page inside the app. The page address comes in the intent under URL_EXTRA; the
 * back arrow and the Back key step through the page history and close the screen at its start.
 */
open class ActivityCustomWebview : BaseActivity() {

    protected lateinit var webView: WebView

    override fun getScreenName(): String = "CustomWebview"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_custom_webview)
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorIds.app_toolbar_color))

        webView = findViewById(R.id.webView)
        findViewById<ImageView>(R.id.back_lead).setOnClickListener { goBackOrClose() }

        val progress: ProgressBar = findViewById(R.id.progressBar1)
        progress.max = 100
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open inside this screen rather than in an outside browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                progress.progress = newProgress
            }
        }

        val url = intent?.extras?.getString(URL_EXTRA)
        if (url.isNullOrBlank()) {
            finish()
        } else {
            webView.loadUrl(url)
        }
    }

    private fun goBackOrClose() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrClose()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        webView.stopLoading()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /** The intent extra holding the page address, as the screens that open this one put it. */
        const val URL_EXTRA = "com.galsalin.zoomandroid.base.activity.webview.url"
    }
}
