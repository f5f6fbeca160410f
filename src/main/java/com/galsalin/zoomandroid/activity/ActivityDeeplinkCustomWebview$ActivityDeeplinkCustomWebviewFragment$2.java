package com.galsalin.zoomandroid.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$2 extends WebChromeClient {
    final ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment fragment;

    ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment$2(ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment activityDeeplinkCustomWebviewFragment) {
        this.fragment = activityDeeplinkCustomWebviewFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        try {
            if (progress >= 100) {
                fragment.progressBar.setVisibility(8);
            } else {
                fragment.progressBar.setVisibility(0);
            }
            fragment.progressBar.setProgress(progress);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error updating progress", e);
        }
    }
}
