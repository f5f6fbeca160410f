package com.galsalin.zoomandroid.activity;

import android.webkit.WebView;

import com.galsalin.api.application.core.dto.DeepLinkResultApiDTO;
import com.galsalin.zoomandroid.request.DeepLinkCallback;

class ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$1$1 implements DeepLinkCallback {
    final ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$1 webViewClient;

    final WebView view;
    final String urlx;

    ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$1$1(ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$1 webViewClient, WebView webView, String url) {
        this.webViewClient = webViewClient;
        view = webView;
        urlx = url;
    }

    @Override
    public void onDeepLinkSuccess(DeepLinkResultApiDTO result) {
        view.loadUrl(ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment.buildUrlWithUid(webViewClient.fragment, urlx));
    }

    @Override
    public void onDeepLinkFailure(DeepLinkResultApiDTO result, Exception e) {
        view.loadUrl(ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment.buildUrlWithUid(webViewClient.fragment, urlx));
    }
}
