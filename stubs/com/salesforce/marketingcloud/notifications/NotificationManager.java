package com.salesforce.marketingcloud.notifications;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for Salesforce Marketing Cloud's notification manager (SDK not served).
 */
public class NotificationManager {
    public static final String DEFAULT_CHANNEL_ID = "com.salesforce.marketingcloud.DEFAULT_CHANNEL";

    public interface NotificationLaunchIntentProvider {
        PendingIntent getNotificationPendingIntent(Context context, NotificationMessage message);
    }

    public interface NotificationChannelIdProvider {
        String getNotificationChannelId(Context context, NotificationMessage message);
    }

    public static String createDefaultNotificationChannel(Context context) {
        return DEFAULT_CHANNEL_ID;
    }
}
