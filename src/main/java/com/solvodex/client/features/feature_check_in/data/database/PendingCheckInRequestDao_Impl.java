/*
 * Stores pending check-in requests, each a row of tourId and request text, in the SQLite table
 * pending_check_in_request through Room, and exposes them as suspend calls that take a
 * Continuation. Writes go through CoroutinesRoom.execute inside a transaction: replace uses the
 * insertion adapter, while delete and deleteAll share the execute helper, which binds an optional
 * tourId to a pooled statement. Reads share the query helper, which binds the same optional
 * tourId, maps every row to an entity and returns either the whole list or only its first row.
 * Each helper hands its statement back in a finally block, so a failing call still frees it.
 */
package com.solvodex.client.features.feature_check_in.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.features.feature_check_in.data.database.model.PendingCheckInRequestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingCheckInRequestDao_Impl implements PendingCheckInRequestDao {
  // Database that all statements below are compiled against and whose transactions the writes
  // open.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendingCheckInRequestEntity> __insertionAdapterOfPendingCheckInRequestEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PendingCheckInRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every replace call.
    this.__insertionAdapterOfPendingCheckInRequestEntity = new EntityInsertionAdapter<PendingCheckInRequestEntity>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with this one on a unique or primary key is
        // deleted before the new row goes in, so a duplicate does not make replace fail.
        return "INSERT OR REPLACE INTO `pending_check_in_request` (`tourId`,`request`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PendingCheckInRequestEntity value) {
        // Index 1 is tourId and index 2 is request, in the order the INSERT lists its columns.
        statement.bindLong(1, value.getTourId());
        statement.bindString(2, value.getRequest());
      }
    };
    // A shared statement keeps one compiled statement per query; execute acquires it and releases
    // it around each use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pending_check_in_request";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, which execute binds only when it gets a non-null tourId, as delete
        // passes.
        final String _query = "DELETE FROM pending_check_in_request WHERE tourId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object replace(final PendingCheckInRequestEntity entity, final Continuation<? super Unit> $completion) {
    // The true flag runs the work as a transaction for Room's coroutine dispatch; the explicit
    // begin and end below make the insert commit only when it returns normally.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPendingCheckInRequestEntity.insert(entity);
          // If insert throws, this is skipped, and endTransaction then rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Null means nothing is bound, matching the DELETE that has no placeholder.
    return execute(__preparedStmtOfDeleteAll, null, $completion);
  }

  @Override
  public Object delete(final long tourId, final Continuation<? super Unit> $completion) {
    // The long is boxed into the helper's Long, so it is always bound; for example, delete(7)
    // removes the rows whose tourId is 7.
    return execute(__preparedStmtOfDelete, tourId, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<PendingCheckInRequestEntity>> $completion) {
    // With single set to false, the helper returns the whole list, which is empty when the table
    // has no rows.
    return query("SELECT * FROM pending_check_in_request", null, false, $completion);
  }

  // Binds tourId to placeholder 1 when it is non-null and binds nothing otherwise, so it suits
  // statements with one placeholder or none.
  private Object execute(final SharedSQLiteStatement statement, final Long tourId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The finally below releases the acquired statement even when the update throws.
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (tourId != null) {
          _stmt.bindLong(1, tourId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          statement.release(_stmt);
        }
      }
    }, $completion);
  }

  // R is either the list or one entity, chosen by single; the unchecked casts rely on the caller's
  // Continuation type matching that choice.
  private <R> Object query(final String _sql, final Long tourId, final boolean single,
      final Continuation<? super R> $completion) {
    // The argument count must match the binds: 0 for getAll, and 1 when a tourId is given.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, tourId == null ? 0 : 1);
    if (tourId != null) {
      _statement.bindLong(1, tourId);
    }
    // Lets cancelling the coroutine cancel the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<R>() {
      @Override
      public R call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order in SELECT * does not matter; a missing
          // column throws.
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tourId");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
          final List<PendingCheckInRequestEntity> _result = new ArrayList<PendingCheckInRequestEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(new PendingCheckInRequestEntity(_cursor.getLong(_cursorIndexOfTourId),_cursor.getString(_cursorIndexOfValue)));
          }
          if (single) {
            // For example, getById(7) yields null when no row matches, and yields the first row
            // the cursor returns when two rows match.
            return (R) (_result.isEmpty() ? null : _result.get(0));
          }
          return (R) _result;
        } finally {
          // Runs even when mapping throws, which closes the cursor and returns the query to Room's
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final long tourId, final Continuation<? super PendingCheckInRequestEntity> $completion) {
    // With single set to true, the helper returns the first matching row or null.
    return query("SELECT * FROM pending_check_in_request WHERE tourId = ?", tourId, true, $completion);
  }

  // Empty, because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
