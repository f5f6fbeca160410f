package com.galsalin.zoomandroid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment extends Fragment {
    ProgressBar progressBar;
    private WebView webView;
    private LinearLayout webViewContainer;

    // Gives the WebViewClient callbacks access to the private addUidToUrl
    static String buildUrlWithUid(ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment fragment, String url) {
        return fragment.addUidToUrl(url);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_deeplink_custom_webview, container, false);
        bindViews(view);
        setupWebView();
        return view;
    }

    private void bindViews(View view) {
        this.webView = (WebView) view.findViewById(R.id.webView);
        this.webViewContainer = (LinearLayout) view.findViewById(R.id.webviewContainer);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        this.progressBar.setProgress(0);
        this.progressBar.setMax(100);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void setupWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 17) {
            ViewUtils.patchWebView(this.webView);
        }
        try {
            Log.d(ActivityDeeplinkCustomWebview.class.getSimpleName(), "Enabling HTML5-Features");
            settings.setDomStorageEnabled(true);
            Log.d(ActivityDeeplinkCustomWebview.class.getSimpleName(), "Enabled HTML5-Features");
        } catch (Exception e) {
            Log.e(ActivityDeeplinkCustomWebview.class.getSimpleName(), "Enabling HTML5-Features fail", e);
        }
        settings.setBuiltInZoomControls(true);
        Activity activity = getActivity();
        this.webView.setWebViewClient(new ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$1(this, activity));
        this.webView.setWebChromeClient(new ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$2(this));
        if (activity.getIntent() == null || activity.getIntent().getExtras() == null || !activity.getIntent().getExtras().containsKey("deeplink.webview.url")) {
            activity.finish();
            return;
        }
        this.webView.loadUrl(addUidToUrl(activity.getIntent().getExtras().getString("deeplink.webview.url")));
    }

    private String addUidToUrl(String url) {
        Activity activity = getActivity();
        String uidHash = "";
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey("deeplink.uid.hash")) {
                    uidHash = extras.getString("deeplink.uid.hash");
                }
            }
        }
        Log.e(ActivityDeeplinkCustomWebview.TAG2, "OpenDeeplinkTask deeplink not found " + CollectionUtils.addQueryParameter(url, "_iae_uid", uidHash));
        return CollectionUtils.addQueryParameter(url, "_iae_uid", uidHash);
    }

    @Override
    public void onPause() {
        super.onPause();
        setWebViewPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setWebViewPaused(false);
    }

    private void setWebViewPaused(boolean isPause) {
        WebView webView = this.webView;
        try {
            if (webView != null) {
                Class.forName("android.webkit.WebView").getMethod(isPause ? "onPause" : "onResume", (Class<?>[]) null).invoke(this.webView, (Object[]) null);
            }
        } catch (Exception ignored) {
            // pausing or resuming by reflection is best effort
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            this.webView.stopLoading();
            this.webView.loadData("", "text/html", "utf-8");
            this.webView.destroy();
            this.webViewContainer.removeAllViews();
        }
    }
}
