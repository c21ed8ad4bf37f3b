/*
 * Implements the itinerary pre-trip item data-access interface on a RoomDatabase: each public
 * write runs one prepared statement inside its own transaction, and getById reads one
 * itinerary_pre_trip_item row together with its pre_trip_item and that item's pre_trip_item_type.
 * Reading works in passes: foreign keys from the cursor are collected as keys of a LongSparseArray
 * with null values, the cursor is rewound, a private fetch method fills those values with one IN
 * query, and the result is then built from the same cursor. The pre_trip_item fetch repeats this
 * pattern one level down to load item types. All adapters and the delete statement are built once
 * in the constructor and share the one database passed in.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ItineraryPreTripItemEntity;
import com.solvodex.client.v2.data.models.entity.PreTripItemEntity;
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity;
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndItineraryPreTripItemJoin;
import com.solvodex.client.v2.data.models.entity.relation.ItineraryPreTripItemRelation;
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings("unchecked")
public final class ItineraryPreTripItemDao_Impl implements ItineraryPreTripItemDao {
  /**
   * Every statement, adapter and transaction in this class runs against this single instance.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE skips a row whose key or constraint already exists instead of failing, and
   * the returned id for such a skipped row is -1.
   */
  private final EntityInsertionAdapter<ItineraryPreTripItemEntity> __insertionAdapterOfItineraryPreTripItemEntity;

  /**
   * Also INSERT OR IGNORE, so inserting an (itinerary_id, itinerary_pre_trip_item_id) pair that
   * violates a uniqueness constraint is silently dropped.
   */
  private final EntityInsertionAdapter<ItineraryAndItineraryPreTripItemJoin> __insertionAdapterOfItineraryAndItineraryPreTripItemJoin;

  /**
   * UPDATE OR ABORT makes a constraint violation fail the statement, which throws and leaves the
   * surrounding transaction uncommitted.
   */
  private final EntityDeletionOrUpdateAdapter<ItineraryPreTripItemEntity> __updateAdapterOfItineraryPreTripItemEntity;

  /**
   * Holds one compiled DELETE that is reused across calls; every acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ItineraryPreTripItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItineraryPreTripItemEntity = new EntityInsertionAdapter<ItineraryPreTripItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind indexes 1 to 4 used in bind below.
        return "INSERT OR IGNORE INTO `itinerary_pre_trip_item` (`pre_trip_item_id`,`is_required`,`sequence`,`itinerary_pre_trip_item_id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ItineraryPreTripItemEntity entity) {
        // A null Long id is written as SQL NULL rather than causing an unboxing error.
        if (entity.getPreTripItemId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPreTripItemId());
        }
        final Integer _tmp;
        // The nullable Boolean keeps three states in the integer column: true becomes 1, false
        // becomes 0, null stays NULL.
        if (entity.isRequired() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // Sequence is a primitive int, so it is always bound and never NULL.
        statement.bindLong(3, entity.getSequence());
        if (entity.getItineraryPreTripItemId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getItineraryPreTripItemId());
        }
      }
    };
    this.__insertionAdapterOfItineraryAndItineraryPreTripItemJoin = new EntityInsertionAdapter<ItineraryAndItineraryPreTripItemJoin>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `itinerary_and_itinerary_pre_trip_item_join` (`itinerary_id`,`itinerary_pre_trip_item_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ItineraryAndItineraryPreTripItemJoin entity) {
        // Both ids are primitive longs, so both columns are always bound with a value.
        statement.bindLong(1, entity.getItineraryId());
        statement.bindLong(2, entity.getItineraryPreTripItemId());
      }
    };
    this.__updateAdapterOfItineraryPreTripItemEntity = new EntityDeletionOrUpdateAdapter<ItineraryPreTripItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list rewrites the key column too, while the fifth placeholder in WHERE selects
        // the row by the entity's current id.
        return "UPDATE OR ABORT `itinerary_pre_trip_item` SET `pre_trip_item_id` = ?,`is_required` = ?,`sequence` = ?,`itinerary_pre_trip_item_id` = ? WHERE `itinerary_pre_trip_item_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ItineraryPreTripItemEntity entity) {
        if (entity.getPreTripItemId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPreTripItemId());
        }
        final Integer _tmp;
        if (entity.isRequired() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindLong(3, entity.getSequence());
        if (entity.getItineraryPreTripItemId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getItineraryPreTripItemId());
        }
        // If the id is null, the WHERE becomes "= NULL", which SQL never matches, so the update
        // changes 0 rows.
        if (entity.getItineraryPreTripItemId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getItineraryPreTripItemId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: every row of itinerary_pre_trip_item is removed; the join table is not
        // touched by this statement.
        final String _query = "DELETE FROM itinerary_pre_trip_item";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<ItineraryPreTripItemEntity> entities) {
    // Guards against running this blocking call inside a coroutine-based Room transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the input list; a row skipped by OR IGNORE yields -1 at
      // its position.
      final List<Long> _result = __insertionAdapterOfItineraryPreTripItemEntity.insertAndReturnIdsList(entities);
      // Reached only if no exception was thrown; otherwise endTransaction rolls back, so a failure
      // leaves none of the list inserted.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ItineraryPreTripItemEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfItineraryPreTripItemEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertItineraryAndItineraryPreTripItemJoin(
      final ItineraryAndItineraryPreTripItemJoin entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when the pair was ignored.
      final long _result = __insertionAdapterOfItineraryAndItineraryPreTripItemJoin.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertItineraryAndItineraryPreTripItemJoin(
      final List<ItineraryAndItineraryPreTripItemJoin> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfItineraryAndItineraryPreTripItemJoin.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ItineraryPreTripItemEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, 0 when no row has the entity's id.
      final int _total = __updateAdapterOfItineraryPreTripItemEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(final ItineraryPreTripItemEntity entity) {
    // Delegates to the interface's default upsert with this instance as receiver; any insert or
    // update it calls back into here opens a nested transaction, so all of its writes commit or
    // roll back together with this one.
    __db.beginTransaction();
    try {
      final long _result = ItineraryPreTripItemDao.DefaultImpls.upsert(this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<ItineraryPreTripItemEntity> entities) {
    __db.beginTransaction();
    try {
      // Same delegation for a list, with the whole batch inside one outer transaction.
      final List<Long> _result = ItineraryPreTripItemDao.DefaultImpls.upsert(this, entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to the shared slot even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is not returned to the caller.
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
  @Nullable
  public ItineraryPreTripItemRelation getById(final long itineraryPreTripItemId) {
    final String _sql = "SELECT * FROM itinerary_pre_trip_item WHERE itinerary_pre_trip_item_id = ?";
    // Acquires a pooled query with room for one bind argument; it is released in the finally
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryPreTripItemId);
    __db.assertNotSuspendingTransaction();
    // The transaction keeps the main row and the related rows read by the fetch methods in one
    // consistent view of the database.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // SELECT * gives no fixed column order, so each index is looked up by name and a missing
        // column throws.
        final int _cursorIndexOfPreTripItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_trip_item_id");
        final int _cursorIndexOfIsRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_required");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfItineraryPreTripItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_pre_trip_item_id");
        // Keys are pre_trip_item ids; values start as null and are filled by the fetch method.
        final LongSparseArray<PreTripItemRelation> _collectionPreTripItem = new LongSparseArray<PreTripItemRelation>();
        // First pass only gathers keys; putting an existing key again just overwrites it, so
        // duplicates collapse and NULL ids are skipped.
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfPreTripItemId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfPreTripItemId);
          }
          if (_tmpKey != null) {
            _collectionPreTripItem.put(_tmpKey, null);
          }
        }
        // Rewinds to before the first row so the second pass can read the cursor again from the
        // start.
        _cursor.moveToPosition(-1);
        // Must run before the result is built, because the relation below is read from the array
        // this call fills.
        __fetchRelationshippreTripItemAscomSolvodexClientV2DataModelsEntityRelationPreTripItemRelation(_collectionPreTripItem);
        final ItineraryPreTripItemRelation _result;
        // Only the first row is used; with no matching row the method returns null.
        if (_cursor.moveToFirst()) {
          final ItineraryPreTripItemEntity _tmpItinerary_pre_trip_item_entity;
          final Long _tmpPreTripItemId;
          if (_cursor.isNull(_cursorIndexOfPreTripItemId)) {
            _tmpPreTripItemId = null;
          } else {
            _tmpPreTripItemId = _cursor.getLong(_cursorIndexOfPreTripItemId);
          }
          final Boolean _tmpIsRequired;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsRequired)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsRequired);
          }
          if (_tmp == null) {
            _tmpIsRequired = null;
          } else {
            _tmpIsRequired = _tmp != 0;
          }
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          // The constructor takes three fields; the row's own id is set afterwards through the
          // setter.
          _tmpItinerary_pre_trip_item_entity = new ItineraryPreTripItemEntity(_tmpPreTripItemId,_tmpIsRequired,_tmpSequence);
          final Long _tmpItineraryPreTripItemId;
          if (_cursor.isNull(_cursorIndexOfItineraryPreTripItemId)) {
            _tmpItineraryPreTripItemId = null;
          } else {
            _tmpItineraryPreTripItemId = _cursor.getLong(_cursorIndexOfItineraryPreTripItemId);
          }
          _tmpItinerary_pre_trip_item_entity.setItineraryPreTripItemId(_tmpItineraryPreTripItemId);
          final PreTripItemRelation _tmpPreTripItem;
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfPreTripItemId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfPreTripItemId);
          }
          // The related item stays null when pre_trip_item_id is NULL or when no pre_trip_item row
          // had that id, since its slot was never filled.
          if (_tmpKey_1 != null) {
            _tmpPreTripItem = _collectionPreTripItem.get(_tmpKey_1);
          } else {
            _tmpPreTripItem = null;
          }
          _result = new ItineraryPreTripItemRelation(_tmpItinerary_pre_trip_item_entity,_tmpPreTripItem);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; all columns map to primitives, boxed numbers or strings.
    return Collections.emptyList();
  }

  private void __fetchRelationshippreTripItemAscomSolvodexClientV2DataModelsEntityRelationPreTripItemRelation(
      @NonNull final LongSparseArray<PreTripItemRelation> _map) {
    // Nothing to look up, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits bind parameters (Room uses 999), so larger key sets are split into batches
    // that re-enter this method and whose results are copied back; for example 2,500 keys run as
    // batches of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshippreTripItemAscomSolvodexClientV2DataModelsEntityRelationPreTripItemRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly so the fixed indexes 0 to 6 below line up with them.
    _stringBuilder.append("SELECT `pre_trip_item_id`,`version`,`name`,`pre_trip_item_type_id`,`text`,`link`,`deep_link` FROM `pre_trip_item` WHERE `pre_trip_item_id` IN (");
    final int _inputSize = _map.size();
    // Appends one "?" per key, comma-separated; three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Keys are bound in the array's key order, starting at parameter index 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pre_trip_item_id");
      // If the key column is absent, the method returns and every slot stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPreTripItemId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfPreTripItemTypeId = 3;
      final int _cursorIndexOfText = 4;
      final int _cursorIndexOfLink = 5;
      final int _cursorIndexOfIsDeepLink = 6;
      // Collects the type ids of the fetched items so their types can be loaded in one query.
      final LongSparseArray<PreTripItemTypeEntity> _collectionPreTripItemType = new LongSparseArray<PreTripItemTypeEntity>();
      // First pass over the item rows; the type id column is read as a primitive long with no null
      // check.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
        _collectionPreTripItemType.put(_tmpKey, null);
      }
      // Rewinds so the second pass can build the items from the start.
      _cursor.moveToPosition(-1);
      // Types are loaded before the items are built, because each PreTripItemRelation needs its
      // type.
      __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripItemTypeEntity(_collectionPreTripItemType);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // Only rows for requested keys are stored; during batching the array passed in holds just
        // that batch's keys.
        if (_map.containsKey(_tmpKey_1)) {
          final PreTripItemEntity _tmpPre_trip_item_entity;
          final long _tmpPreTripItemId;
          _tmpPreTripItemId = _cursor.getLong(_cursorIndexOfPreTripItemId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final long _tmpPreTripItemTypeId;
          _tmpPreTripItemTypeId = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
          final String _tmpText;
          // Text and link are nullable and keep NULL as null; name is read without a null check.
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
          final boolean _tmpIsDeepLink;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDeepLink);
          // Any nonzero integer counts as true; 0 is false.
          _tmpIsDeepLink = _tmp != 0;
          _tmpPre_trip_item_entity = new PreTripItemEntity(_tmpPreTripItemId,_tmpVersion,_tmpName,_tmpPreTripItemTypeId,_tmpText,_tmpLink,_tmpIsDeepLink);
          final PreTripItemTypeEntity _item_1;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
          // The type is null when no pre_trip_item_type row matched the id.
          _item_1 = _collectionPreTripItemType.get(_tmpKey_2);
          final PreTripItemRelation _item_2 = new PreTripItemRelation(_tmpPre_trip_item_entity,_item_1);
          // Replaces the null slot for this key with the built relation, which getById then reads.
          _map.put(_tmpKey_1, _item_2);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripItemTypeEntity(
      @NonNull final LongSparseArray<PreTripItemTypeEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching as for items, applied to type ids.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripItemTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Explicit columns fix the indexes 0 to 3 used below.
    _stringBuilder.append("SELECT `pre_trip_item_type_id`,`version`,`name`,`rendering_type` FROM `pre_trip_item_type` WHERE `pre_trip_item_type_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing key column returns early, leaving all type slots null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pre_trip_item_type_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPreTripItemTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfRenderingType = 3;
      // One pass is enough here because types have no further relations to load.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final PreTripItemTypeEntity _item_1;
          final long _tmpPreTripItemTypeId;
          _tmpPreTripItemTypeId = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final int _tmpRenderingType;
          _tmpRenderingType = _cursor.getInt(_cursorIndexOfRenderingType);
          _item_1 = new PreTripItemTypeEntity(_tmpPreTripItemTypeId,_tmpVersion,_tmpName,_tmpRenderingType);
          // Fills the slot for this type id, which the item fetch then reads when building its
          // relations.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
