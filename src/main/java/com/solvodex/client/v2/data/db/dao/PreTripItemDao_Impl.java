/*
 * Implements the pre-trip item DAO on a Room database. It writes pre_trip_item rows through three
 * adapters that share bindPreTripItem, and reads them back joined to their pre_trip_item_type
 * rows. Each write, relation read and delegated upsert or delete runs in a transaction that
 * commits only when setTransactionSuccessful is reached, so an exception rolls the call back.
 * readPreTripItems scans the item rows twice: first to gather type ids, then, after one batched
 * type lookup fills a shared sparse array, to build each relation.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.PreTripItemEntity;
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity;
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreTripItemDao_Impl implements PreTripItemDao {
  private final RoomDatabase __db;

  // Single-row adapter. INSERT OR ABORT makes an existing pre_trip_item_id throw, and
  // insert(entity) then ends its transaction without committing.
  private final EntityInsertionAdapter<PreTripItemEntity> __insertionAdapterOfPreTripItemEntity;

  // List adapter. INSERT OR REPLACE deletes any row with a clashing id and writes the new one, so
  // re-inserting an id overwrites it instead of failing.
  private final EntityInsertionAdapter<PreTripItemEntity> __insertionAdapterOfPreTripItemEntity_1;

  // Matches rows on pre_trip_item_id. handle returns how many rows changed, which is 0 when the id
  // is absent.
  private final EntityDeletionOrUpdateAdapter<PreTripItemEntity> __updateAdapterOfPreTripItemEntity;

  public PreTripItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreTripItemEntity = new EntityInsertionAdapter<PreTripItemEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `pre_trip_item` (`pre_trip_item_id`,`version`,`name`,`pre_trip_item_type_id`,`text`,`link`,`deep_link`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PreTripItemEntity value) {
        bindPreTripItem(statement, value);
      }
    };
    this.__insertionAdapterOfPreTripItemEntity_1 = new EntityInsertionAdapter<PreTripItemEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `pre_trip_item` (`pre_trip_item_id`,`version`,`name`,`pre_trip_item_type_id`,`text`,`link`,`deep_link`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PreTripItemEntity value) {
        bindPreTripItem(statement, value);
      }
    };
    this.__updateAdapterOfPreTripItemEntity = new EntityDeletionOrUpdateAdapter<PreTripItemEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `pre_trip_item` SET `pre_trip_item_id` = ?,`version` = ?,`name` = ?,`pre_trip_item_type_id` = ?,`text` = ?,`link` = ?,`deep_link` = ? WHERE `pre_trip_item_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PreTripItemEntity value) {
        bindPreTripItem(statement, value);
        // Slot 8 is the WHERE key. Slot 1 writes the same id, so an entity with id 42 updates the
        // row with id 42 and leaves its key at 42.
        statement.bindLong(8, value.getPreTripItemId());
      }
    };
  }

  // Fills slots 1 to 7 in the column order shared by both INSERT statements and the UPDATE SET
  // list, so reordering columns in one query means changing this method too.
  private static void bindPreTripItem(SupportSQLiteStatement statement, PreTripItemEntity value) {
    statement.bindLong(1, value.getPreTripItemId());
    statement.bindLong(2, value.getVersion());
    statement.bindString(3, value.getName());
    statement.bindLong(4, value.getPreTripItemTypeId());
    if (value.getText() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getText());
    }
    if (value.getLink() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getLink());
    }
    // Stored as 1 or 0. readPreTripItems turns any nonzero value back into true.
    final int _tmp = value.isDeepLink() ? 1 : 0;
    statement.bindLong(7, _tmp);
  }

  // Returns the new row id. The assert rejects a call made from inside a suspending transaction
  // before any work starts.
  @Override
  public long insert(final PreTripItemEntity preTripItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPreTripItemEntity.insertAndReturnId(preTripItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one row id per input element, in order. All rows share one transaction, so if one
  // fails none are kept.
  @Override
  public List<Long> insert(final List<PreTripItemEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfPreTripItemEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PreTripItemEntity preTripItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfPreTripItemEntity.handle(preTripItem);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Holds a transaction around the interface's default deleteByIds, so every statement it issues
  // commits together or not at all.
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      PreTripItemDao.DefaultImpls.deleteByIds(PreTripItemDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction wrapper around the default innerUpsert; its result passes through unchanged.
  @Override
  public long innerUpsert(final PreTripItemEntity e, final Long version) {
    __db.beginTransaction();
    try {
      final long _result = PreTripItemDao.DefaultImpls.innerUpsert(PreTripItemDao_Impl.this, e, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is upserted in one transaction, so a failure partway leaves the table as it was
  // before the call.
  @Override
  public List<Long> upsert(final List<PreTripItemRelation> e) {
    __db.beginTransaction();
    try {
      final List<Long> _result = PreTripItemDao.DefaultImpls.upsert(PreTripItemDao_Impl.this, e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first relation read for the id, or null when no row matches. The transaction puts
  // the item query and the batched type query in readPreTripItems on one view of both tables.
  @Override
  public PreTripItemRelation getById(final long id) {
    final String _sql = "select * from pre_trip_item where pre_trip_item_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<PreTripItemRelation> _list = readPreTripItems(_statement);
      __db.setTransactionSuccessful();
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public List<PreTripItemRelation> getAll() {
    final String _sql = "select * from pre_trip_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<PreTripItemRelation> _result = readPreTripItems(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  // Builds an id-to-version map in row order. A null version is stored unconditionally and can
  // overwrite an earlier entry; a non-null version is stored only for an id not yet present.
  // Example: rows (5,2) then (5,null) give 5 -> null, and (5,null) then (5,2) also give 5 -> null.
  @Override
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "select pre_trip_item_id, version from pre_trip_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPreTripItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_trip_item_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while(_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfPreTripItemId);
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

  // Deletes every listed id with one statement that has one placeholder per id. For example, [3,
  // 7] becomes "in (?,?)" with 3 bound to slot 1 and 7 to slot 2. The statement is compiled before
  // the transaction opens.
  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from pre_trip_item where pre_trip_item_id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // bindLong takes a primitive, so a null element throws NullPointerException while unboxing,
      // before any row is deleted.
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

  // Turns the query's rows into relations. Each item's type comes from the batched lookup rather
  // than from one query per row.
  private List<PreTripItemRelation> readPreTripItems(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfPreTripItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_trip_item_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPreTripItemTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_trip_item_type_id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
      // Type ids are collected first so all types load in one batched query.
      final LongSparseArray<PreTripItemTypeEntity> _collectionPreTripItemType = new LongSparseArray<PreTripItemTypeEntity>();
      while (_cursor.moveToNext()) {
        // Duplicate type ids collapse into one key, so each type is fetched once however many
        // items share it.
        _collectionPreTripItemType.put(_cursor.getLong(_cursorIndexOfPreTripItemTypeId), null);
      }
      // Rewinds to before the first row so the second loop starts again. Without it, moveToNext
      // would fail at once and the list would be empty.
      _cursor.moveToPosition(-1);
      __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripItemTypeEntity(_collectionPreTripItemType);
      final List<PreTripItemRelation> _result = new ArrayList<PreTripItemRelation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpPreTripItemId;
        _tmpPreTripItemId = _cursor.getLong(_cursorIndexOfPreTripItemId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpPreTripItemTypeId;
        _tmpPreTripItemTypeId = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        final boolean _tmpDeepLink;
        _tmpDeepLink = _cursor.getInt(_cursorIndexOfDeepLink) != 0;
        final PreTripItemEntity _tmpPreTripItem = new PreTripItemEntity(_tmpPreTripItemId,_tmpVersion,_tmpName,_tmpPreTripItemTypeId,_tmpText,_tmpLink,_tmpDeepLink);
        // Stays null when no pre_trip_item_type row has this id, so the relation then carries a
        // null type.
        final PreTripItemTypeEntity _tmpPreTripItemType = _collectionPreTripItemType.get(_tmpPreTripItemTypeId);
        _result.add(new PreTripItemRelation(_tmpPreTripItem,_tmpPreTripItemType));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Replaces each null value in _map with the type whose id equals its key. An empty map returns
  // without a query. A map larger than the bind-parameter limit is split by RelationUtil into
  // smaller maps, each passed back into this method, so no single IN list exceeds the limit.
  private void __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripItemTypeEntity(
      final LongSparseArray<PreTripItemTypeEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripItemTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `pre_trip_item_type_id`,`version`,`name`,`rendering_type` FROM `pre_trip_item_type` WHERE `pre_trip_item_type_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while (_cursor.moveToNext()) {
        // Reads columns by position 0 to 3, matching the SELECT list above. containsKey then keeps
        // values only for ids that were asked for.
        final long _tmpKey = _cursor.getLong(0);
        if (_map.containsKey(_tmpKey)) {
          _map.put(_tmpKey, new PreTripItemTypeEntity(_cursor.getLong(0),_cursor.getLong(1),_cursor.getString(2),_cursor.getInt(3)));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
