/*
 * Maps tour activity rows in a Room-managed SQLite database to and from entity objects. It
 * inserts, updates, upserts and deletes tour_activity rows and their links to tour time slots. It
 * also loads one tour activity as a TourActivityRelation graph, either once or as an RxJava
 * stream. Writes run each statement inside its own transaction, using adapters and shared
 * statements built once in the constructor. Reads scan the main cursor to collect foreign keys
 * into LongSparseArray maps, run one batched IN query per related table to fill those maps, then
 * rescan the cursor and attach the filled values. The activity and activity-document loaders nest
 * this same pattern, so a single read touches up to thirteen tables.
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
import androidx.room.RxRoom;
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
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity;
import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.TourActivityEntity;
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity;
import com.solvodex.client.v2.data.models.entity.join.TourTimeSlotAndTourActivityJoin;
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation;
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourActivityRelation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements TourActivityDao against one RoomDatabase. Its only state is the database handle and
 * five statement helpers, all final, set once in the constructor and never reassigned. Every
 * public write and read opens and ends its own transaction, so a caller does not need to start
 * one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourActivityDao_Impl implements TourActivityDao {
  // Database handle behind every transaction, query and adapter in this class; every read and
  // write here goes through it.
  private final RoomDatabase __db;

  // Holds the 18-column INSERT OR IGNORE for tour_activity and its binding logic; both insert
  // overloads share it.
  private final EntityInsertionAdapter<TourActivityEntity> __insertionAdapterOfTourActivityEntity;

  // Inserts one link row per time-slot and tour-activity pair; both
  // insertTourTimeSlotAndTourActivityJoin overloads use it.
  private final EntityInsertionAdapter<TourTimeSlotAndTourActivityJoin> __insertionAdapterOfTourTimeSlotAndTourActivityJoin;

  // Runs the UPDATE keyed on tour_activity_id; only update uses it.
  private final EntityDeletionOrUpdateAdapter<TourActivityEntity> __updateAdapterOfTourActivityEntity;

  // Reusable DELETE of all join rows for one time slot id, acquired and released around each call
  // of deleteTourTimeSlotAndTourActivityJoins.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourTimeSlotAndTourActivityJoins;

  // Reusable DELETE with no WHERE clause, used only by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the helpers: each holds SQL text and binding logic, and no SQL runs until a DAO
  // method calls one of them.
  public TourActivityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourActivityEntity = new EntityInsertionAdapter<TourActivityEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and placeholder order must match the bind indexes below one for one.
        // Under OR IGNORE, a row whose insert hits a constraint, such as a duplicate of a unique
        // key, is skipped. Its returned row id is then -1 instead of an exception being thrown.
        return "INSERT OR IGNORE INTO `tour_activity` (`tour_activity_id`,`activity_id`,`sequence`,`is_selected`,`next_transport_id`,`payment_type`,`price_type`,`price_level`,`cost_min`,`cost_max`,`currency_id`,`cost_prefix`,`cost_unit`,`booking_state`,`confirmation`,`transport_text`,`ontrip_documents_type`,`display_on_map`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TourActivityEntity entity) {
        // Indexes 1 to 18 follow the column list above. Getters returning primitives (ids,
        // sequence, payment type, price type) are bound directly. The boxed getters below are
        // null-checked first, because passing a null boxed value to bindLong or bindDouble would
        // throw on unboxing.
        statement.bindLong(1, entity.getTourActivityId());
        statement.bindLong(2, entity.getActivityId());
        statement.bindLong(3, entity.getSequence());
        // SQLite has no boolean type, so isSelected is stored as 1 for true and 0 for false.
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // A null next transport becomes SQL NULL, which the readers later turn into a null
        // TransportTypeEntity without running a lookup for it.
        if (entity.getNextTransportId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getNextTransportId());
        }
        statement.bindLong(6, entity.getPaymentType());
        statement.bindLong(7, entity.getPriceType());
        if (entity.getPriceLevel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getPriceLevel());
        }
        if (entity.getCostMin() == null) {
          statement.bindNull(9);
        } else {
          // Cost bounds are stored as REAL. A null bound stays NULL rather than becoming 0, so
          // readers can tell a missing bound from a bound of 0.0.
          statement.bindDouble(9, entity.getCostMin());
        }
        if (entity.getCostMax() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getCostMax());
        }
        if (entity.getCurrencyId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getCurrencyId());
        }
        if (entity.getCostPrefix() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCostPrefix());
        }
        if (entity.getCostUnit() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCostUnit());
        }
        if (entity.getBookingState() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getBookingState());
        }
        if (entity.getConfirmation() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getConfirmation());
        }
        if (entity.getTransportText() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTransportText());
        }
        if (entity.getOntripDocumentsType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getOntripDocumentsType());
        }
        // displayOnMap has three states: null is stored as NULL, true as 1 and false as 0. The
        // temporary Integer keeps the null case apart until binding.
        final Integer _tmp_1;
        if (entity.getDisplayOnMap() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getDisplayOnMap() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfTourTimeSlotAndTourActivityJoin = new EntityInsertionAdapter<TourTimeSlotAndTourActivityJoin>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Both columns take ids with no nullable case. A pair that violates a constraint of the
        // join table is skipped, and -1 is returned instead of an exception.
        return "INSERT OR IGNORE INTO `tour_time_slot_and_tour_activity_join` (`tour_time_slot_id`,`tour_activity_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TourTimeSlotAndTourActivityJoin entity) {
        // Index 1 is the time slot id and index 2 the tour activity id, in the same order as the
        // column list in the query.
        statement.bindLong(1, entity.getTourTimeSlotId());
        statement.bindLong(2, entity.getTourActivityId());
      }
    };
    this.__updateAdapterOfTourActivityEntity = new EntityDeletionOrUpdateAdapter<TourActivityEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is written, tour_activity_id included. Because the WHERE clause uses the
        // entity's own id, the id is set to the value it already has, so an id cannot be changed
        // through update. OR ABORT makes a constraint violation fail the statement rather than
        // skip the row.
        return "UPDATE OR ABORT `tour_activity` SET `tour_activity_id` = ?,`activity_id` = ?,`sequence` = ?,`is_selected` = ?,`next_transport_id` = ?,`payment_type` = ?,`price_type` = ?,`price_level` = ?,`cost_min` = ?,`cost_max` = ?,`currency_id` = ?,`cost_prefix` = ?,`cost_unit` = ?,`booking_state` = ?,`confirmation` = ?,`transport_text` = ?,`ontrip_documents_type` = ?,`display_on_map` = ? WHERE `tour_activity_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TourActivityEntity entity) {
        statement.bindLong(1, entity.getTourActivityId());
        statement.bindLong(2, entity.getActivityId());
        statement.bindLong(3, entity.getSequence());
        final int _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getNextTransportId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getNextTransportId());
        }
        statement.bindLong(6, entity.getPaymentType());
        statement.bindLong(7, entity.getPriceType());
        if (entity.getPriceLevel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getPriceLevel());
        }
        if (entity.getCostMin() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getCostMin());
        }
        if (entity.getCostMax() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getCostMax());
        }
        if (entity.getCurrencyId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getCurrencyId());
        }
        if (entity.getCostPrefix() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCostPrefix());
        }
        if (entity.getCostUnit() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCostUnit());
        }
        if (entity.getBookingState() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getBookingState());
        }
        if (entity.getConfirmation() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getConfirmation());
        }
        if (entity.getTransportText() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTransportText());
        }
        if (entity.getOntripDocumentsType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getOntripDocumentsType());
        }
        final Integer _tmp_1;
        if (entity.getDisplayOnMap() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getDisplayOnMap() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_1);
        }
        // The 19th placeholder is the WHERE key. For an entity with tourActivityId 42, both index
        // 1 and index 19 carry 42. The row with id 42 is rewritten in place, and nothing changes
        // if no such row exists.
        statement.bindLong(19, entity.getTourActivityId());
      }
    };
    this.__preparedStmtOfDeleteTourTimeSlotAndTourActivityJoins = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every link of one time slot, whichever tour activities it points to; this
        // statement leaves tour_activity rows alone.
        final String _query = "DELETE FROM tour_time_slot_and_tour_activity_join WHERE tour_time_slot_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Each call empties tour_activity; this statement names no other table.
        final String _query = "DELETE FROM tour_activity";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so an exception on any item rolls back the items
  // before it too. The returned ids follow input order, with -1 for each row that OR IGNORE
  // skipped.
  @Override
  @NonNull
  public List<Long> insert(@NonNull final List<TourActivityEntity> data) {
    // Room's check against running this blocking method inside a suspending transaction; it throws
    // rather than proceed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only when the insert returns normally. An exception
      // skips it, and endTransaction in finally then rolls the work back.
      final List<Long> _result = __insertionAdapterOfTourActivityEntity.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row variant; returns the new row id, or -1 when OR IGNORE skipped the row.
  @Override
  public long insert(@NonNull final TourActivityEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTourActivityEntity.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one time slot link in its own transaction; returns the link's row id, or -1 if the insert
  // was ignored.
  @Override
  public long insertTourTimeSlotAndTourActivityJoin(
      @NonNull final TourTimeSlotAndTourActivityJoin data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTourTimeSlotAndTourActivityJoin.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Batch link insert in one transaction, returning one id per input item in input order. An empty
  // list commits an empty transaction.
  @Override
  @NonNull
  public List<Long> insertTourTimeSlotAndTourActivityJoin(
      @NonNull final List<TourTimeSlotAndTourActivityJoin> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfTourTimeSlotAndTourActivityJoin.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows whose tour_activity_id matched the entity's id, so 0 tells the
  // caller no such row existed.
  @Override
  public int update(@NonNull final TourActivityEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity through the update adapter and runs it; an exception from OR ABORT
      // leaves the transaction unmarked, so it rolls back.
      final int _result = __updateAdapterOfTourActivityEntity.handle(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The upsert logic lives in the interface's default method, reached through DefaultImpls. This
  // override only wraps that call in a transaction, so whatever reads and writes it performs
  // commit or roll back together. Unlike the other writers, it does not call
  // assertNotSuspendingTransaction.
  @Override
  public long upsert(@NonNull final TourActivityEntity data) {
    __db.beginTransaction();
    try {
      // Passes this instance so that any DAO calls the default method makes run inside the
      // transaction opened above.
      long _result = TourActivityDao.DefaultImpls.upsert(TourActivityDao_Impl.this, data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of upsert. One transaction covers the whole list, so a failure on any item also
  // undoes the items before it.
  @Override
  @NonNull
  public List<Long> upsert(@NonNull final List<TourActivityEntity> data) {
    __db.beginTransaction();
    try {
      List<Long> _result = TourActivityDao.DefaultImpls.upsert(TourActivityDao_Impl.this, data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every join row for one time slot. The id is bound before the try, so the statement is
  // acquired first. The outer finally then returns it to the shared helper even when the delete
  // throws.
  @Override
  public void deleteTourTimeSlotAndTourActivityJoins(final long tourTimeSlotId) {
    __db.assertNotSuspendingTransaction();
    // acquire reuses the helper's compiled statement when it is free, so repeated calls avoid
    // recompiling the same SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourTimeSlotAndTourActivityJoins.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tourTimeSlotId);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so the caller cannot tell whether any link existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTourTimeSlotAndTourActivityJoins.release(_stmt);
    }
  }

  // Empties tour_activity inside a transaction and releases the shared statement in finally. It
  // follows the same sequence as the join delete, with nothing to bind.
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

  // Loads one tour activity with its activity (and that activity's images, documents, ratings and
  // currency), its next transport type, its currency and its tour activity documents. It returns
  // null when no row has the given id. All nested queries run in one transaction, so every related
  // row comes from the same database state.
  @Override
  @Nullable
  public TourActivityRelation getById(final long tourActivityId) {
    final String _sql = "SELECT * FROM tour_activity WHERE tour_activity_id = ?";
    // Takes a pooled query object sized for one argument. The finally below releases it back to
    // the pool, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourActivityId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The true argument lets Room copy the cursor when needed. That matters here because this
      // cursor is walked twice, with other queries run between the two walks.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are found by name because the query is SELECT *. getColumnIndexOrThrow fails at
        // once if a column is missing, instead of reading a wrong position later.
        final int _cursorIndexOfTourActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_activity_id");
        final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
        final int _cursorIndexOfNextTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_transport_id");
        final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
        final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
        final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "price_level");
        final int _cursorIndexOfCostMin = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_min");
        final int _cursorIndexOfCostMax = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_max");
        final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
        final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
        final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
        final int _cursorIndexOfBookingState = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_state");
        final int _cursorIndexOfConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation");
        final int _cursorIndexOfTransportText = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_text");
        final int _cursorIndexOfOntripDocumentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_documents_type");
        final int _cursorIndexOfDisplayOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "display_on_map");
        // Each map first serves as a key set (values null, or empty lists for documents) and is
        // then filled by the matching fetch method. The first three are keyed by foreign ids, the
        // documents map by the tour activity's own id.
        final LongSparseArray<ActivityRelation> _collectionActivity = new LongSparseArray<ActivityRelation>();
        final LongSparseArray<TransportTypeEntity> _collectionTransportType = new LongSparseArray<TransportTypeEntity>();
        final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
        final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _collectionTourActivityDocument = new LongSparseArray<ArrayList<TourActivityDocumentEntity>>();
        // This first pass only collects keys; no entity is built here.
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
          // Read with getLong and no null check, so every row contributes an activity key. A
          // repeated key just overwrites the same null entry.
          _collectionActivity.put(_tmpKey, null);
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfNextTransportId);
          }
          // Rows with no next transport or no currency add no key, so those fetches can receive an
          // empty map and return at once.
          if (_tmpKey_1 != null) {
            _collectionTransportType.put(_tmpKey_1, null);
          }
          final Long _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_2 != null) {
            _collectionCurrency.put(_tmpKey_2, null);
          }
          // One empty list is created per tour activity id. Its presence is what lets the document
          // fetcher add rows, since that fetcher skips keys that have no list.
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfTourActivityId);
          if (!_collectionTourActivityDocument.containsKey(_tmpKey_3)) {
            _collectionTourActivityDocument.put(_tmpKey_3, new ArrayList<TourActivityDocumentEntity>());
          }
        }
        // Rewinds before the related queries run; the build step below positions itself with
        // moveToFirst.
        _cursor.moveToPosition(-1);
        // These four calls each read and fill only their own map, so their order does not change
        // the result. The activity fetch in turn runs nested fetches for images, documents,
        // ratings and the activity's currency.
        __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(_collectionActivity);
        __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(_collectionTransportType);
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
        __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(_collectionTourActivityDocument);
        final TourActivityRelation _result;
        // Only the first row is mapped. An empty cursor yields null, and further rows, if several
        // shared the id, are ignored even though their keys were fetched above.
        if (_cursor.moveToFirst()) {
          final TourActivityEntity _tmpTourActivity;
          final long _tmpTourActivityId;
          _tmpTourActivityId = _cursor.getLong(_cursorIndexOfTourActivityId);
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final boolean _tmpIsSelected;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
          // Any non-zero stored value reads as true, so 1 or 2 gives true and only 0 gives false.
          _tmpIsSelected = _tmp != 0;
          final Long _tmpNextTransportId;
          if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
            _tmpNextTransportId = null;
          } else {
            _tmpNextTransportId = _cursor.getLong(_cursorIndexOfNextTransportId);
          }
          final int _tmpPaymentType;
          _tmpPaymentType = _cursor.getInt(_cursorIndexOfPaymentType);
          final int _tmpPriceType;
          _tmpPriceType = _cursor.getInt(_cursorIndexOfPriceType);
          final Integer _tmpPriceLevel;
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
          final Integer _tmpBookingState;
          if (_cursor.isNull(_cursorIndexOfBookingState)) {
            _tmpBookingState = null;
          } else {
            _tmpBookingState = _cursor.getInt(_cursorIndexOfBookingState);
          }
          final String _tmpConfirmation;
          if (_cursor.isNull(_cursorIndexOfConfirmation)) {
            _tmpConfirmation = null;
          } else {
            _tmpConfirmation = _cursor.getString(_cursorIndexOfConfirmation);
          }
          final String _tmpTransportText;
          if (_cursor.isNull(_cursorIndexOfTransportText)) {
            _tmpTransportText = null;
          } else {
            _tmpTransportText = _cursor.getString(_cursorIndexOfTransportText);
          }
          final Integer _tmpOntripDocumentsType;
          if (_cursor.isNull(_cursorIndexOfOntripDocumentsType)) {
            _tmpOntripDocumentsType = null;
          } else {
            _tmpOntripDocumentsType = _cursor.getInt(_cursorIndexOfOntripDocumentsType);
          }
          final Boolean _tmpDisplayOnMap;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDisplayOnMap)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayOnMap);
          }
          if (_tmp_1 == null) {
            _tmpDisplayOnMap = null;
          } else {
            _tmpDisplayOnMap = _tmp_1 != 0;
          }
          // Arguments must stay in the TourActivityEntity constructor's order: the same eighteen
          // fields, in column order.
          _tmpTourActivity = new TourActivityEntity(_tmpTourActivityId,_tmpActivityId,_tmpSequence,_tmpIsSelected,_tmpNextTransportId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingState,_tmpConfirmation,_tmpTransportText,_tmpOntripDocumentsType,_tmpDisplayOnMap);
          final ActivityRelation _tmpActivity_1;
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfActivityId);
          // Gets what the activity fetch stored. If no activity row had this id, the entry is
          // still the null placed in the first pass, and the relation gets a null activity.
          _tmpActivity_1 = _collectionActivity.get(_tmpKey_4);
          final TransportTypeEntity _tmpNextTransport;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfNextTransportId);
          }
          if (_tmpKey_5 != null) {
            // A null key skips the lookup; a non-null key with no matching transport_type row also
            // gives null.
            _tmpNextTransport = _collectionTransportType.get(_tmpKey_5);
          } else {
            _tmpNextTransport = null;
          }
          final CurrencyEntity _tmpCurrency;
          final Long _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_6 != null) {
            _tmpCurrency = _collectionCurrency.get(_tmpKey_6);
          } else {
            _tmpCurrency = null;
          }
          final ArrayList<TourActivityDocumentEntity> _tmpTourActivityDocuments;
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfTourActivityId);
          // Never null for a row seen in the first pass: the list was created then, and it stays
          // empty when the tour activity has no documents.
          _tmpTourActivityDocuments = _collectionTourActivityDocument.get(_tmpKey_7);
          _result = new TourActivityRelation(_tmpTourActivity,_tmpActivity_1,_tmpNextTransport,_tmpCurrency,_tmpTourActivityDocuments);
        } else {
          _result = null;
        }
        // Marked successful only after the whole graph is built. If any nested query or conversion
        // throws, the transaction ends without this mark and the exception propagates.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and pooled query are released even on failure. Here the query object lives
        // only for this call, unlike in observeById where it lives as long as the callable.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Performs the same read as getById, wrapped by RxRoom. The callable runs on subscription and
  // again whenever any table in the list changes, and each run builds a fresh
  // TourActivityRelation.
  @Override
  @NonNull
  public Observable<TourActivityRelation> observeById(final long tourActivityId) {
    final String _sql = "SELECT * FROM tour_activity WHERE tour_activity_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourActivityId);
    // The table list must name every table the callable reads, including those reached through
    // nested fetches; a table left out could change without triggering a re-run. The true argument
    // tells RxRoom that the callable runs in a transaction.
    return RxRoom.createObservable(__db, true, new String[]{"activity_and_activity_image_join","activity_image","ontrip_document","activity_and_activity_document_join","activity_document","activity_and_activity_rating_join","activity_rating","currency","activity","transport_type","tour_activity_and_tour_activity_document_join","tour_activity_document","tour_activity"}, new Callable<TourActivityRelation>() {
      @Override
      @Nullable
      public TourActivityRelation call() throws Exception {
        // Each run opens its own transaction, so one emitted graph reflects one database state,
        // not a mix of rows from before and after a change.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTourActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_activity_id");
            final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
            final int _cursorIndexOfNextTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_transport_id");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
            final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
            final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "price_level");
            final int _cursorIndexOfCostMin = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_min");
            final int _cursorIndexOfCostMax = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_max");
            final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
            final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
            final int _cursorIndexOfBookingState = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_state");
            final int _cursorIndexOfConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation");
            final int _cursorIndexOfTransportText = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_text");
            final int _cursorIndexOfOntripDocumentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_documents_type");
            final int _cursorIndexOfDisplayOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "display_on_map");
            final LongSparseArray<ActivityRelation> _collectionActivity = new LongSparseArray<ActivityRelation>();
            final LongSparseArray<TransportTypeEntity> _collectionTransportType = new LongSparseArray<TransportTypeEntity>();
            final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
            final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _collectionTourActivityDocument = new LongSparseArray<ArrayList<TourActivityDocumentEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
              _collectionActivity.put(_tmpKey, null);
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfNextTransportId);
              }
              if (_tmpKey_1 != null) {
                _collectionTransportType.put(_tmpKey_1, null);
              }
              final Long _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfCurrencyId);
              }
              if (_tmpKey_2 != null) {
                _collectionCurrency.put(_tmpKey_2, null);
              }
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfTourActivityId);
              if (!_collectionTourActivityDocument.containsKey(_tmpKey_3)) {
                _collectionTourActivityDocument.put(_tmpKey_3, new ArrayList<TourActivityDocumentEntity>());
              }
            }
            // The nested fetches below are the same ones getById uses. Only the cursor and the
            // four maps are new on each run, while the bound _statement is reused.
            _cursor.moveToPosition(-1);
            __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(_collectionActivity);
            __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(_collectionTransportType);
            __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
            __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(_collectionTourActivityDocument);
            final TourActivityRelation _result;
            // When the row is absent, the callable returns null rather than a relation, so any
            // change to how missing rows are handled must start here.
            if (_cursor.moveToFirst()) {
              final TourActivityEntity _tmpTourActivity;
              final long _tmpTourActivityId;
              _tmpTourActivityId = _cursor.getLong(_cursorIndexOfTourActivityId);
              final long _tmpActivityId;
              _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
              final int _tmpSequence;
              _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
              final boolean _tmpIsSelected;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
              _tmpIsSelected = _tmp != 0;
              final Long _tmpNextTransportId;
              if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
                _tmpNextTransportId = null;
              } else {
                _tmpNextTransportId = _cursor.getLong(_cursorIndexOfNextTransportId);
              }
              final int _tmpPaymentType;
              _tmpPaymentType = _cursor.getInt(_cursorIndexOfPaymentType);
              final int _tmpPriceType;
              _tmpPriceType = _cursor.getInt(_cursorIndexOfPriceType);
              final Integer _tmpPriceLevel;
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
              final Integer _tmpBookingState;
              if (_cursor.isNull(_cursorIndexOfBookingState)) {
                _tmpBookingState = null;
              } else {
                _tmpBookingState = _cursor.getInt(_cursorIndexOfBookingState);
              }
              final String _tmpConfirmation;
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmpConfirmation = null;
              } else {
                _tmpConfirmation = _cursor.getString(_cursorIndexOfConfirmation);
              }
              final String _tmpTransportText;
              if (_cursor.isNull(_cursorIndexOfTransportText)) {
                _tmpTransportText = null;
              } else {
                _tmpTransportText = _cursor.getString(_cursorIndexOfTransportText);
              }
              final Integer _tmpOntripDocumentsType;
              if (_cursor.isNull(_cursorIndexOfOntripDocumentsType)) {
                _tmpOntripDocumentsType = null;
              } else {
                _tmpOntripDocumentsType = _cursor.getInt(_cursorIndexOfOntripDocumentsType);
              }
              final Boolean _tmpDisplayOnMap;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDisplayOnMap)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfDisplayOnMap);
              }
              if (_tmp_1 == null) {
                _tmpDisplayOnMap = null;
              } else {
                _tmpDisplayOnMap = _tmp_1 != 0;
              }
              _tmpTourActivity = new TourActivityEntity(_tmpTourActivityId,_tmpActivityId,_tmpSequence,_tmpIsSelected,_tmpNextTransportId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingState,_tmpConfirmation,_tmpTransportText,_tmpOntripDocumentsType,_tmpDisplayOnMap);
              final ActivityRelation _tmpActivity;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfActivityId);
              _tmpActivity = _collectionActivity.get(_tmpKey_4);
              final TransportTypeEntity _tmpNextTransport;
              final Long _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfNextTransportId);
              }
              if (_tmpKey_5 != null) {
                _tmpNextTransport = _collectionTransportType.get(_tmpKey_5);
              } else {
                _tmpNextTransport = null;
              }
              final CurrencyEntity _tmpCurrency;
              final Long _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getLong(_cursorIndexOfCurrencyId);
              }
              if (_tmpKey_6 != null) {
                _tmpCurrency = _collectionCurrency.get(_tmpKey_6);
              } else {
                _tmpCurrency = null;
              }
              final ArrayList<TourActivityDocumentEntity> _tmpTourActivityDocuments;
              final long _tmpKey_7;
              _tmpKey_7 = _cursor.getLong(_cursorIndexOfTourActivityId);
              _tmpTourActivityDocuments = _collectionTourActivityDocument.get(_tmpKey_7);
              _result = new TourActivityRelation(_tmpTourActivity,_tmpActivity,_tmpNextTransport,_tmpCurrency,_tmpTourActivityDocuments);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run; the statement stays acquired because later runs
            // query with it again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released only when this callable object is finalized, which ties its
      // lifetime to the observable rather than to a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because the two converters used below are called directly on their classes, so there is
  // nothing for the database builder to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills, for each activity id key, the list created beforehand with that activity's images,
  // found through activity_and_activity_image_join. Keys with no images keep their empty list.
  private void __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(
      @NonNull final LongSparseArray<ArrayList<ActivityImageEntity>> _map) {
    // An empty key set would give an IN list with no placeholders, so the method returns before
    // building any SQL.
    if (_map.isEmpty()) {
      return;
    }
    // When there are more keys than one statement's bind-parameter cap allows, the map is split
    // into chunks and this method runs again on each chunk. The true flag is used with list-valued
    // maps, whose lists are filled in place.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects six image columns, each aliased, followed by the junction's activity_id, so every
    // column has a fixed position; the numeric indexes below depend on this order.
    _stringBuilder.append("SELECT `activity_image`.`activity_image_id` AS `activity_image_id`,`activity_image`.`sequence` AS `sequence`,`activity_image`.`caption` AS `caption`,`activity_image`.`video_url` AS `video_url`,`activity_image`.`image_prefix` AS `image_prefix`,`activity_image`.`image_suffix` AS `image_suffix`,_junction.`activity_id` FROM `activity_and_activity_image_join` AS _junction INNER JOIN `activity_image` ON (_junction.`activity_image_id` = `activity_image`.`activity_image_id`) WHERE _junction.`activity_id` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated placeholder per key; with three keys the SQL ends in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The zero is the count of fixed arguments before the IN list; every argument here is a key.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt walks the map in ascending key order, so index 1 gets the smallest key; IN ignores
    // order, so this does not affect results.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false because this cursor is read in a single pass, with no other query run in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.activity_id;
      final int _itemKeyIndex = 6;
      // Positions are hard-coded to the SELECT list, with the junction's activity_id at 6 after
      // these six, so editing the SELECT means editing these numbers too.
      final int _cursorIndexOfActivityImageId = 0;
      final int _cursorIndexOfSequence = 1;
      final int _cursorIndexOfCaption = 2;
      final int _cursorIndexOfVideoUrl = 3;
      final int _cursorIndexOfImagePrefix = 4;
      final int _cursorIndexOfImageSuffix = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A key that is not in the map gives null, and that junction row is skipped.
        final ArrayList<ActivityImageEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActivityImageEntity _item_1;
          final long _tmpActivityImageId;
          _tmpActivityImageId = _cursor.getLong(_cursorIndexOfActivityImageId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final String _tmpCaption;
          if (_cursor.isNull(_cursorIndexOfCaption)) {
            _tmpCaption = null;
          } else {
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
          }
          final String _tmpVideoUrl;
          if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          }
          final String _tmpImage_imagePrefix;
          // Prefix and suffix are read with no null check, and whatever getString returns goes
          // straight into ImageEmbedded.
          _tmpImage_imagePrefix = _cursor.getString(_cursorIndexOfImagePrefix);
          final String _tmpImage_imageSuffix;
          _tmpImage_imageSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
          final ImageEmbedded _tmpImage = new ImageEmbedded(_tmpImage_imagePrefix,_tmpImage_imageSuffix);
          _item_1 = new ActivityImageEntity(_tmpActivityImageId,_tmpImage,_tmpSequence,_tmpCaption,_tmpVideoUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each null placeholder value with the ontrip_document row of that id; ids with no row
  // stay null. Only the activity-document fetch calls it.
  private void __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(
      @NonNull final LongSparseArray<OntripDocumentEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // false is used with single-value maps, whose entries are replaced by put rather than filled
      // in place.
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
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up by name. If it is absent, the method returns with every value
      // still null, so callers see no documents.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ontrip_document_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfOntripDocumentId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfLink = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfDeepLink = 5;
      final int _cursorIndexOfContentType = 6;
      final int _cursorIndexOfIsPanorama = 7;
      final int _cursorIndexOfPanoramaOffset = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey skips any row outside the requested key set.
        if (_map.containsKey(_tmpKey)) {
          final OntripDocumentEntity _item_1;
          final long _tmpOntripDocumentId;
          _tmpOntripDocumentId = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpLink;
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          // deep_link is read as a plain int, so a non-zero value becomes true and 0 becomes
          // false.
          final boolean _tmpDeepLink;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDeepLink);
          _tmpDeepLink = _tmp != 0;
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          // is_panorama keeps three states: NULL stays null, 0 is false and any other value is
          // true.
          final Boolean _tmpIsPanorama;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsPanorama)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPanorama);
          }
          if (_tmp_1 == null) {
            _tmpIsPanorama = null;
          } else {
            _tmpIsPanorama = _tmp_1 != 0;
          }
          final Double _tmpPanoramaOffset;
          if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
            _tmpPanoramaOffset = null;
          } else {
            _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
          }
          _item_1 = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
          // put overwrites the null placeholder under the same key, which is how the caller
          // receives the result.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each activity's document list with ActivityDocumentRelation pairs. Each pair holds the
  // activity_document row, reached through the join table, and the ontrip_document it references.
  // The ontrip documents come from a nested fetch on a second map.
  private void __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(
      @NonNull final LongSparseArray<ArrayList<ActivityDocumentRelation>> _map) {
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
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true because this cursor is read twice, with the nested ontrip query run between the passes.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.activity_id;
      final int _itemKeyIndex = 3;
      final int _cursorIndexOfActivityDocumentId = 0;
      final int _cursorIndexOfOntripDocumentId = 1;
      final int _cursorIndexOfSequence = 2;
      // Same position as ontrip_document_id: the value serves once as the nested fetch key and
      // once as the entity field.
      final int _cursorIndexOfOntripDocument = 1;
      final LongSparseArray<OntripDocumentEntity> _collectionOntripDocument = new LongSparseArray<OntripDocumentEntity>();
      // The first pass collects every referenced ontrip document id, including ids from rows whose
      // activity key is skipped later; repeated ids collapse into one key.
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfOntripDocument);
        _collectionOntripDocument.put(_tmpKey_1, null);
      }
      // Rewinds so the second loop starts again at the first row after the nested query has run.
      _cursor.moveToPosition(-1);
      __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(_collectionOntripDocument);
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose activity is not a requested key are skipped here, though their ontrip
        // document was already fetched in the first pass.
        final ArrayList<ActivityDocumentRelation> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActivityDocumentRelation _item_1;
          final ActivityDocumentEntity _tmpActivityDocument;
          final long _tmpActivityDocumentId;
          _tmpActivityDocumentId = _cursor.getLong(_cursorIndexOfActivityDocumentId);
          final long _tmpOntripDocumentId;
          _tmpOntripDocumentId = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          _tmpActivityDocument = new ActivityDocumentEntity(_tmpActivityDocumentId,_tmpOntripDocumentId,_tmpSequence);
          final OntripDocumentEntity _tmpOntripDocument;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfOntripDocument);
          // Null when the referenced ontrip_document row does not exist; the relation is still
          // built, carrying that null.
          _tmpOntripDocument = _collectionOntripDocument.get(_tmpKey_2);
          _item_1 = new ActivityDocumentRelation(_tmpActivityDocument,_tmpOntripDocument);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each activity's rating list from activity_rating through
  // activity_and_activity_rating_join. The query selects fourteen rating columns and places the
  // junction key last, at position 14.
  private void __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(
      @NonNull final LongSparseArray<ArrayList<ActivityRatingEntity>> _map) {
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
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false because the cursor is read in a single pass with no nested query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.activity_id;
      final int _itemKeyIndex = 14;
      final int _cursorIndexOfActivityRatingId = 0;
      final int _cursorIndexOfIncludeInAggregate = 1;
      final int _cursorIndexOfPctsInsteadOfCounts = 2;
      final int _cursorIndexOfReviewCount1Star = 3;
      final int _cursorIndexOfReviewCount2Star = 4;
      final int _cursorIndexOfReviewCount3Star = 5;
      final int _cursorIndexOfReviewCount4Star = 6;
      final int _cursorIndexOfReviewCount5Star = 7;
      final int _cursorIndexOfReviewCount = 8;
      final int _cursorIndexOfReviewSourceName = 9;
      final int _cursorIndexOfReviewSourceUrl = 10;
      final int _cursorIndexOfStarRating = 11;
      final int _cursorIndexOfDateLastUpdated = 12;
      // Position 13 holds the entry_type column; its string, read with no null check, becomes the
      // last constructor argument.
      final int _cursorIndexOfEntryName = 13;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ActivityRatingEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActivityRatingEntity _item_1;
          final long _tmpActivityRatingId;
          _tmpActivityRatingId = _cursor.getLong(_cursorIndexOfActivityRatingId);
          final boolean _tmpIncludeInAggregate;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIncludeInAggregate);
          // Both flags are stored as integers; any non-zero value reads as true.
          _tmpIncludeInAggregate = _tmp != 0;
          final boolean _tmpPctsInsteadOfCounts;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPctsInsteadOfCounts);
          _tmpPctsInsteadOfCounts = _tmp_1 != 0;
          final long _tmpReviewCount1Star;
          _tmpReviewCount1Star = _cursor.getLong(_cursorIndexOfReviewCount1Star);
          final long _tmpReviewCount2Star;
          _tmpReviewCount2Star = _cursor.getLong(_cursorIndexOfReviewCount2Star);
          final long _tmpReviewCount3Star;
          _tmpReviewCount3Star = _cursor.getLong(_cursorIndexOfReviewCount3Star);
          final long _tmpReviewCount4Star;
          _tmpReviewCount4Star = _cursor.getLong(_cursorIndexOfReviewCount4Star);
          final long _tmpReviewCount5Star;
          _tmpReviewCount5Star = _cursor.getLong(_cursorIndexOfReviewCount5Star);
          final long _tmpReviewCount;
          _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
          final String _tmpReviewSourceName;
          if (_cursor.isNull(_cursorIndexOfReviewSourceName)) {
            _tmpReviewSourceName = null;
          } else {
            _tmpReviewSourceName = _cursor.getString(_cursorIndexOfReviewSourceName);
          }
          final String _tmpReviewSourceUrl;
          if (_cursor.isNull(_cursorIndexOfReviewSourceUrl)) {
            _tmpReviewSourceUrl = null;
          } else {
            _tmpReviewSourceUrl = _cursor.getString(_cursorIndexOfReviewSourceUrl);
          }
          // star_rating is read as a primitive double with no null check, unlike the nullable text
          // columns around it.
          final double _tmpStarRating;
          _tmpStarRating = _cursor.getDouble(_cursorIndexOfStarRating);
          final String _tmpDateLastUpdated;
          if (_cursor.isNull(_cursorIndexOfDateLastUpdated)) {
            _tmpDateLastUpdated = null;
          } else {
            _tmpDateLastUpdated = _cursor.getString(_cursorIndexOfDateLastUpdated);
          }
          final String _tmpEntryName;
          _tmpEntryName = _cursor.getString(_cursorIndexOfEntryName);
          _item_1 = new ActivityRatingEntity(_tmpActivityRatingId,_tmpIncludeInAggregate,_tmpPctsInsteadOfCounts,_tmpReviewCount1Star,_tmpReviewCount2Star,_tmpReviewCount3Star,_tmpReviewCount4Star,_tmpReviewCount5Star,_tmpReviewCount,_tmpReviewSourceName,_tmpReviewSourceUrl,_tmpStarRating,_tmpDateLastUpdated,_tmpEntryName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Resolves currency ids to CurrencyEntity rows. It is called with two separate maps: one for the
  // tour activity's own currency and one for each activity's currency, so the same currency row
  // may be queried twice in one read.
  private void __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      @NonNull final LongSparseArray<CurrencyEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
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
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looked up by name although it is also position 0. A result of -1 makes the method return
      // with every entry left null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCurrencyId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfShortName = 3;
      final int _cursorIndexOfIso = 4;
      final int _cursorIndexOfSymbol = 5;
      final int _cursorIndexOfAlign = 6;
      final int _cursorIndexOfUsdRate = 7;
      final int _cursorIndexOfUsdRateTimestamp = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final CurrencyEntity _item_1;
          final long _tmpCurrencyId;
          _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpShortName;
          // short_name is the only column here that is null-checked; name, iso, symbol and
          // usd_rate_timestamp are read directly.
          if (_cursor.isNull(_cursorIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
          }
          final String _tmpIso;
          _tmpIso = _cursor.getString(_cursorIndexOfIso);
          final String _tmpSymbol;
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          final int _tmpAlign;
          _tmpAlign = _cursor.getInt(_cursorIndexOfAlign);
          final double _tmpUsdRate;
          _tmpUsdRate = _cursor.getDouble(_cursorIndexOfUsdRate);
          final String _tmpUsdRateTimestamp;
          _tmpUsdRateTimestamp = _cursor.getString(_cursorIndexOfUsdRateTimestamp);
          _item_1 = new CurrencyEntity(_tmpCurrencyId,_tmpVersion,_tmpName,_tmpShortName,_tmpIso,_tmpSymbol,_tmpAlign,_tmpUsdRate,_tmpUsdRateTimestamp);
          // Replaces the null placeholder, so the caller finds the CurrencyEntity under the same
          // id it requested.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Resolves activity ids to full ActivityRelation objects. It reads the activity rows, runs four
  // nested fetches for images, documents, ratings and currency, and then builds one relation per
  // requested id.
  private void __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(
      @NonNull final LongSparseArray<ActivityRelation> _map) {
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
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true because the cursor is rewound and read again after four nested queries.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // If the activity_id column cannot be found, the method returns before any nested fetch, and
      // every requested activity stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "activity_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfActivityId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfPreviewText = 5;
      final int _cursorIndexOfCountry = 6;
      final int _cursorIndexOfWebsite = 7;
      final int _cursorIndexOfAddress = 8;
      final int _cursorIndexOfEmail = 9;
      final int _cursorIndexOfPhone = 10;
      final int _cursorIndexOfLatitude = 11;
      final int _cursorIndexOfLongitude = 12;
      final int _cursorIndexOfMinDuration = 13;
      final int _cursorIndexOfMaxDuration = 14;
      final int _cursorIndexOfGooglePlaceId = 15;
      final int _cursorIndexOfPaymentType = 16;
      final int _cursorIndexOfPriceType = 17;
      final int _cursorIndexOfPriceLevel = 18;
      final int _cursorIndexOfCostMin = 19;
      final int _cursorIndexOfCostMax = 20;
      final int _cursorIndexOfCurrency = 21;
      final int _cursorIndexOfCostPrefix = 22;
      final int _cursorIndexOfCostUnit = 23;
      final int _cursorIndexOfOpeningHours = 24;
      final int _cursorIndexOfTimezone = 25;
      final int _cursorIndexOfNearby = 26;
      // Three list maps are keyed by the activity's own id, and one single-value map by its
      // currency column. Creating the lists here means activities with no images, documents or
      // ratings end up with empty lists rather than null.
      final LongSparseArray<ArrayList<ActivityImageEntity>> _collectionImages = new LongSparseArray<ArrayList<ActivityImageEntity>>();
      final LongSparseArray<ArrayList<ActivityDocumentRelation>> _collectionDocuments = new LongSparseArray<ArrayList<ActivityDocumentRelation>>();
      final LongSparseArray<ArrayList<ActivityRatingEntity>> _collectionRatings = new LongSparseArray<ArrayList<ActivityRatingEntity>>();
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      // Each row adds its activity id to the three list maps, reading the same column three times,
      // and adds its currency to the fourth map when that column is non-null.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, new ArrayList<ActivityImageEntity>());
        }
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionDocuments.containsKey(_tmpKey_1)) {
          _collectionDocuments.put(_tmpKey_1, new ArrayList<ActivityDocumentRelation>());
        }
        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionRatings.containsKey(_tmpKey_2)) {
          _collectionRatings.put(_tmpKey_2, new ArrayList<ActivityRatingEntity>());
        }
        final Long _tmpKey_3;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfCurrency);
        }
        if (_tmpKey_3 != null) {
          _collectionCurrency.put(_tmpKey_3, null);
        }
      }
      // Rewinds, then runs the nested fetches: images, documents (with their own nested ontrip
      // fetch), ratings, and currency last.
      _cursor.moveToPosition(-1);
      __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(_collectionImages);
      __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(_collectionDocuments);
      __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(_collectionRatings);
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      while (_cursor.moveToNext()) {
        final long _tmpKey_4 = _cursor.getLong(_itemKeyIndex);
        // Only ids the caller requested are built; the put below replaces the caller's null
        // placeholder with the finished relation.
        if (_map.containsKey(_tmpKey_4)) {
          final ActivityRelation _item_1;
          final ActivityEntity _tmpActivity;
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpPreviewText;
          if (_cursor.isNull(_cursorIndexOfPreviewText)) {
            _tmpPreviewText = null;
          } else {
            _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
          }
          final Integer _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getInt(_cursorIndexOfCountry);
          }
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final Double _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          final Double _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          final Double _tmpMinDuration;
          if (_cursor.isNull(_cursorIndexOfMinDuration)) {
            _tmpMinDuration = null;
          } else {
            _tmpMinDuration = _cursor.getDouble(_cursorIndexOfMinDuration);
          }
          final Double _tmpMaxDuration;
          if (_cursor.isNull(_cursorIndexOfMaxDuration)) {
            _tmpMaxDuration = null;
          } else {
            _tmpMaxDuration = _cursor.getDouble(_cursorIndexOfMaxDuration);
          }
          final String _tmpGooglePlaceId;
          if (_cursor.isNull(_cursorIndexOfGooglePlaceId)) {
            _tmpGooglePlaceId = null;
          } else {
            _tmpGooglePlaceId = _cursor.getString(_cursorIndexOfGooglePlaceId);
          }
          final Integer _tmpPaymentType;
          if (_cursor.isNull(_cursorIndexOfPaymentType)) {
            _tmpPaymentType = null;
          } else {
            _tmpPaymentType = _cursor.getInt(_cursorIndexOfPaymentType);
          }
          final Integer _tmpPriceType;
          if (_cursor.isNull(_cursorIndexOfPriceType)) {
            _tmpPriceType = null;
          } else {
            _tmpPriceType = _cursor.getInt(_cursorIndexOfPriceType);
          }
          final Integer _tmpPriceLevel;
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
          final Long _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getLong(_cursorIndexOfCurrency);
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
          // Opening hours are stored in one string column. NULL stays null, and a non-null string
          // is parsed into a list by OpeningHoursListConverter.
          final List _tmpOpeningHours;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfOpeningHours);
          }
          if (_tmp == null) {
            _tmpOpeningHours = null;
          } else {
            _tmpOpeningHours = OpeningHoursListConverter.to(_tmp);
          }
          final String _tmpTimezone;
          if (_cursor.isNull(_cursorIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
          }
          final List<Long> _tmpNearby;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfNearby)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfNearby);
          }
          // Unlike opening hours, the nearby string goes to LongListConverter even when it is
          // null, so that converter alone decides what a NULL column becomes.
          _tmpNearby = LongListConverter.to(_tmp_1);
          _tmpActivity = new ActivityEntity(_tmpActivityId,_tmpVersion,_tmpType,_tmpName,_tmpDescription,_tmpPreviewText,_tmpCountry,_tmpWebsite,_tmpAddress,_tmpEmail,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpMinDuration,_tmpMaxDuration,_tmpGooglePlaceId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrency,_tmpCostPrefix,_tmpCostUnit,_tmpOpeningHours,_tmpTimezone,_tmpNearby);
          final ArrayList<ActivityImageEntity> _tmpImages;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
          // These lists are the ones created in the first pass and filled in place by the nested
          // fetches, so an activity with no images gets an empty list here.
          _tmpImages = _collectionImages.get(_tmpKey_5);
          final ArrayList<ActivityDocumentRelation> _tmpDocuments;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpDocuments = _collectionDocuments.get(_tmpKey_6);
          final ArrayList<ActivityRatingEntity> _tmpRatings;
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpRatings = _collectionRatings.get(_tmpKey_7);
          final CurrencyEntity _tmpCurrency_1;
          final Long _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfCurrency);
          }
          if (_tmpKey_8 != null) {
            _tmpCurrency_1 = _collectionCurrency.get(_tmpKey_8);
          } else {
            _tmpCurrency_1 = null;
          }
          // The currency is null when the column is NULL or when no currency row matched the id.
          _item_1 = new ActivityRelation(_tmpActivity,_tmpImages,_tmpDocuments,_tmpRatings,_tmpCurrency_1);
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Resolves next-transport ids to TransportTypeEntity rows; ids with no row keep their null
  // value.
  private void __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(
      @NonNull final LongSparseArray<TransportTypeEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `transport_type_id`,`version`,`name`,`source`,`icon_prefix`,`icon_suffix` FROM `transport_type` WHERE `transport_type_id` IN (");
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
      // The key column is looked up by name; if it is missing, the method returns and every
      // transport stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_type_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTransportTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfSource = 3;
      final int _cursorIndexOfIconPrefix = 4;
      final int _cursorIndexOfIconSuffix = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final TransportTypeEntity _item_1;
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
          final ImageEmbedded _tmpIcon;
          // The icon is null only when both prefix and suffix are NULL. If just one is NULL,
          // ImageEmbedded is still built from whatever getString returns for that part.
          if (_cursor.isNull(_cursorIndexOfIconPrefix) && _cursor.isNull(_cursorIndexOfIconSuffix)) {
            _tmpIcon = null;
          } else {
            final String _tmpIcon_iconPrefix;
            _tmpIcon_iconPrefix = _cursor.getString(_cursorIndexOfIconPrefix);
            final String _tmpIcon_iconSuffix;
            _tmpIcon_iconSuffix = _cursor.getString(_cursorIndexOfIconSuffix);
            _tmpIcon = new ImageEmbedded(_tmpIcon_iconPrefix,_tmpIcon_iconSuffix);
          }
          _item_1 = new TransportTypeEntity(_tmpTransportTypeId,_tmpVersion,_tmpName,_tmpIcon,_tmpSource);
          // Stores the entity under the key read from transport_type_id, replacing the null
          // placeholder the caller put there.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each tour activity's document list from tour_activity_document through
  // tour_activity_and_tour_activity_document_join. Keys with no documents keep the empty list that
  // getById or observeById created.
  private void __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(
      @NonNull final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `tour_activity_document`.`tour_activity_document_id` AS `tour_activity_document_id`,`tour_activity_document`.`name` AS `name`,`tour_activity_document`.`link` AS `link`,`tour_activity_document`.`type` AS `type`,`tour_activity_document`.`deep_link` AS `deep_link`,`tour_activity_document`.`sequence` AS `sequence`,`tour_activity_document`.`content_type` AS `content_type`,`tour_activity_document`.`is_panorama` AS `is_panorama`,`tour_activity_document`.`panorama_offset` AS `panorama_offset`,_junction.`tour_activity_id` FROM `tour_activity_and_tour_activity_document_join` AS _junction INNER JOIN `tour_activity_document` ON (_junction.`tour_activity_document_id` = `tour_activity_document`.`tour_activity_document_id`) WHERE _junction.`tour_activity_id` IN (");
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
      // _junction.tour_activity_id;
      final int _itemKeyIndex = 9;
      // Positions follow the SELECT list: nine document columns at 0 to 8, then the junction's
      // tour_activity_id at 9.
      final int _cursorIndexOfTourActivityDocumentId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfLink = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfDeepLink = 4;
      final int _cursorIndexOfSequence = 5;
      final int _cursorIndexOfContentType = 6;
      final int _cursorIndexOfIsPanorama = 7;
      final int _cursorIndexOfPanoramaOffset = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TourActivityDocumentEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final TourActivityDocumentEntity _item_1;
          final long _tmpTourActivityDocumentId;
          _tmpTourActivityDocumentId = _cursor.getLong(_cursorIndexOfTourActivityDocumentId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpLink;
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          // deep_link is a non-nullable int column; a non-zero value becomes true.
          final boolean _tmpDeepLink;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDeepLink);
          _tmpDeepLink = _tmp != 0;
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Boolean _tmpIsPanorama;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsPanorama)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPanorama);
          }
          if (_tmp_1 == null) {
            _tmpIsPanorama = null;
          } else {
            _tmpIsPanorama = _tmp_1 != 0;
          }
          final Double _tmpPanoramaOffset;
          if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
            _tmpPanoramaOffset = null;
          } else {
            _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
          }
          _item_1 = new TourActivityDocumentEntity(_tmpTourActivityDocumentId,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpSequence,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
          // Rows are appended in cursor order. The query has no ORDER BY, so list order need not
          // follow the sequence field, which is carried on each entity for callers that need that
          // order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
