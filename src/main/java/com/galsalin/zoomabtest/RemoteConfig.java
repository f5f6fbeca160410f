/*
 * Lazily created singleton around FirebaseRemoteConfig. The constructor installs the XML defaults
 * and default settings, so FirebaseApp must already be initialized through initializeApp before
 * the first getInstance. Typed getters read current values, and getJsonObject maps a string value
 * through Gson. fetchConfiguration fetches, activates new values only on success, and then
 * notifies the caller. The base URL getters fall back to fixed hosts when a value is empty or
 * lacks "http".
 */
package com.galsalin.zoomabtest;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class RemoteConfig {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile RemoteConfig instance;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static String TAG = "RemoteConfig";

    private RemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Built with no changes, so the library's default settings apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    public static void initializeApp(Context context) {
        FirebaseApp.initializeApp(context);
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }

        return instance;
    }

    public Boolean getBoolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    public double getDouble(String key) {
        return mFirebaseRemoteConfig.getDouble(key);
    }

    public int getInt(String key) {
        // The cast truncates toward zero, so "2.9" gives 2. A missing or non-numeric value yields
        // the library's 0.0 and therefore 0.
        return (int)mFirebaseRemoteConfig.getDouble(key);
    }

    public String getString(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }

    /**
     * Returns null when the read or parse throws. Gson also returns null for an empty string, so a
     * missing key gives null either way.
     */
    public <T> T getJsonObject(String key, Class<T> clazz) {
        T result = null;
        try {
            String values = mFirebaseRemoteConfig.getString(key);
            Gson jsonMapper = new Gson();

            result = jsonMapper.fromJson(values, clazz);
        } catch (Exception e) {
            // Missing or unparsable value: return null
        }

        return result;
    }

    public void fetchConfiguration() {
        fetchConfiguration(null, null);
    }

    public void fetchConfiguration(Integer cacheExpiration, final Result callback) {
        // FETCH_TIME_MINUTES is minutes converted to seconds, so 15 gives 900. A missing value
        // gives 0, which lets cached values expire immediately.
        long configExpTime = TimeUnit.MINUTES
                .toSeconds(RemoteConfig.getInstance().getInt("FETCH_TIME_MINUTES"));

        // A non-null cacheExpiration is taken as seconds and replaces the configured value
        // entirely.
        configExpTime = (cacheExpiration != null) ? cacheExpiration : configExpTime;

        mFirebaseRemoteConfig.fetch(configExpTime).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                // A failed fetch is not activated, so the previously active values stay in use.
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activate();
                }

                // The callback runs whether or not the fetch succeeded, so onSuccess only signals
                // that the fetch has completed.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public interface Result {
        void onSuccess();
    }

    public String getBaseBffURL() {
        String baseBffUrl = RemoteConfig.getInstance().getString("BASE_BFF_URL");
        // Only a substring check: "api.shop" falls back, while any value containing "http"
        // anywhere is kept unchanged.
        if (baseBffUrl == null || baseBffUrl.isEmpty() || !baseBffUrl.contains("http")) {
            baseBffUrl = "https://api-v1.shop.example/";
        }

        return baseBffUrl;
    }

    public String getBaseLoginURL() {
        String baseLoginUrl = RemoteConfig.getInstance().getString("BASE_LOGIN_URL");
        if (baseLoginUrl == null || baseLoginUrl.isEmpty() || !baseLoginUrl.contains("http")) {
            baseLoginUrl = "https://login.shop.example/";
        }
        return baseLoginUrl;
    }
    public String getBaseBNPLURL() {
        String baseLoanUrl = RemoteConfig.getInstance().getInstance().getString("REMOTE_CONFIG_BASE_BNPL_URL");

        if (baseLoanUrl == null || baseLoanUrl.isEmpty() || !baseLoanUrl.contains("http")) {
            baseLoanUrl = "https://api-v1.shop.example/serv-fin/loan-api/";
        }

        return baseLoanUrl;
    }
    public String getBaseCoreURL() {
        String baseCoreUrl = RemoteConfig.getInstance().getString("REMOTE_CONFIG_BASE_CORE_URL");
        if (baseCoreUrl == null || baseCoreUrl.isEmpty() || !baseCoreUrl.contains("http")) {
            baseCoreUrl = "https://core.shop.example/shopapi/core/";
        }
        return baseCoreUrl;
    }
}
