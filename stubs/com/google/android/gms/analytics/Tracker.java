package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (not served): keeps the fields set on it and the hits
 * sent, in memory.
 */
public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        hits.add(hit);
    }
}
