/*
 * Serves every key from in-memory defaults, since nothing is fetched: an XML resource id is held
 * until FirebaseAppAccess gives a context and is then parsed once, with map defaults overwriting
 * keys and XML defaults only filling gaps.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseAppAccess;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Remote Config (not served). There is no remote side: every value is the
 * app's own default, read from the defaults XML resource (the real {@code <defaultsMap>} format)
 * or set through {@link #setDefaultsAsync(Map)}. fetch and activate complete at once.
 */
public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();
    private int pendingDefaultsResId;

    /**
     * Needs no initialized FirebaseApp, unlike the library's getInstance, which then throws
     * IllegalStateException.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        pendingDefaultsResId = resourceId;
        loadPendingDefaults();
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        loadPendingDefaults();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Returns at once without contacting a server; the library fetches values from the Remote
     * Config backend.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public synchronized String getString(String key) {
        loadPendingDefaults();
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key).trim()).matches();
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public long getLong(String key) {
        return (long) getDouble(key);
    }

    /** Reads the defaults resource once a context is known (FirebaseApp.initializeApp). */
    private void loadPendingDefaults() {
        if (pendingDefaultsResId == 0) return;
        Context context = FirebaseAppAccess.context();
        if (context == null) return;
        int resId = pendingDefaultsResId;
        pendingDefaultsResId = 0;
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            String key = null;
            String text = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    text = null;
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = text == null ? null : text.trim();
                    } else if ("value".equals(parser.getName()) && key != null) {
                        defaults.put(key, text == null ? "" : text);
                    } else if ("entry".equals(parser.getName())) {
                        key = null;
                    }
                    tag = null;
                    text = null;
                }
            }
        } catch (Exception e) {
            return;
        }
        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            values.putIfAbsent(entry.getKey(), entry.getValue());
        }
    }
}
