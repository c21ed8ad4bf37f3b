/*
 * Implements the trip type DAO on a Room database. trip_type rows go through an ignoring insert
 * adapter and an update adapter that share bindTripType, links from itineraries to trip types go
 * through a second ignoring adapter, and reads go through readTripTypes. Most writes and getAll
 * run in a transaction that commits only if no exception occurs; getById, isTripTypeExists and
 * getVersionByIds read without one. observableAll gives RxRoom a reusable query, so the list is
 * re-read whenever trip_type changes.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.TripTypeEntity;
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndTripTypeJoin;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TripTypeDao_Impl implements TripTypeDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE: an existing id is skipped silently and the stored row keeps its values.
  // insertAndReturnId then yields -1 for that row.
  private final EntityInsertionAdapter<TripTypeEntity> __insertionAdapterOfTripTypeEntity;

  // Also INSERT OR IGNORE, so a link that conflicts with an existing row is skipped rather than
  // failing the batch.
  private final EntityInsertionAdapter<ItineraryAndTripTypeJoin> __insertionAdapterOfItineraryAndTripTypeJoin;

  private final EntityDeletionOrUpdateAdapter<TripTypeEntity> __updateAdapterOfTripTypeEntity;

  // One compiled DELETE, reused across deleteAll calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TripTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripTypeEntity = new EntityInsertionAdapter<TripTypeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `trip_type` (`trip_type_id`,`version`,`name`,`description`,`sequence`,`imageprefix`,`imagesuffix`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TripTypeEntity value) {
        bindTripType(statement, value);
      }
    };
    this.__insertionAdapterOfItineraryAndTripTypeJoin = new EntityInsertionAdapter<ItineraryAndTripTypeJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `itinerary_and_trip_type_join` (`itinerary_id`,`trip_type_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ItineraryAndTripTypeJoin value) {
        statement.bindLong(1, value.getItineraryId());
        statement.bindLong(2, value.getTripTypeId());
      }
    };
    this.__updateAdapterOfTripTypeEntity = new EntityDeletionOrUpdateAdapter<TripTypeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `trip_type` SET `trip_type_id` = ?,`version` = ?,`name` = ?,`description` = ?,`sequence` = ?,`imageprefix` = ?,`imagesuffix` = ? WHERE `trip_type_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TripTypeEntity value) {
        bindTripType(statement, value);
        // Slot 8 is the WHERE key. Slot 1 rewrites the same id, so update never changes a row's
        // key.
        statement.bindLong(8, value.getTripTypeId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_type";
        return _query;
      }
    };
  }

  // Fills slots 1 to 7 in the column order of the INSERT and the UPDATE SET list. Description and
  // sequence are bound as NULL when absent.
  private static void bindTripType(SupportSQLiteStatement statement, TripTypeEntity value) {
    statement.bindLong(1, value.getTripTypeId());
    statement.bindLong(2, value.getVersion());
    statement.bindString(3, value.getName());
    if (value.getDescription() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getDescription());
    }
    if (value.getSequence() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, value.getSequence());
    }
    // The image's prefix and suffix are flattened into two columns. A missing image stores NULL in
    // both, which readTripTypes maps back to a null image.
    final ImageEmbedded _tmpImageEmbedded = value.getImageEmbedded();
    if (_tmpImageEmbedded != null) {
      statement.bindString(6, _tmpImageEmbedded.getPrefix());
      statement.bindString(7, _tmpImageEmbedded.getSuffix());
    } else {
      statement.bindNull(6);
      statement.bindNull(7);
    }
  }

  // Returns the new row id, or -1 when an existing id makes the ignoring insert skip the row.
  @Override
  public long insert(final TripTypeEntity tripType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTripTypeEntity.insertAndReturnId(tripType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one row id per input, in order, with -1 for each skipped existing id. All the inserts
  // share one transaction.
  @Override
  public List<Long> insert(final List<TripTypeEntity> tripTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfTripTypeEntity.insertAndReturnIdsList(tripTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Single and list overloads; both skip conflicting links and return row ids the same way the
  // trip type inserts do.
  @Override
  public long insertTourAndItineraryAndTripTypeJoin(final ItineraryAndTripTypeJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfItineraryAndTripTypeJoin.insertAndReturnId(join);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertTourAndItineraryAndTripTypeJoin(final List<ItineraryAndTripTypeJoin> join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfItineraryAndTripTypeJoin.insertAndReturnIdsList(join);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, 0 for an unknown id. UPDATE OR ABORT makes a constraint
  // failure throw, and the transaction then rolls back.
  @Override
  public int update(final TripTypeEntity tripType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfTripTypeEntity.handle(tripType);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates without opening a transaction here, so it runs inside whatever transaction the
  // caller holds, if any.
  @Override
  public long innerUpsert(final TripTypeEntity tripType, final Long existingVersion) {
    return TripTypeDao.DefaultImpls.innerUpsert(TripTypeDao_Impl.this, tripType, existingVersion);
  }

  // Wraps the default upsert in one transaction, so a failure partway undoes the rows already
  // written.
  @Override
  public List<Long> upsert(final List<TripTypeEntity> tripTypes) {
    __db.beginTransaction();
    try {
      final List<Long> _result = TripTypeDao.DefaultImpls.upsert(TripTypeDao_Impl.this, tripTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the default deleteByIds directly; any transaction comes from the caller.
  @Override
  public void deleteByIds(final List<Long> ids) {
    TripTypeDao.DefaultImpls.deleteByIds(TripTypeDao_Impl.this, ids);
  }

  // The outer finally returns the shared statement even when the transaction throws, so the next
  // call can acquire it again.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<TripTypeEntity> getAll() {
    final String _sql = "SELECT * FROM trip_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<TripTypeEntity> _result = readTripTypes(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  // Returns the first matching row, or null if there is none. It reads without opening a
  // transaction.
  @Override
  public TripTypeEntity getById(final long id) {
    final String _sql = "SELECT * FROM trip_type WHERE trip_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    try {
      final List<TripTypeEntity> _list = readTripTypes(_statement);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _statement.release();
    }
  }

  // The statement is acquired once and re-run by the Callable on each emission, so it is released
  // in finalize, after the Callable itself is collected. The table-name array tells RxRoom which
  // table's changes trigger a new query.
  @Override
  public Observable<List<TripTypeEntity>> observableAll() {
    final String _sql = "SELECT * FROM trip_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[] {"trip_type"}, new Callable<List<TripTypeEntity>>() {
      @Override
      public List<TripTypeEntity> call() throws Exception {
        return readTripTypes(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same fold as the other DAOs: a null version always stores null, and a non-null one is
  // stored only for an id not yet present, in row order.
  @Override
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "SELECT trip_type_id, version FROM trip_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while(_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfTripTypeId);
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_key, null);
          continue;
        }
        final Long _value;
        _value = _cursor.getLong(_cursorIndexOfVersion);
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // EXISTS yields one row holding 0 or 1, so the result is true only when a trip_type row has this
  // id. The else branch covers a cursor with no row.
  @Override
  public boolean isTripTypeExists(final long id) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM trip_type WHERE trip_type_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one placeholder per id; for example, [4, 8] gives "IN (?,?)". The statement compiles
  // before the transaction opens, and a null id throws while unboxing.
  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM trip_type WHERE trip_type_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Maps rows by column name. The TripTypeEntity constructor takes the image before description
  // and sequence, unlike the column order.
  private List<TripTypeEntity> readTripTypes(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "imageprefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesuffix");
      final List<TripTypeEntity> _result = new ArrayList<TripTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripTypeEntity _item;
        final long _tmpTripTypeId;
        _tmpTripTypeId = _cursor.getLong(_cursorIndexOfTripTypeId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          // A NULL column gives a null sequence rather than the 0 that getInt would return.
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        }
        final ImageEmbedded _tmpImageEmbedded;
        // The image is null only when both columns are NULL. If just one is NULL, an ImageEmbedded
        // is still built with a null part.
        if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
          _tmpImageEmbedded = null;
        } else {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        }
        _item = new TripTypeEntity(_tmpTripTypeId,_tmpVersion,_tmpName,_tmpImageEmbedded,_tmpDescription,_tmpSequence);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No type converters are listed; every field is bound as a long, a string or NULL.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
