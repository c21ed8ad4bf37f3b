/*
 * Runs the four scheduled_events operations against the Room database it is given, each blocking
 * the calling thread. Writes use statements prepared once in the constructor, and each write runs
 * inside a database transaction. Reads acquire a pooled query, map the cursor, and release both
 * the cursor and the query in finally.
 */
package com.solvodex.client.events.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.events.data.db.entity.ScheduledEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduledEventsDao_Impl implements ScheduledEventsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScheduledEventEntity> __insertionAdapterOfScheduledEventEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ScheduledEventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds eventId to the first placeholder and requestCode to the second, matching the column
    // list in the SQL.
    this.__insertionAdapterOfScheduledEventEntity = new EntityInsertionAdapter<ScheduledEventEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `scheduled_events` (`eventId`,`requestCode`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ScheduledEventEntity value) {
        statement.bindString(1, value.getEventId());
        statement.bindLong(2, value.getRequestCode());
      }
    };
    // Compiled once and reused by deleteAll. acquire and release keep two concurrent callers from
    // sharing the same statement object.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scheduled_events";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ScheduledEventEntity event) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduledEventEntity.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the statement returns
    // to the shared slot even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ScheduledEventEntity> getAll() {
    final String _sql = "SELECT * FROM scheduled_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied (false) and has no cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, outside the loop. A missing column throws
      // before any row is read.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "requestCode");
      // Presized to the row count. An empty table yields an empty list, not null.
      final List<ScheduledEventEntity> _result = new ArrayList<ScheduledEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new ScheduledEventEntity(_cursor.getString(_cursorIndexOfEventId),_cursor.getInt(_cursorIndexOfRequestCode)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean exist(final String eventId) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM scheduled_events WHERE eventId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS yields a single row holding 0 or 1. If no row comes back at all, the method returns
      // false.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
