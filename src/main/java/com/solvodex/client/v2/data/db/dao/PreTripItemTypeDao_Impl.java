/*
 * Implements the pre-trip item type DAO on a Room database. It writes pre_trip_item_type rows
 * through three adapters that share bindPreTripItemType, and readPreTripItemTypes maps rows back
 * to entities by column name. Writes, getById and the delegated upsert and delete each run in a
 * transaction that commits only if no exception is thrown; getAll and getVersionByIds read without
 * one. The single insert fails on an existing id, while the list insert replaces it.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreTripItemTypeDao_Impl implements PreTripItemTypeDao {
  private final RoomDatabase __db;

  // INSERT OR ABORT: inserting an id that already exists throws, and the calling method's
  // transaction rolls back.
  private final EntityInsertionAdapter<PreTripItemTypeEntity> __insertionAdapterOfPreTripItemTypeEntity;

  // INSERT OR REPLACE: a row with the same id is deleted and the new one written, so the list
  // insert overwrites existing types.
  private final EntityInsertionAdapter<PreTripItemTypeEntity> __insertionAdapterOfPreTripItemTypeEntity_1;

  private final EntityDeletionOrUpdateAdapter<PreTripItemTypeEntity> __updateAdapterOfPreTripItemTypeEntity;

  public PreTripItemTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreTripItemTypeEntity = new EntityInsertionAdapter<PreTripItemTypeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `pre_trip_item_type` (`pre_trip_item_type_id`,`version`,`name`,`rendering_type`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PreTripItemTypeEntity value) {
        bindPreTripItemType(statement, value);
      }
    };
    this.__insertionAdapterOfPreTripItemTypeEntity_1 = new EntityInsertionAdapter<PreTripItemTypeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `pre_trip_item_type` (`pre_trip_item_type_id`,`version`,`name`,`rendering_type`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PreTripItemTypeEntity value) {
        bindPreTripItemType(statement, value);
      }
    };
    this.__updateAdapterOfPreTripItemTypeEntity = new EntityDeletionOrUpdateAdapter<PreTripItemTypeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `pre_trip_item_type` SET `pre_trip_item_type_id` = ?,`version` = ?,`name` = ?,`rendering_type` = ? WHERE `pre_trip_item_type_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PreTripItemTypeEntity value) {
        bindPreTripItemType(statement, value);
        // Binds the WHERE id after the four SET values. Slot 1 holds the same id, so update never
        // changes a row's key.
        statement.bindLong(5, value.getPreTripItemTypeId());
      }
    };
  }

  // Slots 1 to 4 follow the column order of both INSERT statements and the UPDATE SET list. The
  // name is bound as a non-null string.
  private static void bindPreTripItemType(SupportSQLiteStatement statement, PreTripItemTypeEntity value) {
    statement.bindLong(1, value.getPreTripItemTypeId());
    statement.bindLong(2, value.getVersion());
    statement.bindString(3, value.getName());
    statement.bindLong(4, value.getRenderingType());
  }

  // Returns the new row id. The assert rejects a call made from inside a suspending transaction.
  @Override
  public long insert(final PreTripItemTypeEntity PreTripItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPreTripItemTypeEntity.insertAndReturnId(PreTripItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one row id per input element, in order. All rows are written in one transaction, so
  // one failure keeps none.
  @Override
  public List<Long> insert(final List<PreTripItemTypeEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfPreTripItemTypeEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, which is 0 when no row has the entity's id.
  @Override
  public int update(final PreTripItemTypeEntity PreTripItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfPreTripItemTypeEntity.handle(PreTripItem);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Holds a transaction around the interface's default deleteByIds, so the statements it runs
  // commit together.
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      PreTripItemTypeDao.DefaultImpls.deleteByIds(PreTripItemTypeDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Transaction wrapper around the default innerUpsert; the result is returned unchanged.
  @Override
  public long innerUpsert(final PreTripItemTypeEntity e, final Long version) {
    __db.beginTransaction();
    try {
      final long _result = PreTripItemTypeDao.DefaultImpls.innerUpsert(PreTripItemTypeDao_Impl.this, e, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts the whole list in one transaction, so partial progress is rolled back on failure.
  @Override
  public List<Long> upsert(final List<PreTripItemTypeEntity> e) {
    __db.beginTransaction();
    try {
      final List<Long> _result = PreTripItemTypeDao.DefaultImpls.upsert(PreTripItemTypeDao_Impl.this, e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row read, or null when the id is missing.
  @Override
  public PreTripItemTypeEntity getById(final long id) {
    final String _sql = "select * from pre_trip_item_type where pre_trip_item_type_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<PreTripItemTypeEntity> _list = readPreTripItemTypes(_statement);
      __db.setTransactionSuccessful();
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  // Reads every row without opening a transaction; an empty table gives an empty list.
  @Override
  public List<PreTripItemTypeEntity> getAll() {
    final String _sql = "select * from pre_trip_item_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readPreTripItemTypes(_statement);
    } finally {
      _statement.release();
    }
  }

  // Folds rows into an id-to-version map in row order. A null version is always stored and
  // overrides an earlier entry, while a non-null one is stored only for an id not yet present.
  // Example: rows (9,4) then (9,null) give 9 -> null.
  @Override
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "select pre_trip_item_type_id, version from pre_trip_item_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPreTripItemTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_trip_item_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while(_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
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

  // Deletes every listed id with one placeholder per id; for example, [1, 2, 3] gives "in
  // (?,?,?)". A null element throws while unboxing, before anything is deleted.
  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from pre_trip_item_type where pre_trip_item_type_id in (");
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

  // Looks up columns by name, so the column order of the SELECT does not matter. The list is
  // presized to the row count, and each row adds one entity.
  private List<PreTripItemTypeEntity> readPreTripItemTypes(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPreTripItemTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_trip_item_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRenderingType = CursorUtil.getColumnIndexOrThrow(_cursor, "rendering_type");
      final List<PreTripItemTypeEntity> _result = new ArrayList<PreTripItemTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpPreTripItemTypeId;
        _tmpPreTripItemTypeId = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpRenderingType;
        _tmpRenderingType = _cursor.getInt(_cursorIndexOfRenderingType);
        _result.add(new PreTripItemTypeEntity(_tmpPreTripItemTypeId,_tmpVersion,_tmpName,_tmpRenderingType));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
