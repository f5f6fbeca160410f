/*
 * Launch screen that gathers deep-link sources and decides which screen opens next. The sources
 * are the intent data, a DeepLinkUri extra, the Play install referrer, Facebook deferred app
 * links, Firebase dynamic links and a stored install deep link. onCreate starts analytics, config
 * fetches and background syncs, then sorts the launch: notification payloads, http/zoom/https URIs
 * and a recent install link are resolved at once through DeeplinkAPI. Every other launch waits a
 * fixed delay before a permission check. The asynchronous sources write into the static pendingUri
 * and deferredAppLinkData, which resolveLaunchUri reads only after that delay, so they take effect
 * only if they arrive in time. resolveLaunchUri then picks between a pending deep link, onboarding
 * and the home screen.
 */
package com.galsalin.zoomandroid.splash.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.telvelor.androidappevents.AppEvents;
import com.telvelor.feed.components.video.FeedYoutubeVideoPlayer;
import com.telvelor.login.LoginActivitySocialManager;
import com.telvelor.video.pip.PipVideoPlayerView;
import com.galsalin.base.presentation.activity.NotificationPermissionHelper;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.aboutzoomwarranty.ui.activity.AboutZoomWarranty;
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity;
import com.galsalin.zoomandroid.webview.ui.activity.ActivityDeeplinkCustomWebview;
import com.galsalin.zoomnetwork.api.appconfig.AppConfigAPI;
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO;
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI;
import com.galsalin.zoomnetwork.api.deeplink.DeeplinkAPI;
import com.galsalin.zoomnetwork.api.deeplink.requestmodel.DeeplinkRequestDTO;
import com.galsalin.zoomnetwork.api.recommend.RecommendRepository;
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO;
import com.galsalin.zoomnetwork.api.user.LastSeenRepository;
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage;
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository;
import com.galsalin.zoomnetwork.localstorage.user.adultintercept.AdultPreferences;
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository;
import com.galsalin.zoomnetwork.sharedenumerations.RegistrationSource;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.OpenDeeplinkTask;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.UserUtil;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import abtest.AbTestNames;
import analytics2.AnalyticsHelper;
import analytics2.FirebaseEventLogger;
import app.checkout4.AcceptedCardsTask;
import app.format.ViewHelper;
import app.image.ImageLoader;
import app.onboarding.OnboardingPrefs;
import app.push.PushNotificationType;
import app.routing.IntentNavigator;
import reviewprompt.ReviewPromptManager;
import util.AppConstants;
import util.FormatUtils;

import java.util.Date;

import org.json.JSONObject;

public class ZoomSplashActivity extends AppCompatActivity {
    /**
     * Filled asynchronously from the install referrer's af_dp parameter or a Firebase dynamic
     * link; whichever callback runs last wins. resolveLaunchUri consumes it once and clears it.
     */
    public static Uri pendingUri;
    private LinearLayout progressLayout;
    private static final String TAG = ZoomSplashActivity.class.getSimpleName();
    /**
     * Set in onCreate and passed to OpenDeeplinkTask from the route callbacks.
     */
    private Activity hostActivity;
    private AuthPreferences authPreferences;
    /**
     * Result of the Facebook deferred app link fetch, stored even when null. It is read by
     * openDeeplinkOrFallback, and by resolveLaunchUri only while onboarding has not been shown.
     */
    public static AppLinkData deferredAppLinkData;
    /**
     * Filled at most once by loadOriginalInstallReferrer; onCreate uses it only within one hour of
     * first install.
     */
    private String installDeepLink = null;

    private LottieAnimationView animationView;

    /**
     * Launch URI held while the system permission dialog is open; onRequestPermissionsResult
     * resumes routing with it.
     */
    private Uri pendingPermissionUri;

    /**
     * Compared against in onRequestPermissionsResult to recognise the request made by
     * ensurePermissionThenOpen.
     */
    private int notificationPermissionRequestCode = 13243;

    @Override
    public Uri getReferrer() {
        // API 22 and above use the platform value. Older versions try EXTRA_REFERRER as a Uri,
        // then parse EXTRA_REFERRER_NAME, and return null when neither extra is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return super.getReferrer();
        }
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            Uri referer = (Uri) bundle.get(Intent.EXTRA_REFERRER);

