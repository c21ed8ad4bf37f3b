/*
 * Stores itinerary activity rows in a Room database and reads one back together with its linked
 * activity, currency, images, documents and ratings. Writes go through prebuilt insert, update and
 * delete statements held in fields, and each public method runs its own transaction. The single
 * read walks its cursor in two passes. The first pass gathers foreign keys into key-to-object
 * maps. Private fetch helpers then fill those maps with batched IN queries, and the second pass
 * assembles the result from them. The helpers nest: the activity fetch drives the image, document,
 * rating and currency fetches, and the document fetch drives the on-trip document fetch.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import com.solvodex.client.v2.data.db.converter.LongListConverter;
import com.solvodex.client.v2.data.db.converter.OpeningHoursListConverter;
import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.ActivityEntity;
import com.solvodex.client.v2.data.models.entity.ActivityImageEntity;
import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity;
import com.solvodex.client.v2.data.models.entity.CurrencyEntity;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.ItineraryActivityEntity;
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity;
import com.solvodex.client.v2.data.models.entity.join.ItineraryTimeSlotAndItineraryActivityJoin;
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation;
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation;
import com.solvodex.client.v2.data.models.entity.relation.ItineraryActivityRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryActivityDao_Impl implements ItineraryActivityDao {
  // Database that every statement, cursor and transaction in this class is tied to. Each public
  // method begins and ends its own transaction on it, so a call made while the caller already
  // holds a transaction nests inside that one rather than committing on its own.
  private final RoomDatabase __db;

  // Insert adapter for itinerary_activity. Its SQL uses OR IGNORE, so a row that breaks a key or
  // constraint is skipped silently instead of throwing, and an existing row is never overwritten
  // by an insert through this adapter.
  private final EntityInsertionAdapter<ItineraryActivityEntity> __insertionAdapterOfItineraryActivityEntity;

  // Insert adapter for the table that links time slots to itinerary activities. It also uses OR
  // IGNORE, so a pair that breaks a constraint is skipped rather than raising an error.
  private final EntityInsertionAdapter<ItineraryTimeSlotAndItineraryActivityJoin> __insertionAdapterOfItineraryTimeSlotAndItineraryActivityJoin;

  // Update adapter that finds rows by itinerary_activity_id. UPDATE OR ABORT makes a constraint
  // violation throw, so the surrounding transaction is never marked successful and rolls back.
  private final EntityDeletionOrUpdateAdapter<ItineraryActivityEntity> __updateAdapterOfItineraryActivityEntity;

  // One reusable statement for the full-table delete. It must be acquired and released around each
  // use so the single compiled statement can be shared between calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the four statement holders and runs no SQL. Each holder's query text is used when
  // a public method first acquires it.
  public ItineraryActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItineraryActivityEntity = new EntityInsertionAdapter<ItineraryActivityEntity>(__db) {
      @Override
      protected String createQuery() {
        // Twelve placeholders in column order, with the primary key last. The bind method below
        // must fill the same 1-based positions, 1 through 12.
        return "INSERT OR IGNORE INTO `itinerary_activity` (`activity_id`,`sequence`,`is_selected`,`payment_type`,`price_type`,`price_level`,`cost_min`,`cost_max`,`currency_id`,`cost_prefix`,`cost_unit`,`itinerary_activity_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ItineraryActivityEntity value) {
        // Positions follow the column list in createQuery. Reordering either side without the
        // other would write values into the wrong columns without any error.
        stmt.bindLong(1, value.getActivityId());
        stmt.bindLong(2, value.getSequence());
        // SQLite has no boolean type, so the flag is stored as 1 or 0. Every read path in this
        // class maps any non-zero value back to true.
        final int _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getPaymentType());
        stmt.bindLong(5, value.getPriceType());
        // Each nullable field binds SQL NULL when absent instead of a default. This keeps a
        // missing price level distinct from level 0 when the row is read back.
        if (value.getPriceLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPriceLevel());
        }
        if (value.getCostMin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getCostMin());
        }
        if (value.getCostMax() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getCostMax());
        }
        if (value.getCurrencyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCurrencyId());
        }
        if (value.getCostPrefix() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCostPrefix());
        }
        if (value.getCostUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCostUnit());
        }
        // A null id binds NULL into the key column. With OR IGNORE, a supplied id that clashes
        // with an existing row makes the whole row be skipped rather than replacing the stored
        // one.
        if (value.getItineraryActivityId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getItineraryActivityId());
        }
      }
    };
    this.__insertionAdapterOfItineraryTimeSlotAndItineraryActivityJoin = new EntityInsertionAdapter<ItineraryTimeSlotAndItineraryActivityJoin>(__db) {
      @Override
      protected String createQuery() {
        // Both id columns are bound with bindLong and have no null branch, so the join entity must
        // carry both ids before it is inserted.
        return "INSERT OR IGNORE INTO `itinerary_time_slot_and_itinerary_activity_join` (`itinerary_time_slot_id`,`itinerary_activity_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          ItineraryTimeSlotAndItineraryActivityJoin value) {
        stmt.bindLong(1, value.getItineraryTimeSlotId());
        stmt.bindLong(2, value.getItineraryActivityId());
      }
    };
    this.__updateAdapterOfItineraryActivityEntity = new EntityDeletionOrUpdateAdapter<ItineraryActivityEntity>(__db) {
      @Override
      protected String createQuery() {
        // The key column appears twice. In SET it is rewritten with its own value, and in WHERE it
        // picks the row, so bind fills it at position 12 and again at 13.
        return "UPDATE OR ABORT `itinerary_activity` SET `activity_id` = ?,`sequence` = ?,`is_selected` = ?,`payment_type` = ?,`price_type` = ?,`price_level` = ?,`cost_min` = ?,`cost_max` = ?,`currency_id` = ?,`cost_prefix` = ?,`cost_unit` = ?,`itinerary_activity_id` = ? WHERE `itinerary_activity_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ItineraryActivityEntity value) {
        stmt.bindLong(1, value.getActivityId());
        stmt.bindLong(2, value.getSequence());
        final int _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getPaymentType());
        stmt.bindLong(5, value.getPriceType());
        if (value.getPriceLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPriceLevel());
        }
        if (value.getCostMin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getCostMin());
        }
        if (value.getCostMax() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getCostMax());
        }
        if (value.getCurrencyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCurrencyId());
        }
        if (value.getCostPrefix() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCostPrefix());
        }
        if (value.getCostUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCostUnit());
        }
        if (value.getItineraryActivityId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getItineraryActivityId());
        }
        // Binds the WHERE key. When the id is null, the clause becomes itinerary_activity_id =
        // NULL, which is never true in SQL. No row changes and update returns 0.
        if (value.getItineraryActivityId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getItineraryActivityId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Names only the itinerary_activity table and has no WHERE clause, so every row in that
        // table goes.
        final String _query = "DELETE FROM itinerary_activity";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<ItineraryActivityEntity> entities) {
    // Throws when called while a suspending transaction is open on this database, because this
    // blocking call would otherwise run outside that transaction's context.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. Either every row that is not ignored commits, or, if
    // any bind or insert throws, none of them do.
    __db.beginTransaction();
    try {
      // Returns one id per entity in input order. Android's SQLite insert reports -1 for a row
      // that OR IGNORE skipped, so the list can hold -1 entries beside real row ids.
      List<Long> _result = __insertionAdapterOfItineraryActivityEntity.insertAndReturnIdsList(entities);
      // Marking success before endTransaction is what commits. If an exception skips this line,
      // the finally block still ends the transaction, and it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ItineraryActivityEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row. A caller that uses the
      // result as a key needs to check for -1 first.
      long _result = __insertionAdapterOfItineraryActivityEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertItineraryTimeSlotAndItineraryActivityJoin(
      final ItineraryTimeSlotAndItineraryActivityJoin entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfItineraryTimeSlotAndItineraryActivityJoin.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertItineraryTimeSlotAndItineraryActivityJoin(
      final List<ItineraryTimeSlotAndItineraryActivityJoin> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfItineraryTimeSlotAndItineraryActivityJoin.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ItineraryActivityEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed. That is 1 when the entity's id matches a stored
      // row, and 0 when it matches none or is null.
      int _total = __updateAdapterOfItineraryActivityEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(final ItineraryActivityEntity entity) {
    __db.beginTransaction();
    try {
      // Runs the interface's default upsert logic against this instance. Any reads and writes it
      // makes through this DAO join the transaction opened above, so they commit or roll back
      // together.
      long _result = ItineraryActivityDao.DefaultImpls.upsert(ItineraryActivityDao_Impl.this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<ItineraryActivityEntity> entities) {
    __db.beginTransaction();
    try {
      List<Long> _result = ItineraryActivityDao.DefaultImpls.upsert(ItineraryActivityDao_Impl.this, entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in the outer finally. It
    // goes back for reuse even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns how many rows were removed, and this method discards that
        // count.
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
  public ItineraryActivityRelation getById(final long id) {
    final String _sql = "SELECT * FROM itinerary_activity WHERE itinerary_activity_id = ?";
    // Takes a pooled query with room for one argument. The inner finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The true flag lets the helper copy the rows into memory when they do not fit one cursor
      // window, so the cursor can be walked twice. No cancellation signal is passed.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column positions are resolved by name once, before any row is read. A renamed or missing
        // column throws here rather than reading the wrong data later.
        final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
        final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
        final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
        final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "price_level");
        final int _cursorIndexOfCostMin = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_min");
        final int _cursorIndexOfCostMax = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_max");
        final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
        final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
        final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
        final int _cursorIndexOfItineraryActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_activity_id");
        // Key-to-object maps. They are first filled with null placeholders for each wanted key,
        // then the fetch helpers overwrite those placeholders in place.
        final androidx.collection.LongSparseArray<ActivityRelation> _collectionActivity = new androidx.collection.LongSparseArray<ActivityRelation>();
        final androidx.collection.LongSparseArray<CurrencyEntity> _collectionCurrency = new androidx.collection.LongSparseArray<CurrencyEntity>();
        while (_cursor.moveToNext()) {
          // First pass collects the activity id and any non-null currency id of each row. Putting
          // the same key twice keeps a single entry, so duplicates add nothing to the IN lists.
          final long _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
          _collectionActivity.put(_tmpKey, null);
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          // A NULL currency_id is never added. When no row has a currency the map stays empty, and
          // the currency helper returns at once without querying.
          if (_tmpKey_1 != null) {
            _collectionCurrency.put(_tmpKey_1, null);
          }
        }
        // Resets the cursor before the relation helpers run. The result is then read with
        // moveToFirst, which does not depend on this position.
        _cursor.moveToPosition(-1);
        // Fills _collectionActivity in place and runs its own nested queries for images,
        // documents, ratings and the activity's currency. An id with no matching activity row
        // keeps its null placeholder.
        __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(_collectionActivity);
        // This currency map is keyed by the itinerary activity's own currency_id. It is separate
        // from the one the activity fetch builds from the activity table's currency column.
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
        final ItineraryActivityRelation _result;
        // Only the first row is mapped, and with no rows the result is null. Any further rows
        // would have had their relations fetched but would then be dropped.
        if (_cursor.moveToFirst()) {
          final ItineraryActivityEntity _tmpItineraryActivity;
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final boolean _tmpIsSelected;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
          // Any non-zero integer reads as true, matching the 1 or 0 written by the bind methods.
          _tmpIsSelected = _tmp != 0;
          final int _tmpPaymentType;
          _tmpPaymentType = _cursor.getInt(_cursorIndexOfPaymentType);
          final int _tmpPriceType;
          _tmpPriceType = _cursor.getInt(_cursorIndexOfPriceType);
          final Integer _tmpPriceLevel;
          // Each nullable column is tested with isNull first. The primitive cursor getters cannot
          // return null, so an absent value would otherwise turn into a number.
          if (_cursor.isNull(_cursorIndexOfPriceLevel)) {
            _tmpPriceLevel = null;
          } else {
            _tmpPriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
          }
          final Double _tmpCostMin;
          if (_cursor.isNull(_cursorIndexOfCostMin)) {
            _tmpCostMin = null;
          } else {
            _tmpCostMin = _cursor.getDouble(_cursorIndexOfCostMin);
          }
          final Double _tmpCostMax;
          if (_cursor.isNull(_cursorIndexOfCostMax)) {
            _tmpCostMax = null;
          } else {
            _tmpCostMax = _cursor.getDouble(_cursorIndexOfCostMax);
          }
          final Long _tmpCurrencyId;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpCurrencyId = null;
          } else {
            _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          final String _tmpCostPrefix;
          if (_cursor.isNull(_cursorIndexOfCostPrefix)) {
            _tmpCostPrefix = null;
          } else {
            _tmpCostPrefix = _cursor.getString(_cursorIndexOfCostPrefix);
          }
          final String _tmpCostUnit;
          if (_cursor.isNull(_cursorIndexOfCostUnit)) {
            _tmpCostUnit = null;
          } else {
            _tmpCostUnit = _cursor.getString(_cursorIndexOfCostUnit);
          }
          // The constructor takes every column except the key, which is set afterwards through its
          // setter.
          _tmpItineraryActivity = new ItineraryActivityEntity(_tmpActivityId,_tmpSequence,_tmpIsSelected,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit);
          final Long _tmpItineraryActivityId;
          if (_cursor.isNull(_cursorIndexOfItineraryActivityId)) {
            _tmpItineraryActivityId = null;
          } else {
            _tmpItineraryActivityId = _cursor.getLong(_cursorIndexOfItineraryActivityId);
          }
          _tmpItineraryActivity.setItineraryActivityId(_tmpItineraryActivityId);
          final ActivityRelation _tmpActivity;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfActivityId);
          // Looks up the activity filled in by the fetch above. The value is null if no activity
          // row had that id.
          _tmpActivity = _collectionActivity.get(_tmpKey_2);
          final CurrencyEntity _tmpCurrency;
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          // The currency is null both when currency_id is NULL and when no currency row had that
          // id, so this field alone cannot tell those two cases apart.
          _tmpCurrency = _tmpKey_3 != null ? _collectionCurrency.get(_tmpKey_3) : null;
          _result = new ItineraryActivityRelation(_tmpItineraryActivity,_tmpActivity,_tmpCurrency);
        } else {
          _result = null;
        }
        // Nothing was written, but success is still marked so that endTransaction commits instead
        // of rolling back the read transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor and returns the pooled query on every path, including the null result
        // and any exception thrown while mapping.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Lists converter classes that have to be supplied to the database as instances. It is empty
  // because the converters here are called through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each activity id's list in _map with its images, found through the activity-to-image
  // join table. Keys must already map to lists; a row whose key maps to nothing is skipped.
  private void __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(
      @NonNull final androidx.collection.LongSparseArray<ArrayList<ActivityImageEntity>> _map) {
    // An empty map returns before any SQL is built, which avoids an IN clause with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Above the bind limit (999 in Room), the map is split into chunks and this method runs on
    // each one, with results copied back. For 2500 keys the chunks are 999, 999 and 502. True
    // marks the values as lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The join's key column is selected last, so it sits at index 6 after the six image columns.
    // There is no ORDER BY, so each list follows SQLite's row order, not the sequence column.
    _stringBuilder.append("SELECT `activity_image`.`activity_image_id` AS `activity_image_id`,`activity_image`.`sequence` AS `sequence`,`activity_image`.`caption` AS `caption`,`activity_image`.`video_url` AS `video_url`,`activity_image`.`image_prefix` AS `image_prefix`,`activity_image`.`image_suffix` AS `image_suffix`,_junction.`activity_id` FROM `activity_and_activity_image_join` AS _junction INNER JOIN `activity_image` ON (_junction.`activity_image_id` = `activity_image`.`activity_image_id`) WHERE _junction.`activity_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key, bound in the map's key order starting at position 1 to match the
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // False, because each row here is read once and never rewound, so the cursor need not be
    // copied.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.activity_id;
      final int _itemKeyIndex = 6;
      // activity_image.activity_image_id;
      final int _cursorIndex = 0;
      // activity_image.sequence;
      final int _cursorIndex_1 = 1;
      // activity_image.caption;
      final int _cursorIndex_2 = 2;
      // activity_image.video_url;
      final int _cursorIndex_3 = 3;
      // activity_image.image_prefix;
      final int _cursorIndex_4 = 4;
      // activity_image.image_suffix;
      final int _cursorIndex_5 = 5;
      // Each row adds one image to the list of the activity it is joined to. An image joined to
      // two requested activities is built twice, once for each list.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ActivityImageEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActivityImageEntity _item_1;
          final long _tmpActivityImageId;
          _tmpActivityImageId = _cursor.getLong(_cursorIndex);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndex_1);
          final String _tmpCaption;
          if (_cursor.isNull(_cursorIndex_2)) {
            _tmpCaption = null;
          } else {
            _tmpCaption = _cursor.getString(_cursorIndex_2);
          }
          final String _tmpVideoUrl;
          if (_cursor.isNull(_cursorIndex_3)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _cursor.getString(_cursorIndex_3);
          }
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndex_4);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndex_5);
          final ImageEmbedded _tmpImage;
          // The prefix and suffix columns are combined into one embedded image value on the image
          // entity.
          _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          _item_1 = new ActivityImageEntity(_tmpActivityImageId,_tmpImage,_tmpSequence,_tmpCaption,_tmpVideoUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // One-to-one fetch. It replaces each key's null placeholder with the on-trip document whose id
  // matches, and ids with no row keep null.
  private void __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(
      @NonNull final androidx.collection.LongSparseArray<OntripDocumentEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // False, because these values are single objects and not lists, so chunked results are
      // copied back key by key.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `ontrip_document_id`,`version`,`name`,`link`,`type`,`deep_link`,`content_type`,`is_panorama`,`panorama_offset` FROM `ontrip_document` WHERE `ontrip_document_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Finds the key column by name. If it is missing, the method returns and leaves every
      // placeholder null. It is the same column as index 0.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ontrip_document_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // ontrip_document_id;
      final int _cursorIndex = 0;
      // version;
      final int _cursorIndex_1 = 1;
      // name;
      final int _cursorIndex_2 = 2;
      // link;
      final int _cursorIndex_3 = 3;
      // type;
      final int _cursorIndex_4 = 4;
      // deep_link;
      final int _cursorIndex_5 = 5;
      // content_type;
      final int _cursorIndex_6 = 6;
      // is_panorama;
      final int _cursorIndex_7 = 7;
      // panorama_offset;
      final int _cursorIndex_8 = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Skips rows for ids that were not asked for. put overwrites the null placeholder with the
        // built document.
        if (_map.containsKey(_tmpKey)) {
          final OntripDocumentEntity _item_1;
          final long _tmpOntripDocumentId;
          _tmpOntripDocumentId = _cursor.getLong(_cursorIndex);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndex_1);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndex_2);
          final String _tmpLink;
          _tmpLink = _cursor.getString(_cursorIndex_3);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndex_4)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndex_4);
          }
          final boolean _tmpDeepLink;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndex_5);
          // deep_link has no null branch and reads as a plain flag: 0 is false and any other
          // number is true.
          _tmpDeepLink = _tmp != 0;
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndex_6)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndex_6);
          }
          final Boolean _tmpIsPanorama;
          final Integer _tmp_1;
          // is_panorama keeps three states: NULL stays null, 0 becomes false, and any other number
          // becomes true.
          if (_cursor.isNull(_cursorIndex_7)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndex_7);
          }
          if (_tmp_1 == null) {
            _tmpIsPanorama = null;
          } else {
            _tmpIsPanorama = _tmp_1 != 0;
          }
          final Double _tmpPanoramaOffset;
          if (_cursor.isNull(_cursorIndex_8)) {
            _tmpPanoramaOffset = null;
          } else {
            _tmpPanoramaOffset = _cursor.getDouble(_cursorIndex_8);
          }
          _item_1 = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each activity id's list with its document links, each paired with the on-trip document
  // it points to. It gathers the on-trip ids from this cursor, fetches those documents, and then
  // builds the pairs in a second pass.
  private void __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(
      @NonNull final androidx.collection.LongSparseArray<ArrayList<ActivityDocumentRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `activity_document`.`activity_document_id` AS `activity_document_id`,`activity_document`.`ontrip_document_id` AS `ontrip_document_id`,`activity_document`.`sequence` AS `sequence`,_junction.`activity_id` FROM `activity_and_activity_document_join` AS _junction INNER JOIN `activity_document` ON (_junction.`activity_document_id` = `activity_document`.`activity_document_id`) WHERE _junction.`activity_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // True, because this cursor is walked twice and may need to be copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.activity_id;
      final int _itemKeyIndex = 3;
      // activity_document.activity_document_id;
      final int _cursorIndex = 0;
      // activity_document.ontrip_document_id;
      final int _cursorIndex_1 = 1;
      // activity_document.sequence;
      final int _cursorIndex_2 = 2;
      final androidx.collection.LongSparseArray<OntripDocumentEntity> _collectionDocument = new androidx.collection.LongSparseArray<OntripDocumentEntity>();
      while (_cursor.moveToNext()) {
        // The first pass keys on ontrip_document_id at index 1, not on the activity id, because
        // those ids are what the nested fetch resolves.
        final long _tmpKey = _cursor.getLong(_cursorIndex_1);
        _collectionDocument.put(_tmpKey, null);
      }
      // Rewinds to before the first row. Without this, the second loop's moveToNext would return
      // false at once and every list would stay empty.
      _cursor.moveToPosition(-1);
      // Must run before the second loop, since that loop reads documents out of the map this call
      // fills.
      __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(_collectionDocument);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        ArrayList<ActivityDocumentRelation> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final ActivityDocumentRelation _item_1;
          final ActivityDocumentEntity _tmpActivityDocument;
          final long _tmpActivityDocumentId;
          _tmpActivityDocumentId = _cursor.getLong(_cursorIndex);
          final long _tmpOntripDocumentId;
          _tmpOntripDocumentId = _cursor.getLong(_cursorIndex_1);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndex_2);
          _tmpActivityDocument = new ActivityDocumentEntity(_tmpActivityDocumentId,_tmpOntripDocumentId,_tmpSequence);
          final OntripDocumentEntity _tmpOntripDocument;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndex_1);
          // The document is null when no on-trip document row has that id, and the link row is
          // still added with that null.
          _tmpOntripDocument = _collectionDocument.get(_tmpKey_2);
          _item_1 = new ActivityDocumentRelation(_tmpActivityDocument,_tmpOntripDocument);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each activity id's list with its ratings, found through the activity-to-rating join
  // table. The join key is selected last, at index 14 after the fourteen rating columns.
  private void __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(
      @NonNull final androidx.collection.LongSparseArray<ArrayList<ActivityRatingEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `activity_rating`.`activity_rating_id` AS `activity_rating_id`,`activity_rating`.`include_in_aggregate` AS `include_in_aggregate`,`activity_rating`.`pcts_instead_of_counts` AS `pcts_instead_of_counts`,`activity_rating`.`review_count_1_star` AS `review_count_1_star`,`activity_rating`.`review_count_2_star` AS `review_count_2_star`,`activity_rating`.`review_count_3_star` AS `review_count_3_star`,`activity_rating`.`review_count_4_star` AS `review_count_4_star`,`activity_rating`.`review_count_5_star` AS `review_count_5_star`,`activity_rating`.`review_count` AS `review_count`,`activity_rating`.`review_source_name` AS `review_source_name`,`activity_rating`.`review_source_url` AS `review_source_url`,`activity_rating`.`star_rating` AS `star_rating`,`activity_rating`.`date_last_updated` AS `date_last_updated`,`activity_rating`.`entry_type` AS `entry_type`,_junction.`activity_id` FROM `activity_and_activity_rating_join` AS _junction INNER JOIN `activity_rating` ON (_junction.`activity_rating_id` = `activity_rating`.`activity_rating_id`) WHERE _junction.`activity_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // False, because the rows are read in one pass only.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.activity_id;
      final int _itemKeyIndex = 14;
      // activity_rating.activity_rating_id;
      final int _cursorIndex = 0;
      // activity_rating.include_in_aggregate;
      final int _cursorIndex_1 = 1;
      // activity_rating.pcts_instead_of_counts;
      final int _cursorIndex_2 = 2;
      // activity_rating.review_count_1_star;
      final int _cursorIndex_3 = 3;
      // activity_rating.review_count_2_star;
      final int _cursorIndex_4 = 4;
      // activity_rating.review_count_3_star;
      final int _cursorIndex_5 = 5;
      // activity_rating.review_count_4_star;
      final int _cursorIndex_6 = 6;
      // activity_rating.review_count_5_star;
      final int _cursorIndex_7 = 7;
      // activity_rating.review_count;
      final int _cursorIndex_8 = 8;
      // activity_rating.review_source_name;
      final int _cursorIndex_9 = 9;
      // activity_rating.review_source_url;
      final int _cursorIndex_10 = 10;
      // activity_rating.star_rating;
      final int _cursorIndex_11 = 11;
      // activity_rating.date_last_updated;
      final int _cursorIndex_12 = 12;
      // activity_rating.entry_type;
      final int _cursorIndex_13 = 13;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ActivityRatingEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActivityRatingEntity _item_1;
          final long _tmpActivityRatingId;
          _tmpActivityRatingId = _cursor.getLong(_cursorIndex);
          final boolean _tmpIncludeInAggregate;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndex_1);
          // Both flags read any non-zero integer as true, matching the boolean storage used
          // elsewhere in this class.
          _tmpIncludeInAggregate = _tmp != 0;
          final boolean _tmpPctsInsteadOfCounts;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndex_2);
          _tmpPctsInsteadOfCounts = _tmp_1 != 0;
          final long _tmpReviewCount1Star;
          // Star counts and the total count are read as long with no null branch.
          _tmpReviewCount1Star = _cursor.getLong(_cursorIndex_3);
          final long _tmpReviewCount2Star;
          _tmpReviewCount2Star = _cursor.getLong(_cursorIndex_4);
          final long _tmpReviewCount3Star;
          _tmpReviewCount3Star = _cursor.getLong(_cursorIndex_5);
          final long _tmpReviewCount4Star;
          _tmpReviewCount4Star = _cursor.getLong(_cursorIndex_6);
          final long _tmpReviewCount5Star;
          _tmpReviewCount5Star = _cursor.getLong(_cursorIndex_7);
          final long _tmpReviewCount;
          _tmpReviewCount = _cursor.getLong(_cursorIndex_8);
          final String _tmpReviewSourceName;
          if (_cursor.isNull(_cursorIndex_9)) {
            _tmpReviewSourceName = null;
          } else {
            _tmpReviewSourceName = _cursor.getString(_cursorIndex_9);
          }
          final String _tmpReviewSourceUrl;
          if (_cursor.isNull(_cursorIndex_10)) {
            _tmpReviewSourceUrl = null;
          } else {
            _tmpReviewSourceUrl = _cursor.getString(_cursorIndex_10);
          }
          final double _tmpStarRating;
          _tmpStarRating = _cursor.getDouble(_cursorIndex_11);
          final String _tmpDateLastUpdated;
          if (_cursor.isNull(_cursorIndex_12)) {
            _tmpDateLastUpdated = null;
          } else {
            _tmpDateLastUpdated = _cursor.getString(_cursorIndex_12);
          }
          final String _tmpEntryType;
          _tmpEntryType = _cursor.getString(_cursorIndex_13);
          _item_1 = new ActivityRatingEntity(_tmpActivityRatingId,_tmpIncludeInAggregate,_tmpPctsInsteadOfCounts,_tmpReviewCount1Star,_tmpReviewCount2Star,_tmpReviewCount3Star,_tmpReviewCount4Star,_tmpReviewCount5Star,_tmpReviewCount,_tmpReviewSourceName,_tmpReviewSourceUrl,_tmpStarRating,_tmpDateLastUpdated,_tmpEntryType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // One-to-one currency fetch in the same pattern as the on-trip document fetch. Each getById can
  // run it twice: once for the itinerary activity's currency and once, inside the activity fetch,
  // for the activity's own currency.
  private void __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      @NonNull final androidx.collection.LongSparseArray<CurrencyEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // False, because each key maps to one currency rather than to a list.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `currency_id`,`version`,`name`,`short_name`,`iso`,`symbol`,`align`,`usd_rate`,`usd_rate_timestamp` FROM `currency` WHERE `currency_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Finds the key column by name. If it is absent, the method returns and leaves every
      // placeholder null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // currency_id;
      final int _cursorIndex = 0;
      // version;
      final int _cursorIndex_1 = 1;
      // name;
      final int _cursorIndex_2 = 2;
      // short_name;
      final int _cursorIndex_3 = 3;
      // iso;
      final int _cursorIndex_4 = 4;
      // symbol;
      final int _cursorIndex_5 = 5;
      // align;
      final int _cursorIndex_6 = 6;
      // usd_rate;
      final int _cursorIndex_7 = 7;
      // usd_rate_timestamp;
      final int _cursorIndex_8 = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Skips rows for ids that were not asked for. put overwrites the null placeholder for that
        // id.
        if (_map.containsKey(_tmpKey)) {
          final CurrencyEntity _item_1;
          final long _tmpCurrencyId;
          _tmpCurrencyId = _cursor.getLong(_cursorIndex);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndex_1);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndex_2);
          final String _tmpShortName;
          if (_cursor.isNull(_cursorIndex_3)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _cursor.getString(_cursorIndex_3);
          }
          final String _tmpIso;
          _tmpIso = _cursor.getString(_cursorIndex_4);
          final String _tmpSymbol;
          _tmpSymbol = _cursor.getString(_cursorIndex_5);
          final int _tmpAlign;
          _tmpAlign = _cursor.getInt(_cursorIndex_6);
          final double _tmpUsdRate;
          _tmpUsdRate = _cursor.getDouble(_cursorIndex_7);
          final String _tmpUsdRateTimestamp;
          _tmpUsdRateTimestamp = _cursor.getString(_cursorIndex_8);
          _item_1 = new CurrencyEntity(_tmpCurrencyId,_tmpVersion,_tmpName,_tmpShortName,_tmpIso,_tmpSymbol,_tmpAlign,_tmpUsdRate,_tmpUsdRateTimestamp);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each activity id's placeholder with the activity row plus its images, documents,
  // ratings and currency. The nested fetches all run between the two passes, so every lookup in
  // the second pass finds a filled map.
  private void __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(
      @NonNull final androidx.collection.LongSparseArray<ActivityRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `activity_id`,`version`,`type`,`name`,`description`,`preview_text`,`country`,`website`,`address`,`email`,`phone`,`latitude`,`longitude`,`min_duration`,`max_duration`,`google_place_id`,`payment_type`,`price_type`,`price_level`,`cost_min`,`cost_max`,`currency`,`cost_prefix`,`cost_unit`,`opening_hours_`,`timezone`,`nearby` FROM `activity` WHERE `activity_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // True, because this cursor is walked twice and may need to be copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Finds the key column by name. If it is missing, the method returns and every placeholder
      // stays null. It is the same column as index 0.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "activity_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // activity_id;
      final int _cursorIndex = 0;
      // version;
      final int _cursorIndex_1 = 1;
      // type;
      final int _cursorIndex_2 = 2;
      // name;
      final int _cursorIndex_3 = 3;
      // description;
      final int _cursorIndex_4 = 4;
      // preview_text;
      final int _cursorIndex_5 = 5;
      // country;
      final int _cursorIndex_6 = 6;
      // website;
      final int _cursorIndex_7 = 7;
      // address;
      final int _cursorIndex_8 = 8;
      // email;
      final int _cursorIndex_9 = 9;
      // phone;
      final int _cursorIndex_10 = 10;
      // latitude;
      final int _cursorIndex_11 = 11;
      // longitude;
      final int _cursorIndex_12 = 12;
      // min_duration;
      final int _cursorIndex_13 = 13;
      // max_duration;
      final int _cursorIndex_14 = 14;
      // google_place_id;
      final int _cursorIndex_15 = 15;
      // payment_type;
      final int _cursorIndex_16 = 16;
      // price_type;
      final int _cursorIndex_17 = 17;
      // price_level;
      final int _cursorIndex_18 = 18;
      // cost_min;
      final int _cursorIndex_19 = 19;
      // cost_max;
      final int _cursorIndex_20 = 20;
      // currency;
      final int _cursorIndex_21 = 21;
      // cost_prefix;
      final int _cursorIndex_22 = 22;
      // cost_unit;
      final int _cursorIndex_23 = 23;
      // opening_hours_;
      final int _cursorIndex_24 = 24;
      // timezone;
      final int _cursorIndex_25 = 25;
      // nearby;
      final int _cursorIndex_26 = 26;
      // Three list maps keyed by activity id, plus one currency map keyed by the activity's
      // currency column.
      final androidx.collection.LongSparseArray<ArrayList<ActivityImageEntity>> _collectionImages = new androidx.collection.LongSparseArray<ArrayList<ActivityImageEntity>>();
      final androidx.collection.LongSparseArray<ArrayList<ActivityDocumentRelation>> _collectionDocuments = new androidx.collection.LongSparseArray<ArrayList<ActivityDocumentRelation>>();
      final androidx.collection.LongSparseArray<ArrayList<ActivityRatingEntity>> _collectionRatings = new androidx.collection.LongSparseArray<ArrayList<ActivityRatingEntity>>();
      final androidx.collection.LongSparseArray<CurrencyEntity> _collectionCurrency = new androidx.collection.LongSparseArray<CurrencyEntity>();
      // The first pass creates an empty list for each activity id returned. An activity with no
      // images, documents or ratings therefore ends up with an empty list rather than null. The
      // containsKey check keeps the first list if an id repeats.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndex);
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, new ArrayList<ActivityImageEntity>());
        }
        final long _tmpKey_1 = _cursor.getLong(_cursorIndex);
        if (!_collectionDocuments.containsKey(_tmpKey_1)) {
          _collectionDocuments.put(_tmpKey_1, new ArrayList<ActivityDocumentRelation>());
        }
        final long _tmpKey_2 = _cursor.getLong(_cursorIndex);
        if (!_collectionRatings.containsKey(_tmpKey_2)) {
          _collectionRatings.put(_tmpKey_2, new ArrayList<ActivityRatingEntity>());
        }
        // The currency id is at index 21. A NULL value is skipped, so activities without a
        // currency cause no currency query.
        final Long _tmpKey_3;
        if (_cursor.isNull(_cursorIndex_21)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _cursor.getLong(_cursorIndex_21);
        }
        if (_tmpKey_3 != null) {
          _collectionCurrency.put(_tmpKey_3, null);
        }
      }
      // Rewinds to before the first row. Without this, the second loop would see no rows and every
      // placeholder in _map would stay null.
      _cursor.moveToPosition(-1);
      // Each helper returns early on an empty map. For up to 999 activities this step runs at most
      // five queries: images, documents, on-trip documents, ratings and currency.
      __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(_collectionImages);
      __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(_collectionDocuments);
      __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(_collectionRatings);
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      while (_cursor.moveToNext()) {
        final long _tmpKey_4 = _cursor.getLong(_itemKeyIndex);
        // Builds a relation only for ids present in the requested map, so rows fetched for other
        // keys are ignored.
        if (_map.containsKey(_tmpKey_4)) {
          final ActivityRelation _item_1;
          final ActivityEntity _tmpActivity;
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndex);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndex_1);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndex_2);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndex_3);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndex_4)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndex_4);
          }
          final String _tmpPreviewText;
          if (_cursor.isNull(_cursorIndex_5)) {
            _tmpPreviewText = null;
          } else {
            _tmpPreviewText = _cursor.getString(_cursorIndex_5);
          }
          final Integer _tmpCountry;
          if (_cursor.isNull(_cursorIndex_6)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getInt(_cursorIndex_6);
          }
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndex_7)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndex_7);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndex_8)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndex_8);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndex_9)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndex_9);
          }
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndex_10)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndex_10);
          }
          final Double _tmpLatitude;
          if (_cursor.isNull(_cursorIndex_11)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getDouble(_cursorIndex_11);
          }
          final Double _tmpLongitude;
          if (_cursor.isNull(_cursorIndex_12)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getDouble(_cursorIndex_12);
          }
          final Double _tmpMinDuration;
          if (_cursor.isNull(_cursorIndex_13)) {
            _tmpMinDuration = null;
          } else {
            _tmpMinDuration = _cursor.getDouble(_cursorIndex_13);
          }
          final Double _tmpMaxDuration;
          if (_cursor.isNull(_cursorIndex_14)) {
            _tmpMaxDuration = null;
          } else {
            _tmpMaxDuration = _cursor.getDouble(_cursorIndex_14);
          }
          final String _tmpGooglePlaceId;
          if (_cursor.isNull(_cursorIndex_15)) {
            _tmpGooglePlaceId = null;
          } else {
            _tmpGooglePlaceId = _cursor.getString(_cursorIndex_15);
          }
          final Integer _tmpPaymentType;
          if (_cursor.isNull(_cursorIndex_16)) {
            _tmpPaymentType = null;
          } else {
            _tmpPaymentType = _cursor.getInt(_cursorIndex_16);
          }
          final Integer _tmpPriceType;
          if (_cursor.isNull(_cursorIndex_17)) {
            _tmpPriceType = null;
          } else {
            _tmpPriceType = _cursor.getInt(_cursorIndex_17);
          }
          final Integer _tmpPriceLevel;
          if (_cursor.isNull(_cursorIndex_18)) {
            _tmpPriceLevel = null;
          } else {
            _tmpPriceLevel = _cursor.getInt(_cursorIndex_18);
          }
          final Double _tmpCostMin;
          if (_cursor.isNull(_cursorIndex_19)) {
            _tmpCostMin = null;
          } else {
            _tmpCostMin = _cursor.getDouble(_cursorIndex_19);
          }
          final Double _tmpCostMax;
          if (_cursor.isNull(_cursorIndex_20)) {
            _tmpCostMax = null;
          } else {
            _tmpCostMax = _cursor.getDouble(_cursorIndex_20);
          }
          final Long _tmpCurrency;
          if (_cursor.isNull(_cursorIndex_21)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getLong(_cursorIndex_21);
          }
          final String _tmpCostPrefix;
          if (_cursor.isNull(_cursorIndex_22)) {
            _tmpCostPrefix = null;
          } else {
            _tmpCostPrefix = _cursor.getString(_cursorIndex_22);
          }
          final String _tmpCostUnit;
          if (_cursor.isNull(_cursorIndex_23)) {
            _tmpCostUnit = null;
          } else {
            _tmpCostUnit = _cursor.getString(_cursorIndex_23);
          }
          final List _tmpOpeningHours;
          final String _tmp;
          if (_cursor.isNull(_cursorIndex_24)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndex_24);
          }
          // The converter runs only when the column is non-null, so a NULL column yields a null
          // opening-hours list.
          _tmpOpeningHours = _tmp == null ? null : OpeningHoursListConverter.to(_tmp);
          final String _tmpTimezone;
          if (_cursor.isNull(_cursorIndex_25)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _cursor.getString(_cursorIndex_25);
          }
          final List<Long> _tmpNearby;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndex_26)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndex_26);
          }
          // The nearby converter is called even when the column is NULL, so its own handling of a
          // null input decides the value.
          _tmpNearby = LongListConverter.to(_tmp_1);
          _tmpActivity = new ActivityEntity(_tmpActivityId,_tmpVersion,_tmpType,_tmpName,_tmpDescription,_tmpPreviewText,_tmpCountry,_tmpWebsite,_tmpAddress,_tmpEmail,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpMinDuration,_tmpMaxDuration,_tmpGooglePlaceId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrency,_tmpCostPrefix,_tmpCostUnit,_tmpOpeningHours,_tmpTimezone,_tmpNearby);
          final ArrayList<ActivityImageEntity> _tmpImagesCollection;
          // All three lists are looked up by the same activity id. Each exists because the first
          // pass created one for every returned id.
          _tmpImagesCollection = _collectionImages.get(_cursor.getLong(_cursorIndex));
          final ArrayList<ActivityDocumentRelation> _tmpDocumentsCollection;
          _tmpDocumentsCollection = _collectionDocuments.get(_cursor.getLong(_cursorIndex));
          final ArrayList<ActivityRatingEntity> _tmpRatingsCollection;
          _tmpRatingsCollection = _collectionRatings.get(_cursor.getLong(_cursorIndex));
          final CurrencyEntity _tmpCurrencyRelation;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndex_21)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndex_21);
          }
          // The currency is null when the column is NULL or when no currency row had that id.
          _tmpCurrencyRelation = _tmpKey_5 != null ? _collectionCurrency.get(_tmpKey_5) : null;
          _item_1 = new ActivityRelation(_tmpActivity,_tmpImagesCollection,_tmpDocumentsCollection,_tmpRatingsCollection,_tmpCurrencyRelation);
          // Overwrites the null placeholder for this id with the fully built relation.
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
