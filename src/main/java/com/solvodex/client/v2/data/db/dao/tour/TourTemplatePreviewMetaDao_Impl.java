/*
 * Reads and writes the tour_template_preview_meta table, whose rows hold a template id, a version
 * and an optional url, on the Room database passed to the constructor. Each write opens its own
 * transaction and commits it only when the statement finishes without throwing. Single-id deletes
 * reuse one shared prepared statement, while list deletes compile a fresh statement sized to the
 * input. Both reads run the same full-table query; one returns a plain list and the other a map
 * keyed by template id.
 */
package com.solvodex.client.v2.data.db.dao.tour;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.tour.TourTemplatePreviewMetaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTemplatePreviewMetaDao_Impl implements TourTemplatePreviewMetaDao {
  // Database that every query and transaction here runs on; the adapter and shared statement below
  // are bound to it at construction.
  private final RoomDatabase __db;

  // Writes entities with INSERT OR REPLACE, so a row that collides on a unique key is replaced
  // rather than rejected.
  private final EntityInsertionAdapter<TourTemplatePreviewMetaEntity> __insertionAdapterOfTourTemplatePreviewMetaEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public TourTemplatePreviewMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourTemplatePreviewMetaEntity = new EntityInsertionAdapter<TourTemplatePreviewMetaEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tour_template_preview_meta` (`tour_template_id`,`version`,`url`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourTemplatePreviewMetaEntity entity) {
        statement.bindLong(1, entity.getTourTemplateId());
        statement.bindLong(2, entity.getVersion());
        // url is the only nullable column, so a missing url is bound as SQL NULL instead of a
        // string.
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
      }
    };
    // Shared so repeated deleteById calls reuse one compiled statement; it must be acquired before
    // binding and released after use.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_template_preview_meta WHERE tour_template_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TourTemplatePreviewMetaEntity tourTemplatePreviewMetaEntity) {
    // Refuses to run from within a suspending transaction; the insert then runs in its own
    // transaction, so it commits or rolls back as one step.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTourTemplatePreviewMetaEntity.insert(tourTemplatePreviewMetaEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<TourTemplatePreviewMetaEntity> tourTemplatePreviewMetaEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction, so if any insert throws, none of the list is
      // kept.
      __insertionAdapterOfTourTemplatePreviewMetaEntity.insert(tourTemplatePreviewMetaEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(List<Long> tourTemplateIds) {
    // The interface's default body runs inside this transaction, which commits only if that body
    // returns without throwing, so everything it does is kept or rolled back together.
    __db.beginTransaction();
    try {
      TourTemplatePreviewMetaDao.DefaultImpls.deleteByIds(TourTemplatePreviewMetaDao_Impl.this, tourTemplateIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id fills the single ? placeholder at index 1.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally so the shared statement is handed back even when opening
      // or ending the transaction throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<TourTemplatePreviewMetaEntity> getAll() {
    final String _sql = "SELECT * FROM tour_template_preview_meta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // The list is sized from the row count up front; an empty table yields an empty list, never
      // null.
      final List<TourTemplatePreviewMetaEntity> _result = new ArrayList<TourTemplatePreviewMetaEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TourTemplatePreviewMetaEntity _item;
        final long _tmpTourTemplateId;
        _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // Constructor arguments follow column order: template id, version, url.
        _item = new TourTemplatePreviewMetaEntity(_tmpTourTemplateId,_tmpVersion,_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Map<Long, TourTemplatePreviewMetaEntity> getAllAssociated() {
    final String _sql = "SELECT * FROM tour_template_preview_meta";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
      // The map key and the entity's own id both come from tour_template_id, so the same column
      // index is looked up twice.
      final int _cursorIndexOfTourTemplateId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final Map<Long, TourTemplatePreviewMetaEntity> _result = new LinkedHashMap<Long, TourTemplatePreviewMetaEntity>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfTourTemplateId);
        // A row whose three columns are all NULL maps its key to null instead of an entity.
        if (_cursor.isNull(_cursorIndexOfTourTemplateId_1) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfUrl)) {
          _result.put(_tmpKey, null);
          continue;
        }
        final TourTemplatePreviewMetaEntity _value;
        final long _tmpTourTemplateId;
        _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId_1);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _value = new TourTemplatePreviewMetaEntity(_tmpTourTemplateId,_tmpVersion,_tmpUrl);
        // Only the first row seen for a key is stored: for rows (5,1,a) then (5,2,b) the map holds
        // 5 to the (5,1,a) entity. LinkedHashMap keeps keys in cursor order.
        if (!_result.containsKey(_tmpKey)) {
          _result.put(_tmpKey, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIdsInner(List<Long> tourTemplateIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tour_template_preview_meta WHERE tour_template_id IN (");
    final int _inputSize = tourTemplateIds.size();
    // One ? per id: for ids [3,8,11] the SQL becomes IN (?,?,?), and the loop binds 3, 8 and 11 at
    // indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : tourTemplateIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction opens; only its execution is
    // inside the transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a long or a String.
    return Collections.emptyList();
  }
}