            if (referer != null) {
                return referer;
            }
        }

        if (intent != null) {
            String refererName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);

            if (refererName != null) {
                try {
                    return Uri.parse(refererName);
                } catch (ParseException ex) {
                    return null;
                }
            }
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // Must be looked up before setupSplashImage toggles its visibility.
        animationView = findViewById(R.id.onboarding_animation);

        // Started first so the asynchronous referrer lookup has the whole splash delay to set
        // pendingUri.
        readInstallReferrer();

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri dataUri = intent.getData();

        // When the intent carries no data URI, a non-blank DeepLinkUri string extra is used
        // instead.
        if (dataUri == null && !FormatUtils.isBlank(getIntent().getStringExtra("DeepLinkUri"))){
            dataUri = Uri.parse(getIntent().getStringExtra("DeepLinkUri"));
        }

        // Stays empty when there is no URI, so every scheme test below fails and the launch
        // reaches the install-link branch.
        String scheme = "";
        if (dataUri != null) {
            scheme = dataUri.getScheme();
        }

        String referrer = null;
        // QA devices get a toast showing the referrer, or "Nada" when it is absent. Any exception
        // here shows an error toast on every device and leaves referrer null.
        try{
            Uri dynamicLink = getIntent().getParcelableExtra(Intent.EXTRA_REFERRER);
            if (dynamicLink != null && !dynamicLink.toString().isEmpty()){
                referrer = dynamicLink.toString();

                if (AnalyticsHelper.INSTANCE.isQaDevice(this)){
                    Toast.makeText(this, dynamicLink.toString(), Toast.LENGTH_LONG).show();
                }
            }else{
                if (AnalyticsHelper.INSTANCE.isQaDevice(this)){
                    Toast.makeText(this, "Nada", Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            Toast.makeText(this, "Error - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Tracks the URI as received, before any deeplinkurl unwrapping below.
        AppSessionUtil.trackSession(this, dataUri, referrer);

        //Configura o vídeo flutuante
        PipVideoPlayerView.Factory.getOrCreateAndListen(this);

        Activity activity = this;
        FeedYoutubeVideoPlayer.Companion.obtainAndAttach(activity);

        ViewHelper.INSTANCE.setStatusBarColor(this, ContextCompat.getColor(this, R.color.splash_bg_color));

        //carregar o user logado
        if (UserUtil.INSTANCE.isLoggedIn()) {
            // Called with no callback, so the loaded user is not used here.
            UserAPI.INSTANCE.loadUser(null);
        }

        //carregar as configs do app na memória e etc...
        RecommendRepository.INSTANCE.initChat(this);
        // loadStartupData runs inside the fetch callback because it reads the ENABLE_CASHBACK_V2
        // remote flag.
        RemoteConfig.getInstance().fetchConfiguration(0, () -> loadStartupData());

        // The last-seen system notification state is kept in a private preferences file, and an
        // event is sent only when it changes. For example, stored false and now enabled logs
        // "ativado" and writes true. With the default of false, a first launch with notifications
        // enabled reports once.
        SharedPreferences sharedPrefNotification = getSharedPreferences("NotificationSettings", Context.MODE_PRIVATE);
        boolean notification = NotificationManagerCompat.from(ZoomSplashActivity.this).areNotificationsEnabled();
        if (notification != sharedPrefNotification.getBoolean("NotificationSettings", false)) {
            //atualizar as configurações
            SharedPreferences.Editor editor = sharedPrefNotification.edit();
            editor.putBoolean("NotificationSettings", notification).apply();

            String notificationConfig = notification ? "ativado" : "desativado";
            AnalyticsHelper.INSTANCE.trackEventWithLabel(this, "preferencias-de-notificacoes",
                    getString(R.string.ga_event_action_app_notification), notificationConfig);
        }

        // Runs before fetchAppConfig below, so it uses whatever app config was stored earlier.
        setupSplashImage();

        // Asynchronous; the result lands in deferredAppLinkData.
        fetchDeferredDeeplink();

        // A successful dynamic link read overwrites pendingUri; failures are ignored.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, ZoomSplashActivity::storeDynamicLinkUri)
                .addOnFailureListener(this, ZoomSplashActivity::onDynamicLinkError);

        // Both fields must be set before any routing below, because the route callbacks use
        // hostActivity and setLoading uses progressLayout.
        hostActivity = this;
        progressLayout = findViewById(R.id.activity_splash_progress);

        // Reseta o status do usuário caso seja adulto
        AdultPreferences.INSTANCE.setUserAdult(false);

        ReviewPromptManager.Companion.getInstance(this).init();

        authPreferences = new AuthPreferences(this.getApplicationContext());
        authPreferences.getUserIdOrCreateAnonUser(this);
        AnalyticsHelper.INSTANCE.trackUserId(this, authPreferences.getUserId());
        // Must run before the launch branches, because it fills installDeepLink.
        loadOriginalInstallReferrer();

        AppConfigAPI.INSTANCE.fetchAppConfig(null);

        // Uses the getReferrer override above, so older Android versions also report an
        // intent-supplied referrer.
        trackReferrer(this.getReferrer());

        if (authPreferences.isLoggedIn()) {
            AnalyticsHelper.INSTANCE.trackEventWithLabel(this, getString(R.string.ga_zoom_base_category, TAG), "user-logged", "user-logged");
            AnalyticsHelper.INSTANCE.trackUserId(this, authPreferences.getUserId());
        } else {
            AnalyticsHelper.INSTANCE.trackEventWithLabel(this, getString(R.string.ga_zoom_base_category, TAG), "user-not-logged", "user-not-logged");
        }

        AnalyticsHelper.INSTANCE.trackCustomDimension(this, AbTestNames.IS_LOGGED, String.valueOf(authPreferences.isLoggedIn()));

        // If the Facebook login helper claims the URI, it takes over navigation through
        // openDeeplinkOrFallback. onCreate then stops here, skipping all routing below and the
        // AcceptedCardsTask.
        if (LoginActivitySocialManager.handleFacebookLoginLink(this, dataUri, this::openDeeplinkOrFallback)) {
            return;
        }

        // True means no route has been started yet; the delayed permission check and
        // resolveLaunchUri decide instead.
        boolean showDefault = false;
        // Notification payloads are tested before any URI, so a matching push overrides the data
        // URI. The deep link is only preloaded, with its response ignored, and home opens without
        // a URI.
        if (isWhatsappPermissionNotification()) {
            preloadDeeplink(dataUri, authPreferences);
            openHomeDefault(null);
        } else if (isZoomWarrantyNotification()) {
            // Home is started first and the warranty screen after it, so the warranty screen ends
            // up on top.
            preloadDeeplink(dataUri, authPreferences);
            openHomeDefault(null);
            openWarrantyScreen(null);
        } else if (dataUri != null && "http".equals(scheme) && dataUri.getQueryParameter("deeplinkurl") != null) {
            try {
                dataUri = Uri.parse(dataUri.getQueryParameter("deeplinkurl"));
            } catch (Exception e) {
                // mantém a uri original
            }
            showDefault = true;
        } else if (dataUri != null && "zoom".equals(scheme)) {
            if (dataUri.getPathSegments() != null) {
                // zoom-scheme links are resolved through DeeplinkAPI with the DEFAULT referral
                // source.
                openDeeplinkWithRoute(dataUri, AppSessionUtil.ReferralSource.DEFAULT);
            } else {
                showDefault = true;
            }
        } else if (dataUri != null && ("http".equals(scheme) || "https".equals(scheme))) {
            // Web links without a deeplinkurl parameter are tagged as UNIVERSAL_URL.
            openDeeplinkWithRoute(dataUri, AppSessionUtil.ReferralSource.UNIVERSAL_URL);
        } else {
            // With no URI at all, the stored install link is used only before firstInstallTime
            // plus 3,600,000 ms. For example, a launch 59 minutes after install opens it and one
            // at 61 minutes does not. Any lookup failure falls back to the default path.
            try {
                PackageManager packageManager = this.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo("com.galsalin.zoomandroid", PackageManager.GET_PERMISSIONS);
                long maxDeepLinkTime = packageInfo.firstInstallTime + (3600 * 1000);  // 60 min in millis
                long now = System.currentTimeMillis();
                Date installTime = new Date(packageInfo.firstInstallTime);

                if (installDeepLink != null && now < maxDeepLinkTime) {
                    openDeeplinkWithRoute(Uri.parse(installDeepLink), AppSessionUtil.ReferralSource.DEFAULT);
                } else {
                    showDefault = true;
                }
            } catch (Exception e) {
                showDefault = true;
            }
        }

        // The two branches differ only in the wait: 4000 ms in test mode and 1500 ms otherwise.
        // During the wait the asynchronous sources can fill pendingUri or deferredAppLinkData
        // before resolveLaunchUri reads them.
        if (AppConstants.isTestMode()) {
            if (showDefault) {
                // aguarda e depois verifica se o app já teve o Onboarding mostrado
                final Uri userUri = dataUri;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ensurePermissionThenOpen(userUri);
                    }
                }, 4000);
            }
        } else {
            if (showDefault) {
                // aguarda e depois verifica se o app já teve o Onboarding mostrado
                final Uri userUri = dataUri;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ensurePermissionThenOpen(userUri);
                    }
                }, 1500);
            }
        }

        // Runs on every onCreate that does not return early at the Facebook login check.
        new AcceptedCardsTask(null).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 34545 is matched by value and only its first result is read. Allow logs
        // "permitir" and deny logs "nao-permitir".
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 34545 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsHelper instance = AnalyticsHelper.INSTANCE;
                FirebaseEventLogger.INSTANCE.logEvent(this, instance.getOnboarding().notification(instance.getNotificationPermissionLabels().getAllow()));
                instance.trackEventWithLabel(this, "onboarding_notifications", "notifications_click_button", "permitir");
            } else {
                AppEvents.Onboarding onboarding = AppEvents.Onboarding.INSTANCE;
                AnalyticsHelper instance = AnalyticsHelper.INSTANCE;
                FirebaseEventLogger.INSTANCE.logEvent(this, onboarding.notification(instance.getNotificationPermissionLabels().getDeny()));
                instance.trackEventWithLabel(this, "onboarding_notifications", "notifications_click_button", "nao-permitir");
            }
        }

        // For this activity's own request, only ACCESS_NOTIFICATION_POLICY entries are logged;
        // results that are neither granted nor denied are skipped.
        if (requestCode == notificationPermissionRequestCode) {
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                int result = grantResults[index];
                if (permission.equals(Manifest.permission.ACCESS_NOTIFICATION_POLICY)) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        AnalyticsHelper instance = AnalyticsHelper.INSTANCE;
                        FirebaseEventLogger.INSTANCE.logEvent(this, instance.getOnboarding().notification(instance.getNotificationPermissionLabels().getAllow()));
                        instance.trackEventWithLabel(this, "onboarding_notifications", "notifications_click_button", "permitir");
                    } else if (result == PackageManager.PERMISSION_DENIED) {
                        AppEvents.Onboarding onboarding = AppEvents.Onboarding.INSTANCE;
                        AnalyticsHelper instance = AnalyticsHelper.INSTANCE;
                        FirebaseEventLogger.INSTANCE.logEvent(this, onboarding.notification(instance.getNotificationPermissionLabels().getDeny()));
                        instance.trackEventWithLabel(this, "onboarding_notifications", "notifications_click_button", "nao-permitir");
                    }
                }
            }
        }

        // Runs whatever the request code. pendingPermissionUri may still be null if
        // ensurePermissionThenOpen never stored one, and routing then proceeds without a URI.
        resolveLaunchUri(pendingPermissionUri);
    }

    /**
     * Shows the configured splash image and hides the logo when the stored config has a non-blank
     * one. Otherwise it hides the image and shows the Lottie animation in test mode or the static
     * logo outside it.
     */
    private void setupSplashImage() {
        AppCompatImageView imgSplash = findViewById(R.id.full_screen_img);
        AppCompatImageView imgLogo = findViewById(R.id.imgLogo);

        AppConfigDTO appConfig = AppConfigStorage.INSTANCE.getAppConfig();
        Context c = this;
        if (appConfig == null || appConfig.getStyle() == null || FormatUtils.isBlank(appConfig.getStyle().getSplashImage())) {
            imgSplash.setVisibility(View.GONE);

            if (AppConstants.isTestMode()) {
                imgLogo.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            } else {
                imgLogo.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
            }
        } else {
            imgSplash.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.GONE);
            ImageLoader.loadWithDefaults(c, appConfig.getStyle().getSplashImage(), imgSplash);
        }
    }

    /**
     * Prefers the Facebook deferred target when it has already arrived; otherwise opens the given
     * URI.
     */
    private void openDeeplinkOrFallback(Uri uri) {
        if (deferredAppLinkData != null && deferredAppLinkData.getTargetUri() != null) {
            openDeeplink(deferredAppLinkData.getTargetUri());
        } else {
            openDeeplink(uri);
        }
    }

    private boolean isWhatsappPermissionNotification() {
        // Parses the "data" extra as JSON and reads its integer "t". optInt gives 0 when the key
        // is missing, and malformed JSON ends in false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String notificationData = extras.getString("data");
            if (notificationData != null) {
                int notificationType;
                try {
                    JSONObject data = new JSONObject(notificationData);
                    notificationType = data.optInt("t");
                    // Either of the two WhatsApp permission push types matches.
                    return PushNotificationType.WHATSAPP_PERMISSION_REQUEST.getCode() == notificationType
                            || PushNotificationType.WHATSAPP_PERMISSION_REQUEST_ALERT.getCode() == notificationType;
                } catch (Exception e) {
                    // only proceed below
                }
            }
        }
        return false;
    }

    private boolean isZoomWarrantyNotification() {
        // Same payload parsing as isWhatsappPermissionNotification, matching only the warranty
        // type.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String notificationData = extras.getString("data");
            if (notificationData != null) {
                int notificationType;
                try {
                    JSONObject data = new JSONObject(notificationData);
                    notificationType = data.optInt("t");

                    if (PushNotificationType.ZOOM_WARRANTY.getCode() == notificationType) {
                        return true;
                    }

                } catch (Exception e) {
                    // only proceed below
                }
            }
        }
        return false;
    }

    /**
     * Priority order is pendingUri first, then the Facebook deferred link on first run only, then
     * onboarding if not yet shown, else home. When pendingUri is used, dataUri is dropped. Any
     * exception falls back to home with dataUri.
     */
    private void resolveLaunchUri(Uri dataUri) {
        Context context = getApplicationContext();

        if (context == null) {
            openHomeDefault(dataUri);
        } else {
            try {
                //recebemos uma URI, vai para DeepLink
                if (pendingUri != null) {
                    // Marked as shown before opening, so a user arriving through a pending deep
                    // link skips onboarding on later launches.
                    OnboardingPrefs.INSTANCE.setOnboardingShown(context, true);
                    Uri uriToOpen = pendingUri;
                    // Cleared before opening so a later resolveLaunchUri call cannot reopen the
                    // same link.
                    pendingUri = null;
                    openDeeplink(uriToOpen);
                    return;
                } else {
                    if (!OnboardingPrefs.INSTANCE.isOnboardingShown(context)) {
                        if (deferredAppLinkData != null && deferredAppLinkData.getTargetUri() != null) {
                            OnboardingPrefs.INSTANCE.setOnboardingShown(context, true);
                            openDeeplink(deferredAppLinkData.getTargetUri());
                            return;
                        }
                    }

                    // Checked again because the deferred-link branch above may not have returned.
                    if (!OnboardingPrefs.INSTANCE.isOnboardingShown(context)) {
                        openOnboarding(dataUri);
                    } else {
                        openHomeDefault(dataUri);
                    }
                }
            } catch (Exception e) {
                // em caso de erro na decisão de Onboarding, abre a Home
                openHomeDefault(dataUri);
            }
        }
    }

    private void readInstallReferrer() {
        // Only first-run launches query the referrer, since the flag is set once onboarding or a
        // deep link has been shown.
        if (OnboardingPrefs.INSTANCE.isOnboardingShown(this)) {
            return;
        }

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();

                            String referrer = referrerDetails.getInstallReferrer();

                            if (!FormatUtils.isBlank(referrer)) {
                                AnalyticsHelper instance = AnalyticsHelper.INSTANCE;
                                instance.trackEvent(ZoomSplashActivity.this, "app_referrer", referrer);

                                // The referrer is parsed as the query of a placeholder URL. For
                                // example, "utm_source=google-play&utm_medium=organic" logs
                                // "organic", while a missing or different value for either
                                // parameter logs "paid".
                                Uri fakeuri = Uri.parse("http://www.shop.example?" + referrer);
                                if (fakeuri != null) {
                                    String utmMedium = fakeuri.getQueryParameter("utm_medium");
                                    String utmSource = fakeuri.getQueryParameter("utm_source");

                                    if (utmMedium != null && utmMedium.equals("organic") && utmSource != null && utmSource.equals("google-play")) {
                                        instance.trackEvent(ZoomSplashActivity.this, "installation", "organic");
                                    } else {
                                        instance.trackEvent(ZoomSplashActivity.this, "installation", "paid");
                                    }
                                }

                                // The decoded af_dp value becomes pendingUri, which
                                // resolveLaunchUri opens if it arrives before the splash delay
                                // ends.
                                String af_dp = fakeuri.getQueryParameter("af_dp");
                                if (!FormatUtils.isBlank(af_dp)) {
                                    pendingUri = Uri.parse(af_dp);
                                }
                            }

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        referrerClient.endConnection();

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    private void fetchDeferredDeeplink() {
        // The start time is captured here and passed to the callback so the fetch duration can be
        // measured.
        long now = System.currentTimeMillis();

        AnalyticsHelper instance = AnalyticsHelper.INSTANCE;
        instance.trackEventWithValue(this, getString(R.string.ga_zoom_base_category, TAG), "fetch-deferred-deeplink", "start", null);

        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
            onDeferredDeeplinkFetched(now, this, appLinkData);
        });
    }

    /**
     * The result is stored even when it is null. The "success" event is logged only when the
     * callback comes within 1500 ms of the request. For example, a start at 1000 and a reply at
     * 2200 logs it, while a reply at 2600 stores the data without the event.
     */
    private void onDeferredDeeplinkFetched(long start, Activity context, AppLinkData appLinkData) {
        deferredAppLinkData = appLinkData;
        long now = System.currentTimeMillis();
        if ((now - start) < 1500) {
            AnalyticsHelper instance = AnalyticsHelper.INSTANCE;
            instance.trackEventWithValue(context, getString(R.string.ga_zoom_base_category, TAG), "fetch-deferred-deeplink", "success", null);
        }
    }

    private void loadStartupData() {
        // Runs from the remote-config callback. Favorites and alerts always sync, while last-seen
        // syncs only for logged-in users.
        FavoriteRepository.INSTANCE.sync();
        UserAlertRepository.INSTANCE.sync();

        if (UserUtil.INSTANCE.isLoggedIn()) {
            LastSeenRepository.INSTANCE.syncWithServer(this);
        }

        boolean isV2CashbackEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_CASHBACK_V2");
        // The flag selects the settings request version; CashbackSettingsCallback saves the reply.
        CashbackAPI.INSTANCE.getAccountSettings(isV2CashbackEnabled, new CashbackSettingsCallback(this));
    }

    private void openDeeplinkWithRoute(Uri deepLinkUri, AppSessionUtil.ReferralSource referralSource) {
        // The notification type comes from the "data" extra's "t" and stays NONE when the extra is
        // absent or malformed.
        int notificationType = PushNotificationType.NONE.getCode();

        //pegar o tipo de notificação, para usar depois
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            String notificationData = extras.getString("data");
            if (notificationData != null) {
                try {
                    JSONObject data = new JSONObject(notificationData);
                    notificationType = data.optInt("t");
                } catch (Exception e) {
                    // only proceed below
                }
            }
        }

        DeeplinkRequestDTO requestDeepLink = new DeeplinkRequestDTO();
        requestDeepLink.setUri(deepLinkUri);
        requestDeepLink.setIconSize(ViewHelper.INSTANCE.getDensityBucket(this));

        // Copied into final locals so the anonymous callback can capture them.
        int finalNotificationType = notificationType;
        final Uri uri = deepLinkUri;
        DeeplinkAPI.INSTANCE.findDeepLink(requestDeepLink, new ResponseCallback() {
            @Override
            public void onLoading() {
                setLoading(true);
            }

            @Override
            public void onSuccess(Object response) {
                setLoading(false);
                RouteDTO route = (RouteDTO) response;
                // A REDIRECT route builds a back stack of home under the custom webview, so
                // leaving the webview returns to home. Every other route goes to OpenDeeplinkTask
                // with the notification type and referral source.
                if (RouteDTO.Type.REDIRECT.name().equals(route.getEntityType().name())) {
                    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(ZoomSplashActivity.this);

                    //adiciona o Home como Root.
                    Intent home = new Intent(ZoomSplashActivity.this, ZoomHomeActivity.class);
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.putExtra("DeepLinkUri", uri);
                    taskStackBuilder.addNextIntent(home);

                    //abre a intent customizada
                    Intent customWebview = new Intent(ZoomSplashActivity.this, ActivityDeeplinkCustomWebview.class);
                    customWebview.putExtra("DeepLinkUri", uri);

                    //pegar o deeplink certo
                    String deepLinkTuned = route.getUrl();
                    if (deepLinkTuned != null && Uri.parse(deepLinkTuned).getHost() != null && !Uri.parse(deepLinkTuned).getHost().isEmpty()) {
                        customWebview.putExtra("deeplink.webview.url",  deepLinkTuned);
                    } else {
                        customWebview.putExtra("deeplink.webview.url", uri.toString());
                    }

                    taskStackBuilder.addNextIntent(customWebview);
                    taskStackBuilder.startActivities();
                } else {
                    //Abre deeplink normalmente
                    OpenDeeplinkTask.openDeeplink(hostActivity, uri, route, finalNotificationType, true, referralSource);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                setLoading(false);
                // A failed lookup opens home with the error flag set to true.
                openHome(uri, true);
            }
        });
    }

    /**
     * Same lookup as openDeeplinkWithRoute, but a REDIRECT opens home with the URI instead of a
     * webview, and failure opens home without the error flag.
     */
    private void openDeeplink(Uri uri) {
        DeeplinkRequestDTO requestDeepLink = new DeeplinkRequestDTO();
        requestDeepLink.setUri(uri);
        requestDeepLink.setIconSize(ViewHelper.INSTANCE.getDensityBucket(this));

        DeeplinkAPI.INSTANCE.findDeepLink(requestDeepLink, new ResponseCallback() {
            @Override
            public void onLoading() {
                setLoading(true);
            }

            @Override
            public void onSuccess(Object response) {
                setLoading(false);
                RouteDTO route = (RouteDTO) response;

                if (RouteDTO.Type.REDIRECT.name().equals(route.getEntityType().name())) {
                    openHome(uri, false);
                } else {
                    OpenDeeplinkTask.openDeeplink(hostActivity, uri, route, PushNotificationType.NONE.getCode(), true, AppSessionUtil.ReferralSource.DEFAULT);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                setLoading(false);
                openHome(uri, false);
            }
        });
    }

    /**
     * Sends the lookup and ignores every callback, leaving the loading indicator untouched. It
     * does nothing when either argument is null.
     */
    private void preloadDeeplink(Uri uri, AuthPreferences authPreferences) {
        if (uri == null) {
            return;
        }

        if (authPreferences == null) {
            return;
        }

        DeeplinkRequestDTO requestDeepLink = new DeeplinkRequestDTO();
        requestDeepLink.setIconSize(ViewHelper.INSTANCE.getDensityBucket(this));
        requestDeepLink.setUri(uri);
        DeeplinkAPI.INSTANCE.findDeepLink(requestDeepLink, new ResponseCallback() {
            @Override
            public void onLoading() {}

            @Override
            public void onSuccess(Object response) {}

            @Override
            public void onFailure(HttpException error) {}
        });
    }

    /**
     * Static so it can serve as a method reference for the dynamic link listener.
     */
    private static void storeDynamicLinkUri(PendingDynamicLinkData pendingDynamicLinkData) {
        if (pendingDynamicLinkData != null) {
            pendingUri = pendingDynamicLinkData.getLink();
        }
    }

    private static void onDynamicLinkError(Exception e) {
        // falhas ao ler o dynamic link são ignoradas
    }

    /**
     * Adds the DeepLinkUri extra only for a non-blank URI; onCreate passes null.
     */
    private void openWarrantyScreen(Uri uri) {
        Intent intent = new Intent(ZoomSplashActivity.this, AboutZoomWarranty.class);
        if (uri != null && !FormatUtils.isBlank(uri.toString())) {
            intent.putExtra("DeepLinkUri", uri);
        }
        startActivity(intent);
    }

    private void openHome(Uri uri, boolean error) {
        // CLEAR_TOP with NEW_TASK starts home fresh. The URI extra is added only when non-blank,
        // and deeplink.error is always set.
        Intent intent = new Intent(ZoomSplashActivity.this, ZoomHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri != null && !FormatUtils.isBlank(uri.toString())) {
            intent.putExtra("DeepLinkUri", uri);
        }

        intent.putExtra("deeplink.error", error);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openOnboarding(Uri uri) {
        // Logs the onboarding event and hands the URI to onboarding navigation.
        AnalyticsHelper.INSTANCE.trackEventWithLabel(this, "onboarding_experiment", "onboarding_experiment", "onboarding_experiment");
        IntentNavigator.INSTANCE.openOnboarding(this, uri);
    }

    private void openHomeDefault(Uri uri) {
        openHome(uri, false);
    }

    private void setLoading(boolean isLoading) {
        // Depends on progressLayout, which onCreate assigns before any route lookup starts.
        progressLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("InlinedApi")
    private void ensurePermissionThenOpen(Uri finalUri) {
        // With permission present on API 23 and above, and a rationale due for
        // ACCESS_NOTIFICATION_POLICY, it stores the URI, requests the permission and continues in
        // onRequestPermissionsResult. Otherwise it resolves at once.
        if ((NotificationPermissionHelper.INSTANCE.hasNotificationPermission(this))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NOTIFICATION_POLICY)) {
                pendingPermissionUri = finalUri;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY}, notificationPermissionRequestCode);
            } else {
                resolveLaunchUri(finalUri);
            }
        } else {
            // Without permission, the helper requests it and routing resumes in its callback.
            // Returning null satisfies the Kotlin Unit-returning function type.
            NotificationPermissionHelper.INSTANCE.requestNotificationPermission(this, () -> {
                resolveLaunchUri(finalUri);
                return null;
            });
        }
    }

    private void trackReferrer(Uri referrerUri) {
        // Every referrer with a scheme is logged; http and https referrers also log their host.
        if (referrerUri != null && referrerUri.getScheme() != null) {
            AnalyticsHelper instance = AnalyticsHelper.INSTANCE;
            instance.trackEventWithLabel(this, "interact-referrer", "deeplink", referrerUri.toString());

            if (referrerUri.getScheme().equals("http") || referrerUri.getScheme().equals("https")) {
                instance.trackEventWithLabel(this, "interact-universal-url-browser", "open-deeplink", referrerUri.getHost());
            }
        }
    }

    private void loadOriginalInstallReferrer() {
        // Syncs the installation before reading the stored referrer.
        if (authPreferences != null) {
            authPreferences.syncInstallation(ZoomSplashActivity.this.getApplicationContext(), RegistrationSource.APP_OPEN);
        }

        SharedPreferences sharedPrefs = getSharedPreferences("OriginalInstallReceiverReferrer", Context.MODE_PRIVATE);
        boolean useDeepLink = sharedPrefs.getBoolean("keyOriginalInstallReceiverReferrerDeepLinkToUse", false);
        // The flag is cleared as soon as the link is read, so the stored link is used at most
        // once. That includes launches where the one-hour window in onCreate then rejects it.
        if (useDeepLink) {
            try {
                installDeepLink = sharedPrefs.getString("keyOriginalInstallReceiverReferrerDeepLink", null);

                //impede de usar mais a URL para abrir mais de uma vez
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("keyOriginalInstallReceiverReferrerDeepLinkToUse", false);
                editor.apply();
            } catch (Exception e) {
                // mantém o que foi lido até aqui
            }
        }
    }

}
