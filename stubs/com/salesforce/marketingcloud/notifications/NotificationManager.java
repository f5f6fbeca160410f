// Stand-in for the Salesforce Marketing Cloud SDK's NotificationManager (the SDK is not served on
// Maven Central): posts the notification of a Marketing Cloud push with the app's options.
package com.salesforce.marketingcloud.notifications;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationManager {

    public static final String DEFAULT_CHANNEL_ID = "com.salesforce.marketingcloud.DEFAULT_CHANNEL";

    public interface NotificationLaunchIntentProvider {
        PendingIntent getNotificationPendingIntent(Context context, NotificationMessage message);
    }

    public interface NotificationChannelIdProvider {
        String getNotificationChannelId(Context context, NotificationMessage message);
    }

    private final Context context;
    private final NotificationCustomizationOptions options;

    public NotificationManager(Context context, NotificationCustomizationOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Creates the SDK's default channel (Android O and later) and returns its id. */
    public static String createDefaultNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager manager =
                    (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID,
                        "Marketing", android.app.NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return DEFAULT_CHANNEL_ID;
    }

    /** Posts the message; one without an alert text is not shown. Returns whether it was posted. */
    public boolean notify(NotificationMessage message) {
        if (message.alert() == null || message.alert().isEmpty()) {
            return false;
        }
        String channelId = options.channelIdProvider != null
                ? options.channelIdProvider.getNotificationChannelId(context, message)
                : createDefaultNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(options.smallIconResId)
                .setContentText(message.alert())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.alert()))
                .setAutoCancel(true);
        if (message.title() != null) {
            builder.setContentTitle(message.title());
        }
        // Without a provider no tap intent is set and the message URL is never used; the SDK by
        // default opens the app's launch activity, or the URL when the push carries one.
        if (options.launchIntentProvider != null) {
            builder.setContentIntent(options.launchIntentProvider.getNotificationPendingIntent(context, message));
        }
        int id = message.id() != null ? message.id().hashCode() : (int) System.currentTimeMillis();
        NotificationManagerCompat.from(context).notify(id, builder.build());
        return true;
    }
}
