package com.galsalin.zoomandroid.util;

import android.app.Notification;
import android.content.Context;

/**
 * View and notification helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Makes a built push notification go away when it is touched and never alert twice when the
     * same id is posted again.
     */
    public static void prepareNotification(Notification notification, Context context) {
        if (notification == null) {
            return;
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
    }
}
