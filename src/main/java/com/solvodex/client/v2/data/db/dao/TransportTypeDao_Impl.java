/*
 * Reads and writes transport types in the transport_type table through Room. Each type has an id,
 * a version, a name, an optional source and an optional icon stored as prefix and suffix columns.
 * Plain insert skips rows whose key already exists, and update rewrites a row by id. innerUpsert,
 * upsert and deleteByIds run the interface's default bodies inside one transaction, so the
 * inserts, updates and deletes they make commit or roll back together. getVersionByIds builds an
 * id-to-version map, getById and getAll rebuild full entities, and deleteByIdsInner removes a set
 * of ids with one IN statement.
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

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransportTypeDao_Impl implements TransportTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransportTypeEntity> __insertionAdapterOfTransportTypeEntity;

  // Rewrites every column of the row whose transport_type_id matches the entity's. ABORT makes a
  // constraint clash fail the statement instead of being skipped.
  private final EntityDeletionOrUpdateAdapter<TransportTypeEntity> __updateAdapterOfTransportTypeEntity;

  public TransportTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // IGNORE on conflict means that inserting an entity whose key already exists leaves the stored
    // row unchanged and does not throw, so new values for an existing id have to go through
    // update.
    this.__insertionAdapterOfTransportTypeEntity = new EntityInsertionAdapter<TransportTypeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `transport_type` (`transport_type_id`,`version`,`name`,`source`,`icon_prefix`,`icon_suffix`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TransportTypeEntity value) {
        statement.bindLong(1, value.getTransportTypeId());
        statement.bindLong(2, value.getVersion());
        statement.bindString(3, value.getName());
        // source is nullable and is bound as SQL NULL when absent. name has no such branch and is
        // always bound as a string.
        if (value.getSource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSource());
        }
        // A missing icon writes NULL into both icon columns, and the read methods turn two NULLs
        // back into a null icon.
        final ImageEmbedded _tmpIconEmbedded = value.getIconEmbedded();
        if (_tmpIconEmbedded != null) {
          statement.bindString(5, _tmpIconEmbedded.getPrefix());
          statement.bindString(6, _tmpIconEmbedded.getSuffix());
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
        }
      }
    };
    this.__updateAdapterOfTransportTypeEntity = new EntityDeletionOrUpdateAdapter<TransportTypeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `transport_type` SET `transport_type_id` = ?,`version` = ?,`name` = ?,`source` = ?,`icon_prefix` = ?,`icon_suffix` = ? WHERE `transport_type_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TransportTypeEntity value) {
        statement.bindLong(1, value.getTransportTypeId());
        statement.bindLong(2, value.getVersion());
        statement.bindString(3, value.getName());
        if (value.getSource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSource());
        }
        final ImageEmbedded _tmpIconEmbedded = value.getIconEmbedded();
        if (_tmpIconEmbedded != null) {
          statement.bindString(5, _tmpIconEmbedded.getPrefix());
          statement.bindString(6, _tmpIconEmbedded.getSuffix());
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
        }
        // The id is bound a second time for the WHERE clause, so the update can only touch the row
        // carrying the entity's own id.
        statement.bindLong(7, value.getTransportTypeId());
      }
    };
  }

  @Override
  public List<Long> insert(final List<TransportTypeEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every entity in one transaction and returns one row id per entity, in list order.
      // A failure part-way through rolls back the whole list.
      List<Long> _result = __insertionAdapterOfTransportTypeEntity.insertAndReturnIdsList(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TransportTypeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTransportTypeEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TransportTypeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so 0 tells the caller that no row had this id.
      int _total = __updateAdapterOfTransportTypeEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long innerUpsert(final TransportTypeEntity entity, final Long version) {
    // The default body runs inside this transaction, so the insert and update calls it makes open
    // nested transactions that commit only when this outer one is marked successful.
    __db.beginTransaction();
    try {
      long _result = TransportTypeDao.DefaultImpls.innerUpsert(TransportTypeDao_Impl.this, entity, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<TransportTypeEntity> item) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default body for the whole list. The outer transaction makes
      // its per-item work commit or roll back as one unit.
      List<Long> _result = TransportTypeDao.DefaultImpls.upsert(TransportTypeDao_Impl.this, item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      // The default body is run inside a transaction, so whatever deletes it issues either all
      // take effect or none do.
      TransportTypeDao.DefaultImpls.deleteByIds(TransportTypeDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Map<Long, Long> getVersionByIds() {
    // Reads only the id and version columns, which is enough to build the map without loading full
    // entities.
    final String _sql = "SELECT transport_type_id, version FROM transport_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // LinkedHashMap keeps the map's entries in the cursor's row order.
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while(_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfTransportTypeId);
        // A NULL version maps the id to null and overwrites any earlier value. A non-null version
        // is stored only if the id is not yet present, so for rows (7, 2) then (7, 3) the map
        // holds 7 -> 2.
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

  @Override
  public TransportTypeEntity getById(final long id) {
    final String _sql = "SELECT * FROM transport_type WHERE transport_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_suffix");
      final TransportTypeEntity _result;
      // Only the first row is read; when no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpTransportTypeId;
        _tmpTransportTypeId = _cursor.getLong(_cursorIndexOfTransportTypeId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final ImageEmbedded _tmpIconEmbedded;
        // The icon is null only when both columns are NULL. If either column holds a value, both
        // columns are read into a new ImageEmbedded.
        if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
          _tmpIconEmbedded = null;
        } else {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpIconEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        }
        _result = new TransportTypeEntity(_tmpTransportTypeId,_tmpVersion,_tmpName,_tmpIconEmbedded,_tmpSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransportTypeEntity> getAll() {
    final String _sql = "SELECT * FROM transport_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_suffix");
      // The list is sized from getCount, so an empty table yields an empty list. Each row is
      // mapped with the same null rules as getById.
      final List<TransportTypeEntity> _result = new ArrayList<TransportTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransportTypeEntity _item;
        final long _tmpTransportTypeId;
        _tmpTransportTypeId = _cursor.getLong(_cursorIndexOfTransportTypeId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final ImageEmbedded _tmpIconEmbedded;
        if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
          _tmpIconEmbedded = null;
        } else {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpIconEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        }
        _item = new TransportTypeEntity(_tmpTransportTypeId,_tmpVersion,_tmpName,_tmpIconEmbedded,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list needs one placeholder per id, so the SQL is built on each call. For ids [3, 8]
    // it becomes "... IN (?,?)", with 3 bound to slot 1 and 8 to slot 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM transport_type WHERE transport_type_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of shared, because its text depends on how many ids are
    // passed.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Binding happens before the transaction starts; only the execution itself is wrapped, so a
    // failed delete leaves the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because every column maps to a long or a String without any type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
