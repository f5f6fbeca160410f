package com.galsalin.zoomandroid.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsalin.api.application.core.dto.AppConfigDTO;
import com.google.gson.Gson;

import com.galsalin.api.application.core.state.ActivityStateHelper;

/**
 * The older screens' app flags, kept in the app's preferences: whether this device's login was
 * migrated, whether the user was logged out by the app, whether the login-changed warning was shown.
 */
public class AppConfigService {

    private static AppConfigService instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AppConfigService(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("zoomandroid.app.config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfigService getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfigService(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isMigrated() {
        return prefs.getBoolean("migrated", false);
    }

    public void setMigrated(boolean migrated) {
        prefs.edit().putBoolean("migrated", migrated).apply();
    }

    /** The signed-in user's e-mail, or null with no one signed in. */
    public String getCurrentUser() {
        ActivityStateHelper session = new ActivityStateHelper(context);
        return session.isLoggedIn() ? session.getEmail() : null;
    }

    public boolean isUserLoggedOut() {
        return prefs.getBoolean("userLoggedOut", false);
    }

    public void setUserLoggedOut(boolean loggedOut) {
        prefs.edit().putBoolean("userLoggedOut", loggedOut).apply();
    }

    /**
     * The older app configuration (deals name and colours), as last stored under "appConfig"; null
     * when none (no current API serves this generation's config, so the drawer keeps its own name).
     */
    public AppConfigDTO getAppConfig() {
        String json = prefs.getString("appConfig", null);
        return json == null ? null : new Gson().fromJson(json, AppConfigDTO.class);
    }

    /** Whether the login changed under the user, so the warning is to be shown. */
    public boolean isLoginChanged() {
        return prefs.getBoolean("warningShown", false);
    }

    public void setWarningShown(boolean shown) {
        prefs.edit().putBoolean("warningShown", shown).apply();
    }
}
