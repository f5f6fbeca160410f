/*
 * Opens an offer's URL in a browser custom tab. It binds to the custom tabs service, keeps the
 * connected client warmed up, and creates one session lazily for openLead. openLead builds the tab
 * intent with the toolbar color and, where cashback applies, a secondary toolbar row. It also sets
 * animations, the close icon and an extra headers bundle, records a screen view, then launches.
 * bindCustomTabsService should come before openLead for a session to exist; otherwise the tab
 * opens with none. unbindCustomTabsService releases the connection and clears the client and
 * session.
 */
package app.lead;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.Defs;
import com.galsalin.zoomnetwork.util.UserUtil;

import app.config.AnimationIds;
import app.config.DrawableIds;
import app.config.LeadColors;
import app.config.LeadIds;
import app.config.LeadLayouts;
import app.config.LeadStrings;

import app.format.AppUtils;
import app.format.FormatUtils;

import analytics2.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the custom tabs client and opens offer URLs in a custom tab.
 * 
 */
public class CustomTabsLeadLauncher extends CustomTabsServiceConnection {
    private Activity activity;
    private CustomTabsClient client;
    private CustomTabsSession session;
    private List pendingItems;
    /**
     * This is non-null only after a bind call succeeded. unbindCustomTabsService relies on it to
     * know whether there is anything to unbind.
     */
    private CustomTabsServiceConnection connection;

    public CustomTabsLeadLauncher(Activity activity) {
        this.pendingItems = new ArrayList();
        this.activity = activity;
    }

