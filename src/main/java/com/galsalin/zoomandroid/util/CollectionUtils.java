package com.galsalin.zoomandroid.util;

import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import java.util.Collection;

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
}
