// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics; its -impl part is
// not served, so it does not resolve): keeps the parameters set on it and logs each hit sent with
// them, as GA would dispatch it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    /** A null value removes the parameter. */
    public void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public String get(String key) {
        return params.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** The hit's parameters override the tracker's. */
    public void send(Map<String, String> hit) {
        Map<String, String> merged = new TreeMap<>(params);
        if (hit != null) {
            merged.putAll(hit);
        }
        Log.i("GAv4", (analytics.isDryRunEnabled() ? "dry run hit " : "hit ") + merged);
    }
}
