package com.galsalin.zoomandroid.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' search settings, kept in the app's preferences: whether the user agreed to
 * see adult content (null until AdultActivity has asked).
 */
public class SearchService {

    private static SearchService instance;

    private final SharedPreferences prefs;

    private SearchService(Context context) {
        this.prefs = context.getSharedPreferences("zoomandroid.search.settings", Context.MODE_PRIVATE);
    }

    public static synchronized SearchService getInstance(Context context) {
        if (instance == null) {
            instance = new SearchService(context.getApplicationContext());
        }
        return instance;
    }

    public Boolean isAdultContentAllowed() {
        return prefs.contains("adultContentAllowed") ? prefs.getBoolean("adultContentAllowed", false) : null;
    }

    public void setAdultContentAllowed(Boolean allowed) {
        prefs.edit().putBoolean("adultContentAllowed", allowed.booleanValue()).apply();
    }
}
