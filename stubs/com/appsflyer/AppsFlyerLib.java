// Stand-in for the AppsFlyer SDK's (com.appsflyer:af-android-sdk) AppsFlyerLib, as an attribution
// that finds none: every install is organic and no deep link is found. Calls are written to the
// log. The served AARs refer to internal classes they don't contain, so the SDK is not used.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final String PREFS = "appsflyer-data";

    private static AppsFlyerLib instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private String customerUserId;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    /** The listener gets a "not found" result when the session starts. */
    public void subscribeForDeepLink(DeepLinkListener listener, long timeoutMillis) {
        this.deepLinkListener = listener;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        subscribeForDeepLink(listener, 3000L);
    }

    /**
     * Starts the session: the conversion listener gets organic data, with is_first_launch true only
     * the first time on this install, and the deep link listener a result without a link.
     */
    public void start(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        Log.i(TAG, "start devKey=" + devKey + " uid=" + getAppsFlyerUID(context) + " first=" + firstLaunch);
        final AppsFlyerConversionListener conversion = conversionListener;
        final DeepLinkListener deepLink = deepLinkListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (conversion != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("af_status", "Organic");
                    data.put("af_message", "organic install");
                    data.put("is_first_launch", firstLaunch);
                    conversion.onConversionDataSuccess(data);
                }
                if (deepLink != null) {
                    deepLink.onDeepLinking(new DeepLinkResult(null, null));
                }
            }
        });
    }

    /** The id of this install, made on first use and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName + " " + eventValues + " customer=" + customerUserId);
    }

    private String appInviteOneLink;

    /** The OneLink template id that invite links are built on. */
    public void setAppInviteOneLink(String oneLinkId) {
        appInviteOneLink = oneLinkId;
    }

    public String getAppInviteOneLink() {
        return appInviteOneLink;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
        Log.i(TAG, "customer user id " + id);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i(TAG, "uninstall token " + token);
    }
}
