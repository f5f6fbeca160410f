/*
 * Implements StoryDAO over a Room database. Stories are written through a reusable INSERT adapter
 * and purged by timestamp through a shared DELETE statement. Watched stories are read back by two
 * SELECT queries that copy every cursor row into a new StoryEntity. The SQL text comes from the
 * c() methods of the anonymous statements built in the constructor, and from the two query
 * methods. Column names there must match the StoryEntity getters used in bind and the setters used
 * when reading. Each write runs in a try/finally, so the closing calls happen even when the SQL
 * throws.
 */
package com.galsalin.zoomnetwork.localstorage.stories;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.s.b_2;
import androidx.room.s.c_2;

import c.n.a.f_2;

import com.galsalin.zoomnetwork.localstorage.stories.entity.StoryEntity;

import java.util.ArrayList;
import java.util.List;

public final class StoryDAO_Impl implements StoryDAO {
  private final RoomDatabase __db;
 
  /**
   * Built once in the constructor and reused on every insertStories call.
   */
  private final EntityInsertionAdapter<StoryEntity> __insertionAdapterOfStoryEntity;
  private final EntityDeletionOrUpdateAdapter<StoryEntity> __deletionAdapterOfStoryEntity;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;
  /**
   * Shared statement that deleteStoriesOlderThan fetches, binds, runs and hands back with release
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldStories;
  public StoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoryEntity = new EntityInsertionAdapter<StoryEntity>(__db) {
      @Override
      public String c() {
        // nullif turns an id of 0, the default of a new StoryEntity, into NULL, while any other id
        // is inserted as given. OR ABORT makes a constraint conflict fail the statement. The seven
        // placeholders follow the column list in order.
        return "INSERT OR ABORT INTO `StoryEntity` (`id`,`itemId`,`storyType`,`creationTimestamp`,`watched`,`category`,`filterOption`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, StoryEntity value) {
        // Bind positions 1 to 7 must stay in the same order as the column list in the INSERT text
        // above.
        stmt.a(1, value.getId());
        stmt.a(2, value.getItemId());
        stmt.a(3, value.getStoryType());
        stmt.a(4, value.getCreationTimeStamp());
        final int tmp;
        // The boolean is stored as 1 or 0. The queries' watched = 1 filter and the != 0 test used
        // when reading both depend on this encoding.
        tmp = value.isWatched() ? 1 : 0;
        stmt.a(5, (long) tmp);
        // category is the only nullable value, so only it needs a null branch: the one-argument
        // call is used for null and the two-argument call for a set string.
        if (value.getCategory() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getCategory());
        }
        stmt.a(7, value.getFilterOption());
      }
    };
    this.__deletionAdapterOfStoryEntity = new EntityDeletionOrUpdateAdapter<StoryEntity>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `StoryEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, StoryEntity value) {
        stmt.a(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM storyEntity";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE storyEntity SET watched = ? where itemId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldStories = new SharedSQLiteStatement(__db) {
      @Override
      public String c() {
        // Uses a strict less-than, so a row whose timestamp equals the bound survives. This
        // matches the >= since test in the queries.
        final String _query = "DELETE FROM storyEntity where creationTimestamp < ?";
        return _query;
      }
    };
  }

  @Override
  public List<StoryEntity> findWatchedStoriesByCategory(final long since, final String category) {
    // When category is null, the placeholder is bound to NULL, and in SQL category = NULL is never
    // true, so the method returns an empty list. Rows come back with the highest id first.
    final String _sql = "SELECT * FROM storyentity WHERE creationTimestamp >= ? and watched = 1 and category = ? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.b();
    final Cursor _cursor = c_2.a(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so the per-row reads do not
      // depend on the column order of SELECT *.
      final int _cursorIndexOfId = b_2.a(_cursor, "id");
      final int _cursorIndexOfItemId = b_2.a(_cursor, "itemId");
      final int _cursorIndexOfStoryType = b_2.a(_cursor, "storyType");
      final int _cursorIndexOfCreationTimeStamp = b_2.a(_cursor, "creationTimestamp");
      final int _cursorIndexOfIsWatched = b_2.a(_cursor, "watched");
      final int _cursorIndexOfCategory = b_2.a(_cursor, "category");
      final int _cursorIndexOfFilterOption = b_2.a(_cursor, "filterOption");
      // The list is presized to the row count, and zero rows give an empty list rather than null.
      final List<StoryEntity> _result = new ArrayList<StoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoryEntity _item;
        _item = new StoryEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final int _tmpStoryType;
        _tmpStoryType = _cursor.getInt(_cursorIndexOfStoryType);
        _item.setStoryType(_tmpStoryType);
        final long _tmpCreationTimeStamp;
        _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
        _item.setCreationTimeStamp(_tmpCreationTimeStamp);
        final boolean _tmpIsWatched;
        // Any nonzero stored value reads as watched, not just 1.
        _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
        _item.setWatched(_tmpIsWatched);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final int _tmpFilterOption;
        _tmpFilterOption = _cursor.getInt(_cursorIndexOfFilterOption);
        _item.setFilterOption(_tmpFilterOption);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in finally, even when mapping a row throws.
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public void deleteStoriesOlderThan(final long until) {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteOldStories.a();
    int _argIndex = 1;
    // For example, until = 1000 deletes a row stamped 999 and keeps one stamped 1000.
    _stmt.a(_argIndex, until);
    __db.c();
    // If the delete throws, the __db.k() call after it is skipped, while the calls in finally
    // still run.
    try {
      _stmt.n();
      __db.k();
    } finally {
      __db.e();
      // Released in finally, so the shared statement is handed back even after a failed delete.
      __preparedStmtOfDeleteOldStories.release(_stmt);
    }
  }

  @Override
  public void insertStories(final StoryEntity... stories) {
    __db.b();
    __db.c();
    try {
      // All stories go through a single adapter call. If one conflicts under OR ABORT, the
      // exception skips the __db.k() call that follows.
      __insertionAdapterOfStoryEntity.insert(stories);
      __db.k();
    } finally {
      __db.e();
    }
  }

  @Override
  public List<StoryEntity> findWatchedStoriesSince(final long since) {
    // Same row mapping as findWatchedStoriesByCategory, but with no category filter and ordered by
    // ascending id.
    final String _sql = "SELECT * FROM storyentity WHERE creationTimestamp >= ? and watched = 1 order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    __db.b();
    final Cursor _cursor = c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.a(_cursor, "id");
      final int _cursorIndexOfItemId = b_2.a(_cursor, "itemId");
      final int _cursorIndexOfStoryType = b_2.a(_cursor, "storyType");
      final int _cursorIndexOfCreationTimeStamp = b_2.a(_cursor, "creationTimestamp");
      final int _cursorIndexOfIsWatched = b_2.a(_cursor, "watched");
      final int _cursorIndexOfCategory = b_2.a(_cursor, "category");
      final int _cursorIndexOfFilterOption = b_2.a(_cursor, "filterOption");
      final List<StoryEntity> _result = new ArrayList<StoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoryEntity _item;
        _item = new StoryEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final int _tmpStoryType;
        _tmpStoryType = _cursor.getInt(_cursorIndexOfStoryType);
        _item.setStoryType(_tmpStoryType);
        final long _tmpCreationTimeStamp;
        _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
        _item.setCreationTimeStamp(_tmpCreationTimeStamp);
        final boolean _tmpIsWatched;
        _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
        _item.setWatched(_tmpIsWatched);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final int _tmpFilterOption;
        _tmpFilterOption = _cursor.getInt(_cursorIndexOfFilterOption);
        _item.setFilterOption(_tmpFilterOption);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
