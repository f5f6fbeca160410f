/*
 * Launch screen that records the app open, pulls a one-shot install deep link from shared
 * preferences, starts the config service and then picks one destination for the incoming intent.
 * onCreate drives everything: a warranty push notification opens home with the warranty page on
 * top, while a zoom link with two or more path segments, any other http or https link, or a stored
 * install link less than an hour old is resolved through DeepLinkHandler. That handler's callback
 * stacks home under a web view, or falls back to home on failure. Every other case, including an
 * http link unwrapped from its deeplinkurl parameter, goes through routeAfterDelay, which waits
 * 600 ms and opens onboarding or home. readInstallReferrer must run before the branching because
 * the install-time branch reads the deepLinkUrl field it fills.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.TaskStackBuilder;
import android.util.Log;
import android.view.Window;

import com.crash.reporting.CrashReporter;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.state.AppEventType;
import com.galsalin.api.application.core.dto.DeepLinkResultApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ZoomAppConfigService;
import com.galsalin.zoomandroid.request.DeepLinkCallback;
import com.galsalin.zoomandroid.request.DeepLinkHandler;
import com.galsalin.zoomandroid.request.DeepLinkSource;
import com.galsalin.zoomandroid.services.DeepLinkingService;
import com.galsalin.zoomandroid.util.LinkType;
import com.galsalin.zoomandroid.util.LeadTracker;
import com.galsalin.zoomandroid.util.ActivityHelper;
import com.galsalin.zoomandroid.util.RatingPreferences;
import com.galsalin.zoomandroid.util.StringUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ZoomSplashActivity extends Activity {

    static final String TAG = ZoomSplashActivity.class.getSimpleName();

    /**
     * Deep link saved at install time, filled by readInstallReferrer and used in onCreate's
     * fallback branch only while the install is under an hour old; null when none is pending.
     */
    private String deepLinkUrl = null;

    /**
     * Session helper created in onCreate before readInstallReferrer, which uses it to track
     * APP_OPEN; startDeepLinkService also reads its user id.
     */
    private ActivityStateHelper appSession;

    /**
     * Routes after 600ms:
     * IF the onboarding was not shown yet
     * ==> Go to ZoomOnBoardingActivity
     * OTHERWISE
     * ==> GO to ZoomHomeActivity
     */
    private void routeAfterDelay(final Uri uri) {

        // The Handler binds to the calling thread's looper; routeAfterDelay is called from
        // onCreate, so the runnable runs on the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                final Context applicationContext = ZoomSplashActivity.this.getApplicationContext();
                if (applicationContext != null) {
                    try {
                        // An exception while reading the onboarding state or opening onboarding is
                        // reported and home opens instead, so a failure here still leaves the user
                        // on home.
                        if (!ZoomOnBoardingActivity.isOnboardingShown(applicationContext)) {
                            openOnBoarding(uri);
                        } else {
                            openHome(uri);
                        }
                    } catch (Exception ex) {
                        CrashReporter.logException(ex);
                        openHome(uri);
                    }
                } else {
                    openHome(uri);
                }
            }
        }, 600);
    }

    private void startDeepLinkService(final Uri uri, final ActivityStateHelper session) {
        if (uri != null && session != null) {
            final Intent intent = new Intent(this, DeepLinkingService.class);
            final String deepLinkUrl = uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery());
            intent.putExtra("zoomandroid.services.deep.link.url", deepLinkUrl);
            intent.putExtra("zoomandroid.services.deep.link.user.id", session.getUserId());
            startService(intent);
        }
    }


    /**
     * The notification type comes from the "t" field of the JSON in the "data" extra. When the
     * extra is absent or its JSON is malformed the type stays LinkType.NONE, and when "t" is
     * missing optInt yields 0.
     */
    private void openDeepLinkWithListener(final Uri uri, final DeepLinkSource source) {

        int typeId = LinkType.NONE.getId();
        if (getIntent() != null && getIntent().getExtras() != null) {
            final String notificationData = getIntent().getExtras().getString("data");
            if (notificationData != null) {
                Log.d(TAG, "notificationData =" + notificationData);
                try {
                    final JSONObject obj = new JSONObject(notificationData);
                    typeId = obj.optInt("t");
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }

            }
        }

        Log.d(TAG, "Will try to load deeplink: " + uri.toString());

        DeepLinkHandler.openDeepLink(ZoomSplashActivity.this, true, typeId, true, uri, source, new DeepLinkCallback() {
            @Override
            public void onResult(DeepLinkResultApiDTO result) {

                Log.e(TAG, "OpenDeeplinkTask deeplink not found " + uri);

                // Home is pushed first and the web view second, so pressing back from the web view
                // lands on home; the uid hash is forwarded only when it is non-empty.
                final TaskStackBuilder stack = TaskStackBuilder.create(ZoomSplashActivity.this);
                final Intent mainIntent = new Intent(ZoomSplashActivity.this, ZoomHomeActivity.class);
                // If the Activity is already running in the current task, then a new instance of the
                // Activity is not launched. Instead the activities above it are closed and it is brought to front
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtra("DeepLinkUri", uri);
                stack.addNextIntent(mainIntent);

                final Intent webViewIntent = new Intent(ZoomSplashActivity.this, ActivityDeeplinkCustomWebview.class);
                webViewIntent.putExtra("deeplink.webview.url", uri.toString());
                if (!StringUtils.isEmpty(result.getUidHash())) {
                    webViewIntent.putExtra("deeplink.uid.hash", result.getUidHash());
                }
                webViewIntent.putExtra("DeepLinkUri", uri);
                stack.addNextIntent(webViewIntent);

                stack.startActivities();
            }

            @Override
            public void onFailure(DeepLinkResultApiDTO result, Exception exception) {
                // On failure home opens carrying deeplink.error set to true, unlike openHome,
                // which passes false.
                Log.e(TAG, "OpenDeeplinkTask failure will open home" + exception.getMessage());
                startHomeActivity(uri, true);
            }

        });

    }

    /**
     * Common exit to home for routeAfterDelay, the warranty branch and deep-link failures; the URI
     * is attached only when non-empty, while deeplink.error is written on every call.
     */
    private void startHomeActivity(final Uri uri, final boolean deepLinkError) {
        final Intent intent = new Intent(ZoomSplashActivity.this, ZoomHomeActivity.class);
        //If the Activity is already running in the current task, then a new instance of the
        // Activity is not launched. Instead the activities above it are closed and it is brought to front
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri != null && !StringUtils.isEmpty(uri.toString())) {
            intent.putExtra("DeepLinkUri", uri);
        }

        intent.putExtra("deeplink.error", deepLinkError);
        startActivity(intent);
    }

    /**
     * Tracks APP_OPEN, then reads the stored install deep link once. When the use flag is set, the
     * URL goes into deepLinkUrl and the flag is cleared at once, so later launches do not reuse it
     * even if this launch never opens it. Read or write errors are only logged.
     */
    private void readInstallReferrer() {
        if (appSession != null) {
            appSession.trackEvent(getApplicationContext(), AppEventType.APP_OPEN);
        }

        final SharedPreferences pref = getSharedPreferences(
                "OriginalInstallReceiverReferrer",
                Context.MODE_PRIVATE);

        final boolean useDeepLink = pref.getBoolean(
                "keyOriginalInstallReceiverReferrerDeepLinkToUse", false);

        Log.e(this.getClass().getSimpleName(), "pref useDeepLink = " + useDeepLink);

        if (useDeepLink) {
            try {
                deepLinkUrl = pref.getString("keyOriginalInstallReceiverReferrerDeepLink", null);
                Log.d(TAG, "install deep link url " + deepLinkUrl);

                final SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("keyOriginalInstallReceiverReferrerDeepLinkToUse", false);
                editor.apply();
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "could not read/edit deep link " + deepLinkUrl + " error = "
                        + e);
            }
        }
    }

    /**
     * Starts onboarding with CLEAR_TOP and NEW_TASK, passing the URI along only when it is
     * non-empty.
     */
    final void openOnBoarding(final Uri uri) {
        final Intent intent = new Intent(this, ZoomOnBoardingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri != null && !StringUtils.isEmpty(uri.toString())) {
            intent.putExtra("DeepLinkUri", uri);
        }
        startActivity(intent);
    }

    final void openHome(final Uri uri) {
        startHomeActivity(uri, false);
    }

    /**
     * True only when the "data" extra holds JSON whose "t" equals the warranty link type; a
     * missing extra, a missing field or bad JSON all yield false.
     */
    private boolean isWarrantyNotification() {

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final String notificationData = extras.getString("data");
            if (notificationData != null) {
                Log.d(TAG, "notificationData =" + notificationData);
                try {
                    final JSONObject obj = new JSONObject(notificationData);
                    final int typeId = obj.optInt("t");
                    if (LinkType.ZOOM_WARRANTY.getId() == typeId) {
                        return true;
                    }
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }

            }
        }

        return false;
    }

    /**
     * Started right after openHome with no flags, so the warranty page lands on top of home in the
     * same task.
     */
    private void openWarrantyPage(final Uri uri) {

        final Intent intent = new Intent(ZoomSplashActivity.this, AboutZoomWarranty.class);

        if (uri != null && !StringUtils.isEmpty(uri.toString())) {
            intent.putExtra("DeepLinkUri", uri);
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        LeadTracker.init();
        LeadTracker.init(getApplication());

        ActivityHelper.register(this);

        // Counts this launch in the rating preferences each time the splash is created.
        final RatingPreferences ratingPreferences = RatingPreferences.getInstance(this);
        ratingPreferences.incrementLaunchCount();

        appSession = new ActivityStateHelper(getApplicationContext());

        // Must precede the branching below, because it fills deepLinkUrl, which the install-window
        // branch reads.
        readInstallReferrer();

        Intent intent = this.getIntent();
        String action = intent.getAction();
        Uri intentDeepLinkUri = intent.getData();
        String scheme = "";
        if (intentDeepLinkUri != null) {
            scheme = intentDeepLinkUri.getScheme();
        }

        String referrer = "";
        if (intent.getExtras() != null) {
            referrer = intent.getExtras().getString("referrer");
        }
        Log.d(TAG, "extras>referrer  = " + referrer);

        //start the app config service
        startService(new Intent(this, ZoomAppConfigService.class));

        // Set to true by every branch that has already started a destination; when it stays false,
        // routeAfterDelay performs the default routing at the end.
        Boolean startedWith_DeepLinkIntent = Boolean.FALSE;

        // The warranty branch takes precedence over any URI: the service still gets the original
        // link, home opens without a URI and the warranty page sits on top.
        if (isWarrantyNotification()) {
            startDeepLinkService(intentDeepLinkUri, appSession);
            openHome(null);
            openWarrantyPage(null);
            startedWith_DeepLinkIntent = Boolean.TRUE;
        } else {
            if (intentDeepLinkUri != null && "http".equals(scheme)
                    && intentDeepLinkUri.getQueryParameter("deeplinkurl") != null) {
                Log.d(TAG, "will try to use HTTP intent deep link " + intentDeepLinkUri);

                try {
                    String url = intentDeepLinkUri.getQueryParameter("deeplinkurl");
                    intentDeepLinkUri = Uri.parse(url);
                } catch (Exception ex) {
                    CrashReporter.logException(ex);
                    Log.e(this.getClass().getSimpleName(), "could not parse http deep link " + ex);
                }

            } else if (intentDeepLinkUri != null && "zoom".equals(scheme)) {
                List<String> segments = intentDeepLinkUri.getPathSegments();
                /*Call api only if url has more than one path segment */
                if (segments != null) {
                    if (segments.size() > 1) {
                        openDeepLinkWithListener(intentDeepLinkUri, DeepLinkSource.DEFAULT);
                        startedWith_DeepLinkIntent = Boolean.TRUE;

                    } else {//route normally with deeplink
                        startDeepLinkService(intentDeepLinkUri, appSession);
                        startedWith_DeepLinkIntent = Boolean.FALSE;
                    }
                }
            } else if (intentDeepLinkUri != null && ("http".equals(scheme) || "https".equals(scheme))) {
                // Any remaining http or https link is resolved as a universal URL.
                openDeepLinkWithListener(intentDeepLinkUri, DeepLinkSource.UNIVERSAL_URL);
                startedWith_DeepLinkIntent = Boolean.TRUE;
            } else {
                try {

                    // Fallback for launches without a usable link: the stored install deep link
                    // opens only if it exists and now is within one hour (3,600,000 ms) of the
                    // first install time. For example, an install at T with a launch at T + 30 min
                    // opens it; at T + 61 min it is ignored and normal routing follows.
                    final PackageManager pm = getPackageManager();
                    final PackageInfo pi = pm.getPackageInfo("com.galsalin.zoomandroid", PackageManager.GET_PERMISSIONS);
                    final long installTime = pi.firstInstallTime;
                    final long maxDeepLinkTime = installTime + 60 * 60 * 1000;
                    final long now = System.currentTimeMillis();
                    final Date d = new Date(installTime);
                    Log.e(TAG, "Installed: " + d.toString());
                    Log.e(TAG, "maxDeepLinkTime=" + maxDeepLinkTime + " now=" + now);
                    if (deepLinkUrl != null && now < maxDeepLinkTime) {
                        openDeepLinkWithListener(Uri.parse(deepLinkUrl), DeepLinkSource.DEFAULT);
                        startedWith_DeepLinkIntent = Boolean.TRUE;
                    }
                } catch (Exception ex) {
                    CrashReporter.logException(ex);
                    Log.e(this.getClass().getSimpleName(), "could not use deep link " + deepLinkUrl + " error = "
                            + ex);
                }
            }
        }

        // routeAfterDelay receives intentDeepLinkUri, which may be the unwrapped deeplinkurl
        // target, a single-segment zoom link or null.
        if (!startedWith_DeepLinkIntent) {
            routeAfterDelay(intentDeepLinkUri);
        }

    }

}
