/*
 * Stores per-tour check marks for pre-trip items in the tour_pre_trip_item_selections table
 * through Room. insert writes one row with the checked flag stored as 1 or 0, and deleteAll
 * empties the table. observeByTourId returns an RxJava stream that re-queries one tour's rows
 * whenever the table changes. Each write runs in its own transaction. The shared delete statement
 * and the pooled query are both handed back to Room when done, so repeated calls can reuse them.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourPreTripItemSelectionDao_Impl implements TourPreTripItemSelectionDao {
  private final RoomDatabase __db;

  // Compiled once per instance. The REPLACE conflict mode means that inserting a row that clashes
  // with the table's key overwrites the stored checked value instead of failing.
  private final EntityInsertionAdapter<TourPreTripItemSelectionEntity> __insertionAdapterOfTourPreTripItemSelectionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TourPreTripItemSelectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourPreTripItemSelectionEntity = new EntityInsertionAdapter<TourPreTripItemSelectionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tour_pre_trip_item_selections` (`tour_id`,`tour_pre_trip_item_id`,`checked`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourPreTripItemSelectionEntity value) {
        statement.bindLong(1, value.getTourId());
        statement.bindLong(2, value.getTourPreTripItemId());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
        // observeByTourId reads any nonzero value back as true.
        final int _tmp;
        _tmp = value.getChecked() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_pre_trip_item_selections";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TourPreTripItemSelectionEntity entity) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. endTransaction in the finally block commits only if
    // setTransactionSuccessful was reached, so an exception rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTourPreTripItemSelectionEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed from the shared statement and returned in the outer finally
    // block even if the delete throws, so later deleteAll calls can reuse it.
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
  public Observable<List<TourPreTripItemSelectionEntity>> observeByTourId(final long tourId) {
    final String _sql = "SELECT * FROM tour_pre_trip_item_selections WHERE tour_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // The table-name array tells Room which table to watch. Each committed change to it re-runs
    // call() and emits a fresh list, so a tour with no rows yields an empty list rather than an
    // error.
    return RxRoom.createObservable(__db, false, new String[]{"tour_pre_trip_item_selections"}, new Callable<List<TourPreTripItemSelectionEntity>>() {
      @Override
      public List<TourPreTripItemSelectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final int _cursorIndexOfTourPreTripItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_pre_trip_item_id");
          final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
          final List<TourPreTripItemSelectionEntity> _result = new ArrayList<TourPreTripItemSelectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TourPreTripItemSelectionEntity _item;
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            final long _tmpTourPreTripItemId;
            _tmpTourPreTripItemId = _cursor.getLong(_cursorIndexOfTourPreTripItemId);
            final boolean _tmpChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfChecked);
            _tmpChecked = _tmp != 0;
            _item = new TourPreTripItemSelectionEntity(_tmpTourId,_tmpTourPreTripItemId,_tmpChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call() may run many times on the same bound query, so the query goes back to Room's pool
      // only when this callable is garbage-collected, not after each read.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
