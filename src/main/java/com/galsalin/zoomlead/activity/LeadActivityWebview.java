/*
 * Shows a store offer in an embedded WebView with its own back, forward, reload and
 * open-in-browser toolbar, and with optional banners for cashback and approved credit above it.
 * onCreate reads the serialized offer from the intent and gives its URL a scheme when it lacks
 * one. It then picks the banners, wires the toolbar and the WebView clients, and loads the URL
 * with a client-version header. Banner choice runs through showLeadBanners, which shows a single
 * cashback or credit banner or a ViewSwitcher that slides between both every five seconds on
 * slideHandler; onDestroy clears those callbacks. Page and progress callbacks call updateNavArrows
 * so the arrow icons follow the WebView history.
 */
package com.galsalin.zoomlead.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.galsalin.base.presentation.activity.BaseActivity;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.Defs;
import com.galsalin.zoomnetwork.util.UserUtil;

import app.config.AnimationIds;
import app.config.DrawableIds;
import app.config.SearchHitMapper;
import app.config.ViewIds;
import app.config.StringIds;

import app.format.AppUtils;
import app.format.FormatUtils;

import java.util.HashMap;
import java.util.Map;

import analytics2.AnalyticsHelper;

import app.routing.IntentNavigator;

public class LeadActivityWebview extends BaseActivity
        {
    /**
     * Assigned in onCreate before the offer is checked, so it is already set when a missing offer
     * makes the activity finish early; helper and lifecycle methods still guard against null.
     */
    private WebView              webView;
    /**
     * Set once in onCreate and read later by the open-in-browser dialog, so that dialog always
     * opens this initial URL, not the page currently shown; the url parameter of
     * shouldOverrideUrlLoading shadows this field.
     */
    private String               url;
    private ProgressBar progressBar;
    /**
     * Read from the "lead_offer" extra; both back listeners read its store name, which is safe to
     * do only because onCreate finishes before wiring anything else when the offer is missing.
     */
    private OfferApiDTO           offer;
    /**
     * Kept across activity recreation under the "tracked_this_lead" key by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    boolean trackedThisLead;
    private String categoryName;
    private AuthPreferences authPreferences;
    /**
     * Created with the activity, so its runnables run on the thread that built it; it carries only
     * the banner slide loop, which is why onDestroy can drop every pending message at once.
     */
    private final Handler slideHandler = new Handler();


    /**
     * Chooses banners from the cashback rate, login state, approved credit and a remote flag.
     * Examples: rate 0.05, logged in, credit 1500, flag on gives the switcher; rate 0.05 while
     * logged out gives the disabled-cashback notice; rate 0 with credit 1500, logged in and flag
     * on gives the credit banner alone; rate 0 with no credit shows nothing.
     */
    private void showLeadBanners(float cashback) {

        UserUtil userUtil = UserUtil.INSTANCE;
        boolean isLoggedIn = userUtil.isLoggedIn();
        // Credit stays null when there is no bank info or no approved amount, which keeps
        // showCredit false and avoids unboxing null below.
        Double credit = (userUtil.getBankInfo() !=
                null && userUtil.getBankInfo().getApprovedCreditAmount() != null) ?
                userUtil.getBankInfo().getApprovedCreditAmount() : null;

        boolean showCashback = cashback > 0;
        // Credit needs login, a positive amount and the remote flag; showCreditBanner checks the
        // same flag again because onCreate also calls it directly.
        boolean showCredit = isLoggedIn && credit != null && credit > 0 && RemoteConfig.getInstance()
                .getBoolean("ENABLE_LEAD_MESSAGE_CREDIT_AVAILABLE");

        if (showCashback && showCredit) {
            showBannerSwitcher(cashback, credit.floatValue());
        } else if (showCashback) {
            // A logged-out user with cashback gets the disabled notice instead of the value.
            if (isLoggedIn) {
                showCashbackBanner(cashback);
            } else {
                showCashbackDisabledBanner();
            }
        } else if (showCredit) {
            showCreditBanner(credit.floatValue());
        }
    }

    /**
     * Only ever makes the notice visible, and only when its remote flag is on; it never hides it.
     */
    private void showCashbackDisabledBanner() {
        if (RemoteConfig.getInstance()
                .getBoolean("ENABLE_LEAD_MESSAGE_CASHBACK_DISABLED")) {
            findViewById(ViewIds.banner_cashback_disabled).setVisibility(
                    View.VISIBLE);
        }
    }

    /**
     * Hides the container for a non-positive rate or an anonymous user, a check separate from the
     * isLoggedIn test in showLeadBanners. Otherwise it shows the container, makes a tap open the
     * commercial landing screen with the cashback landing URL as its "deeplink.webview.url" extra,
     * and fills in the formatted rate.
     */
    private void showCashbackBanner(final float cashback) {
        LinearLayout cashbackContainer = (LinearLayout) findViewById(
                ViewIds.banner_cashback_value);
        if (cashback <= 0 || authPreferences.isAnonymousUser()) {
            cashbackContainer.setVisibility(View.GONE);
            return;
        }

        cashbackContainer.setVisibility(View.VISIBLE);

        cashbackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentNavigator.INSTANCE.commercialLandingIntent(
                        v.getContext());
                intent.putExtra("deeplink.webview.url",
                        getString(StringIds.cashback_lp_url));
                v.getContext().startActivity(intent);
            }
        });

        // The rate arrives as a fraction: the query-parameter path in onCreate divides by 100, so
        // a value of 5 reaches here as 0.05.
        String formattedCashback = FormatUtils.instance.formatPercent(cashback);
        TextView cashbackValueTextView = (TextView) cashbackContainer.findViewById(
                ViewIds.lead_cashback_value);
        cashbackValueTextView.setText(AppUtils.fromHtml(
                getString(StringIds.x_cashback_at_brand, formattedCashback)));
    }

    /**
     * Returns without touching visibility when the remote flag is off, so the banner keeps its
     * layout state. Otherwise it hides for a non-positive amount or an anonymous user, or shows
     * the formatted amount and opens openBnplInfo with that same text on tap.
     */
    private void showCreditBanner(final float credit) {

        if (!RemoteConfig.getInstance()
                .getBoolean("ENABLE_LEAD_MESSAGE_CREDIT_AVAILABLE")) {
            return;
        }

        // Formatted before the visibility checks and kept final so the click listener below can
        // capture it.
        final String formattedCredit = FormatUtils.instance.formatCurrencyDefault(credit, null);

        LinearLayout creditContainer = (LinearLayout) findViewById(
                ViewIds.banner_credit_available);
        if (credit <= 0 || authPreferences.isAnonymousUser()) {
            creditContainer.setVisibility(View.GONE);
            return;
        }

        creditContainer.setVisibility(View.VISIBLE);

        creditContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.INSTANCE.openBnplInfo(v.getContext(), formattedCredit);
            }
        });

        TextView creditValueTextView = (TextView) creditContainer.findViewById(
                ViewIds.lead_credit_value);
        creditValueTextView.setText(
                AppUtils.fromHtml(getString(StringIds.credit_bnpl, formattedCredit)));
    }

    /**
     * Looks up the no-argument onPause or onResume of WebView by reflection (the null
     * parameter-type array means no arguments) and invokes it on this instance; any exception from
     * the lookup or the call is dropped, leaving the WebView in its current state.
     */
    private void setWebViewPaused(boolean paused) {
        if (webView != null) {
            try {
                Class.forName("android.webkit.WebView").getMethod(paused ? "onPause" : "onResume",
                        null).invoke(webView, (Object[]) null);

            } catch (Exception e) {}
        }
    }

    /**
     * An arrow shows its active icon only when the move is possible: back needs canGoBack and a
     * history index above 0, forward needs canGoForward. Runs on page start, page finish, URL
     * override and every progress change, so the icons follow the history as pages load.
     */
    private void updateNavArrows(ImageView back, ImageView forward) {
        try {
            if (webView != null && webView.canGoBack() && webView.copyBackForwardList()
                    .getCurrentIndex() > 0) {
                back.setImageResource(DrawableIds.seta_browser_esquerda_ativa);
            } else {
                back.setImageResource(DrawableIds.seta_browser_esquerda_inativa);
            }

            if (webView != null && webView.canGoForward()) {
                forward.setImageResource(DrawableIds.seta_browser_direita_ativa);
            } else {
                forward.setImageResource(DrawableIds.seta_browser_direita_inativa);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills both switcher children before starting the slide loop: the cashback child gets its
     * text only, while the credit child also gets the tap that opens openBnplInfo.
     * setAnimateFirstView makes the first child slide in as well, using the platform slide-in-left
     * and slide-out-right animations.
     */
    private void showBannerSwitcher(final float cashback, final float credit) {
        final ViewSwitcher switcher = (ViewSwitcher) findViewById(
                ViewIds.banner_switcher);
        switcher.setVisibility(View.VISIBLE);
        switcher.setAnimateFirstView(true);
        switcher.setInAnimation(this, android.R.anim.slide_in_left);
        switcher.setOutAnimation(this, android.R.anim.slide_out_right);

        // The value text sits inside the slider's own cashback holder, so it is looked up through
        // that holder rather than through the whole layout.
        View cashbackHolder = switcher.findViewById(
                ViewIds.slider_banner_cashback_value)
                .findViewById(ViewIds.lead_cashback_value);
        TextView cashbackValueTextView = (TextView) cashbackHolder;
        String formattedCashback = FormatUtils.instance.formatPercent(cashback);
        cashbackValueTextView.setText(AppUtils.fromHtml(getString(
                StringIds.x_cashback_at_brand, formattedCashback)));

        final String formattedCredit = FormatUtils.instance.formatCurrencyDefault(credit, null);

        View creditHolder = switcher.findViewById(
                ViewIds.slider_banner_credit_available);
        TextView creditValueTextView = (TextView) creditHolder.findViewById(
                ViewIds.lead_credit_value);
        creditValueTextView.setText(
                AppUtils.fromHtml(getString(StringIds.credit_bnpl, formattedCredit)));
        creditHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.INSTANCE.openBnplInfo(v.getContext(), formattedCredit);
            }
        });

        // Starts the five-second alternation; the loop keeps rescheduling itself until onDestroy
        // clears slideHandler.
        scheduleForwardSlide(switcher, cashback, credit);
    }

    /**
     * Applies the custom exit animation after super.finish(); any exception from either call is
     * dropped. Back buttons, the back key and a missing offer all come through here.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(AnimationIds.slide_in_left_200, AnimationIds.slide_out_right);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before the banner and warranty code below, which call isAnonymousUser on it.
        authPreferences = new AuthPreferences(getApplicationContext());

        AnalyticsHelper.instance.trackScreenView("LeadWebview", this);

        // Android requires window features to be requested before setContentView, which would
        // throw if this came after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(SearchHitMapper.activity_lead);
        // The back arrow and the back text have the same listener: each tracks a back event
        // labelled with the offer's store name and then finishes.
        View backLead = findViewById(ViewIds.back_lead);
        backLead.setClickable(true);
        backLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AnalyticsHelper.instance.trackEventWithValue(
                        (Activity) view.getContext(),
                        getString(StringIds.ga_zoom_base_category,
                                "Lead"),
                        getString(StringIds.ga_zoom_lead_back_action),
                        offer.getStoreName(), null);
                LeadActivityWebview.this.finish();
            }
        });

        findViewById(ViewIds.back_text).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        AnalyticsHelper.instance.trackEventWithValue(
                                (Activity) view.getContext(),
                                getString(StringIds.ga_zoom_base_category,
                                        "Lead"),
                                getString(StringIds.ga_zoom_lead_back_action),
                                offer.getStoreName(), null);
                        LeadActivityWebview.this.finish();
                    }
                });

        webView = (WebView) findViewById(ViewIds.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and built-in zoom are enabled before any URL is loaded; a
        // failure while enabling DOM storage is ignored and setup goes on.
        webSettings.setJavaScriptEnabled(true);
        try {
            webSettings.setDomStorageEnabled(true);
        } catch (Exception e) {}
        webSettings.setBuiltInZoomControls(true);

        // Without this extra nothing below runs: the activity finishes at once, no banner is shown
        // and no URL is loaded.
        offer = (OfferApiDTO)
                getIntent().getSerializableExtra("lead_offer");

        if (offer == null) {
            finish();
            return;
        }

        url = offer.getUrlWithArtificialAppParams();
        if (url != null && !url.startsWith("http")) {
            url = "https://" + url;
        }

        // Three exclusive sources: a positive rate in the offer's cashback formula, then a
        // "cashbackValue" query parameter in the URL, and otherwise the user's approved credit
        // alone.
        if (offer != null && offer.getCashback() != null
                && offer.getCashback().getFormula() != null
                && offer.getCashback().getFormula().getCashbackRate() > 0) {

            ProductPageOffersDTO.CashbackFormula cashbackFormula = offer.getCashback().getFormula();
            if (cashbackFormula != null && cashbackFormula.getCashbackRate() > 0) {
                showLeadBanners(cashbackFormula.getCashbackRate());
            }
        } else if (url != null && url.contains("cashbackValue")) {
            // the cashback percentage may come as a query parameter of the lead url
            try {
                Uri uri = Uri.parse(url);
                String cashbackRate = uri.getQueryParameter("cashbackValue");

                // Anonymous users get no banner from this path. The parameter is a percentage: "5"
                // becomes 0.05. A value that does not parse throws NumberFormatException, which is
                // caught, so no banner is shown.
                if (cashbackRate != null && !authPreferences.isAnonymousUser()) {
                    final float cashback = Float.parseFloat(cashbackRate) / 100f;
                    showLeadBanners(cashback);
                }
            } catch (Exception e) {}
        } else {
            // Calls showCreditBanner without the login check used in showLeadBanners; that method
            // still requires the remote flag, a positive amount and a non-anonymous user.
            UserUtil userUtil = UserUtil.INSTANCE;
            if (userUtil.getBankInfo() != null && userUtil.getBankInfo().getApprovedCreditAmount() != null) {
                showCreditBanner(userUtil.getBankInfo().getApprovedCreditAmount().floatValue());
            }
        }

        // getExtras() is non-null here because the offer was just read from the same intent.
        categoryName = getIntent().getExtras()
                .getString("lead_category_name");

        View warrantyView = findViewById(ViewIds.warranty_active);
        // INVISIBLE instead of GONE keeps the warranty badge's space in the layout for anonymous
        // users and for the second-brand build.
        if (!authPreferences.isAnonymousUser() && !Defs.INSTANCE.isSecondBrandBuild()) {
            warrantyView.setVisibility(View.VISIBLE);
        } else {
            warrantyView.setVisibility(View.INVISIBLE);
        }

        final ImageView back = (ImageView) findViewById(ViewIds.back);
        final ImageView forward = (ImageView) findViewById(ViewIds.forward);
        ImageView reload = (ImageView) findViewById(ViewIds.reload);
        ImageView share = (ImageView) findViewById(ViewIds.share);

        // Listeners go on each icon's parent so the whole toolbar cell takes the tap; the icons
        // themselves only change image.
        final View backParent = (View) back.getParent();
        final View forwardParent = (View) forward.getParent();
        final View reloadParent = (View) reload.getParent();
        final View shareParent = (View) share.getParent();

        backParent.setClickable(true);
        backParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same condition that keeps the back icon active in updateNavArrows, so a
                // tap on an inactive arrow does nothing and tracks nothing.
                if (webView.canGoBack() && webView.copyBackForwardList()
                        .getCurrentIndex() > 0) {
                    Toast.makeText(getApplication(),
                            getString(StringIds.browser_back),
                            Toast.LENGTH_SHORT).show();
                    webView.goBack();

                    AnalyticsHelper.instance.trackEventWithValue(
                            (Activity) v.getContext(),
                            getString(StringIds.ga_zoom_base_category,
                                    "Lead"),
                            getString(
                                    StringIds.ga_zoom_lead_browser_nav_action),
                            getString(StringIds.ga_zoom_back), null);
                }
            }
        });

        forwardParent.setClickable(true);
        forwardParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    Toast.makeText(getApplication(),
                            getString(StringIds.browser_forward),
                            Toast.LENGTH_SHORT).show();
                    webView.goForward();
                    AnalyticsHelper.instance.trackEventWithValue(
                            (Activity) v.getContext(),
                            getString(StringIds.ga_zoom_base_category,
                                    "Lead"),
                            getString(
                                    StringIds.ga_zoom_lead_browser_nav_action),
                            getString(StringIds.ga_zoom_forward), null);
                }
            }
        });

        reloadParent.setClickable(true);
        reloadParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload has no condition: each tap shows a toast, reloads and tracks an event.
                Toast.makeText(getApplication(),
                        getString(StringIds.browser_reload),
                        Toast.LENGTH_SHORT).show();
                webView.reload();
                AnalyticsHelper.instance.trackEventWithValue(
                        (Activity) v.getContext(),
                        getString(StringIds.ga_zoom_base_category,
                                "Lead"),
                        getString(StringIds.ga_zoom_lead_browser_nav_action),
                        getString(StringIds.ga_zoom_update), null);
            }
        });

        // The share cell opens an open-in-browser dialog. It cannot be dismissed without a choice,
        // and each button tracks its own event.
        shareParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.instance.trackEventWithValue(
                        (Activity) view.getContext(),
                        getString(StringIds.ga_zoom_base_category,
                                "Lead"),
                        getString(StringIds.ga_zoom_lead_browser_nav_action),
                        getString(StringIds.ga_zoom_open), null);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        LeadActivityWebview.this);

                builder.setTitle(getString(StringIds.open_in_browser))
                        .setNegativeButton(getString(StringIds.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        AnalyticsHelper.instance.trackEventWithValue(
                                                LeadActivityWebview.this,
                                                getString(
                                                        StringIds.ga_zoom_base_category,
                                                        "Lead"),
                                                getString(
                                                        StringIds.ga_zoom_lead_browser_nav_action),
                                                getString(StringIds.ga_zoom_cancel),
                                                null);
                                    }
                                });
                builder.setPositiveButton(getString(StringIds.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int id) {
                                AnalyticsHelper.instance.trackEventWithValue(
                                        LeadActivityWebview.this,
                                        getString(StringIds.ga_zoom_base_category,
                                                "Lead"),
                                        getString(
                                                StringIds.ga_zoom_lead_browser_nav_action),
                                        getString(
                                                StringIds.ga_zoom_lead_browser_open_label),
                                        null);
                                // Opens the activity's url field in an external ACTION_VIEW
                                // handler; when no app can handle it, ActivityNotFoundException is
                                // ignored and nothing happens.
                                try {
                                    if (url != null) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(url));
                                        startActivity(intent);
                                    }
                                } catch (final ActivityNotFoundException ignored) {}
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page start and page finish both refresh the arrows, because history changes at
                // either point.
                updateNavArrows(back, forward);
            }

            @Override
            public void onPageStarted(WebView view, String url,
                    Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                updateNavArrows(back, forward);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description,
                        failingUrl);
                // The error description is shown as a short toast; the WebView still displays
                // whatever error page it loaded.
                Toast.makeText(getApplicationContext(), description,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedSslError(WebView view,
                    final SslErrorHandler handler,
                    final SslError error) {

                if (handler != null) {
                    // certificate errors are never ignored; the page is handed to the external handler
                    handler.cancel();
                    // After cancelling, the failing URL is handed to AppUtils.openUrl with this
                    // activity as context; when the handler is null, nothing is done at all.
                    AppUtils.openUrl(LeadActivityWebview.this, error.getUrl());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                    String url) {

                // Any scheme other than http(s), such as an intent or market link, is first tried
                // as an ACTION_VIEW intent. Returning true stops the WebView from loading it.
                if (url != null && !url.startsWith("http") && !url.startsWith(
                        "https")) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        try {
                            // The market is asked for the package the link names, if any.
                            String packageId = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getPackage();
                            if (packageId != null) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageId)));
                                // When the link names no package, or parsing fails, control falls
                                // through and returns false, so the WebView tries to load the URL
                                // itself.
                                return true;
                            }
                        } catch (Exception e2) {
                        }
                    }
                }
                // Reached for ordinary http(s) links, which the WebView loads itself after the
                // arrows are refreshed.
                updateNavArrows(back, forward);

                return false;
            }
        });

        // The bar runs from 0 to 100, matching the progress values WebChromeClient reports.
        progressBar = (ProgressBar) findViewById(ViewIds.progressBar1);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(
                    ConsoleMessage consoleMessage) {
                // Returning true marks each console message as handled, so the WebView does not
                // log it.
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView,
                    int progress) {
                super.onProgressChanged(webView, progress);
                updateNavArrows(back, forward);
                try {
                    // The bar is hidden at 100 and shown for any lower value, so it reappears on
                    // each new navigation.
                    if (progress >= 100) {
                        progressBar.setVisibility(
                                View.GONE);
                    } else {
                        progressBar.setVisibility(
                                View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                } catch (final Exception ignored) {}
            }
        });
        // Build and set the client version header
        final Map<String, String> headers = new HashMap<>();
        final StringBuilder sb = new StringBuilder();
        sb.append("ANDROID");
        sb.append("-");
        // The header value is "ANDROID-" followed by a fixed client version string.
        sb.append("5.56.2");
        headers.put("x-client-version", sb.toString());
        // Extra headers given to loadUrl go only with this first request; pages reached by later
        // navigation inside the WebView do not carry them.
        webView.loadUrl(url, headers);
    }

    /**
     * Clearing slideHandler first stops the slide loop, which would otherwise keep rescheduling
     * itself and touching the switcher. The WebView is then stopped, blanked, emptied of child
     * views and destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        slideHandler.removeCallbacksAndMessages(null);

        if (webView != null) {
            webView.stopLoading();
            webView.loadData("", "text/html", "utf-8");
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Hides both the activity window and the WebView when the window detaches; exceptions are
     * printed and then ignored.
     */
    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            setVisible(false);
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the back key the page is blanked and loading is stopped before finish, and the event
     * still goes to the superclass. Other keys pass straight through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null) {
                webView.loadData("", "text/html", "utf-8");
                webView.stopLoading();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the activity goes through setWebViewPaused, which
        // does nothing when the WebView is null.
        setWebViewPaused(true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to false when the saved state has no such key.
            trackedThisLead = savedInstanceState.getBoolean("tracked_this_lead", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setWebViewPaused(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("tracked_this_lead", trackedThisLead);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Forward and backward slides call each other in turn, each one 5000 ms after the last: the
     * first runs showNext at 5 s, the second runs showPrevious at 10 s, then showNext again at 15
     * s. With two children this swaps cashback and credit every five seconds.
     */
    private void scheduleForwardSlide(final ViewSwitcher switcher, final float cashback,
            final float   credit) {
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next step is posted before the switch, so the loop keeps going until
                // onDestroy clears slideHandler.
                scheduleBackwardSlide(switcher, cashback, credit);
                switcher.showNext();
            }
        }, 5000);
    }

    private void scheduleBackwardSlide(final ViewSwitcher switcher, final float cashback,
            final float   credit) {
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleForwardSlide(switcher, cashback, credit);
                switcher.showPrevious();
            }
        }, 5000);
    }

    @Override
    public String getScreenName() {
        // A fixed name for the base activity; the screen-view event in onCreate is tracked under
        // "LeadWebview" instead.
        return "Lead";
    }
}
