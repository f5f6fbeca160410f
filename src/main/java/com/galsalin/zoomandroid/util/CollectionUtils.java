package com.galsalin.zoomandroid.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;

import java.util.Collection;

import core.lib.common.util.KeyboardUtils;
import util.HashUtils;

/**
 * Notification helpers shared by the push services.
 */
public final class CollectionUtils {

    private static final int PRICE_ALERT_COLOR = Color.parseColor("#814BD8");

    private CollectionUtils() {
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Price alerts are shown with high priority, as a recommendation, in the app's colour and with
     * its light.
     */
    public static void applyPriceAlertStyle(NotificationCompat.Builder builder) {
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION);
        builder.setColor(PRICE_ALERT_COLOR);
        builder.setLights(PRICE_ALERT_COLOR, 1000, 2000);
    }

    private static Context appContext;

    /** Keeps the app's context for getDeviceId. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** This device's id (ANDROID_ID). */
    public static String getDeviceId() {
        return KeyboardUtils.getDeviceId(appContext != null ? appContext : ZoomNetworkApplication.Companion.getContext());
    }

    /** The SHA-256 of the text, in hex. */
    public static String hash(String text) {
        return HashUtils.sha256(text);
    }
}
