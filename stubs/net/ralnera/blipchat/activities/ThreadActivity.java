// Stand-in for the BLiP chat SDK's ThreadActivity (not served on Maven Central): a web view on the
// chat address, opened for the app key and the user's identity.
package net.ralnera.blipchat.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import auth.ChatConfig;
import auth.Credentials;

public class ThreadActivity extends Activity {

    public static final String EXTRA_APP_KEY = "net.ralnera.blipchat.APP_KEY";
    public static final String EXTRA_CONFIG = "net.ralnera.blipchat.CONFIG";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        ChatConfig config = (ChatConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null || config.getChatUrl() == null) {
            finish();
            return;
        }
        Uri.Builder url = Uri.parse(config.getChatUrl()).buildUpon();
        String appKey = getIntent().getStringExtra(EXTRA_APP_KEY);
        if (appKey != null) {
            url.appendQueryParameter("appKey", appKey);
        }
        Credentials credentials = config.getCredentials();
        if (credentials != null) {
            url.appendQueryParameter("authType", credentials.getAuthType());
            if (credentials.getUserIdentity() != null) {
                url.appendQueryParameter("userIdentity", credentials.getUserIdentity());
            }
        }
        webView.loadUrl(url.build().toString());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
