/*
 * Implements TourPreTripItemDao on a RoomDatabase. It writes tour pre-trip item rows and the join
 * rows that link them to tour templates and tour items, and it reads items back as relations that
 * carry their pre-trip item and that item's type. The constructor builds the insert, update and
 * shared delete statements once, and every write method reuses them. Each read runs a main query,
 * gathers the pre_trip_item_id keys into a LongSparseArray, and fills that array with one batched
 * IN query. That lookup fills item types the same way, and then each row is paired with its
 * looked-up relation. Every public read and write runs inside a database transaction, so the main
 * query and its nested lookups see one consistent state.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import com.solvodex.client.v2.data.models.entity.PreTripItemEntity;
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity;
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity;
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation;
import com.solvodex.client.v2.data.models.entity.tour.TourItemAndTourPreTripItemJoin;
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateAndTourPreTripItemJoin;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourPreTripItemDao_Impl implements TourPreTripItemDao {
  // The database that every statement, query and transaction in this class goes through.
  private final RoomDatabase __db;

  // Inserts tour_pre_trip_item rows with INSERT OR IGNORE, so a row that clashes with an existing
  // key is skipped rather than replaced or failed.
  private final EntityInsertionAdapter<TourPreTripItemEntity> __insertionAdapterOfTourPreTripItemEntity;

  // Inserts (tour_template_id, tour_pre_trip_item_id) link rows; clashing rows are ignored the
  // same way.
  private final EntityInsertionAdapter<TourTemplateAndTourPreTripItemJoin> __insertionAdapterOfTourTemplateAndTourPreTripItemJoin;

  // Inserts (tour_item_id, tour_pre_trip_item_id) link rows; clashing rows are ignored the same
  // way.
  private final EntityInsertionAdapter<TourItemAndTourPreTripItemJoin> __insertionAdapterOfTourItemAndTourPreTripItemJoin;

  // Update adapter that matches a tour_pre_trip_item row by its tour_pre_trip_item_id and rewrites
  // every column.
  private final EntityDeletionOrUpdateAdapter<TourPreTripItemEntity> __updateAdapterOfTourPreTripItemEntity;

  // Shared delete statement: acquire() hands it out and release() returns it, so each use must
  // pair the two.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourTemplateAndTourPreTripItemJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTourItemAndTourPreTripItemJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TourPreTripItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourPreTripItemEntity = new EntityInsertionAdapter<TourPreTripItemEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR IGNORE, an insert that hits an existing key changes nothing, and the id reported
        // for it is -1 rather than a row id.
        return "INSERT OR IGNORE INTO `tour_pre_trip_item` (`tour_pre_trip_item_id`,`pre_trip_item_id`,`sequence`,`is_required`,`is_checked`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TourPreTripItemEntity entity) {
        statement.bindLong(1, entity.getTourPreTripItemId());
        statement.bindLong(2, entity.getPreTripItemId());
        statement.bindLong(3, entity.getSequence());
        // Booleans are stored as integers, with true as 1 and false as 0. The read paths turn them
        // back with "!= 0", so any nonzero stored value reads as true.
        final int _tmp = entity.isRequired() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.isChecked() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfTourTemplateAndTourPreTripItemJoin = new EntityInsertionAdapter<TourTemplateAndTourPreTripItemJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tour_template_and_tour_pre_trip_item_join` (`tour_template_id`,`tour_pre_trip_item_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TourTemplateAndTourPreTripItemJoin entity) {
        statement.bindLong(1, entity.getTourTemplateId());
        statement.bindLong(2, entity.getTourPreTripItemId());
      }
    };
    this.__insertionAdapterOfTourItemAndTourPreTripItemJoin = new EntityInsertionAdapter<TourItemAndTourPreTripItemJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tour_item_and_tour_pre_trip_item_join` (`tour_item_id`,`tour_pre_trip_item_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TourItemAndTourPreTripItemJoin entity) {
        statement.bindLong(1, entity.getTourItemId());
        statement.bindLong(2, entity.getTourPreTripItemId());
      }
    };
    this.__updateAdapterOfTourPreTripItemEntity = new EntityDeletionOrUpdateAdapter<TourPreTripItemEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and raise an error. That ends
        // the caller's transaction without a commit.
        return "UPDATE OR ABORT `tour_pre_trip_item` SET `tour_pre_trip_item_id` = ?,`pre_trip_item_id` = ?,`sequence` = ?,`is_required` = ?,`is_checked` = ? WHERE `tour_pre_trip_item_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TourPreTripItemEntity entity) {
        // Parameters 1 to 5 fill the SET list in column order. Parameter 1 writes the row's own id
        // back onto itself.
        statement.bindLong(1, entity.getTourPreTripItemId());
        statement.bindLong(2, entity.getPreTripItemId());
        statement.bindLong(3, entity.getSequence());
        final int _tmp = entity.isRequired() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.isChecked() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        // Parameter 6 is the WHERE key and takes the same id as parameter 1, so an update never
        // moves a row to a different key.
        statement.bindLong(6, entity.getTourPreTripItemId());
      }
    };
    this.__preparedStmtOfDeleteTourTemplateAndTourPreTripItemJoin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every link from one tour template to its pre-trip items. The tour_pre_trip_item
        // rows themselves stay in place.
        final String _query = "DELETE FROM tour_template_and_tour_pre_trip_item_join WHERE tour_template_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTourItemAndTourPreTripItemJoin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every link from one tour item to its pre-trip items, again leaving the linked
        // tour_pre_trip_item rows untouched.
        final String _query = "DELETE FROM tour_item_and_tour_pre_trip_item_join WHERE tour_item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole tour_pre_trip_item table. It does not touch either join table, so
        // existing join rows keep their tour_pre_trip_item_id values.
        final String _query = "DELETE FROM tour_pre_trip_item";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<TourPreTripItemEntity> posts) {
    // Room check that this blocking call is not made while a suspending transaction is open on the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input entity, in input order. An entity skipped by OR IGNORE gets -1,
      // so for [new, existing] the result is [rowId, -1].
      final List<Long> _result = __insertionAdapterOfTourPreTripItemEntity.insertAndReturnIdsList(posts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending without setTransactionSuccessful, for example after an exception, rolls back every
      // insert in the batch.
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TourPreTripItemEntity post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-entity form: the result is the new row id, or -1 if a row with the same key already
      // exists.
      final long _result = __insertionAdapterOfTourPreTripItemEntity.insertAndReturnId(post);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertTourTemplateAndTourPreTripItemJoin(
      final List<TourTemplateAndTourPreTripItemJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All join rows go in under one transaction, so a failure partway leaves none of them
      // written.
      final List<Long> _result = __insertionAdapterOfTourTemplateAndTourPreTripItemJoin.insertAndReturnIdsList(joins);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertTourItemAndTourPreTripItemJoin(
      final List<TourItemAndTourPreTripItemJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch for tour item links. Duplicate pairs return -1 in their slot.
      final List<Long> _result = __insertionAdapterOfTourItemAndTourPreTripItemJoin.insertAndReturnIdsList(joins);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TourPreTripItemEntity tourPreTripItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed. That is 0 when no row has this
      // tour_pre_trip_item_id, and the update inserts nothing.
      final int _total = __updateAdapterOfTourPreTripItemEntity.handle(tourPreTripItem);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(final TourPreTripItemEntity preTripItem) {
    __db.beginTransaction();
    try {
      // Runs the interface's default upsert body against this DAO. The transaction makes whatever
      // inserts and updates it issues commit or roll back together.
      long _result = TourPreTripItemDao.DefaultImpls.upsert(TourPreTripItemDao_Impl.this, preTripItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<TourPreTripItemEntity> preTripItem) {
    __db.beginTransaction();
    try {
      // List form of the same delegation. The whole list is upserted inside one transaction.
      List<Long> _result = TourPreTripItemDao.DefaultImpls.upsert(TourPreTripItemDao_Impl.this, preTripItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTourTemplateAndTourPreTripItemJoin(final long id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement. The outer finally releases it even when the delete throws, so
    // later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourTemplateAndTourPreTripItemJoin.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens. Binding only fills the statement and runs no
    // SQL.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded, so deleting for an id with no links is a silent
        // no-op.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTourTemplateAndTourPreTripItemJoin.release(_stmt);
    }
  }

  @Override
  public void deleteTourItemAndTourPreTripItemJoin(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourItemAndTourPreTripItemJoin.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Same pattern as the template delete: bind, run inside a transaction, and always release
        // the statement.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTourItemAndTourPreTripItemJoin.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Runs with no parameters, since the statement has no placeholders.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Loads one tour pre-trip item with its pre-trip item and that item's type. Returns null when no
  // row has the given id.
  @Override
  public TourPreTripItemRelation getById(final long tourPreTripItemId) {
    final String _sql = "SELECT * FROM tour_pre_trip_item WHERE tour_pre_trip_item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourPreTripItemId);
    __db.assertNotSuspendingTransaction();
    // The transaction spans the main query and the nested relation queries, so all of them read
    // the same committed data.
    __db.beginTransaction();
    try {
      final Cursor _result = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are looked up by name from the SELECT * cursor. A missing column throws
        // here, before any row is read.
        final int _cursorIndexOfTourPreTripItemId = CursorUtil.getColumnIndexOrThrow(_result, "tour_pre_trip_item_id");
        final int _cursorIndexOfPreTripItemId = CursorUtil.getColumnIndexOrThrow(_result, "pre_trip_item_id");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_result, "sequence");
        final int _cursorIndexOfIsRequired = CursorUtil.getColumnIndexOrThrow(_result, "is_required");
        final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_result, "is_checked");
        // First pass: each row's pre_trip_item_id becomes a key with a null value, which the
        // relation fetch later replaces.
        final LongSparseArray<PreTripItemRelation> _collectionpreTripItem = new LongSparseArray<PreTripItemRelation>();
        while (_result.moveToNext()) {
          final long _tmpKey = _result.getLong(_cursorIndexOfPreTripItemId);
          _collectionpreTripItem.put(_tmpKey, null);
        }
        // Rewinds to before the first row so the later reads start from the top after the
        // key-gathering pass.
        _result.moveToPosition(-1);
        // Fills the map in place. A key with no matching pre_trip_item row keeps its null value.
        __fetchRelationshippreTripItemAscomSolvodexClientV2DataModelsEntityRelationPreTripItemRelation(_collectionpreTripItem);
        final TourPreTripItemRelation _result_1;
        // Only the first row is mapped. An empty cursor yields null instead of an exception.
        if (_result.moveToFirst()) {
          final TourPreTripItemEntity _tmpTourPreTripItem;
          final long _tmpTourPreTripItemId;
          _tmpTourPreTripItemId = _result.getLong(_cursorIndexOfTourPreTripItemId);
          final long _tmpPreTripItemId;
          _tmpPreTripItemId = _result.getLong(_cursorIndexOfPreTripItemId);
          final int _tmpSequence;
          _tmpSequence = _result.getInt(_cursorIndexOfSequence);
          final boolean _tmpIsRequired;
          final int _tmp;
          _tmp = _result.getInt(_cursorIndexOfIsRequired);
          _tmpIsRequired = _tmp != 0;
          final boolean _tmpIsChecked;
          final int _tmp_1;
          _tmp_1 = _result.getInt(_cursorIndexOfIsChecked);
          _tmpIsChecked = _tmp_1 != 0;
          _tmpTourPreTripItem = new TourPreTripItemEntity(_tmpTourPreTripItemId,_tmpPreTripItemId,_tmpSequence,_tmpIsRequired,_tmpIsChecked);
          final PreTripItemRelation _tmpPreTripItemCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _result.getLong(_cursorIndexOfPreTripItemId);
          // This can be null when the referenced pre_trip_item row does not exist; the relation is
          // built with that null.
          _tmpPreTripItemCollection = _collectionpreTripItem.get(_tmpKey_1);
          _result_1 = new TourPreTripItemRelation(_tmpTourPreTripItem,_tmpPreTripItemCollection);
        } else {
          _result_1 = null;
        }
        // Marked successful only after the object is fully built, so a failure while mapping rolls
        // the read transaction back.
        __db.setTransactionSuccessful();
        return _result_1;
      } finally {
        _result.close();
        // Closes the cursor and returns the pooled query object. This runs even when mapping
        // throws.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the tour pre-trip items linked to one tour template whose pre-trip item has the given
  // type, and emits again whenever a watched table changes.
  @Override
  public Observable<List<TourPreTripItemRelation>> observeByPreTripItemTypeId(
      final long tourTemplateId, final long preTripItemTypeId) {
    // Walks template → template join → tour_pre_trip_item → pre_trip_item. For example, template 5
    // and type 2 yield the items linked to template 5 whose pre_trip_item has
    // pre_trip_item_type_id 2. DISTINCT keeps each tour_pre_trip_item row only once even if
    // several join rows lead to it.
    final String _sql = "\n"
            + "        SELECT DISTINCT tour_pre_trip_item.* FROM tour_template\n"
            + "        INNER JOIN tour_template_and_tour_pre_trip_item_join ON tour_template_and_tour_pre_trip_item_join.tour_template_id = tour_template.tour_template_id\n"
            + "        INNER JOIN tour_pre_trip_item ON tour_pre_trip_item.tour_pre_trip_item_id = tour_template_and_tour_pre_trip_item_join.tour_pre_trip_item_id\n"
            + "        INNER JOIN pre_trip_item ON pre_trip_item.pre_trip_item_id = tour_pre_trip_item.pre_trip_item_id\n"
            + "        WHERE tour_template.tour_template_id = ? AND pre_trip_item.pre_trip_item_type_id = ? \n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourTemplateId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, preTripItemTypeId);
    // The watched tables include pre_trip_item_type because the nested lookup reads it, so editing
    // a type also re-emits. The true argument runs each query inside a transaction.
    return RxRoom.createObservable(__db, true, new String[] {"pre_trip_item_type",
        "pre_trip_item","tour_template","tour_template_and_tour_pre_trip_item_join","tour_pre_trip_item"}, new Callable<List<TourPreTripItemRelation>>() {
      @Override
      public List<TourPreTripItemRelation> call() throws Exception {
        // Every emission runs this callable again with the same bound statement, and each run has
        // its own transaction.
        __db.beginTransaction();
        try {
          final Cursor _result = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTourPreTripItemId = CursorUtil.getColumnIndexOrThrow(_result, "tour_pre_trip_item_id");
            final int _cursorIndexOfPreTripItemId = CursorUtil.getColumnIndexOrThrow(_result, "pre_trip_item_id");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_result, "sequence");
            final int _cursorIndexOfIsRequired = CursorUtil.getColumnIndexOrThrow(_result, "is_required");
            final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_result, "is_checked");
            // Same two-pass approach as getById: gather keys, rewind, bulk-fetch relations, then
            // build one relation per row.
            final LongSparseArray<PreTripItemRelation> _collectionpreTripItem = new LongSparseArray<PreTripItemRelation>();
            while (_result.moveToNext()) {
              final long _tmpKey = _result.getLong(_cursorIndexOfPreTripItemId);
              _collectionpreTripItem.put(_tmpKey, null);
            }
            _result.moveToPosition(-1);
            __fetchRelationshippreTripItemAscomSolvodexClientV2DataModelsEntityRelationPreTripItemRelation(_collectionpreTripItem);
            // Sized from the row count. The query has no ORDER BY, so the list follows SQLite's
            // result order, not the sequence column.
            final List<TourPreTripItemRelation> _result_1 = new ArrayList<TourPreTripItemRelation>(_result.getCount());
            while (_result.moveToNext()) {
              final TourPreTripItemRelation _item;
              final TourPreTripItemEntity _tmpTourPreTripItem;
              final long _tmpTourPreTripItemId;
              _tmpTourPreTripItemId = _result.getLong(_cursorIndexOfTourPreTripItemId);
              final long _tmpPreTripItemId;
              _tmpPreTripItemId = _result.getLong(_cursorIndexOfPreTripItemId);
              final int _tmpSequence;
              _tmpSequence = _result.getInt(_cursorIndexOfSequence);
              final boolean _tmpIsRequired;
              final int _tmp;
              _tmp = _result.getInt(_cursorIndexOfIsRequired);
              _tmpIsRequired = _tmp != 0;
              final boolean _tmpIsChecked;
              final int _tmp_1;
              _tmp_1 = _result.getInt(_cursorIndexOfIsChecked);
              _tmpIsChecked = _tmp_1 != 0;
              _tmpTourPreTripItem = new TourPreTripItemEntity(_tmpTourPreTripItemId,_tmpPreTripItemId,_tmpSequence,_tmpIsRequired,_tmpIsChecked);
              final PreTripItemRelation _tmpPreTripItemCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _result.getLong(_cursorIndexOfPreTripItemId);
              _tmpPreTripItemCollection = _collectionpreTripItem.get(_tmpKey_1);
              _item = new TourPreTripItemRelation(_tmpTourPreTripItem,_tmpPreTripItemCollection);
              _result_1.add(_item);
            }
            __db.setTransactionSuccessful();
            // An empty result gives an empty list, never null.
            return _result_1;
          } finally {
            _result.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is reused across emissions, so it cannot be released after each call. It is
      // released here, when the callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same as the template variant, but reaches tour_pre_trip_item through the tour item join table
  // for one tour item.
  @Override
  public Observable<List<TourPreTripItemRelation>> observeByTourItemIdAndPreTripItemTypeId(
      final long tourItemId, final long preTripItemTypeId) {
    final String _sql = "\n"
            + "        SELECT DISTINCT tour_pre_trip_item.* FROM tour_item\n"
            + "        INNER JOIN tour_item_and_tour_pre_trip_item_join ON tour_item_and_tour_pre_trip_item_join.tour_item_id = tour_item.tour_item_id\n"
            + "        INNER JOIN tour_pre_trip_item ON tour_pre_trip_item.tour_pre_trip_item_id = tour_item_and_tour_pre_trip_item_join.tour_pre_trip_item_id\n"
            + "        INNER JOIN pre_trip_item ON pre_trip_item.pre_trip_item_id = tour_pre_trip_item.pre_trip_item_id\n"
            + "        WHERE tour_item.tour_item_id = ? AND pre_trip_item.pre_trip_item_type_id = ? \n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourItemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, preTripItemTypeId);
    // Watches tour_item and its join table instead of the template tables, plus the same item and
    // type tables.
    return RxRoom.createObservable(__db, true, new String[] {"pre_trip_item_type",
        "pre_trip_item","tour_item","tour_item_and_tour_pre_trip_item_join","tour_pre_trip_item"}, new Callable<List<TourPreTripItemRelation>>() {
      @Override
      public List<TourPreTripItemRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _result = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTourPreTripItemId = CursorUtil.getColumnIndexOrThrow(_result, "tour_pre_trip_item_id");
            final int _cursorIndexOfPreTripItemId = CursorUtil.getColumnIndexOrThrow(_result, "pre_trip_item_id");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_result, "sequence");
            final int _cursorIndexOfIsRequired = CursorUtil.getColumnIndexOrThrow(_result, "is_required");
            final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_result, "is_checked");
            final LongSparseArray<PreTripItemRelation> _collectionpreTripItem = new LongSparseArray<PreTripItemRelation>();
            while (_result.moveToNext()) {
              final long _tmpKey = _result.getLong(_cursorIndexOfPreTripItemId);
              _collectionpreTripItem.put(_tmpKey, null);
            }
            _result.moveToPosition(-1);
            __fetchRelationshippreTripItemAscomSolvodexClientV2DataModelsEntityRelationPreTripItemRelation(_collectionpreTripItem);
            final List<TourPreTripItemRelation> _result_1 = new ArrayList<TourPreTripItemRelation>(_result.getCount());
            while (_result.moveToNext()) {
              final TourPreTripItemRelation _item;
              final TourPreTripItemEntity _tmpTourPreTripItem;
              final long _tmpTourPreTripItemId;
              _tmpTourPreTripItemId = _result.getLong(_cursorIndexOfTourPreTripItemId);
              final long _tmpPreTripItemId;
              _tmpPreTripItemId = _result.getLong(_cursorIndexOfPreTripItemId);
              final int _tmpSequence;
              _tmpSequence = _result.getInt(_cursorIndexOfSequence);
              final boolean _tmpIsRequired;
              final int _tmp;
              _tmp = _result.getInt(_cursorIndexOfIsRequired);
              _tmpIsRequired = _tmp != 0;
              final boolean _tmpIsChecked;
              final int _tmp_1;
              _tmp_1 = _result.getInt(_cursorIndexOfIsChecked);
              _tmpIsChecked = _tmp_1 != 0;
              _tmpTourPreTripItem = new TourPreTripItemEntity(_tmpTourPreTripItemId,_tmpPreTripItemId,_tmpSequence,_tmpIsRequired,_tmpIsChecked);
              final PreTripItemRelation _tmpPreTripItemCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _result.getLong(_cursorIndexOfPreTripItemId);
              _tmpPreTripItemCollection = _collectionpreTripItem.get(_tmpKey_1);
              _item = new TourPreTripItemRelation(_tmpTourPreTripItem,_tmpPreTripItemCollection);
              _result_1.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result_1;
          } finally {
            _result.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills a map of pre_trip_item_type_id keys with PreTripItemTypeEntity values using one IN
  // query. Keys with no matching row stay null.
  private void __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripItemTypeEntity(
      @NonNull final LongSparseArray<PreTripItemTypeEntity> _map) {
    // No keys means nothing to look up, and no query with an empty IN list is built.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps bind parameters per statement. Above MAX_BIND_PARAMETER_CNT keys, the map is
    // split into chunks that fit, each chunk is sent back through this method, and the results are
    // merged into _map.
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
    // Appends one "?" per key, comma-separated; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key, since the IN list is the only parameter.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in map order. Parameter index 1 gets keyAt(0), and so on.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is absent from the cursor the method returns and leaves every value
      // null; the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pre_trip_item_type_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes match the explicit column list in the SELECT above, so that list and these
      // constants must change together.
      final int _cursorIndexOfPreTripItemTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfRenderingType = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys that were asked for are written, so stray rows never add new keys to the map.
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
          // Replaces the null placeholder for this key with the loaded entity.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map of pre_trip_item_id keys with PreTripItemRelation values, each holding the item
  // and its type. It is used by every read method in this class.
  private void __fetchRelationshippreTripItemAscomSolvodexClientV2DataModelsEntityRelationPreTripItemRelation(
      @NonNull final LongSparseArray<PreTripItemRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Same chunking as the type lookup, so lists with more keys than the parameter limit still
      // load in several batches.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshippreTripItemAscomSolvodexClientV2DataModelsEntityRelationPreTripItemRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `pre_trip_item_id`,`version`,`name`,`pre_trip_item_type_id`,`text`,`link`,`deep_link` FROM `pre_trip_item` WHERE `pre_trip_item_id` IN (");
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
    // Runs the item query. The type lookup below reads pre_trip_item_type within the caller's open
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pre_trip_item_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positional indexes follow the seven columns named in the SELECT, in order.
      final int _cursorIndexOfPreTripItemId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfPreTripItemTypeId = 3;
      final int _cursorIndexOfText = 4;
      final int _cursorIndexOfLink = 5;
      final int _cursorIndexOfDeepLink = 6;
      // Second-level key set: the type ids of the fetched items. It is filled in a first pass, so
      // the types load in one query.
      final LongSparseArray<PreTripItemTypeEntity> _collectionpreTripItemType = new LongSparseArray<PreTripItemTypeEntity>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
        _collectionpreTripItemType.put(_tmpKey, null);
      }
      // Rewinds so the building pass sees every item row again.
      _cursor.moveToPosition(-1);
      // Types must be loaded before the relations are built, because each relation takes its type
      // from this map.
      __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripItemTypeEntity(_collectionpreTripItemType);
      while (_cursor.moveToNext()) {
        // The map key is read through the name-resolved index, while the entity fields use the
        // fixed positions.
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final PreTripItemRelation _item_1;
          final PreTripItemEntity _tmpPreTripItem;
          final long _tmpPreTripItemId;
          _tmpPreTripItemId = _cursor.getLong(_cursorIndexOfPreTripItemId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final long _tmpPreTripItemTypeId;
          _tmpPreTripItemTypeId = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
          final String _tmpText;
          // text and link may be NULL in the table, so they are null-checked and kept as Java
          // null. Other columns are read directly.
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
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDeepLink);
          // deep_link is stored as an integer and read as true for any nonzero value.
          _tmpDeepLink = _tmp != 0;
          _tmpPreTripItem = new PreTripItemEntity(_tmpPreTripItemId,_tmpVersion,_tmpName,_tmpPreTripItemTypeId,_tmpText,_tmpLink,_tmpDeepLink);
          final PreTripItemTypeEntity _tmpPreTripItemTypeCollection;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
          // This is null when the item's type id has no pre_trip_item_type row; the relation is
          // still built with it.
          _tmpPreTripItemTypeCollection = _collectionpreTripItemType.get(_tmpKey_2);
          _item_1 = new PreTripItemRelation(_tmpPreTripItem,_tmpPreTripItemTypeCollection);
          // Overwrites this item's null placeholder in the caller's map.
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // No type converters are needed, because every mapped column is a primitive, a boolean stored as
  // an integer, or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
