package com.galsalin.zoomandroid.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces read from the assets, each loaded once per path. A path the assets don't hold gives
 * null, which leaves the view's own typeface.
 */
public class FontCache {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        if (!CACHE.containsKey(assetPath)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                typeface = null;
            }
            CACHE.put(assetPath, typeface);
        }
        return CACHE.get(assetPath);
    }
}
