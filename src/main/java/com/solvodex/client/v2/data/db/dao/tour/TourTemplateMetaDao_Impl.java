/*
 * Writes and reads tour_template_meta rows, each a tour template id paired with a version, with
 * writes that either replace or abort on conflict and reads that return the rows as a list or as a
 * map keyed by id. Each write runs in a transaction on __db that is marked successful only after
 * its statement completes, so a thrown exception leaves nothing committed from that call.
 * deleteByIds runs the interface's default body inside one transaction and passes this DAO, so any
 * calls it makes back into deleteByIdsInner or deleteById share that transaction.
 */
package com.solvodex.client.v2.data.db.dao.tour;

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

import com.solvodex.client.v2.data.models.entity.tour.TourTemplateMetaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTemplateMetaDao_Impl implements TourTemplateMetaDao {
  private final RoomDatabase __db;

  // Used by the single-entity insert: OR REPLACE removes any row the new one conflicts with and
  // then inserts, so a duplicate key overwrites the stored version instead of failing.
  private final EntityInsertionAdapter<TourTemplateMetaEntity> __insertionAdapterOfTourTemplateMetaEntity;

  // Used by the list insert: OR ABORT makes a conflicting row throw, which skips
  // setTransactionSuccessful so no entity from the list is committed.
  private final EntityInsertionAdapter<TourTemplateMetaEntity> __insertionAdapterOfTourTemplateMetaEntity_1;

  // Reused compiled delete for one id; every acquire is paired with a release in deleteById.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdInner;

  public TourTemplateMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourTemplateMetaEntity = new EntityInsertionAdapter<TourTemplateMetaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tour_template_meta` (`tour_template_id`,`version`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TourTemplateMetaEntity entity) {
        // Only two columns exist, bound in the order of the VALUES list above.
        statement.bindLong(1, entity.getTourTemplateId());
        statement.bindLong(2, entity.getVersion());
      }
    };
    this.__insertionAdapterOfTourTemplateMetaEntity_1 = new EntityInsertionAdapter<TourTemplateMetaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `tour_template_meta` (`tour_template_id`,`version`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TourTemplateMetaEntity entity) {
        statement.bindLong(1, entity.getTourTemplateId());
        statement.bindLong(2, entity.getVersion());
      }
    };
    this.__preparedStmtOfDeleteByIdInner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tour_template_meta WHERE tour_template_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TourTemplateMetaEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTourTemplateMetaEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<TourTemplateMetaEntity> tourMetas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter inserts each entity with the same statement; an abort on any entity throws out
      // of this block before success is marked.
      __insertionAdapterOfTourTemplateMetaEntity_1.insert(tourMetas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a transaction
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      TourTemplateMetaDao.DefaultImpls.deleteByIds(TourTemplateMetaDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long tourId) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the try, and the outer finally returns the statement for reuse
    // whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdInner.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tourId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByIdInner.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<TourTemplateMetaEntity> getAll() {
    final String _sql = "SELECT * FROM tour_template_meta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<TourTemplateMetaEntity> _result = new ArrayList<TourTemplateMetaEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TourTemplateMetaEntity _item;
        final long _tmpTourTemplateId;
        _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _item = new TourTemplateMetaEntity(_tmpTourTemplateId,_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public Map<Long, TourTemplateMetaEntity> getAllAssociated() {
    final String _sql = "SELECT * FROM tour_template_meta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
      // The key and the entity's id come from the same tour_template_id column, looked up twice,
      // so each entry's key equals its value's id.
      final int _cursorIndexOfTourTemplateId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, TourTemplateMetaEntity> _result = new LinkedHashMap<Long, TourTemplateMetaEntity>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfTourTemplateId);
        // A value is null only when both id and version are NULL; otherwise the first entity seen
        // for a key is kept and later rows with that key are skipped.
        if (_cursor.isNull(_cursorIndexOfTourTemplateId_1) && _cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_tmpKey, null);
        } else {
          final TourTemplateMetaEntity _value;
          final long _tmpTourTemplateId;
          _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId_1);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          _value = new TourTemplateMetaEntity(_tmpTourTemplateId,_tmpVersion);
          if (!_result.containsKey(_tmpKey)) {
            _result.put(_tmpKey, _value);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIdsInner(final List<Long> tourIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tour_template_meta WHERE tour_template_id IN (");
    final int _inputSize = tourIds.size();
    // One placeholder per id, e.g. ids 4 and 9 build IN (?,?) bound at positions 1 and 2; a null
    // element throws when unboxed, before the transaction begins.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : tourIds) {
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

  // Returns an empty list because both columns are plain longs that need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
