/*
 * Data-access contract for stored notifications: bulk insert, listing, counting unopened rows,
 * marking rows opened by id, by content or by age, and deleting all, older or newer rows by
 * creation timestamp.
 */
package com.galsalin.zoomnetwork.localstorage.notification;

import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification;

import java.util.List;

public interface NotificationDAO {
    List getAll();

    void insertAll(Notification... notifications);

    void updateOpenedById(boolean opened, int id);

    void updateOpenedByAlertTitleUri(boolean opened, String alert, String title, String uri);

    int getUnopenedCount();

    void deleteAll();

    void updateOpenedBeforeTimestamp(long timestamp, boolean opened);

    void deleteOldNotifications(long timestamp);

    void deleteRecentNotifications(long timestamp);
}
