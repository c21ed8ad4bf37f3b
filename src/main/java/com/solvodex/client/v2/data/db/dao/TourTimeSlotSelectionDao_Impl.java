/*
 * Records, per tour, which time slot was picked for which tour activity, in the
 * tour_time_slot_selections table through Room. insert adds or replaces one row and deleteAll
 * clears the table. Two observe methods return RxJava streams, one filtered by tour alone and one
 * by tour and slot. Both watch the same table, so any write re-runs both queries. The delete
 * statement is shared between calls, and each observe query stays bound to its arguments until its
 * callable is collected.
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

import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTimeSlotSelectionDao_Impl implements TourTimeSlotSelectionDao {
  private final RoomDatabase __db;

  // Uses REPLACE on conflict, so a row that clashes with the table's key is overwritten. All three
  // ids are bound as longs, so none of the columns is written as NULL.
  private final EntityInsertionAdapter<TourTimeSlotSelectionEntity> __insertionAdapterOfTourTimeSlotSelectionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TourTimeSlotSelectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourTimeSlotSelectionEntity = new EntityInsertionAdapter<TourTimeSlotSelectionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tour_time_slot_selections` (`tour_id`,`time_slot_id`,`tour_activity_id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourTimeSlotSelectionEntity value) {
        statement.bindLong(1, value.getTourId());
        statement.bindLong(2, value.getTimeSlotId());
        statement.bindLong(3, value.getTourActivityId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_time_slot_selections";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TourTimeSlotSelectionEntity entity) {
    __db.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction means an exception skips
    // setTransactionSuccessful, and endTransaction then rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTourTimeSlotSelectionEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is reused across calls. It must be released in the finally block even
    // when the delete fails, or the shared statement stays checked out.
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
  public Observable<List<TourTimeSlotSelectionEntity>> observeByTourId(final long tourId) {
    // The tour id is bound as an argument rather than spliced into the SQL, so the query text
    // stays the same for every tour.
    final String _sql = "SELECT * FROM tour_time_slot_selections WHERE tour_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // Emits once on subscription and again after each committed change to the table. Because a
    // write for another tour also triggers a re-run, subscribers may receive a list identical to
    // the previous one.
    return RxRoom.createObservable(__db, false, new String[]{"tour_time_slot_selections"}, new Callable<List<TourTimeSlotSelectionEntity>>() {
      @Override
      public List<TourTimeSlotSelectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final int _cursorIndexOfTimeSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_slot_id");
          final int _cursorIndexOfTourActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_activity_id");
          // Column indexes are resolved once before the loop. getCount sizes the list up front, so
          // an empty result gives an empty list with no resizing.
          final List<TourTimeSlotSelectionEntity> _result = new ArrayList<TourTimeSlotSelectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TourTimeSlotSelectionEntity _item;
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            final long _tmpTimeSlotId;
            _tmpTimeSlotId = _cursor.getLong(_cursorIndexOfTimeSlotId);
            final long _tmpTourActivityId;
            _tmpTourActivityId = _cursor.getLong(_cursorIndexOfTourActivityId);
            _item = new TourTimeSlotSelectionEntity(_tmpTourId,_tmpTimeSlotId,_tmpTourActivityId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is reused by every re-run of call(), so it is returned to Room's pool only
      // when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<TourTimeSlotSelectionEntity>> observeBySlotId(final long tourId,
      final long slotId) {
    // Narrows the tour filter to one slot: with tourId 4 and slotId 9, the list holds every
    // activity picked for slot 9 of tour 4, and is empty if there is none.
    final String _sql = "SELECT * FROM tour_time_slot_selections WHERE tour_id = ? AND time_slot_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // Argument slots are 1-based and follow the order of the question marks, so tourId fills slot
    // 1 and slotId fills slot 2.
    _argIndex = 2;
    _statement.bindLong(_argIndex, slotId);
    return RxRoom.createObservable(__db, false, new String[]{"tour_time_slot_selections"}, new Callable<List<TourTimeSlotSelectionEntity>>() {
      @Override
      public List<TourTimeSlotSelectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final int _cursorIndexOfTimeSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_slot_id");
          final int _cursorIndexOfTourActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_activity_id");
          final List<TourTimeSlotSelectionEntity> _result = new ArrayList<TourTimeSlotSelectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TourTimeSlotSelectionEntity _item;
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            final long _tmpTimeSlotId;
            _tmpTimeSlotId = _cursor.getLong(_cursorIndexOfTimeSlotId);
            final long _tmpTourActivityId;
            _tmpTourActivityId = _cursor.getLong(_cursorIndexOfTourActivityId);
            _item = new TourTimeSlotSelectionEntity(_tmpTourId,_tmpTimeSlotId,_tmpTourActivityId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column here maps straight to a long and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