    public void bindCustomTabsService() {
        String packageName;


        // Returns early once a client has connected.
        if (client != null) return;

        packageName = "";
        if (FormatUtils.instance.isBlank(packageName)) {
            // Returns null when no installed browser supports custom tabs. In that case nothing is
            // bound and openLead later runs with a null session.
            packageName = CustomTabsClient.getPackageName(activity, null);
            if (packageName == null) {
                return;
            }
        }
        // Set before binding and reset if the bind fails. This way unbindService is only called
        // for a bind that succeeded.
        connection = this;
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, this)) {
            connection = null;
        }

    }

    private CustomTabsSession getSession() {
        // A disconnect clears only the client, so this also drops the cached session. Otherwise
        // one session is created and reused.
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(new NavigationCallback());
        }
        return session;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        if (client != null) {
            this.client = client;
            // Warmup lets the browser initialize ahead of the first launch. The 0 passes no flags.
            client.warmup(0L);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client = null;
    }

    public void openLead(OfferApiDTO offer, String productId) {
        // getSession may return null. The builder accepts that, and the tab still opens, just
        // without the navigation callback.
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(getSession());
        intentBuilder.setToolbarColor(activity.getResources().getColor(LeadColors.app_toolbar_color)).setShowTitle(true);
        AuthPreferences mAuthPreferences = new AuthPreferences(this.activity);
        boolean isLoggedInUser = UserUtil.INSTANCE.isLoggedIn();
        String url = offer.getUrlWithArtificialAppParams();
        StringBuilder append = new StringBuilder().append("DOING LEAD FOR URL :").append(url);
        // The lead toolbar is considered only for a logged-in, non-anonymous user with a non-blank
        // URL.
        if (isLoggedInUser && !FormatUtils.instance.isBlank(url) && !mAuthPreferences.isAnonymousUser()) {
            addLeadToolbar(intentBuilder);
        }

        // The cashback rate comes from the offer's formula when cashback exists, and only a rate
        // above zero adds a row. Otherwise it comes from the URL's cashbackValue parameter, read
        // as a percent: cashbackValue=5 gives 0.05. Anonymous users get the generic row, which has
        // no rate.
        if (offer.getCashback() != null) {
            ProductPageOffersDTO.CashbackFormula cbr = offer.getCashback().getFormula();
            if (cbr != null && cbr.getCashbackRate() > 0.0f) {
                if (mAuthPreferences.isAnonymousUser()) {
                    addCashbackRow(intentBuilder);
                } else {
                    addCashbackRow(intentBuilder, cbr.getCashbackRate());
                }
            }
        } else {
            if (url != null && url.contains("cashbackValue")) {
                try {
                    Uri merchantUri = Uri.parse(url);
                    String cashbackValue = merchantUri.getQueryParameter("cashbackValue");
                    if (cashbackValue != null) {
                        if (mAuthPreferences.isAnonymousUser()) {
                            addCashbackRow(intentBuilder);
                        } else {
                            addCashbackRow(intentBuilder, Float.parseFloat(cashbackValue) / 100.0f);
                        }
                    }
                } catch (Exception parseError) {
                    // Do nothing
                }
            }

        }

        intentBuilder.setStartAnimations(activity, AnimationIds.slide_in_right, AnimationIds.slide_out_left);
        intentBuilder.setExitAnimations(activity, AnimationIds.slide_in_left, AnimationIds.slide_out_right);

        Bitmap launchArrow = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.toolbar_close_btn);
        intentBuilder.setCloseButtonIcon(launchArrow);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        Bundle e = new Bundle();
        e.putString("x-client-version", "ANDROID-5.56.2");
        // The bundle under this extra key asks the browser to send its entries as HTTP headers on
        // the first page load.
        customTabsIntent.intent.putExtra("com.android.browser.headers", e);

        // Recorded before the launch, so it is tracked even if the launch fails.
        AnalyticsHelper.instance.trackScreenView("Lead", activity);
        try {
            // Any exception from parsing or launching, such as a null URL, is ignored. The caller
            // gets no signal.
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        } catch (Exception e2) {
            // Do nothing
        }
    }

    public void unbindCustomTabsService() {
        if (connection == null) {
            return;
        }

        activity.unbindService(connection);
        // Cleared so getSession returns null until the service connects again, and so a second
        // call unbinds nothing.
        connection = null;
        client = null;
        session = null;
    }

    private void addLeadToolbar(CustomTabsIntent.Builder intentBuilder) {
        Defs.INSTANCE.isSecondBrandBuild();
    }

    private void addCashbackRow(CustomTabsIntent.Builder intentBuilder) {
        // The generic row is added only when this remote config flag is on. Otherwise no secondary
        // toolbar is set.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_LEAD_MESSAGE_CASHBACK_DISABLED")) {
            RemoteViews remoteView = new RemoteViews(activity.getPackageName(), LeadLayouts.cashback_disabled);

            int[] clickableIDs = new int[]{LeadIds.lead_cashback_container};
            // No PendingIntent is given, so taps on the container send nothing.
            PendingIntent mPendingIntent = null;
            intentBuilder.setSecondaryToolbarViews(remoteView, clickableIDs, mPendingIntent);
        }
    }

    private void addCashbackRow(CustomTabsIntent.Builder intentBuilder, float value) {
        // value is the rate chosen in openLead: either the formula rate or cashbackValue divided
        // by 100.
        String formatValue = FormatUtils.instance.formatPercent(value);

        RemoteViews remoteView = new RemoteViews(activity.getPackageName(), LeadLayouts.activity_chorme_secondtoolbar);
        // The string is passed through fromHtml so the resource can carry markup around the
        // formatted rate.
        remoteView.setTextViewText(LeadIds.lead_cashback_value, AppUtils.fromHtml(activity.getString(LeadStrings.x_cashback_at_brand, formatValue)));

        int[] clickableIDs = new int[]{LeadIds.lead_cashback_container};
        PendingIntent mPendingIntent = null;
        intentBuilder.setSecondaryToolbarViews(remoteView, clickableIDs, mPendingIntent);
    }

    /**
     * Declared static so it holds no reference to the launcher or its activity.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        private NavigationCallback() {
        }

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            StringBuilder append = new StringBuilder().append("onNavigationEvent: Code = ").append(navigationEvent);
        }
    }

    /**
     * Null until the service connects, and again after a disconnect or unbind.
     */
    public CustomTabsClient getClient() {
        return this.client;
    }
}
