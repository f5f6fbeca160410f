package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galsalin.zoomandroid.request.DeepLinkHandler;
import com.galsalin.zoomandroid.util.LinkType;

class ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$1 extends WebViewClient {
    final ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment fragment;
    final Activity activity;

    ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$1(ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Toast.makeText(this.activity, description, 0).show();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // http(s) links go through the deep link handler, other schemes are opened by an external app
        if (url == null || url.startsWith("http") || url.startsWith("https")) {
            DeepLinkHandler.openDeepLink(this.activity, true, LinkType.NONE.getValue(), false, Uri.parse(url),
                    new ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$1$1(this, webView, url));
            return true;
        }
        try {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        } catch (Exception ignored) {
            try {
                Log.w(ActivityDeeplinkCustomWebview.class.getSimpleName(), "could not load link to " + url + " will try opening in market");
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + url)));
                return true;
            } catch (Exception e) {
                Log.e(ActivityDeeplinkCustomWebview.class.getSimpleName(), "could not load link to " + url, e);
                return true;
            }
        }
    }
}
