/*
 * Shows an offer's URL in an in-app WebView with back, forward, reload and open-in-browser
 * controls, a page-load progress bar and a warranty badge. onCreate reads the "lead_offer" extra
 * and finishes at once when it is missing. It then wires the toolbar, a WebViewClient and a
 * WebChromeClient, and loads the URL with a client-version header. The three client callbacks keep
 * the arrow icons current through updateNavArrows. The lifecycle overrides forward pause and
 * resume to the WebView and blank and destroy it on exit. The tracked flag survives recreation
 * through the saved instance state.
 */
package com.galsalin.zoomandroid.lead.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseActivity;
import com.galsalin.zoomandroid.util.ConfigUtils;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;

import core.lib.common.util.KeyboardUtils;
import core.lib.common.util.UrlUtils;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.lang.reflect.Method;
import java.util.HashMap;

public class LeadActivityWebview extends BaseActivity {

    private String url;
    private ProgressBar progressBar;
    private OfferApiDTO offer;
    private WebView webView;
    private AuthPreferences preferences;

    /**
     * Saved and restored under "tracked_this_lead"; within this class it is only carried across
     * recreation.
     */
    boolean tracked;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = new AuthPreferences(getApplicationContext());

        AnalyticsTracker.INSTANCE.trackScreen("LeadWebview", this);

        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lead);


        // Both back controls log the same event, labelled with the offer's manufacturer id, and
        // close the screen. offer is assigned later in onCreate but before any click can arrive.
        View back = findViewById(R.id.back_lead);
        back.setClickable(true);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsTracker.INSTANCE.trackEvent((Activity) v.getContext(),
                        getString(R.string.ga_zoom_base_category, "Lead"),
                        getString(R.string.ga_zoom_lead_back_action),
                        offer.getManufacturerId(), null);
                finish();
            }
        });

        findViewById(R.id.back_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTracker.INSTANCE.trackEvent((Activity) v.getContext(),
                        getString(R.string.ga_zoom_base_category, "Lead"),
                        getString(R.string.ga_zoom_lead_back_action),
                        offer.getManufacturerId(), null);
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);

        // The keyboard is hidden only on API level 16.
        if (Build.VERSION.SDK_INT>=16 && Build.VERSION.SDK_INT< 17)
            KeyboardUtils.Companion.hideKeyboard(webView);

        //to check for possible failure
        try {
            webViewSettings.setDomStorageEnabled(true);
        }catch (Exception e){}

        webViewSettings.setBuiltInZoomControls(true);

        offer = (OfferApiDTO) getIntent().getSerializableExtra("lead_offer");

        // Nothing is loaded without an offer; the return stops the rest of the setup.
        if (offer == null){
            finish();
            return;
        }

        url = offer.getUrl();
        if (url!=null && !url.startsWith("http")) url = "https://" + url;

        String firstHTML = "DOING LEAD FOR URL :" + url;
        // The extras are non-null here, because the offer extra was found in them above.
        Bundle extras = getIntent().getExtras();
        String category = extras.getString("lead_category_name");



        View warrantyView = findViewById(R.id.warranty_active);
        int user = preferences.getUserId();
        // The badge shows only for a user id above 0 when warranty is not disabled and the build
        // is not debug; otherwise it is made invisible. Users with an id of 0 or less keep the
        // layout's own visibility.
        if (user > 0) {
            if (!preferences.isWarrantyDisabled() && !ConfigUtils.isDebug()) {

                warrantyView.setVisibility(View.VISIBLE);
            }else{

                warrantyView.setVisibility(View.INVISIBLE);
            }

        }




        final ImageView backArrow = (ImageView) findViewById(R.id.back);
        final ImageView forwardArrow = (ImageView) findViewById(R.id.forward);
        final ImageView reload = (ImageView) findViewById(R.id.reload);
        final ImageView open = (ImageView) findViewById(R.id.share);

        // Click handling goes on each icon's parent, so the whole container is the tap target,
        // while the icons themselves are kept for swapping images.
        final View gravitybackArrowRootView= (View) backArrow.getParent();
        final View gravityforwardArrowRootView = (View) forwardArrow.getParent();
        final View gravityreloadRootView = (View) reload.getParent();
        final View gravityopenRootView = (View) open.getParent();

        gravitybackArrowRootView.setClickable(true);
        gravitybackArrowRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    int cur = webView.copyBackForwardList().getCurrentIndex();
                    // An index of 0 means the current page is the first history entry, so nothing
                    // happens there even if canGoBack reports true. This is the same rule
                    // updateNavArrows uses for the back icon.
                    if (cur > 0) {
                        Toast.makeText(LeadActivityWebview.this.getApplication(), getString(R.string.browser_back), Toast.LENGTH_SHORT).show();
                        webView.goBack();
                        AnalyticsTracker.INSTANCE.trackEvent((Activity) v.getContext(),
                                getString(R.string.ga_zoom_base_category, "Lead"),
                                getString(R.string.ga_zoom_lead_browser_nav_action),
                                getString(R.string.ga_zoom_back), null);
                    }
                }
            }
        });

        gravityforwardArrowRootView.setClickable(true);
        gravityforwardArrowRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    Toast.makeText(LeadActivityWebview.this.getApplication(), getString(R.string.browser_forward), Toast.LENGTH_SHORT).show();
                    webView.goForward();
                    AnalyticsTracker.INSTANCE.trackEvent((Activity) v.getContext(),
                            getString(R.string.ga_zoom_base_category, "Lead"),
                            getString(R.string.ga_zoom_lead_browser_nav_action),
                            getString(R.string.ga_zoom_forward), null);
                }
            }
        });

        gravityreloadRootView.setClickable(true);
        gravityreloadRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LeadActivityWebview.this.getApplication(), getString(R.string.browser_reload), Toast.LENGTH_SHORT).show();
                webView.reload();
                AnalyticsTracker.INSTANCE.trackEvent((Activity) v.getContext(),
                        getString(R.string.ga_zoom_base_category, "Lead"),
                        getString(R.string.ga_zoom_lead_browser_nav_action),
                        getString(R.string.ga_zoom_update), null);
            }
        });

        // Asks for confirmation in a dialog that cannot be dismissed without choosing a button.
        // Yes opens the url field, which is the offer's starting URL and not the page currently
        // shown.
        gravityopenRootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsTracker.INSTANCE.trackEvent((Activity) v.getContext(),
                        getString(R.string.ga_zoom_base_category, "Lead"),
                        getString(R.string.ga_zoom_lead_browser_nav_action),
                        getString(R.string.ga_zoom_open), null);
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(LeadActivityWebview.this);
                alert_confirm.setTitle(getString(R.string.open_in_browser))
                        .setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface arg0, final int arg1)
                                    {
                                        AnalyticsTracker.INSTANCE.trackEvent(LeadActivityWebview.this,
                                                getString(R.string.ga_zoom_base_category, "Lead"),
                                                getString(R.string.ga_zoom_lead_browser_nav_action),
                                                getString(R.string.ga_zoom_cancel), null);
                                    }
                                });
                alert_confirm.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        AnalyticsTracker.INSTANCE.trackEvent(LeadActivityWebview.this,
                                getString(R.string.ga_zoom_base_category, "Lead"),
                                getString(R.string.ga_zoom_lead_browser_nav_action),
                                getString(R.string.ga_zoom_lead_browser_open_label), null);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }

                }).setCancelable(false);
                AlertDialog alert = alert_confirm.create();
                alert.show();
            }
        });


        WebViewClient webViewClient = new WebViewClient() {

            // The insecure load is cancelled inside the app, and the failing URL is handed to an
            // outside browser instead.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler!=null) {
                    handler.cancel();
                    //open in navigator
                    UrlUtils.openInBrowser(LeadActivityWebview.this,error.getUrl());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                updateNavArrows(backArrow, forwardArrow);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateNavArrows(backArrow, forwardArrow);
            }

            // The error description is shown to the user as a short toast.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
            }

            // Returning true stops the WebView from loading the URL itself; returning false lets
            // it load normally.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // non-http links are handed to other apps, falling back to the market
                if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        try {
                            String message = "could not load link to " + url + " will try opening in market";
                            // URI_INTENT_SCHEME parses the link as an intent URI to read its
                            // target package. A null package throws, so control goes to the toast
                            // below.
                            String pkg = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getPackage();
                            if (pkg == null) throw new IllegalArgumentException(message);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
                            startActivity(intent);
                            return true;
                        } catch (Exception f) {
                            String msg = "could not load link to " + url;
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                }
                // http and https links refresh the arrow icons and load inside the WebView.
                updateNavArrows(backArrow, forwardArrow);
                return false;
            }
        };

        // The bar runs from 0 to 100, the same range onProgressChanged reports.
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        this.progressBar.setProgress(0);
        this.progressBar.setMax(100);

        WebChromeClient mWebChromeClient = new WebChromeClient() {
            // Returning true marks each console message as handled.
            public boolean onConsoleMessage(ConsoleMessage console_msg) {
                String msg = console_msg.message() + " -- From line " + console_msg.lineNumber() + " of " + console_msg.sourceId();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateNavArrows(backArrow, forwardArrow);
                try {
                    // At 100 the bar is hidden; any lower value shows it again, so it reappears
                    // for each new load.
                    if (newProgress>=100) progressBar.setVisibility(View.GONE);
                    else progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }catch (Exception e){
                }

            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(mWebChromeClient);

        // The header is passed only with this initial load call.
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("x-client-version", ConfigUtils.CLIENT_VERSION);
        webView.loadUrl(url, extraHeaders);

    }

    /**
     * The back icon is active only when canGoBack is true and the history index is above 0,
     * matching the back control's click rule. Any failure is printed and leaves the icons as they
     * were.
     */
    private void updateNavArrows(ImageView backArrow, ImageView forwardArrow){
        //back
        try {
            if (webView != null && webView.canGoBack() && webView.copyBackForwardList().getCurrentIndex() > 0)
                backArrow.setImageResource(R.drawable.seta_browser_esquerda_ativa);
            else backArrow.setImageResource(R.drawable.seta_browser_esquerda_inativa);

            //forward
            if (webView != null && webView.canGoForward())
                forwardArrow.setImageResource(R.drawable.seta_browser_direita_ativa);
            else forwardArrow.setImageResource(R.drawable.seta_browser_direita_inativa);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The slide transition is applied after finish, and any exception from either call is ignored.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right);
        }catch (Exception e){}
    }

    @Override
    public String getScreenTitle() {
        return "Lead";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page is blanked and stopped before finishing, and the key event is still passed to
        // super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView!=null) {
                webView.loadData("", "text/html", "utf-8");
                webView.stopLoading();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        super.onPause();

        // Pauses the WebView's own work along with the activity.
        dispatchPauseResume(true);
    }

    @Override
    public void onDestroy() {
        // The WebView is stopped, blanked and stripped of child views before destroy; it must not
        // be used after destroy.
        super.onDestroy();
        if (webView != null){
            webView.stopLoading();
            webView.loadData("", "text/html", "utf-8");
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The activity window and the WebView are both hidden when the window detaches; any
        // exception is printed.
        try {
            super.onDetachedFromWindow();
            setVisible(false);

            if (webView != null){
                webView.setVisibility(View.GONE);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public void onResume() {
        super.onResume();
        dispatchPauseResume(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        // The flag is written only when a bundle is supplied.
        if (outState != null)
            outState.putBoolean("tracked_this_lead", this.tracked);
        super.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
            this.tracked = savedInstanceState.getBoolean("tracked_this_lead", false);
    }

    // calls WebView.onPause / onResume through reflection
    private void dispatchPauseResume(boolean pause) {
        // Looks up a public no-argument method named onPause or onResume. Any lookup or invocation
        // failure is ignored, so pausing and resuming the WebView is best-effort.
        if (webView != null) {
            try {
                Class class_ = Class.forName("android.webkit.WebView");
                Method method = class_.getMethod(pause ? "onPause" : "onResume", new Class[0]);
                method.invoke(this.webView, new Object[0]);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

}
