/*
 * Stores, reads and deletes analytics event rows in the cp_analytics_events table through Room.
 * Inserts bind an entity's four fields into a cached insert statement, turning params into a
 * string with CpAnalyticsMapConverter, and reads turn each row back into an entity with the same
 * converter in reverse. Every write runs inside a database transaction that commits only after
 * setTransactionSuccessful, so an exception thrown before that point rolls the write back. The
 * blocking calls first run Room's assertNotSuspendingTransaction check. deleteAll reuses one
 * shared prepared statement that must be released after each use.
 */
package com.solvodex.client.analytics_cp.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.analytics_cp.data.db.converter.CpAnalyticsMapConverter;
import com.solvodex.client.analytics_cp.data.db.entity.CpAnalyticsEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CpAnalyticsEventDao_Impl implements CpAnalyticsEventDao {
  // Database whose transactions and compiled statements every method below shares.
  private final RoomDatabase __db;

  // Holds the compiled insert statement so that repeated inserts reuse it instead of compiling it
  // again.
  private final EntityInsertionAdapter<CpAnalyticsEventEntity> __insertionAdapterOfCpAnalyticsEventEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CpAnalyticsEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCpAnalyticsEventEntity = new EntityInsertionAdapter<CpAnalyticsEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif stores NULL when the event id is 0, so a new entity with eventId 0 lets SQLite
        // choose the row's id rather than storing 0; OR ABORT makes a constraint conflict throw
        // rather than replace the existing row.
        return "INSERT OR ABORT INTO `cp_analytics_events` (`event_id`,`user_id`,`timestamp`,`params`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CpAnalyticsEventEntity entity) {
        statement.bindLong(1, entity.getEventId());
        statement.bindLong(2, entity.getUserId());
        // A null timestamp is stored as SQL NULL.
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimestamp());
        }
        // The params map is stored as one string, and a null result from the converter is stored
        // as SQL NULL.
        final String _tmp = CpAnalyticsMapConverter.to(entity.getParams());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cp_analytics_events";
        return _query;
      }
    };
  }

  @Override
  public long insert(@NonNull final CpAnalyticsEventEntity event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row, which is the id SQLite picked when eventId was
      // 0.
      final long _result = __insertionAdapterOfCpAnalyticsEventEntity.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@NonNull final List<Long> ids) {
    __db.beginTransaction();
    try {
      // Runs the interface's default delete logic inside this transaction, so whatever statements
      // it issues commit or roll back together.
      CpAnalyticsEventDao.DefaultImpls.delete(CpAnalyticsEventDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is handed out here and given back in the outer finally, so it is
    // returned even when the delete throws.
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
  public List<CpAnalyticsEventEntity> getByUserId(final long userId, final int count) {
    // Returns at most count rows, earliest timestamp first; SQLite sorts NULL timestamps before
    // any value. For example, count 2 with three matching rows returns the two earliest.
    final String _sql = "SELECT * FROM cp_analytics_events WHERE user_id = ? ORDER BY timestamp LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      // Sizes the list to the cursor's row count up front.
      final List<CpAnalyticsEventEntity> _result = new ArrayList<CpAnalyticsEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CpAnalyticsEventEntity _item;
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Map<String, Object> _tmpParams;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfParams);
        }
        final Map<String, Object> _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = CpAnalyticsMapConverter.from(_tmp);
        }
        // A row whose params column is NULL, or whose string the converter maps to null, ends the
        // whole read with this exception rather than yielding an entity with a null map.
        if (_tmp_1 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.Object>', but it was NULL.");
        } else {
          _tmpParams = _tmp_1;
        }
        _item = new CpAnalyticsEventEntity(_tmpEventId,_tmpUserId,_tmpTimestamp,_tmpParams);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query even when reading or converting a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteInternal(@NonNull final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Adds one placeholder per id, so ids [4, 9] give "... IN (?,?)". The loop below then binds
    // the ids in list order, starting at index 1.
    _stringBuilder.append("DELETE FROM cp_analytics_events WHERE event_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
