/*
 * Implements NotificationDAO on a Room database with fixed SQL for the notification table. Every
 * write acquires a shared precompiled statement, binds its arguments, runs it inside a
 * transaction, and in a finally block ends the transaction and releases the statement, so a thrown
 * error rolls the write back and still returns the statement. Reads acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil.query, map the cursor, then close the cursor and release
 * the query. The boolean opened flag is stored as integer 1 or 0 throughout, and each method first
 * asserts it is not running inside a suspending transaction.
 */
package com.galsalin.zoomnetwork.localstorage.notification;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDAO_Impl implements NotificationDAO {
  // Database that every statement runs against and whose transactions wrap each write.
  private final RoomDatabase __db;

  // Used by insertAll; OR ABORT means a row that breaks a constraint, such as an id already
  // present, makes the insert fail instead of replacing the existing row.
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification;

  // Each SharedSQLiteStatement hands out one reusable compiled statement, so every acquire must be
  // paired with a release once the call finishes.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Three opened-flag updates: by id, by the alert/title/uri triple, and by creation time before a
  // cutoff.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus_2;

  // The old and recent deletes split rows at the cutoff: a row created exactly at T is removed by
  // deleteRecentNotifications(T) and kept by deleteOldNotifications(T).
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldNotifications;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecentNotifications;

  // The adapters and statements built here are shared by every call on this instance; each method
  // acquires one, uses it and releases it.
  public NotificationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Notification whose id was never set, and
        // so still holds the int default 0, lets the database choose the key; any other id is
        // inserted as given.
        return "INSERT OR ABORT INTO `Notification` (`id`,`zuid`,`notification_type`,`alert`,`title`,`sound`,`uri`,`deeplink_url`,`push_image`,`product_image`,`creation_timestamp`,`opened`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Bind positions 1 to 12 follow the column list in createQuery, so reordering either side
        // shifts values into the wrong columns; string fields that are null are bound with
        // bindNull.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getZuid());
        stmt.bindLong(3, value.getNotificationType());
        if (value.getAlert() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlert());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getSound() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSound());
        }
        if (value.getUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUri());
        }
        if (value.getDeeplinkUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeeplinkUrl());
        }
        if (value.getPushImageUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPushImageUrl());
        }
        if (value.getProductImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProductImageUrl());
        }
        stmt.bindLong(11, value.getCreationTimeStamp());
        final int _tmp;
        // opened is written as 1 or 0; getAll reads any nonzero value back as true.
        _tmp = value.isOpened() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Notification` WHERE `id` = ?";
      }

      // The delete binds the row's id, its only argument
      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getId());
      }
    }
        ;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every notification row is removed.
        final String _query = "DELETE FROM notification";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is opened then id, matching the binding order in updateOpenedById.
        final String _query = "UPDATE notification SET opened = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain = comparisons: in SQL, NULL = NULL is not true, so a null passed for alert, title
        // or uri matches no rows.
        final String _query = "UPDATE notification SET opened = ? where alert = ? and title = ? and uri = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict <, so rows created exactly at the cutoff keep their opened value.
        final String _query = "UPDATE notification SET opened = ? where creation_timestamp < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification where creation_timestamp < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecentNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification where creation_timestamp >= ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens; the finally block ends the
    // transaction, which rolls back if setTransactionSuccessful was not reached, and then releases
    // the statement even when execution throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteOldNotifications(long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldNotifications.acquire();
    // Example: with rows created at 100, 200 and 300, a timestamp of 200 deletes only the row at
    // 100.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldNotifications.release(_stmt);
    }
  }

  @Override
  public void deleteRecentNotifications(long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecentNotifications.acquire();
    // Example: with rows created at 100, 200 and 300, a timestamp of 200 deletes the rows at 200
    // and 300.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecentNotifications.release(_stmt);
    }
  }

  @Override
  public void insertAll(Notification... notifications) {
    // The whole batch runs in one transaction: if the third notification fails, the exception
    // skips setTransactionSuccessful and the first two are rolled back as well; an empty array
    // commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getUnopenedCount() {
    // Counts only rows stored with opened = 0; COUNT(*) yields one row even on an empty table, so
    // the 0 fallback covers only a cursor with no rows.
    final String _sql = "SELECT COUNT(*) from notification WHERE opened = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final int _result;
    // The false and null arguments request no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateOpenedBeforeTimestamp(long timestamp, boolean opened) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus_2.acquire();
    // The Java parameters arrive as (timestamp, opened) but are bound opened first and timestamp
    // second to match the SQL. Example: timestamp 200 with opened true sets the row created at 100
    // to 1 and leaves the row at 200 unchanged.
    int _argIndex = 1;
    final int _tmp;
    _tmp = opened ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus_2.release(_stmt);
    }
  }

  @Override
  public List getAll() {
    // Newest ids come first: rows with ids 1, 2 and 3 are returned as 3, 2, 1.
    final String _sql = "SELECT * FROM notification order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop; getColumnIndexOrThrow throws if any of
      // the twelve names is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfZuid = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_type");
      final int _cursorIndexOfAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfDeeplinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_url");
      final int _cursorIndexOfPushImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "push_image");
      final int _cursorIndexOfProductImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_image");
      final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_timestamp");
      final int _cursorIndexOfOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "opened");
      // The list is presized to the row count; moveToNext starts before the first row, so every
      // row is visited and an empty table gives an empty list.
      final List _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpZuid;
        _tmpZuid = _cursor.getInt(_cursorIndexOfZuid);
        _item.setZuid(_tmpZuid);
        final int _tmpNotificationType;
        _tmpNotificationType = _cursor.getInt(_cursorIndexOfNotificationType);
        _item.setNotificationType(_tmpNotificationType);
        final String _tmpAlert;
        // Each text column is checked with isNull so an SQL NULL comes back as Java null instead
        // of being read as a string.
        if (_cursor.isNull(_cursorIndexOfAlert)) {
          _tmpAlert = null;
        } else {
          _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
        }
        _item.setAlert(_tmpAlert);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSound;
        if (_cursor.isNull(_cursorIndexOfSound)) {
          _tmpSound = null;
        } else {
          _tmpSound = _cursor.getString(_cursorIndexOfSound);
        }
        _item.setSound(_tmpSound);
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        _item.setUri(_tmpUri);
        final String _tmpDeeplinkUrl;
        if (_cursor.isNull(_cursorIndexOfDeeplinkUrl)) {
          _tmpDeeplinkUrl = null;
        } else {
          _tmpDeeplinkUrl = _cursor.getString(_cursorIndexOfDeeplinkUrl);
        }
        _item.setDeeplinkUrl(_tmpDeeplinkUrl);
        final String _tmpPushImageUrl;
        if (_cursor.isNull(_cursorIndexOfPushImageUrl)) {
          _tmpPushImageUrl = null;
        } else {
          _tmpPushImageUrl = _cursor.getString(_cursorIndexOfPushImageUrl);
        }
        _item.setPushImageUrl(_tmpPushImageUrl);
        final String _tmpProductImageUrl;
        if (_cursor.isNull(_cursorIndexOfProductImageUrl)) {
          _tmpProductImageUrl = null;
        } else {
          _tmpProductImageUrl = _cursor.getString(_cursorIndexOfProductImageUrl);
        }
        _item.setProductImageUrl(_tmpProductImageUrl);
        final long _tmpCreationTimeStamp;
        // Read as a long to match the bindLong used when inserting.
        _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
        _item.setCreationTimeStamp(_tmpCreationTimeStamp);
        final boolean _tmpOpened;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpened);
        // Reverses the insert's 1/0 encoding: any nonzero value means opened.
        _tmpOpened = _tmp != 0;
        _item.setOpened(_tmpOpened);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateOpenedById(boolean opened, int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    final int _tmp;
    // opened goes to position 1 as 1/0 and id to position 2; an id with no matching row updates
    // nothing and raises no error.
    _tmp = opened ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateOpenedByAlertTitleUri(boolean opened, String alert, String title, String uri) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus_1.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = opened ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null argument is bound as SQL NULL, which the = comparison never matches, so the call then
    // updates no rows.
    if (alert == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, alert);
    }
    _argIndex = 3;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 4;
    if (uri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uri);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus_1.release(_stmt);
    }
  }

  // This DAO needs no type converters.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
