/*
 * Runs NotificationDAO against a new in-memory Room AppDatabase for each test, opened in Before
 * and closed in After, so no rows carry over between tests. allowMainThreadQueries lets the test
 * call the DAO directly on its own thread. Rows are built by notification(), which derives the
 * alert text and uri from the title, so a single row can be picked out by those three fields.
 */
package com.galsalin.zoomnetwork.localstorage;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.galsalin.zoomnetwork.localstorage.notification.NotificationDAO;
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification inbox: unread count, marking read, and the age split used to prune. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDAOTest {
    private AppDatabase database;
    private NotificationDAO dao;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.getNotificationDAO();
    }

    @After
    public void close() {
        database.close();
    }

    private static Notification notification(String title, long createdAt) {
        Notification n = new Notification();
        n.setTitle(title);
        n.setAlert("alert " + title);
        n.setUri("zoom://x/" + title);
        n.setCreationTimeStamp(createdAt);
        return n;
    }

    @Test
    public void countsUnreadAndMarksRead() {
        dao.insertAll(notification("a", 1000), notification("b", 2000), notification("c", 3000));
        assertEquals(3, dao.getUnopenedCount());
        // Alert, title and uri all match row b exactly, so only that row is marked opened: 3
        // unread become 2.
        dao.updateOpenedByAlertTitleUri(true, "alert b", "b", "zoom://x/b");
        assertEquals(2, dao.getUnopenedCount());
        // Marks the rows created before 3000 as opened: a (1000) is marked, b already was, and c
        // (3000) stays unread because the bound is exclusive, which leaves 1.
        dao.updateOpenedBeforeTimestamp(3000, true);
        assertEquals(1, dao.getUnopenedCount());
    }

    @Test
    public void oldAndRecentDeletesSplitAtTheTimestamp() {
        dao.insertAll(notification("a", 999), notification("b", 1000), notification("c", 1001));
        // Deleting old rows at 1000 removes only a (999), so 1000 itself counts as recent and two
        // rows remain.
        dao.deleteOldNotifications(1000);
        assertEquals(2, dao.getAll().size());
        // Deleting recent rows at 1000 removes b and c, so the two deletes together cover every
        // timestamp.
        dao.deleteRecentNotifications(1000);
        assertEquals(0, dao.getAll().size());
    }
}
