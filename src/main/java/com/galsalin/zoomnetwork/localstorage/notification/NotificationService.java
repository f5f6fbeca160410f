/*
 * Singleton that, on each call, looks up the app-wide database through the application context and
 * returns its notification DAO, or null when getDatabase returns null, so callers must check for
 * null.
 */
package com.galsalin.zoomnetwork.localstorage.notification;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.localstorage.AppDatabase;

import org.jetbrains.annotations.NotNull;

public final class NotificationService {

    @NotNull
    public static final NotificationService INSTANCE = new NotificationService();

    private NotificationService() {
    }

    public final NotificationDAO getNotificationDao() {
        AppDatabase appDatabase = AppDatabase.Companion.getDatabase(ZoomNetworkApplication.Companion.getContext());
        if (appDatabase != null) {
            return appDatabase.getNotificationDAO();
        }
        return null;
    }
}
