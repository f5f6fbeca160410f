/*
 * Sets up process-wide services when the application starts. It keeps the application context in a
 * static field, initializes marketing, error reporting and remote config, and starts an AppsFlyer
 * session. A deep link listener and a conversion listener both copy host user details from link
 * data into UserUtil and open any deep link value through DeeplinkUtils. The callback handed to
 * startSession and the push token listener both re-sync the installation through AuthPreferences,
 * each with its own registration source. The user agent lookup and the security provider install
 * run last, and failures in either are swallowed so startup goes on.
 */
package com.galsalin.zoomandroid;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatDelegate;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.sharedenumerations.RegistrationSource;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.DeeplinkUtils;
import com.galsalin.zoomnetwork.util.UserUtil;
import com.galsalin.zoomtracker.appsflyer.service.GCMTokenUpdate;

import app.config2.ErrorReporter;
import app.tracking.AppsFlyerTracker;
import analytics2.MarketingCloudManager;
import util.FormatUtils;
import util.HashUtils;
import com.google.gson.Gson;
import com.google.android.gms.security.ProviderInstaller;

import java.util.Map;


public class ZoomApplication extends ZoomNetworkApplication {

    private static String userAgent = "";
    /**
     * Null until onCreate runs, so a caller of getAppContext before that point gets null.
     */
    private static Context appContext;

    /**
     * Re-syncs the installation with source APP_OPEN through a fresh AuthPreferences; any
     * exception is dropped so the caller is not interrupted.
     */
    private void registerAppOpen(Context context, String str) {
        try {
            AuthPreferences preferencesManager = new AuthPreferences(this.getApplicationContext());
            preferencesManager.syncInstallation(this.getApplicationContext(), RegistrationSource.APP_OPEN);
        } catch (Exception e) {
        }
    }

    /**
     * Moves the security provider install onto AsyncTask's background executor because
     * installIfNeeded blocks while it works; a failure to schedule is ignored.
     */
    private void initSecurityProviderAsync() {
        try {
            AsyncTask.execute( () -> installSecurityProvider(ZoomApplication.this) );
        } catch (Exception e){
        }
    }


    @Override
    public void onCreate() {

        super.onCreate();

        // Stored before any other step so getAppContext returns it for the rest of startup.
        appContext = getApplicationContext();

        MarketingCloudManager.INSTANCE.initialize(appContext);

        AppsFlyerTracker tracker = AppsFlyerTracker.INSTANCE;


        // Registered before startSession below, so the listener is in place when the session
        // begins.
        tracker.getAppsFlyer().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                deepLinkResult.getError();

                Gson json_parser = new Gson();
                json_parser.toJson(deepLinkResult);


                // af_sub1 is taken as the host user id; the name, token and device type are read
                // from custom link values and stored only together with a non-blank id.
                if (deepLinkResult.getDeepLink() != null && !FormatUtils.isBlank(deepLinkResult.getDeepLink().getAfSub1())) {
                    UserUtil.INSTANCE.setHostUserId(deepLinkResult.getDeepLink().getAfSub1());
                    UserUtil.INSTANCE.setHostUserName(deepLinkResult.getDeepLink().getStringValue("host_user_name"));
                    UserUtil.INSTANCE.setHostUserToken(deepLinkResult.getDeepLink().getStringValue("host_user_token"));
                    UserUtil.INSTANCE.setHostUserDeviceType(deepLinkResult.getDeepLink().getStringValue("host_user_device_type"));
                }


                // Checked apart from the host block above, so a link with a deep_link_value but no
                // af_sub1 still navigates.
                if (deepLinkResult.getDeepLink() != null && !FormatUtils.isBlank(deepLinkResult.getDeepLink().getDeepLinkValue())) {
                    DeeplinkUtils.INSTANCE.openDeeplink(getApplicationContext(), deepLinkResult.getDeepLink().getDeepLinkValue(), null, null, null);
                }

            }
        }, 5000);



        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener () {


            @Override
            public void onConversionDataSuccess(Map conversionData) {
                /** The returned conversion data map from AppsFlyer */

                boolean is_first_launch = false;

                // The flag must be an actual Boolean. A missing value, or one of another type such
                // as the string "true", leaves is_first_launch false, and the method returns at
                // once.
                if (conversionData.get("is_first_launch") != null && conversionData.get("is_first_launch") instanceof Boolean) {
                    is_first_launch = (Boolean) conversionData.get("is_first_launch");
                }

                if (!is_first_launch) {
                    return;
                }

                // Same host fields as in the deep link listener, but taken from conversion data
                // and only on a first launch; the other three values become null when their keys
                // are absent.
                if (conversionData.containsKey("af_sub1") && conversionData.get("af_sub1") != null && conversionData.get("af_sub1") instanceof String) {
                    UserUtil.INSTANCE.setHostUserId((String) conversionData.get("af_sub1"));

                    UserUtil.INSTANCE.setHostUserName((String) conversionData.get("host_user_name"));

                    UserUtil.INSTANCE.setHostUserToken((String)conversionData.get("host_user_token"));

                    UserUtil.INSTANCE.setHostUserDeviceType((String)conversionData.get("host_user_device_type"));
                }



                if (conversionData.get("deep_link_value") != null && conversionData.get("deep_link_value") instanceof String) {
                    String dl_value = (String) conversionData.get("deep_link_value");

                    DeeplinkUtils.INSTANCE.openDeeplink(getApplicationContext(), dl_value, null, null, null);

                }
            }

            // Conversion callbacks
            @Override
            public void onAppOpenAttribution(Map conversionData) {
                // Iterate through each conversion attribute
                for (Object attrObj : conversionData.keySet()) {
                    String attrKey = (String) attrObj;
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }

            @Override
            public void onConversionDataFail(String s) {
            }
        };


        // The lambda forwards to registerAppOpen, giving this path the APP_OPEN registration
        // source, while the token listener below uses GCM_TOKEN_UPDATE.
        tracker.startSession(this, (context, s) -> registerAppOpen(context, s), conversionListener);

        // A new push token registers the installation again; the installation job reads the token.
        GCMTokenUpdate.Companion.setTokenListener((context, token) -> new AuthPreferences(context).syncInstallation(context, RegistrationSource.GCM_TOKEN_UPDATE));

        // Lets compat resources load vector drawables
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ErrorReporter.INSTANCE.initialize(appContext);


        RemoteConfig.initializeApp(appContext);


        try {
            // Loads and initializes AsyncTask early
            Class.forName("android.os.AsyncTask");
            // If loading the class or computing the value throws, userAgent keeps its empty
            // default.
            userAgent = HashUtils.getUserAgent(appContext);
        } catch (Exception e) {
        }


        // Runs last and off the main thread, so onCreate does not wait for the provider install.
        initSecurityProviderAsync();

    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext(){
        return appContext;
    }

    /**
     * Any failure, including a provider that cannot be installed, is ignored and gives the caller
     * no signal.
     */
    private static void installSecurityProvider(Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (Exception e) {
        }
    }
}
