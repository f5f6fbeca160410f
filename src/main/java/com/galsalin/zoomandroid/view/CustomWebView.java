/*
 * A WebView that differs from the platform one only in onWindowFocusChanged: a
 * NullPointerException thrown by the superclass there is caught and its stack trace printed, so a
 * focus change does not crash the app.
 */
package com.galsalin.zoomandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
