/*
 * Implements the tour item data-access interface on a Room database, turning each tour_item row
 * into either a flat TourItemEntity or a full TourItemRelation graph. Writes go through prepared
 * insert, update and delete statements built once in the constructor; upsert, innerUpsert and
 * deleteByIds run the interface's default implementations inside a transaction. Graph reads scan
 * the parent cursor once to gather foreign keys into LongSparseArray maps, rewind, and hand each
 * map to a private fetch method that fills it with one IN query and repeats the same pattern for
 * deeper relations: template days lead to time slots, then tour activities, then activities with
 * their images, documents, ratings and currency. Each graph read runs in one transaction so every
 * nested query sees the same data. The two Observable methods re-run that read whenever any of the
 * tables it touches changes.
 */
package com.solvodex.client.v2.data.db.dao.tour;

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

import com.solvodex.client.v2.data.db.converter.LongListConverter;
import com.solvodex.client.v2.data.db.converter.OpeningHoursListConverter;
import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.ActivityEntity;
import com.solvodex.client.v2.data.models.entity.ActivityImageEntity;
import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity;
import com.solvodex.client.v2.data.models.entity.CurrencyEntity;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity;
import com.solvodex.client.v2.data.models.entity.PreTripItemEntity;
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity;
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity;
import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.TourActivityEntity;
import com.solvodex.client.v2.data.models.entity.TourDayEntity;
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity;
import com.solvodex.client.v2.data.models.entity.TourTimeSlotEntity;
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity;
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation;
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation;
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourActivityRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourDayRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourTimeSlotRelation;
import com.solvodex.client.v2.data.models.entity.tour.TourItemEntity;
import com.solvodex.client.v2.data.models.entity.tour.TourItemRelation;
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateEntity;
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateMetaEntity;
import com.solvodex.client.v2.data.models.entity.tour.TourTicketEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Holds only the database and four prepared write helpers, all assigned in the constructor and
 * never replaced. Query objects for reads are acquired and released inside each method call, so no
 * per-call state is kept on the instance between calls. The private fetch methods at the end share
 * no fields; they communicate only through the LongSparseArray each caller passes in and reads
 * back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourItemDao_Impl implements TourItemDao {
  // Database every statement runs against; its beginTransaction, setTransactionSuccessful and
  // endTransaction calls bracket almost every method here, and a transaction only commits if
  // setTransactionSuccessful ran before endTransaction.
  private final RoomDatabase __db;

  // Writes one tour_item row with INSERT OR IGNORE, so a row that would break a uniqueness
  // constraint is silently skipped instead of throwing; insert() then gets -1 back from the insert
  // call instead of a row id.
  private final EntityInsertionAdapter<TourItemEntity> __insertionAdapterOfTourItemEntity;

  // Rewrites all four columns of the tour_item row whose tour_item_id matches the entity; handle()
  // reports how many rows the statement changed, which is 0 when no row has that id.
  private final EntityDeletionOrUpdateAdapter<TourItemEntity> __updateAdapterOfTourItemEntity;

  // Reusable compiled delete-by-id statement; SharedSQLiteStatement hands out the same compiled
  // statement while it is not in use and a fresh one when another caller still holds it, so
  // acquire and release must always be paired.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable compiled statement that empties the whole tour_item table; paired with acquire and
  // release the same way as the delete-by-id statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the adapters and shared statements; none of them compiles its SQL until first
  // used, so constructing this object touches no tables.
  public TourItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourItemEntity = new EntityInsertionAdapter<TourItemEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order in this list fixes the placeholder order that bind() below must follow;
        // adding a column means changing both in step.
        return "INSERT OR IGNORE INTO `tour_item` (`tour_item_id`,`version`,`tour_template_id`,`start_datetime`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourItemEntity value) {
        // Placeholder indexes are 1-based and match the column list above: 1 id, 2 version, 3
        // template id, 4 start datetime. bindString on an Android statement rejects null, so the
        // entity must carry a non-null start datetime.
        statement.bindLong(1, value.getTourItemId());
        statement.bindLong(2, value.getVersion());
        statement.bindLong(3, value.getTourTemplateId());
        statement.bindString(4, value.getStartDatetime());
      }
    };
    this.__updateAdapterOfTourItemEntity = new EntityDeletionOrUpdateAdapter<TourItemEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT means a constraint violation undoes this one statement and throws, which also
        // stops the surrounding transaction from being marked successful.
        return "UPDATE OR ABORT `tour_item` SET `tour_item_id` = ?,`version` = ?,`tour_template_id` = ?,`start_datetime` = ? WHERE `tour_item_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourItemEntity value) {
        // Indexes 1 to 4 fill the SET list in the same order as the insert binding, so the id
        // column is written back with its own value.
        statement.bindLong(1, value.getTourItemId());
        statement.bindLong(2, value.getVersion());
        statement.bindLong(3, value.getTourTemplateId());
        statement.bindString(4, value.getStartDatetime());
        // The fifth placeholder is the WHERE key and takes the same id as the first, so this
        // update can never move a row to a new id; it only changes version, template id and start
        // datetime of the row that already has that id.
        statement.bindLong(5, value.getTourItemId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single placeholder bound per call in deleteById; the compiled form is kept and rebound
        // on reuse.
        final String _query = "DELETE FROM tour_item WHERE tour_item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in tour_item goes; related join and child tables are not
        // touched by this statement itself.
        final String _query = "DELETE FROM tour_item";
        return _query;
      }
    };
  }

  // Returns the new row id from the insert adapter, or -1 when the OR IGNORE clause skipped the
  // row, so callers can tell a fresh insert from an existing conflicting row.
  @Override
  public long insert(final TourItemEntity item) {
    // Rejects calls made from inside a suspending Room transaction context, where a blocking
    // transaction on this thread could deadlock with the coroutine one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTourItemEntity.insertAndReturnId(item);
      // Marks the transaction as committed only after the insert returned normally; if the insert
      // throws, endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, 0 when no tour_item has the entity's id; a constraint
  // failure throws instead of returning.
  @Override
  public int update(final TourItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfTourItemEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The per-item logic lives in the interface's default implementation; this wrapper only makes
  // the whole list commit together, so an exception part way through rolls back every row already
  // written in this call.
  @Override
  public List<Long> upsert(final List<TourItemEntity> items) {
    __db.beginTransaction();
    try {
      // Passes this object in so the default implementation calls back into this class's own
      // methods, which then run nested inside the transaction opened above.
      List<Long> _result = TourItemDao.DefaultImpls.upsert(this, items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction wrapping as upsert, applied to one item and the version value passed with it;
  // the result is whatever the default implementation returns.
  @Override
  public long innerUpsert(final TourItemEntity item, final Long version) {
    __db.beginTransaction();
    try {
      long _result = TourItemDao.DefaultImpls.innerUpsert(this, item, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the interface's default deleteByIds in one transaction so all deletions it performs
  // commit together or not at all.
  @Override
  public void deleteByIds(final List<Long> itemIds) {
    __db.beginTransaction();
    try {
      TourItemDao.DefaultImpls.deleteByIds(this, itemIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the given id; a missing id deletes nothing and raises no error.
  @Override
  public void deleteById(final long itemId) {
    __db.assertNotSuspendingTransaction();
    // Acquire must happen before binding, and the outer finally guarantees the statement is
    // released even if the delete or the transaction throws, otherwise the shared statement would
    // stay marked as in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itemId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Clears the table in its own transaction; release in the outer finally returns the shared
  // statement even when the delete fails.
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

  // Returns the number of tour_item rows. The read runs inside a transaction, which keeps it
  // consistent with any other work on this thread but changes nothing.
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM tour_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final int _result;
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // COUNT(*) always yields one row, so the else branch only guards against an empty cursor
        // and then reports 0.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        // Marked successful inside the inner try, so a failure while reading the cursor leaves the
        // read-only transaction to end without commit, which has no effect on data.
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Returns true when a row with the id exists. A single query needs no transaction, unlike the
  // relation reads.
  @Override
  public boolean isExists(final long id) {
    final String _sql = "SELECT EXISTS(SELECT * FROM tour_item WHERE tour_item_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // EXISTS returns 1 or 0, so any non-zero value is taken as true; an empty cursor, which
        // EXISTS does not produce, also yields false.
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

  // Returns one tour item with its whole relation graph, or null when no row has that id. The
  // reads of the parent row and all nested relations share one transaction so a write between them
  // cannot mix old and new data.
  @Override
  public TourItemRelation getById(final long tourId) {
    final String _sql = "SELECT * FROM tour_item WHERE tour_item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The true flag lets the query helper buffer the rows in memory when needed, because this
      // cursor is walked twice: once to gather keys, once to build results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are looked up by name because SELECT * returns the table's own column
        // order; a renamed or dropped column throws here rather than reading the wrong data.
        final int _cursorIndexOfTourItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_item_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
        final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
        // Each map is keyed by the id a relation joins on and starts with placeholder values; the
        // fetch calls below replace or fill those values. Template and template meta are single
        // values keyed by tour_template_id, while days, pre-trip items, item-linked pre-trip items
        // and tickets are lists.
        final LongSparseArray<TourTemplateEntity> _collectionTourTemplate = new LongSparseArray<TourTemplateEntity>();
        final LongSparseArray<TourTemplateMetaEntity> _collectionTourTemplateMeta = new LongSparseArray<TourTemplateMetaEntity>();
        final LongSparseArray<ArrayList<TourDayRelation>> _collectionTourDays = new LongSparseArray<ArrayList<TourDayRelation>>();
        final LongSparseArray<ArrayList<TourPreTripItemRelation>> _collectionTourPreTripItems = new LongSparseArray<ArrayList<TourPreTripItemRelation>>();
        final LongSparseArray<ArrayList<TourPreTripItemRelation>> _collectionTourPreTripItemsByItem = new LongSparseArray<ArrayList<TourPreTripItemRelation>>();
        final LongSparseArray<ArrayList<TourTicketEntity>> _collectionTourTickets = new LongSparseArray<ArrayList<TourTicketEntity>>();
        // First pass only collects keys. With two rows sharing template 10, the template maps
        // still get the single key 10, so each related row is queried once.
        while (_cursor.moveToNext()) {
          // A null placeholder marks the key as wanted; if the template row is absent from the
          // database, the value stays null and the result carries a null template.
          _collectionTourTemplate.put(_cursor.getLong(_cursorIndexOfTourTemplateId), null);
          _collectionTourTemplateMeta.put(_cursor.getLong(_cursorIndexOfTourTemplateId), null);
          final long _tmpKey = _cursor.getLong(_cursorIndexOfTourTemplateId);
          // Lists are created up front so an item with no related rows ends up with an empty list
          // instead of null; the fetch methods only append to lists that already exist.
          if (!_collectionTourDays.containsKey(_tmpKey)) {
            _collectionTourDays.put(_tmpKey, new ArrayList<TourDayRelation>());
          }
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          if (!_collectionTourPreTripItems.containsKey(_tmpKey_1)) {
            _collectionTourPreTripItems.put(_tmpKey_1, new ArrayList<TourPreTripItemRelation>());
          }
          // These two relations are keyed by tour_item_id, not tour_template_id, because their
          // join tables link to the tour item itself.
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourItemId);
          if (!_collectionTourPreTripItemsByItem.containsKey(_tmpKey_2)) {
            _collectionTourPreTripItemsByItem.put(_tmpKey_2, new ArrayList<TourPreTripItemRelation>());
          }
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfTourItemId);
          if (!_collectionTourTickets.containsKey(_tmpKey_3)) {
            _collectionTourTickets.put(_tmpKey_3, new ArrayList<TourTicketEntity>());
          }
        }
        // Rewinds to before the first row so the next moveToFirst or moveToNext starts from the
        // top again.
        _cursor.moveToPosition(-1);
        // The six fetches are independent of each other, so their order does not matter; each must
        // finish before the second pass reads its map.
        __fetchRelationshiptourTemplateAscomSolvodexClientV2DataModelsEntityTourTourTemplateEntity(_collectionTourTemplate);
        __fetchRelationshiptourTemplateMetaAscomSolvodexClientV2DataModelsEntityTourTourTemplateMetaEntity(_collectionTourTemplateMeta);
        __fetchRelationshiptourDaysAscomSolvodexClientV2DataModelsEntityRelationTourDayRelation(_collectionTourDays);
        __fetchRelationshiptourPreTripItemsAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(_collectionTourPreTripItems);
        __fetchRelationshiptourPreTripItemsByItemAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(_collectionTourPreTripItemsByItem);
        __fetchRelationshiptourTicketsAscomSolvodexClientV2DataModelsEntityTourTourTicketEntity(_collectionTourTickets);
        final TourItemRelation _result;
        // Only the first row becomes the result; with more than one matching row the others are
        // ignored.
        if (_cursor.moveToFirst()) {
          final TourItemEntity _tmpTourItem;
          final long _tmpTourItemId;
          _tmpTourItemId = _cursor.getLong(_cursorIndexOfTourItemId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final long _tmpTourTemplateId;
          _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
          final String _tmpStartDatetime;
          _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
          // Builds the plain entity from the four columns; the relation pieces below are looked up
          // from the filled maps by the same keys used in the first pass.
          _tmpTourItem = new TourItemEntity(_tmpTourItemId,_tmpVersion,_tmpTourTemplateId,_tmpStartDatetime);
          final TourTemplateEntity _tmpTourTemplate;
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          // Lookup by template id returns whatever the fetch stored: the entity when found,
          // otherwise the null placeholder.
          _tmpTourTemplate = _collectionTourTemplate.get(_tmpKey_4);
          final TourTemplateMetaEntity _tmpTourTemplateMeta;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          _tmpTourTemplateMeta = _collectionTourTemplateMeta.get(_tmpKey_5);
          final ArrayList<TourDayRelation> _tmpTourDaysCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          _tmpTourDaysCollection = _collectionTourDays.get(_tmpKey_6);
          final ArrayList<TourPreTripItemRelation> _tmpTourPreTripItemsCollection;
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          _tmpTourPreTripItemsCollection = _collectionTourPreTripItems.get(_tmpKey_7);
          final ArrayList<TourPreTripItemRelation> _tmpLinked;
          final long _tmpKey_8;
          _tmpKey_8 = _cursor.getLong(_cursorIndexOfTourItemId);
          // Item-linked pre-trip items use the tour item id, which is why this lookup differs from
          // the template-level one just above.
          _tmpLinked = _collectionTourPreTripItemsByItem.get(_tmpKey_8);
          final ArrayList<TourTicketEntity> _tmpTourTicketsCollection;
          final long _tmpKey_9;
          _tmpKey_9 = _cursor.getLong(_cursorIndexOfTourItemId);
          _tmpTourTicketsCollection = _collectionTourTickets.get(_tmpKey_9);
          // Constructor order: entity, template, template meta, days, template pre-trip items,
          // item-linked pre-trip items, tickets.
          _result = new TourItemRelation(_tmpTourItem,_tmpTourTemplate,_tmpTourTemplateMeta,_tmpTourDaysCollection,_tmpTourPreTripItemsCollection,_tmpLinked,_tmpTourTicketsCollection);
        } else {
          // No row for the id, so the method returns null rather than an empty relation.
          _result = null;
        }
        // Marks the read transaction successful before returning so endTransaction commits rather
        // than rolls back.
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

  // Returns every tour item with its full relation graph using the same two-pass scheme as
  // getById, but building one result per row. Rows that share a template share one fetched
  // template and one set of day and pre-trip lists.
  @Override
  public List<TourItemRelation> getAll() {
    final String _sql = "SELECT * FROM tour_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Buffering may be needed because the cursor is read in two passes and the nested fetches
      // run queries in between.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTourItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_item_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
        final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
        final LongSparseArray<TourTemplateEntity> _collectionTourTemplate = new LongSparseArray<TourTemplateEntity>();
        final LongSparseArray<TourTemplateMetaEntity> _collectionTourTemplateMeta = new LongSparseArray<TourTemplateMetaEntity>();
        final LongSparseArray<ArrayList<TourDayRelation>> _collectionTourDays = new LongSparseArray<ArrayList<TourDayRelation>>();
        final LongSparseArray<ArrayList<TourPreTripItemRelation>> _collectionTourPreTripItems = new LongSparseArray<ArrayList<TourPreTripItemRelation>>();
        final LongSparseArray<ArrayList<TourPreTripItemRelation>> _collectionTourPreTripItemsByItem = new LongSparseArray<ArrayList<TourPreTripItemRelation>>();
        final LongSparseArray<ArrayList<TourTicketEntity>> _collectionTourTickets = new LongSparseArray<ArrayList<TourTicketEntity>>();
        // Key collection pass over all rows. With three items on templates 10, 10 and 12, the
        // template-keyed maps hold 10 and 12 and the item-keyed maps hold the three item ids.
        while (_cursor.moveToNext()) {
          _collectionTourTemplate.put(_cursor.getLong(_cursorIndexOfTourTemplateId), null);
          _collectionTourTemplateMeta.put(_cursor.getLong(_cursorIndexOfTourTemplateId), null);
          final long _tmpKey = _cursor.getLong(_cursorIndexOfTourTemplateId);
          if (!_collectionTourDays.containsKey(_tmpKey)) {
            _collectionTourDays.put(_tmpKey, new ArrayList<TourDayRelation>());
          }
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          if (!_collectionTourPreTripItems.containsKey(_tmpKey_1)) {
            _collectionTourPreTripItems.put(_tmpKey_1, new ArrayList<TourPreTripItemRelation>());
          }
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourItemId);
          if (!_collectionTourPreTripItemsByItem.containsKey(_tmpKey_2)) {
            _collectionTourPreTripItemsByItem.put(_tmpKey_2, new ArrayList<TourPreTripItemRelation>());
          }
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfTourItemId);
          if (!_collectionTourTickets.containsKey(_tmpKey_3)) {
            _collectionTourTickets.put(_tmpKey_3, new ArrayList<TourTicketEntity>());
          }
        }
        // Rewind so the build loop below starts at the first row.
        _cursor.moveToPosition(-1);
        // Each fetch issues one IN query per map, or several batches when a map has more keys than
        // the bind limit allows, instead of one query per tour item.
        __fetchRelationshiptourTemplateAscomSolvodexClientV2DataModelsEntityTourTourTemplateEntity(_collectionTourTemplate);
        __fetchRelationshiptourTemplateMetaAscomSolvodexClientV2DataModelsEntityTourTourTemplateMetaEntity(_collectionTourTemplateMeta);
        __fetchRelationshiptourDaysAscomSolvodexClientV2DataModelsEntityRelationTourDayRelation(_collectionTourDays);
        __fetchRelationshiptourPreTripItemsAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(_collectionTourPreTripItems);
        __fetchRelationshiptourPreTripItemsByItemAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(_collectionTourPreTripItemsByItem);
        __fetchRelationshiptourTicketsAscomSolvodexClientV2DataModelsEntityTourTourTicketEntity(_collectionTourTickets);
        // Presized to the row count since exactly one relation is added per row.
        final List<TourItemRelation> _result = new ArrayList<TourItemRelation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TourItemRelation _item;
          final TourItemEntity _tmpTourItem;
          final long _tmpTourItemId;
          _tmpTourItemId = _cursor.getLong(_cursorIndexOfTourItemId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final long _tmpTourTemplateId;
          _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
          final String _tmpStartDatetime;
          _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
          _tmpTourItem = new TourItemEntity(_tmpTourItemId,_tmpVersion,_tmpTourTemplateId,_tmpStartDatetime);
          final TourTemplateEntity _tmpTourTemplate;
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          // Two items with the same template receive the same TourTemplateEntity instance, and the
          // same list object for days and template pre-trip items, so changing one item's list
          // changes the other's.
          _tmpTourTemplate = _collectionTourTemplate.get(_tmpKey_4);
          final TourTemplateMetaEntity _tmpTourTemplateMeta;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          _tmpTourTemplateMeta = _collectionTourTemplateMeta.get(_tmpKey_5);
          final ArrayList<TourDayRelation> _tmpTourDaysCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          _tmpTourDaysCollection = _collectionTourDays.get(_tmpKey_6);
          final ArrayList<TourPreTripItemRelation> _tmpTourPreTripItemsCollection;
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfTourTemplateId);
          _tmpTourPreTripItemsCollection = _collectionTourPreTripItems.get(_tmpKey_7);
          final ArrayList<TourPreTripItemRelation> _tmpLinked;
          final long _tmpKey_8;
          _tmpKey_8 = _cursor.getLong(_cursorIndexOfTourItemId);
          _tmpLinked = _collectionTourPreTripItemsByItem.get(_tmpKey_8);
          final ArrayList<TourTicketEntity> _tmpTourTicketsCollection;
          final long _tmpKey_9;
          _tmpKey_9 = _cursor.getLong(_cursorIndexOfTourItemId);
          _tmpTourTicketsCollection = _collectionTourTickets.get(_tmpKey_9);
          // Same constructor order as in getById; the two item-keyed lists are unique to this row.
          _item = new TourItemRelation(_tmpTourItem,_tmpTourTemplate,_tmpTourTemplateMeta,_tmpTourDaysCollection,_tmpTourPreTripItemsCollection,_tmpLinked,_tmpTourTicketsCollection);
          _result.add(_item);
        }
        // Success is marked only after every row is built, so an exception while building leaves
        // the transaction to roll back, which changes nothing for a read.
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

  // Returns the bare tour_item rows with no relations, so a single pass, no buffering and no
  // transaction are needed.
  @Override
  public List<TourItemEntity> getAllEntities() {
    final String _sql = "SELECT * FROM tour_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTourItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_item_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
      final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<TourItemEntity> _result = new ArrayList<TourItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TourItemEntity _item;
        final long _tmpTourItemId;
        _tmpTourItemId = _cursor.getLong(_cursorIndexOfTourItemId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final long _tmpTourTemplateId;
        _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
        final String _tmpStartDatetime;
        _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
        _item = new TourItemEntity(_tmpTourItemId,_tmpVersion,_tmpTourTemplateId,_tmpStartDatetime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the full list of tour item relations on subscription and again whenever any listed table
  // changes. The query object is shared by every re-run, so it cannot be released after a single
  // call.
  @Override
  public Observable<List<TourItemRelation>> observe() {
    final String _sql = "SELECT * FROM tour_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list covers every table the nested fetches read, from tour_item down to currency
    // and ticket joins; a change in any of them re-runs the whole read. A new relation read below
    // needs its table added here or its changes will not trigger an update.
    return RxRoom.createObservable(__db, true, new String[]{"tour_template","tour_template_meta","timeline_type","transport_type","activity_and_activity_image_join","activity_image","ontrip_document","activity_and_activity_document_join","activity_document","activity_and_activity_rating_join","activity_rating","currency","activity","tour_activity_and_tour_activity_document_join","tour_activity_document","tour_time_slot_and_tour_activity_join","tour_activity","tour_day_and_tour_time_slot_join","tour_time_slot","tour_template_and_tour_day_join","tour_day","pre_trip_item_type","pre_trip_item","tour_template_and_tour_pre_trip_item_join","tour_pre_trip_item","tour_item_and_tour_pre_trip_item_join","tour_item_and_tour_ticket_join","tour_tickets","tour_item"}, new Callable<List<TourItemRelation>>() {
      @Override
      public List<TourItemRelation> call() throws Exception {
        // The callable opens its own transaction so each re-run reads parent rows and all
        // relations from one consistent state.
        __db.beginTransaction();
        try {
          // Buffering may be needed because this cursor is read twice around the nested relation
          // queries.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTourItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_item_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
            final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
            final LongSparseArray<TourTemplateEntity> _collectionTourTemplate = new LongSparseArray<TourTemplateEntity>();
            final LongSparseArray<TourTemplateMetaEntity> _collectionTourTemplateMeta = new LongSparseArray<TourTemplateMetaEntity>();
            final LongSparseArray<ArrayList<TourDayRelation>> _collectionTourDays = new LongSparseArray<ArrayList<TourDayRelation>>();
            final LongSparseArray<ArrayList<TourPreTripItemRelation>> _collectionTourPreTripItems = new LongSparseArray<ArrayList<TourPreTripItemRelation>>();
            final LongSparseArray<ArrayList<TourPreTripItemRelation>> _collectionTourPreTripItemsByItem = new LongSparseArray<ArrayList<TourPreTripItemRelation>>();
            final LongSparseArray<ArrayList<TourTicketEntity>> _collectionTourTickets = new LongSparseArray<ArrayList<TourTicketEntity>>();
            // Key collection pass, identical in effect to getAll: template-keyed maps get each
            // distinct template id, item-keyed maps each item id.
            while (_cursor.moveToNext()) {
              _collectionTourTemplate.put(_cursor.getLong(_cursorIndexOfTourTemplateId), null);
              _collectionTourTemplateMeta.put(_cursor.getLong(_cursorIndexOfTourTemplateId), null);
              final long _tmpKey = _cursor.getLong(_cursorIndexOfTourTemplateId);
              if (!_collectionTourDays.containsKey(_tmpKey)) {
                _collectionTourDays.put(_tmpKey, new ArrayList<TourDayRelation>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              if (!_collectionTourPreTripItems.containsKey(_tmpKey_1)) {
                _collectionTourPreTripItems.put(_tmpKey_1, new ArrayList<TourPreTripItemRelation>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourItemId);
              if (!_collectionTourPreTripItemsByItem.containsKey(_tmpKey_2)) {
                _collectionTourPreTripItemsByItem.put(_tmpKey_2, new ArrayList<TourPreTripItemRelation>());
              }
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfTourItemId);
              if (!_collectionTourTickets.containsKey(_tmpKey_3)) {
                _collectionTourTickets.put(_tmpKey_3, new ArrayList<TourTicketEntity>());
              }
            }
            // Rewind so the build loop starts at the first row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshiptourTemplateAscomSolvodexClientV2DataModelsEntityTourTourTemplateEntity(_collectionTourTemplate);
            __fetchRelationshiptourTemplateMetaAscomSolvodexClientV2DataModelsEntityTourTourTemplateMetaEntity(_collectionTourTemplateMeta);
            __fetchRelationshiptourDaysAscomSolvodexClientV2DataModelsEntityRelationTourDayRelation(_collectionTourDays);
            __fetchRelationshiptourPreTripItemsAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(_collectionTourPreTripItems);
            __fetchRelationshiptourPreTripItemsByItemAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(_collectionTourPreTripItemsByItem);
            __fetchRelationshiptourTicketsAscomSolvodexClientV2DataModelsEntityTourTourTicketEntity(_collectionTourTickets);
            // A fresh list and fresh maps are built on every re-run, so an emitted list is never
            // changed by later emissions.
            final List<TourItemRelation> _result = new ArrayList<TourItemRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TourItemRelation _item;
              final TourItemEntity _tmpTourItem;
              final long _tmpTourItemId;
              _tmpTourItemId = _cursor.getLong(_cursorIndexOfTourItemId);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              final long _tmpTourTemplateId;
              _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
              final String _tmpStartDatetime;
              _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
              _tmpTourItem = new TourItemEntity(_tmpTourItemId,_tmpVersion,_tmpTourTemplateId,_tmpStartDatetime);
              final TourTemplateEntity _tmpTourTemplate;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              _tmpTourTemplate = _collectionTourTemplate.get(_tmpKey_4);
              final TourTemplateMetaEntity _tmpTourTemplateMeta;
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              _tmpTourTemplateMeta = _collectionTourTemplateMeta.get(_tmpKey_5);
              final ArrayList<TourDayRelation> _tmpTourDaysCollection;
              final long _tmpKey_6;
              _tmpKey_6 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              _tmpTourDaysCollection = _collectionTourDays.get(_tmpKey_6);
              final ArrayList<TourPreTripItemRelation> _tmpTourPreTripItemsCollection;
              final long _tmpKey_7;
              _tmpKey_7 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              _tmpTourPreTripItemsCollection = _collectionTourPreTripItems.get(_tmpKey_7);
              final ArrayList<TourPreTripItemRelation> _tmpLinked;
              final long _tmpKey_8;
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfTourItemId);
              _tmpLinked = _collectionTourPreTripItemsByItem.get(_tmpKey_8);
              final ArrayList<TourTicketEntity> _tmpTourTicketsCollection;
              final long _tmpKey_9;
              _tmpKey_9 = _cursor.getLong(_cursorIndexOfTourItemId);
              _tmpTourTicketsCollection = _collectionTourTickets.get(_tmpKey_9);
              _item = new TourItemRelation(_tmpTourItem,_tmpTourTemplate,_tmpTourTemplateMeta,_tmpTourDaysCollection,_tmpTourPreTripItemsCollection,_tmpLinked,_tmpTourTicketsCollection);
              _result.add(_item);
            }
            // Committed only after the whole list is built; an exception propagates to the
            // Observable as an error.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays bound and is reused by the next
            // re-run.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the shared query object when the callable itself is garbage collected, since no
      // single call knows it is the last one.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the relation for one tour item on subscription and after every change to a listed table.
  // The id is bound once here, so every re-run reads the same item.
  @Override
  public Observable<TourItemRelation> observeById(final long tourId) {
    final String _sql = "SELECT * FROM tour_item WHERE tour_item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the Observable is created; the callable never rebinds, so this value applies to
    // every emission.
    _statement.bindLong(_argIndex, tourId);
    // Same table list as observe(), so changes anywhere in the graph, not only to this item,
    // trigger a re-read.
    return RxRoom.createObservable(__db, true, new String[]{"tour_template","tour_template_meta","timeline_type","transport_type","activity_and_activity_image_join","activity_image","ontrip_document","activity_and_activity_document_join","activity_document","activity_and_activity_rating_join","activity_rating","currency","activity","tour_activity_and_tour_activity_document_join","tour_activity_document","tour_time_slot_and_tour_activity_join","tour_activity","tour_day_and_tour_time_slot_join","tour_time_slot","tour_template_and_tour_day_join","tour_day","pre_trip_item_type","pre_trip_item","tour_template_and_tour_pre_trip_item_join","tour_pre_trip_item","tour_item_and_tour_pre_trip_item_join","tour_item_and_tour_ticket_join","tour_tickets","tour_item"}, new Callable<TourItemRelation>() {
      @Override
      public TourItemRelation call() throws Exception {
        __db.beginTransaction();
        try {
          // The true flag allows buffering because the rows are read in two passes.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTourItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_item_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
            final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
            final LongSparseArray<TourTemplateEntity> _collectionTourTemplate = new LongSparseArray<TourTemplateEntity>();
            final LongSparseArray<TourTemplateMetaEntity> _collectionTourTemplateMeta = new LongSparseArray<TourTemplateMetaEntity>();
            final LongSparseArray<ArrayList<TourDayRelation>> _collectionTourDays = new LongSparseArray<ArrayList<TourDayRelation>>();
            final LongSparseArray<ArrayList<TourPreTripItemRelation>> _collectionTourPreTripItems = new LongSparseArray<ArrayList<TourPreTripItemRelation>>();
            final LongSparseArray<ArrayList<TourPreTripItemRelation>> _collectionTourPreTripItemsByItem = new LongSparseArray<ArrayList<TourPreTripItemRelation>>();
            final LongSparseArray<ArrayList<TourTicketEntity>> _collectionTourTickets = new LongSparseArray<ArrayList<TourTicketEntity>>();
            // For a single id the maps hold at most one template key and one item key when the row
            // exists, and stay empty when it does not.
            while (_cursor.moveToNext()) {
              _collectionTourTemplate.put(_cursor.getLong(_cursorIndexOfTourTemplateId), null);
              _collectionTourTemplateMeta.put(_cursor.getLong(_cursorIndexOfTourTemplateId), null);
              final long _tmpKey = _cursor.getLong(_cursorIndexOfTourTemplateId);
              if (!_collectionTourDays.containsKey(_tmpKey)) {
                _collectionTourDays.put(_tmpKey, new ArrayList<TourDayRelation>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              if (!_collectionTourPreTripItems.containsKey(_tmpKey_1)) {
                _collectionTourPreTripItems.put(_tmpKey_1, new ArrayList<TourPreTripItemRelation>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourItemId);
              if (!_collectionTourPreTripItemsByItem.containsKey(_tmpKey_2)) {
                _collectionTourPreTripItemsByItem.put(_tmpKey_2, new ArrayList<TourPreTripItemRelation>());
              }
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfTourItemId);
              if (!_collectionTourTickets.containsKey(_tmpKey_3)) {
                _collectionTourTickets.put(_tmpKey_3, new ArrayList<TourTicketEntity>());
              }
            }
            // Rewind before the build step reads the first row.
            _cursor.moveToPosition(-1);
            // With empty maps each fetch returns at once, so a missing item costs only the parent
            // query.
            __fetchRelationshiptourTemplateAscomSolvodexClientV2DataModelsEntityTourTourTemplateEntity(_collectionTourTemplate);
            __fetchRelationshiptourTemplateMetaAscomSolvodexClientV2DataModelsEntityTourTourTemplateMetaEntity(_collectionTourTemplateMeta);
            __fetchRelationshiptourDaysAscomSolvodexClientV2DataModelsEntityRelationTourDayRelation(_collectionTourDays);
            __fetchRelationshiptourPreTripItemsAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(_collectionTourPreTripItems);
            __fetchRelationshiptourPreTripItemsByItemAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(_collectionTourPreTripItemsByItem);
            __fetchRelationshiptourTicketsAscomSolvodexClientV2DataModelsEntityTourTourTicketEntity(_collectionTourTickets);
            final TourItemRelation _result;
            // Only the first matching row is used, as in getById.
            if (_cursor.moveToFirst()) {
              final TourItemEntity _tmpTourItem;
              final long _tmpTourItemId;
              _tmpTourItemId = _cursor.getLong(_cursorIndexOfTourItemId);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              final long _tmpTourTemplateId;
              _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
              final String _tmpStartDatetime;
              _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
              _tmpTourItem = new TourItemEntity(_tmpTourItemId,_tmpVersion,_tmpTourTemplateId,_tmpStartDatetime);
              final TourTemplateEntity _tmpTourTemplate;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              _tmpTourTemplate = _collectionTourTemplate.get(_tmpKey_4);
              final TourTemplateMetaEntity _tmpTourTemplateMeta;
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              _tmpTourTemplateMeta = _collectionTourTemplateMeta.get(_tmpKey_5);
              final ArrayList<TourDayRelation> _tmpTourDaysCollection;
              final long _tmpKey_6;
              _tmpKey_6 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              _tmpTourDaysCollection = _collectionTourDays.get(_tmpKey_6);
              final ArrayList<TourPreTripItemRelation> _tmpTourPreTripItemsCollection;
              final long _tmpKey_7;
              _tmpKey_7 = _cursor.getLong(_cursorIndexOfTourTemplateId);
              _tmpTourPreTripItemsCollection = _collectionTourPreTripItems.get(_tmpKey_7);
              final ArrayList<TourPreTripItemRelation> _tmpLinked;
              final long _tmpKey_8;
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfTourItemId);
              _tmpLinked = _collectionTourPreTripItemsByItem.get(_tmpKey_8);
              final ArrayList<TourTicketEntity> _tmpTourTicketsCollection;
              final long _tmpKey_9;
              _tmpKey_9 = _cursor.getLong(_cursorIndexOfTourItemId);
              _tmpTourTicketsCollection = _collectionTourTickets.get(_tmpKey_9);
              _result = new TourItemRelation(_tmpTourItem,_tmpTourTemplate,_tmpTourTemplateMeta,_tmpTourDaysCollection,_tmpTourPreTripItemsCollection,_tmpLinked,_tmpTourTicketsCollection);
            } else {
              // The callable returns null when the item is absent; RxRoom wraps the callable in a
              // Maybe, and a null result there completes empty, so no value is emitted for that
              // run and the stream waits for the next table change.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Release of the bound statement is deferred to garbage collection of the callable, because
      // each re-run reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a map from tour_item_id to version, kept in the order SQLite returned the rows. For
  // rows (5, 2) and (7, NULL) the result is {5=2, 7=null}.
  @Override
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "SELECT tour_item_id, version FROM tour_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTourItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_item_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfTourItemId);
        // A NULL version is stored as a null value and the loop moves on, so the key is still
        // present; this branch overwrites any earlier value for the same id.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_tmpKey, null);
          continue;
        }
        final Long _tmpValue;
        _tmpValue = _cursor.getLong(_cursorIndexOfVersion);
        // For a repeated id with a non-null version only the first value seen is kept; later rows
        // with that id are skipped.
        if (!_result.containsKey(_tmpKey)) {
          _result.put(_tmpKey, _tmpValue);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes all rows whose id is in the list in one statement. Each id is unboxed to a long when
  // bound, so the list must not contain null.
  @Override
  public void deleteByIdsInner(final List<Long> itemIds) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built per call because its length depends on the input size, so this
    // statement is compiled fresh instead of being shared.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tour_item WHERE tour_item_id IN (");
    final int _inputSize = itemIds.size();
    // Appends one placeholder per id, comma separated: three ids give "DELETE FROM tour_item WHERE
    // tour_item_id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are 1-based and filled in list order; a repeated id just binds the same value
    // twice and deletes the row once.
    for (Long _item : itemIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Binding happens before the transaction opens; the delete itself commits only if
    // executeUpdateDelete returns normally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that the database need not supply any converter instances for this class; the two list
  // converters used when reading activities are called through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Replaces each null placeholder in _map with the tour_template row for that key. Keys with no
  // matching row keep their null value, and the method returns early without querying when the map
  // is empty.
  private void __fetchRelationshiptourTemplateAscomSolvodexClientV2DataModelsEntityTourTourTemplateEntity(
      @NonNull final LongSparseArray<TourTemplateEntity> _map) {
    // An empty map would produce an IN list with no placeholders, so the method skips the query
    // entirely.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits bound parameters per statement (Room's constant is 999). Larger maps go to the
    // helper, which splits the keys into batches within the limit and calls this method once per
    // batch; the false flag tells it the values are single objects, so each batch's results are
    // copied back into _map. For 2,500 keys that is batches of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptourTemplateAscomSolvodexClientV2DataModelsEntityTourTourTemplateEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly, in the order the fixed cursor indexes below rely on;
    // reordering this list without renumbering those indexes would read the wrong columns.
    _stringBuilder.append("SELECT `tour_template_id`,`version`,`name`,`description`,`length`,`is_bespoke`,`display_currency`,`location_sharing`,`kml_file`,`start_timezone`,`position_track_start_delta`,`position_track_end_delta`,`has_departures`,`cover_image_prefix`,`cover_image_suffix` FROM `tour_template` WHERE `tour_template_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no other bound values, so the count equals the map size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the LongSparseArray's index order, which is ascending key order, but the
    // IN test does not depend on that order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Single pass over the rows, so no buffering is requested here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tour_template_id");
      // If the key column is somehow absent from the result, the map is left unchanged and every
      // value stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes are safe because the SELECT above names its columns in exactly this order.
      final int _cursorIndexOfTourTemplateId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfLength = 4;
      final int _cursorIndexOfIsBespoke = 5;
      final int _cursorIndexOfDisplayCurrency = 6;
      final int _cursorIndexOfLocationSharing = 7;
      final int _cursorIndexOfKmlFile = 8;
      final int _cursorIndexOfStartTimezone = 9;
      final int _cursorIndexOfPositionTrackStartDelta = 10;
      final int _cursorIndexOfPositionTrackEndDelta = 11;
      final int _cursorIndexOfHasDepartures = 12;
      final int _cursorIndexOfPrefix = 13;
      final int _cursorIndexOfSuffix = 14;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Every returned row should match a requested key; the check guards the put so only
        // requested ids are stored.
        if (_map.containsKey(_tmpKey)) {
          final TourTemplateEntity _item_1;
          final long _tmpTourTemplateId;
          _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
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
          final int _tmpLength;
          // length is read as a plain int, so a NULL in that column would arrive as 0.
          _tmpLength = _cursor.getInt(_cursorIndexOfLength);
          final boolean _tmpIsBespoke;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsBespoke);
          // Stored as an integer; any non-zero value counts as true, 0 as false.
          _tmpIsBespoke = _tmp != 0;
          final Long _tmpDisplayCurrency;
          if (_cursor.isNull(_cursorIndexOfDisplayCurrency)) {
            _tmpDisplayCurrency = null;
          } else {
            _tmpDisplayCurrency = _cursor.getLong(_cursorIndexOfDisplayCurrency);
          }
          final Integer _tmpLocationSharing;
          if (_cursor.isNull(_cursorIndexOfLocationSharing)) {
            _tmpLocationSharing = null;
          } else {
            _tmpLocationSharing = _cursor.getInt(_cursorIndexOfLocationSharing);
          }
          final String _tmpKmlFile;
          if (_cursor.isNull(_cursorIndexOfKmlFile)) {
            _tmpKmlFile = null;
          } else {
            _tmpKmlFile = _cursor.getString(_cursorIndexOfKmlFile);
          }
          final String _tmpStartTimezone;
          if (_cursor.isNull(_cursorIndexOfStartTimezone)) {
            _tmpStartTimezone = null;
          } else {
            _tmpStartTimezone = _cursor.getString(_cursorIndexOfStartTimezone);
          }
          final int _tmpPositionTrackStartDelta;
          _tmpPositionTrackStartDelta = _cursor.getInt(_cursorIndexOfPositionTrackStartDelta);
          final int _tmpPositionTrackEndDelta;
          _tmpPositionTrackEndDelta = _cursor.getInt(_cursorIndexOfPositionTrackEndDelta);
          final Integer _tmpHasDepartures;
          if (_cursor.isNull(_cursorIndexOfHasDepartures)) {
            _tmpHasDepartures = null;
          } else {
            _tmpHasDepartures = _cursor.getInt(_cursorIndexOfHasDepartures);
          }
          final Boolean _tmpHasDepartures_1;
          final Integer _tmp_1 = _tmpHasDepartures;
          // Three states: NULL stays null, 0 becomes false, any other value true.
          _tmpHasDepartures_1 = _tmp_1 == null ? null : _tmp_1 != 0;
          final ImageEmbedded _tmpCoverImage;
          // The cover image is null only when both prefix and suffix are NULL; if just one is
          // NULL, an ImageEmbedded is still built with that part null.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpCoverImage = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpCoverImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          _item_1 = new TourTemplateEntity(_tmpTourTemplateId,_tmpVersion,_tmpName,_tmpDescription,_tmpLength,_tmpIsBespoke,_tmpDisplayCurrency,_tmpCoverImage,_tmpLocationSharing,_tmpKmlFile,_tmpStartTimezone,_tmpPositionTrackStartDelta,_tmpPositionTrackEndDelta,_tmpHasDepartures_1);
          // Replaces the null placeholder for this key; callers read it back from the same map.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the null placeholders in _map with tour_template_meta rows keyed by tour_template_id; an
  // empty map returns at once, and keys with no row keep null.
  private void __fetchRelationshiptourTemplateMetaAscomSolvodexClientV2DataModelsEntityTourTourTemplateMetaEntity(
      @NonNull final LongSparseArray<TourTemplateMetaEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batches above the bind limit the same way as the template fetch; false because each value is
    // a single entity that must be copied back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptourTemplateMetaAscomSolvodexClientV2DataModelsEntityTourTourTemplateMetaEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only two columns, read by the fixed indexes 0 and 1 below.
    _stringBuilder.append("SELECT `tour_template_id`,`version` FROM `tour_template_meta` WHERE `tour_template_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tour_template_id");
      // An absent key column leaves all placeholders null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTourTemplateId = 0;
      final int _cursorIndexOfVersion = 1;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final TourTemplateMetaEntity _item_1;
          final long _tmpTourTemplateId;
          _tmpTourTemplateId = _cursor.getLong(_cursorIndexOfTourTemplateId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          _item_1 = new TourTemplateMetaEntity(_tmpTourTemplateId,_tmpVersion);
          // Each matched row replaces the placeholder for its key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with timeline_type rows for the keys gathered from time slots. Empty maps skip the
  // query and unmatched keys keep null.
  private void __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(
      @NonNull final LongSparseArray<TimelineTypeEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Oversized maps are split into batches within the bind limit, with results copied back
    // because values are single entities.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order here fixes the indexes 0 to 7 used below.
    _stringBuilder.append("SELECT `timeline_type_id`,`version`,`name`,`show_time`,`show_label`,`show_icon`,`icon_prefix`,`icon_suffix` FROM `timeline_type` WHERE `timeline_type_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "timeline_type_id");
      // If the key column cannot be found, nothing is filled.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTimelineTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfShowTime = 3;
      final int _cursorIndexOfShowLabel = 4;
      final int _cursorIndexOfShowIcon = 5;
      final int _cursorIndexOfPrefix = 6;
      final int _cursorIndexOfSuffix = 7;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final TimelineTypeEntity _item_1;
          final long _tmpTimelineTypeId;
          _tmpTimelineTypeId = _cursor.getLong(_cursorIndexOfTimelineTypeId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          // name may be NULL and is passed on as null.
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final boolean _tmpShowTime;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfShowTime);
          // Each of the three show flags treats any non-zero integer as true.
          _tmpShowTime = _tmp != 0;
          final boolean _tmpShowLabel;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfShowLabel);
          _tmpShowLabel = _tmp_1 != 0;
          final boolean _tmpShowIcon;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowIcon);
          _tmpShowIcon = _tmp_2 != 0;
          final ImageEmbedded _tmpIcon;
          // Icon is null only when both parts are NULL; one non-NULL part still yields an
          // ImageEmbedded.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpIcon = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpIcon = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          // Argument order differs from column order: the icon comes before the three flags in the
          // constructor.
          _item_1 = new TimelineTypeEntity(_tmpTimelineTypeId,_tmpVersion,_tmpName,_tmpIcon,_tmpShowTime,_tmpShowLabel,_tmpShowIcon);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with transport_type rows; used both for a tour activity's next transport and a time
  // slot's next transport type, each with its own map.
  private void __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTransportTypeEntity(
      @NonNull final LongSparseArray<TransportTypeEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Above the bind limit, keys are fetched in batches and the single-entity results copied back
    // into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTransportTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The selected column order matches the fixed indexes 0 to 5 below.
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_type_id");
      // No key column means the placeholders stay null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTransportTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfSource = 3;
      final int _cursorIndexOfPrefix = 4;
      final int _cursorIndexOfSuffix = 5;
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
          // Icon is null only when both prefix and suffix are NULL.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpIcon = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpIcon = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          // Constructor takes the icon before source, unlike the column order.
          _item_1 = new TransportTypeEntity(_tmpTransportTypeId,_tmpVersion,_tmpName,_tmpIcon,_tmpSource);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends images to the per-activity lists in _map by joining activity_and_activity_image_join
  // to activity_image. Lists are appended to in place, so an activity with no images keeps the
  // empty list its caller created.
  private void __fetchRelationshipactivityImagesAscomSolvodexClientV2DataModelsEntityActivityActivityImageEntity(
      @NonNull final LongSparseArray<ArrayList<ActivityImageEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // The true flag tells the batching helper the values are lists; each batch holds the same list
    // objects as _map, so appends made per batch land in the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityImagesAscomSolvodexClientV2DataModelsEntityActivityActivityImageEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The join returns one row per image link, with the parent activity id as the last column; an
    // image linked to two requested activities appears twice, once for each.
    _stringBuilder.append("SELECT `activity_image`.`activity_image_id` AS `activity_image_id`,`activity_image`.`sequence` AS `sequence`,`activity_image`.`caption` AS `caption`,`activity_image`.`video_url` AS `video_url`,`activity_image`.`image_prefix` AS `image_prefix`,`activity_image`.`image_suffix` AS `image_suffix`,_junction.`activity_id` FROM `activity_and_activity_image_join` AS _junction INNER JOIN `activity_image` ON (_junction.`activity_image_id` = `activity_image`.`activity_image_id`) WHERE _junction.`activity_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list is bound, one argument per activity id.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.activity_id;
      final int _itemKeyIndex = 6;
      // The key column is read by position because the junction column is not aliased; the other
      // indexes follow the aliased columns in the SELECT.
      final int _cursorIndexOfActivityImageId = 0;
      final int _cursorIndexOfSequence = 1;
      final int _cursorIndexOfCaption = 2;
      final int _cursorIndexOfVideoUrl = 3;
      final int _cursorIndexOfPrefix = 4;
      final int _cursorIndexOfSuffix = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means this activity id was not requested, so the row is skipped.
        final ArrayList<ActivityImageEntity> _tmpActivityImagesCollection = _map.get(_tmpKey);
        if (_tmpActivityImagesCollection != null) {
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
          // Unlike the nullable embedded images elsewhere, an ImageEmbedded is always built here,
          // even if both parts are NULL.
          final ImageEmbedded _tmpImage;
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          _item_1 = new ActivityImageEntity(_tmpActivityImageId,_tmpImage,_tmpSequence,_tmpCaption,_tmpVideoUrl);
          // Rows are appended in the order SQLite returns them, since the query has no ORDER BY;
          // sequence is only copied, not used for ordering.
          _tmpActivityImagesCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with ontrip_document rows by id, for the document links of activities. Empty maps
  // skip the query and unmatched ids keep null.
  private void __fetchRelationshipontripDocumentsAscomSolvodexClientV2DataModelsEntityOntripOntripDocumentEntity(
      @NonNull final LongSparseArray<OntripDocumentEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Oversized maps are fetched in batches, with single-entity results copied back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipontripDocumentsAscomSolvodexClientV2DataModelsEntityOntripOntripDocumentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed indexes 0 to 8 below depend on this column order.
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ontrip_document_id");
      // If the key column is not found, all placeholders stay null.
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
          final boolean _tmpDeepLink;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDeepLink);
          // deep_link is read as a non-null flag, so NULL would read as 0 and become false.
          _tmpDeepLink = _tmp != 0;
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Integer _tmpIsPanorama;
          if (_cursor.isNull(_cursorIndexOfIsPanorama)) {
            _tmpIsPanorama = null;
          } else {
            _tmpIsPanorama = _cursor.getInt(_cursorIndexOfIsPanorama);
          }
          final Boolean _tmpIsPanorama_1;
          final Integer _tmp_1 = _tmpIsPanorama;
          // is_panorama keeps three states: null, false for 0, true otherwise.
          _tmpIsPanorama_1 = _tmp_1 == null ? null : _tmp_1 != 0;
          final Double _tmpPanoramaOffset;
          if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
            _tmpPanoramaOffset = null;
          } else {
            _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
          }
          _item_1 = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpContentType,_tmpIsPanorama_1,_tmpPanoramaOffset);
          // Replaces the placeholder for this document id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends document relations to the per-activity lists in _map. Each relation pairs an
  // activity_document row with its ontrip_document, which is fetched in a nested step keyed by
  // ontrip_document_id.
  private void __fetchRelationshipactivityDocumentsAscomSolvodexClientV2DataModelsEntityRelationActivityActivityDocumentRelation(
      @NonNull final LongSparseArray<ArrayList<ActivityDocumentRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batches above the bind limit; true because the values are lists filled in place.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityDocumentsAscomSolvodexClientV2DataModelsEntityRelationActivityActivityDocumentRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One row per activity-to-document link; the activity id is the fourth column, index 3.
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
      _argIndex ++;
    }
    // The true flag allows buffering because this cursor is read twice, once to gather ontrip
    // document ids and once to build relations.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = 3;
      final int _cursorIndexOfActivityDocumentId = 0;
      final int _cursorIndexOfOntripDocumentId = 1;
      final int _cursorIndexOfSequence = 2;
      // Null placeholders for each referenced ontrip document; the nested fetch replaces them.
      final LongSparseArray<OntripDocumentEntity> _collectionOntripDocument = new LongSparseArray<OntripDocumentEntity>();
      while (_cursor.moveToNext()) {
        _collectionOntripDocument.put(_cursor.getLong(_cursorIndexOfOntripDocumentId), null);
      }
      // Rewind after the key pass so the build loop sees every row.
      _cursor.moveToPosition(-1);
      // Must run before the build loop, which looks the documents up by id.
      __fetchRelationshipontripDocumentsAscomSolvodexClientV2DataModelsEntityOntripOntripDocumentEntity(_collectionOntripDocument);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ActivityDocumentRelation> _tmpActivityDocumentsCollection = _map.get(_tmpKey);
        // Rows for activity ids not in _map are skipped.
        if (_tmpActivityDocumentsCollection != null) {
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
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          // If the ontrip_document row is absent, the relation carries a null document.
          _tmpOntripDocument = _collectionOntripDocument.get(_tmpKey_1);
          _item_1 = new ActivityDocumentRelation(_tmpActivityDocument,_tmpOntripDocument);
          // Appended in the order SQLite returned the join rows; sequence is copied but not used
          // to sort.
          _tmpActivityDocumentsCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ratings to the per-activity lists in _map via activity_and_activity_rating_join.
  // Activities without ratings keep their empty list.
  private void __fetchRelationshipactivityRatingsAscomSolvodexClientV2DataModelsEntityActivityActivityRatingEntity(
      @NonNull final LongSparseArray<ArrayList<ActivityRatingEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // List values, so batches above the bind limit fill the same lists in place.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityRatingsAscomSolvodexClientV2DataModelsEntityActivityActivityRatingEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fourteen rating columns followed by the activity id at index 14; the fixed indexes below
    // follow this order.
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
      _argIndex ++;
    }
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
      final int _cursorIndexOfEntryType = 13;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ActivityRatingEntity> _tmpActivityRatingsCollection = _map.get(_tmpKey);
        // Skips rows whose activity id was not requested.
        if (_tmpActivityRatingsCollection != null) {
          final ActivityRatingEntity _item_1;
          final long _tmpActivityRatingId;
          _tmpActivityRatingId = _cursor.getLong(_cursorIndexOfActivityRatingId);
          final boolean _tmpIncludeInAggregate;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIncludeInAggregate);
          _tmpIncludeInAggregate = _tmp != 0;
          final boolean _tmpPctsInsteadOfCounts;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPctsInsteadOfCounts);
          // Both flags read any non-zero integer as true.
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
          // Per-star counts and the total are copied as stored; nothing here checks that the stars
          // add up to the total.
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
          final double _tmpStarRating;
          // star_rating is read as a non-null double, so NULL would come back as 0.0.
          _tmpStarRating = _cursor.getDouble(_cursorIndexOfStarRating);
          final String _tmpDateLastUpdated;
          if (_cursor.isNull(_cursorIndexOfDateLastUpdated)) {
            _tmpDateLastUpdated = null;
          } else {
            _tmpDateLastUpdated = _cursor.getString(_cursorIndexOfDateLastUpdated);
          }
          final String _tmpEntryType;
          _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType);
          _item_1 = new ActivityRatingEntity(_tmpActivityRatingId,_tmpIncludeInAggregate,_tmpPctsInsteadOfCounts,_tmpReviewCount1Star,_tmpReviewCount2Star,_tmpReviewCount3Star,_tmpReviewCount4Star,_tmpReviewCount5Star,_tmpReviewCount,_tmpReviewSourceName,_tmpReviewSourceUrl,_tmpStarRating,_tmpDateLastUpdated,_tmpEntryType);
          // Appended without sorting, in the order SQLite returned the rows.
          _tmpActivityRatingsCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with currency rows by id; shared by activities and tour activities, each calling it
  // with its own map.
  private void __fetchRelationshiptourCurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      @NonNull final LongSparseArray<CurrencyEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Keys beyond the bind limit are fetched in batches and copied back, since each value is one
    // entity.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptourCurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed indexes 0 to 8 below rely on this column order.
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency_id");
      // No key column leaves all currency placeholders null.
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
          // usd_rate is a non-null double read; NULL would arrive as 0.0.
          _tmpUsdRate = _cursor.getDouble(_cursorIndexOfUsdRate);
          final String _tmpUsdRateTimestamp;
          _tmpUsdRateTimestamp = _cursor.getString(_cursorIndexOfUsdRateTimestamp);
          _item_1 = new CurrencyEntity(_tmpCurrencyId,_tmpVersion,_tmpName,_tmpShortName,_tmpIso,_tmpSymbol,_tmpAlign,_tmpUsdRate,_tmpUsdRateTimestamp);
          // Replaces the placeholder so callers find the currency under the same id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with ActivityRelation values, each an activity row plus its images, documents,
  // ratings and currency. The four child relations are fetched once for all requested activities
  // before any relation is built.
  private void __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(
      @NonNull final LongSparseArray<ActivityRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Oversized maps are handled in batches; false because each value is a single relation copied
    // back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // 27 columns in the order of the fixed indexes 0 to 26 below; opening_hours_ is read as the
    // opening hours text column.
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
      _argIndex ++;
    }
    // Buffered if needed, since the rows are read twice around four nested fetches.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "activity_id");
      // If the key column is absent, no relation is built and all placeholders stay null.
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
      final int _cursorIndexOfOpeningHoursText = 24;
      final int _cursorIndexOfTimezone = 25;
      final int _cursorIndexOfNearby = 26;
      // Images, documents and ratings are lists keyed by activity id; currency is a single entity
      // keyed by the activity's currency column.
      final LongSparseArray<ArrayList<ActivityImageEntity>> _collectionActivityImages = new LongSparseArray<ArrayList<ActivityImageEntity>>();
      final LongSparseArray<ArrayList<ActivityDocumentRelation>> _collectionActivityDocuments = new LongSparseArray<ArrayList<ActivityDocumentRelation>>();
      final LongSparseArray<ArrayList<ActivityRatingEntity>> _collectionActivityRatings = new LongSparseArray<ArrayList<ActivityRatingEntity>>();
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      // Key pass: each activity id gets empty lists, so an activity with no images, documents or
      // ratings ends up with empty lists rather than null.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionActivityImages.containsKey(_tmpKey)) {
          _collectionActivityImages.put(_tmpKey, new ArrayList<ActivityImageEntity>());
        }
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionActivityDocuments.containsKey(_tmpKey_1)) {
          _collectionActivityDocuments.put(_tmpKey_1, new ArrayList<ActivityDocumentRelation>());
        }
        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionActivityRatings.containsKey(_tmpKey_2)) {
          _collectionActivityRatings.put(_tmpKey_2, new ArrayList<ActivityRatingEntity>());
        }
        // The currency column is nullable; only non-null ids are requested, so an activity without
        // a currency triggers no lookup.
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
      // Rewind before building; the nested fetches below must all finish first.
      _cursor.moveToPosition(-1);
      __fetchRelationshipactivityImagesAscomSolvodexClientV2DataModelsEntityActivityActivityImageEntity(_collectionActivityImages);
      __fetchRelationshipactivityDocumentsAscomSolvodexClientV2DataModelsEntityRelationActivityActivityDocumentRelation(_collectionActivityDocuments);
      __fetchRelationshipactivityRatingsAscomSolvodexClientV2DataModelsEntityActivityActivityRatingEntity(_collectionActivityRatings);
      __fetchRelationshiptourCurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      while (_cursor.moveToNext()) {
        final long _tmpKey_4;
        _tmpKey_4 = _cursor.getLong(_itemKeyIndex);
        // Only activity ids that were requested are built and stored.
        if (_map.containsKey(_tmpKey_4)) {
          final ActivityRelation _item_1;
          final ActivityEntity _tmpActivity;
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final int _tmpType;
          // type is read as a plain int; a NULL would arrive as 0.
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
          final List _tmpOpeningHours;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfOpeningHoursText)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfOpeningHoursText);
          }
          // The opening hours converter runs only for non-null text, so a NULL column gives a null
          // list.
          _tmpOpeningHours = _tmp == null ? null : OpeningHoursListConverter.to(_tmp);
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
          // Unlike opening hours, the nearby converter is called even when the column is NULL and
          // receives null, so its result for null decides the field's value.
          _tmpNearby = LongListConverter.to(_tmp_1);
          // The constructor argument order matches the column order from activity_id through
          // nearby.
          _tmpActivity = new ActivityEntity(_tmpActivityId,_tmpVersion,_tmpType,_tmpName,_tmpDescription,_tmpPreviewText,_tmpCountry,_tmpWebsite,_tmpAddress,_tmpEmail,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpMinDuration,_tmpMaxDuration,_tmpGooglePlaceId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrency,_tmpCostPrefix,_tmpCostUnit,_tmpOpeningHours,_tmpTimezone,_tmpNearby);
          final ArrayList<ActivityImageEntity> _tmpImagesCollection;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
          // Lists were created for every activity id in the key pass, so these lookups return a
          // list, possibly empty.
          _tmpImagesCollection = _collectionActivityImages.get(_tmpKey_5);
          final ArrayList<ActivityDocumentRelation> _tmpDocumentsCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpDocumentsCollection = _collectionActivityDocuments.get(_tmpKey_6);
          final ArrayList<ActivityRatingEntity> _tmpRatingsCollection;
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpRatingsCollection = _collectionActivityRatings.get(_tmpKey_7);
          final CurrencyEntity _tmpCurrency_1;
          final Long _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfCurrency);
          }
          // A NULL currency column gives a null currency; a non-null id whose row is absent also
          // gives null through the placeholder.
          if (_tmpKey_8 != null) {
            _tmpCurrency_1 = _collectionCurrency.get(_tmpKey_8);
          } else {
            _tmpCurrency_1 = null;
          }
          _item_1 = new ActivityRelation(_tmpActivity,_tmpImagesCollection,_tmpDocumentsCollection,_tmpRatingsCollection,_tmpCurrency_1);
          // Stores the built relation under its activity id, replacing the null placeholder.
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends tour_activity_document rows to the per-tour-activity lists in _map through the tour
  // activity document join. Tour activities without documents keep the empty list created by their
  // caller.
  private void __fetchRelationshiptourActivityDocumentsAscomSolvodexClientV2DataModelsEntityTourTourActivityDocumentEntity(
      @NonNull final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // List values, so batches above the bind limit append into the same lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourActivityDocumentsAscomSolvodexClientV2DataModelsEntityTourTourActivityDocumentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Nine document columns and then the tour activity id at index 9.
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.tour_activity_id;
      final int _itemKeyIndex = 9;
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
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TourActivityDocumentEntity> _tmpDocumentsCollection = _map.get(_tmpKey);
        // Rows whose tour activity id was not requested are skipped.
        if (_tmpDocumentsCollection != null) {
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
          final boolean _tmpDeepLink;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDeepLink);
          // deep_link is a non-null flag; any non-zero integer is true.
          _tmpDeepLink = _tmp != 0;
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Integer _tmpIsPanorama;
          if (_cursor.isNull(_cursorIndexOfIsPanorama)) {
            _tmpIsPanorama = null;
          } else {
            _tmpIsPanorama = _cursor.getInt(_cursorIndexOfIsPanorama);
          }
          final Boolean _tmpIsPanorama_1;
          final Integer _tmp_1 = _tmpIsPanorama;
          // is_panorama keeps its null state; 0 is false, other values true.
          _tmpIsPanorama_1 = _tmp_1 == null ? null : _tmp_1 != 0;
          final Double _tmpPanoramaOffset;
          if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
            _tmpPanoramaOffset = null;
          } else {
            _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
          }
          _item_1 = new TourActivityDocumentEntity(_tmpTourActivityDocumentId,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpSequence,_tmpContentType,_tmpIsPanorama_1,_tmpPanoramaOffset);
          // Appended in SQLite's row order; sequence is copied, not used to sort.
          _tmpDocumentsCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends TourActivityRelation values to the per-time-slot lists in _map. Each relation joins a
  // tour_activity row with its activity graph, next transport type, cost currency and documents,
  // all fetched before any relation is built.
  private void __fetchRelationshiptourActivitysAscomSolvodexClientV2DataModelsEntityRelationTourTourActivityRelation(
      @NonNull final LongSparseArray<ArrayList<TourActivityRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // List values, filled in place per batch when the key count exceeds the bind limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourActivitysAscomSolvodexClientV2DataModelsEntityRelationTourTourActivityRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eighteen tour_activity columns, then the time slot id from the join table at index 18.
    _stringBuilder.append("SELECT `tour_activity`.`tour_activity_id` AS `tour_activity_id`,`tour_activity`.`activity_id` AS `activity_id`,`tour_activity`.`sequence` AS `sequence`,`tour_activity`.`is_selected` AS `is_selected`,`tour_activity`.`next_transport_id` AS `next_transport_id`,`tour_activity`.`payment_type` AS `payment_type`,`tour_activity`.`price_type` AS `price_type`,`tour_activity`.`price_level` AS `price_level`,`tour_activity`.`cost_min` AS `cost_min`,`tour_activity`.`cost_max` AS `cost_max`,`tour_activity`.`currency_id` AS `currency_id`,`tour_activity`.`cost_prefix` AS `cost_prefix`,`tour_activity`.`cost_unit` AS `cost_unit`,`tour_activity`.`booking_state` AS `booking_state`,`tour_activity`.`confirmation` AS `confirmation`,`tour_activity`.`transport_text` AS `transport_text`,`tour_activity`.`ontrip_documents_type` AS `ontrip_documents_type`,`tour_activity`.`display_on_map` AS `display_on_map`,_junction.`tour_time_slot_id` FROM `tour_time_slot_and_tour_activity_join` AS _junction INNER JOIN `tour_activity` ON (_junction.`tour_activity_id` = `tour_activity`.`tour_activity_id`) WHERE _junction.`tour_time_slot_id` IN (");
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
      _argIndex ++;
    }
    // Buffering may be needed because the rows are read in two passes with four nested queries
    // between them.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.tour_time_slot_id;
      final int _itemKeyIndex = 18;
      final int _cursorIndexOfTourActivityId = 0;
      final int _cursorIndexOfActivityId = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfIsSelected = 3;
      final int _cursorIndexOfNextTransportId = 4;
      final int _cursorIndexOfPaymentType = 5;
      final int _cursorIndexOfPriceType = 6;
      final int _cursorIndexOfPriceLevel = 7;
      final int _cursorIndexOfCostMin = 8;
      final int _cursorIndexOfCostMax = 9;
      final int _cursorIndexOfCurrencyId = 10;
      final int _cursorIndexOfCostPrefix = 11;
      final int _cursorIndexOfCostUnit = 12;
      final int _cursorIndexOfBookingState = 13;
      final int _cursorIndexOfConfirmation = 14;
      final int _cursorIndexOfTransportText = 15;
      final int _cursorIndexOfOntripDocumentsType = 16;
      final int _cursorIndexOfDisplayOnMap = 17;
      final LongSparseArray<ActivityRelation> _collectionActivity = new LongSparseArray<ActivityRelation>();
      final LongSparseArray<TransportTypeEntity> _collectionTransportType = new LongSparseArray<TransportTypeEntity>();
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _collectionDocuments = new LongSparseArray<ArrayList<TourActivityDocumentEntity>>();
      while (_cursor.moveToNext()) {
        // Every tour activity points at one activity, so its id is always requested; duplicates
        // collapse to one key.
        _collectionActivity.put(_cursor.getLong(_cursorIndexOfActivityId), null);
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfNextTransportId);
        }
        // Next transport and currency are optional; only non-null ids are requested.
        if (_tmpKey != null) {
          _collectionTransportType.put(_tmpKey, null);
        }
        final Long _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfCurrencyId);
        }
        if (_tmpKey_1 != null) {
          _collectionCurrency.put(_tmpKey_1, null);
        }
        // Document lists are keyed by tour_activity_id so each tour activity gets its own list,
        // empty when it has no documents.
        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourActivityId);
        if (!_collectionDocuments.containsKey(_tmpKey_2)) {
          _collectionDocuments.put(_tmpKey_2, new ArrayList<TourActivityDocumentEntity>());
        }
      }
      // Rewind so the build loop starts at the first join row.
      _cursor.moveToPosition(-1);
      // The activity fetch itself recurses into images, documents, ratings and currency, so this
      // call issues several queries.
      __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(_collectionActivity);
      __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTransportTypeEntity(_collectionTransportType);
      __fetchRelationshiptourCurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      __fetchRelationshiptourActivityDocumentsAscomSolvodexClientV2DataModelsEntityTourTourActivityDocumentEntity(_collectionDocuments);
      while (_cursor.moveToNext()) {
        final long _tmpKey_3;
        _tmpKey_3 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TourActivityRelation> _tmpActivitiesCollection = _map.get(_tmpKey_3);
        // Skips join rows whose time slot was not requested.
        if (_tmpActivitiesCollection != null) {
          final TourActivityRelation _item_1;
          final TourActivityEntity _tmpTour;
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
          // payment_type and price_type are read as non-null ints; NULL would become 0.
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
          // display_on_map keeps three states: null, false for 0, true otherwise.
          _tmpDisplayOnMap = _tmp_1 == null ? null : _tmp_1 != 0;
          _tmpTour = new TourActivityEntity(_tmpTourActivityId,_tmpActivityId,_tmpSequence,_tmpIsSelected,_tmpNextTransportId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingState,_tmpConfirmation,_tmpTransportText,_tmpOntripDocumentsType,_tmpDisplayOnMap);
          final ActivityRelation _tmpActivity;
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfActivityId);
          // If the activity row is absent, the relation carries a null activity.
          _tmpActivity = _collectionActivity.get(_tmpKey_4);
          final TransportTypeEntity _tmpNextTransport;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfNextTransportId);
          }
          // A NULL next transport id gives null without a lookup; a non-null id with no row also
          // gives null.
          if (_tmpKey_5 != null) {
            _tmpNextTransport = _collectionTransportType.get(_tmpKey_5);
          } else {
            _tmpNextTransport = null;
          }
          final CurrencyEntity _tmpCostCurrency;
          final Long _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          // Currency follows the same rule: null column or absent row both give null.
          if (_tmpKey_6 != null) {
            _tmpCostCurrency = _collectionCurrency.get(_tmpKey_6);
          } else {
            _tmpCostCurrency = null;
          }
          final ArrayList<TourActivityDocumentEntity> _tmpDocumentsCollection;
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfTourActivityId);
          _tmpDocumentsCollection = _collectionDocuments.get(_tmpKey_7);
          _item_1 = new TourActivityRelation(_tmpTour,_tmpActivity,_tmpNextTransport,_tmpCostCurrency,_tmpDocumentsCollection);
          // Appended in SQLite's row order; the sequence field is only carried along.
          _tmpActivitiesCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends TourTimeSlotRelation values to the per-day lists in _map via the day-to-time-slot
  // join. Each slot carries its timeline type, next transport type and tour activities, fetched
  // for all slots at once.
  private void __fetchRelationshiptourTimeSlotsAscomSolvodexClientV2DataModelsEntityRelationTourTourTimeSlotRelation(
      @NonNull final LongSparseArray<ArrayList<TourTimeSlotRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // List values, so batched fetches append into the caller's lists directly.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourTimeSlotsAscomSolvodexClientV2DataModelsEntityRelationTourTourTimeSlotRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seventeen time slot columns, then the tour day id at index 17.
    _stringBuilder.append("SELECT `tour_time_slot`.`tour_time_slot_id` AS `tour_time_slot_id`,`tour_time_slot`.`type` AS `type`,`tour_time_slot`.`time` AS `time`,`tour_time_slot`.`title` AS `title`,`tour_time_slot`.`transport_per_activity` AS `transport_per_activity`,`tour_time_slot`.`subtitle` AS `subtitle`,`tour_time_slot`.`description` AS `description`,`tour_time_slot`.`footer` AS `footer`,`tour_time_slot`.`timeline_type_id` AS `timeline_type_id`,`tour_time_slot`.`timeline_display` AS `timeline_display`,`tour_time_slot`.`next_transport_type_id` AS `next_transport_type_id`,`tour_time_slot`.`transport_text` AS `transport_text`,`tour_time_slot`.`order_by` AS `order_by`,`tour_time_slot`.`show_transport` AS `show_transport`,`tour_time_slot`.`timeline_text` AS `timeline_text`,`tour_time_slot`.`image_prefix` AS `image_prefix`,`tour_time_slot`.`image_suffix` AS `image_suffix`,_junction.`tour_day_id` FROM `tour_day_and_tour_time_slot_join` AS _junction INNER JOIN `tour_time_slot` ON (_junction.`tour_time_slot_id` = `tour_time_slot`.`tour_time_slot_id`) WHERE _junction.`tour_day_id` IN (");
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
      _argIndex ++;
    }
    // Buffered if needed because the rows are read before and after the nested fetches.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.tour_day_id;
      final int _itemKeyIndex = 17;
      final int _cursorIndexOfTourTimeSlotId = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfTime = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfTransportPerActivity = 4;
      final int _cursorIndexOfSubtitle = 5;
      final int _cursorIndexOfDescription = 6;
      final int _cursorIndexOfFooter = 7;
      final int _cursorIndexOfTimelineTypeId = 8;
      final int _cursorIndexOfTimelineDisplay = 9;
      final int _cursorIndexOfNextTransportTypeId = 10;
      final int _cursorIndexOfTransportText = 11;
      final int _cursorIndexOfOrderBy = 12;
      final int _cursorIndexOfShowTransport = 13;
      final int _cursorIndexOfTimelineText = 14;
      final int _cursorIndexOfPrefix = 15;
      final int _cursorIndexOfSuffix = 16;
      final LongSparseArray<TimelineTypeEntity> _collectionTimelineType = new LongSparseArray<TimelineTypeEntity>();
      final LongSparseArray<TransportTypeEntity> _collectionNextTransport = new LongSparseArray<TransportTypeEntity>();
      final LongSparseArray<ArrayList<TourActivityRelation>> _collectionActivities = new LongSparseArray<ArrayList<TourActivityRelation>>();
      // Key pass: optional timeline type and next transport ids are requested only when non-null,
      // and each slot id gets an empty activity list.
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfTimelineTypeId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfTimelineTypeId);
        }
        if (_tmpKey != null) {
          _collectionTimelineType.put(_tmpKey, null);
        }
        final Long _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfNextTransportTypeId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfNextTransportTypeId);
        }
        if (_tmpKey_1 != null) {
          _collectionNextTransport.put(_tmpKey_1, null);
        }
        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
        if (!_collectionActivities.containsKey(_tmpKey_2)) {
          _collectionActivities.put(_tmpKey_2, new ArrayList<TourActivityRelation>());
        }
      }
      // Rewind before the build loop.
      _cursor.moveToPosition(-1);
      __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(_collectionTimelineType);
      __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTransportTypeEntity(_collectionNextTransport);
      // Activities are fetched last here but before any slot is built; order among these three
      // calls does not matter.
      __fetchRelationshiptourActivitysAscomSolvodexClientV2DataModelsEntityRelationTourTourActivityRelation(_collectionActivities);
      while (_cursor.moveToNext()) {
        final long _tmpKey_3;
        _tmpKey_3 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TourTimeSlotRelation> _tmpTimeSlotsCollection = _map.get(_tmpKey_3);
        // Join rows for days not in _map are skipped.
        if (_tmpTimeSlotsCollection != null) {
          final TourTimeSlotRelation _item_1;
          final TourTimeSlotEntity _tmpTimeSlot;
          final long _tmpTourTimeSlotId;
          _tmpTourTimeSlotId = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpTime;
          // time is read without a NULL check, so a NULL column gives a null string.
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final Boolean _tmpTransportPerActivity;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfTransportPerActivity)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfTransportPerActivity);
          }
          // transport_per_activity keeps three states: null, false for 0, true otherwise.
          _tmpTransportPerActivity = _tmp == null ? null : _tmp != 0;
          final String _tmpSubtitle;
          if (_cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final Long _tmpTimelineTypeId;
          if (_cursor.isNull(_cursorIndexOfTimelineTypeId)) {
            _tmpTimelineTypeId = null;
          } else {
            _tmpTimelineTypeId = _cursor.getLong(_cursorIndexOfTimelineTypeId);
          }
          final Integer _tmpTimelineDisplay;
          if (_cursor.isNull(_cursorIndexOfTimelineDisplay)) {
            _tmpTimelineDisplay = null;
          } else {
            _tmpTimelineDisplay = _cursor.getInt(_cursorIndexOfTimelineDisplay);
          }
          final Long _tmpNextTransportTypeId;
          if (_cursor.isNull(_cursorIndexOfNextTransportTypeId)) {
            _tmpNextTransportTypeId = null;
          } else {
            _tmpNextTransportTypeId = _cursor.getLong(_cursorIndexOfNextTransportTypeId);
          }
          final String _tmpTransportText;
          if (_cursor.isNull(_cursorIndexOfTransportText)) {
            _tmpTransportText = null;
          } else {
            _tmpTransportText = _cursor.getString(_cursorIndexOfTransportText);
          }
          final Integer _tmpOrderBy;
          if (_cursor.isNull(_cursorIndexOfOrderBy)) {
            _tmpOrderBy = null;
          } else {
            _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
          }
          final Boolean _tmpShowTransport;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfShowTransport)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowTransport);
          }
          // show_transport follows the same three-state rule.
          _tmpShowTransport = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpTimelineText;
          if (_cursor.isNull(_cursorIndexOfTimelineText)) {
            _tmpTimelineText = null;
          } else {
            _tmpTimelineText = _cursor.getString(_cursorIndexOfTimelineText);
          }
          final ImageEmbedded _tmpImage;
          // The slot image is null only when both prefix and suffix are NULL.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpImage = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          _tmpTimeSlot = new TourTimeSlotEntity(_tmpTourTimeSlotId,_tmpType,_tmpTime,_tmpTitle,_tmpTransportPerActivity,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImage,_tmpTimelineTypeId,_tmpTimelineDisplay,_tmpNextTransportTypeId,_tmpTransportText,_tmpOrderBy,_tmpShowTransport,_tmpTimelineText);
          final TimelineTypeEntity _tmpTimelineType;
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfTimelineTypeId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfTimelineTypeId);
          }
          if (_tmpKey_4 != null) {
            // A null timeline type id skips the lookup; a non-null id with no row still yields
            // null.
            _tmpTimelineType = _collectionTimelineType.get(_tmpKey_4);
          } else {
            _tmpTimelineType = null;
          }
          final TransportTypeEntity _tmpNextTransportType;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfNextTransportTypeId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfNextTransportTypeId);
          }
          if (_tmpKey_5 != null) {
            _tmpNextTransportType = _collectionNextTransport.get(_tmpKey_5);
          } else {
            _tmpNextTransportType = null;
          }
          final ArrayList<TourActivityRelation> _tmpActivitiesCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
          // Every slot id got a list in the key pass, so this is never null, only possibly empty.
          _tmpActivitiesCollection = _collectionActivities.get(_tmpKey_6);
          _item_1 = new TourTimeSlotRelation(_tmpTimeSlot,_tmpTimelineType,_tmpNextTransportType,_tmpActivitiesCollection);
          // Appended in SQLite's row order; order_by is copied but not used here.
          _tmpTimeSlotsCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends TourDayRelation values to the per-template lists in _map via the template-to-day join.
  // Each day carries its time slots, fetched for all returned days before any day is built.
  private void __fetchRelationshiptourDaysAscomSolvodexClientV2DataModelsEntityRelationTourDayRelation(
      @NonNull final LongSparseArray<ArrayList<TourDayRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // List values, filled in place per batch above the bind limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourDaysAscomSolvodexClientV2DataModelsEntityRelationTourDayRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eleven day columns, then the template id at index 11.
    _stringBuilder.append("SELECT `tour_day`.`tour_day_id` AS `tour_day_id`,`tour_day`.`day_span` AS `day_span`,`tour_day`.`sequence` AS `sequence`,`tour_day`.`title` AS `title`,`tour_day`.`subtitle` AS `subtitle`,`tour_day`.`description` AS `description`,`tour_day`.`footer` AS `footer`,`tour_day`.`type` AS `type`,`tour_day`.`kml_file` AS `kml_file`,`tour_day`.`image_prefix` AS `image_prefix`,`tour_day`.`image_suffix` AS `image_suffix`,_junction.`tour_template_id` FROM `tour_template_and_tour_day_join` AS _junction INNER JOIN `tour_day` ON (_junction.`tour_day_id` = `tour_day`.`tour_day_id`) WHERE _junction.`tour_template_id` IN (");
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
      _argIndex ++;
    }
    // Buffered if needed since the cursor is read twice around the time slot fetch.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.tour_template_id;
      final int _itemKeyIndex = 11;
      final int _cursorIndexOfTourDayId = 0;
      final int _cursorIndexOfDaySpan = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfSubtitle = 4;
      final int _cursorIndexOfDescription = 5;
      final int _cursorIndexOfFooter = 6;
      final int _cursorIndexOfType = 7;
      final int _cursorIndexOfKmlFile = 8;
      final int _cursorIndexOfPrefix = 9;
      final int _cursorIndexOfSuffix = 10;
      final LongSparseArray<ArrayList<TourTimeSlotRelation>> _collectionTimeSlots = new LongSparseArray<ArrayList<TourTimeSlotRelation>>();
      // Each day id gets an empty slot list so days without slots keep an empty list.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfTourDayId);
        if (!_collectionTimeSlots.containsKey(_tmpKey)) {
          _collectionTimeSlots.put(_tmpKey, new ArrayList<TourTimeSlotRelation>());
        }
      }
      // Rewind before building the days.
      _cursor.moveToPosition(-1);
      // This single call reaches down through slots to activities, documents, images, ratings and
      // currencies.
      __fetchRelationshiptourTimeSlotsAscomSolvodexClientV2DataModelsEntityRelationTourTourTimeSlotRelation(_collectionTimeSlots);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TourDayRelation> _tmpTourDaysCollection = _map.get(_tmpKey_1);
        // Join rows for templates not in _map are skipped.
        if (_tmpTourDaysCollection != null) {
          final TourDayRelation _item_1;
          final TourDayEntity _tmpTourDay;
          final long _tmpTourDayId;
          _tmpTourDayId = _cursor.getLong(_cursorIndexOfTourDayId);
          final int _tmpDaySpan;
          // day_span and sequence are non-null int reads; NULL would become 0.
          _tmpDaySpan = _cursor.getInt(_cursorIndexOfDaySpan);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpSubtitle;
          if (_cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          final String _tmpKmlFile;
          if (_cursor.isNull(_cursorIndexOfKmlFile)) {
            _tmpKmlFile = null;
          } else {
            _tmpKmlFile = _cursor.getString(_cursorIndexOfKmlFile);
          }
          final ImageEmbedded _tmpImage;
          // The day image is null only when both prefix and suffix are NULL.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpImage = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          _tmpTourDay = new TourDayEntity(_tmpTourDayId,_tmpDaySpan,_tmpSequence,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImage,_tmpType,_tmpKmlFile);
          final ArrayList<TourTimeSlotRelation> _tmpTimeSlotsCollection;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourDayId);
          _tmpTimeSlotsCollection = _collectionTimeSlots.get(_tmpKey_2);
          _item_1 = new TourDayRelation(_tmpTourDay,_tmpTimeSlotsCollection);
          // Appended in SQLite's row order; sequence is copied, not used to sort.
          _tmpTourDaysCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with pre_trip_item_type rows keyed by type id; empty maps skip the query and
  // unmatched keys keep null.
  private void __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripPreTripItemTypeEntity(
      @NonNull final LongSparseArray<PreTripItemTypeEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Oversized maps are fetched in batches and the single-entity values copied back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripPreTripItemTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed indexes 0 to 3 below depend on this column order.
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pre_trip_item_type_id");
      // If the key column is absent, all type placeholders stay null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPreTripItemTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfRenderingType = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final PreTripItemTypeEntity _item_1;
          final long _tmpPreTripItemTypeId;
          _tmpPreTripItemTypeId = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final int _tmpRenderingType;
          // rendering_type is a non-null int read; NULL would become 0.
          _tmpRenderingType = _cursor.getInt(_cursorIndexOfRenderingType);
          _item_1 = new PreTripItemTypeEntity(_tmpPreTripItemTypeId,_tmpVersion,_tmpName,_tmpRenderingType);
          // Replaces the placeholder under the type id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with PreTripItemRelation values, each a pre_trip_item row plus its type, fetched
  // for all returned items first.
  private void __fetchRelationshippreTripItemsAscomSolvodexClientV2DataModelsEntityPreTripPreTripItemEntity(
      @NonNull final LongSparseArray<PreTripItemRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Single values, so batched results are copied back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshippreTripItemsAscomSolvodexClientV2DataModelsEntityPreTripPreTripItemEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seven columns read by the fixed indexes 0 to 6 below.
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
      _argIndex ++;
    }
    // Buffered if needed because the rows are read twice around the type fetch.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pre_trip_item_id");
      // With no key column nothing is built and placeholders stay null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPreTripItemId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfPreTripItemTypeId = 3;
      final int _cursorIndexOfText = 4;
      final int _cursorIndexOfLink = 5;
      final int _cursorIndexOfDeepLink = 6;
      final LongSparseArray<PreTripItemTypeEntity> _collectionType = new LongSparseArray<PreTripItemTypeEntity>();
      while (_cursor.moveToNext()) {
        // Every pre-trip item has a type id, so each distinct one is requested once.
        _collectionType.put(_cursor.getLong(_cursorIndexOfPreTripItemTypeId), null);
      }
      // Rewind before building the relations.
      _cursor.moveToPosition(-1);
      __fetchRelationshippreTripItemTypeAscomSolvodexClientV2DataModelsEntityPreTripPreTripItemTypeEntity(_collectionType);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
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
          // deep_link is non-null here; any non-zero integer is true.
          _tmpDeepLink = _tmp != 0;
          _tmpPreTripItem = new PreTripItemEntity(_tmpPreTripItemId,_tmpVersion,_tmpName,_tmpPreTripItemTypeId,_tmpText,_tmpLink,_tmpDeepLink);
          final PreTripItemTypeEntity _tmpType;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfPreTripItemTypeId);
          // An absent type row leaves the relation's type null.
          _tmpType = _collectionType.get(_tmpKey_1);
          _item_1 = new PreTripItemRelation(_tmpPreTripItem,_tmpType);
          // Replaces the placeholder under the pre-trip item id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends TourPreTripItemRelation values to the per-template lists in _map through the
  // template-level join table. Each relation pairs a tour_pre_trip_item row with its pre-trip item
  // and type.
  private void __fetchRelationshiptourPreTripItemsAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(
      @NonNull final LongSparseArray<ArrayList<TourPreTripItemRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // List values, filled in place per batch above the bind limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourPreTripItemsAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five tour pre-trip item columns, then the template id at index 5.
    _stringBuilder.append("SELECT `tour_pre_trip_item`.`tour_pre_trip_item_id` AS `tour_pre_trip_item_id`,`tour_pre_trip_item`.`pre_trip_item_id` AS `pre_trip_item_id`,`tour_pre_trip_item`.`sequence` AS `sequence`,`tour_pre_trip_item`.`is_required` AS `is_required`,`tour_pre_trip_item`.`is_checked` AS `is_checked`,_junction.`tour_template_id` FROM `tour_template_and_tour_pre_trip_item_join` AS _junction INNER JOIN `tour_pre_trip_item` ON (_junction.`tour_pre_trip_item_id` = `tour_pre_trip_item`.`tour_pre_trip_item_id`) WHERE _junction.`tour_template_id` IN (");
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
      _argIndex ++;
    }
    // Buffered if needed because the rows are read twice around the pre-trip item fetch.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.tour_template_id;
      final int _itemKeyIndex = 5;
      final int _cursorIndexOfTourPreTripItemId = 0;
      final int _cursorIndexOfPreTripItemId = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfIsRequired = 3;
      final int _cursorIndexOfIsChecked = 4;
      final LongSparseArray<PreTripItemRelation> _collectionPreTripItem = new LongSparseArray<PreTripItemRelation>();
      while (_cursor.moveToNext()) {
        // Each referenced pre-trip item id is requested once, however many template links point to
        // it.
        _collectionPreTripItem.put(_cursor.getLong(_cursorIndexOfPreTripItemId), null);
      }
      // Rewind before building the relations.
      _cursor.moveToPosition(-1);
      __fetchRelationshippreTripItemsAscomSolvodexClientV2DataModelsEntityPreTripPreTripItemEntity(_collectionPreTripItem);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TourPreTripItemRelation> _tmpTourPreTripItemsCollection = _map.get(_tmpKey);
        // Join rows for templates not in _map are skipped.
        if (_tmpTourPreTripItemsCollection != null) {
          final TourPreTripItemRelation _item_1;
          final TourPreTripItemEntity _tmpTourPreTripItem;
          final long _tmpTourPreTripItemId;
          _tmpTourPreTripItemId = _cursor.getLong(_cursorIndexOfTourPreTripItemId);
          final long _tmpPreTripItemId;
          _tmpPreTripItemId = _cursor.getLong(_cursorIndexOfPreTripItemId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final boolean _tmpIsRequired;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsRequired);
          _tmpIsRequired = _tmp != 0;
          final boolean _tmpIsChecked;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
          // is_required and is_checked treat any non-zero integer as true.
          _tmpIsChecked = _tmp_1 != 0;
          _tmpTourPreTripItem = new TourPreTripItemEntity(_tmpTourPreTripItemId,_tmpPreTripItemId,_tmpSequence,_tmpIsRequired,_tmpIsChecked);
          final PreTripItemRelation _tmpPreTripItem;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfPreTripItemId);
          // Relations that share a pre-trip item id share one PreTripItemRelation instance.
          _tmpPreTripItem = _collectionPreTripItem.get(_tmpKey_1);
          _item_1 = new TourPreTripItemRelation(_tmpTourPreTripItem,_tmpPreTripItem);
          // Appended in SQLite's row order; sequence is copied only.
          _tmpTourPreTripItemsCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same shape as the template-level pre-trip fetch, but follows the tour item join table, so _map
  // is keyed by tour_item_id and each tour item gets only the pre-trip items linked to it
  // directly.
  private void __fetchRelationshiptourPreTripItemsByItemAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(
      @NonNull final LongSparseArray<ArrayList<TourPreTripItemRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // List values, so batched fetches append into the same lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourPreTripItemsByItemAscomSolvodexClientV2DataModelsEntityRelationTourPreTripItemRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Differs from the template-level query only in the join table and its key column,
    // tour_item_id, at index 5.
    _stringBuilder.append("SELECT `tour_pre_trip_item`.`tour_pre_trip_item_id` AS `tour_pre_trip_item_id`,`tour_pre_trip_item`.`pre_trip_item_id` AS `pre_trip_item_id`,`tour_pre_trip_item`.`sequence` AS `sequence`,`tour_pre_trip_item`.`is_required` AS `is_required`,`tour_pre_trip_item`.`is_checked` AS `is_checked`,_junction.`tour_item_id` FROM `tour_item_and_tour_pre_trip_item_join` AS _junction INNER JOIN `tour_pre_trip_item` ON (_junction.`tour_pre_trip_item_id` = `tour_pre_trip_item`.`tour_pre_trip_item_id`) WHERE _junction.`tour_item_id` IN (");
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
      _argIndex ++;
    }
    // Buffered if needed because the rows are read in two passes.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.tour_item_id;
      final int _itemKeyIndex = 5;
      final int _cursorIndexOfTourPreTripItemId = 0;
      final int _cursorIndexOfPreTripItemId = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfIsRequired = 3;
      final int _cursorIndexOfIsChecked = 4;
      final LongSparseArray<PreTripItemRelation> _collectionPreTripItem = new LongSparseArray<PreTripItemRelation>();
      while (_cursor.moveToNext()) {
        _collectionPreTripItem.put(_cursor.getLong(_cursorIndexOfPreTripItemId), null);
      }
      // Rewind after collecting pre-trip item ids.
      _cursor.moveToPosition(-1);
      __fetchRelationshippreTripItemsAscomSolvodexClientV2DataModelsEntityPreTripPreTripItemEntity(_collectionPreTripItem);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TourPreTripItemRelation> _tmpTourPreTripItemsCollection = _map.get(_tmpKey);
        // Rows for tour items not in _map are skipped.
        if (_tmpTourPreTripItemsCollection != null) {
          final TourPreTripItemRelation _item_1;
          final TourPreTripItemEntity _tmpTourPreTripItem;
          final long _tmpTourPreTripItemId;
          _tmpTourPreTripItemId = _cursor.getLong(_cursorIndexOfTourPreTripItemId);
          final long _tmpPreTripItemId;
          _tmpPreTripItemId = _cursor.getLong(_cursorIndexOfPreTripItemId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final boolean _tmpIsRequired;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsRequired);
          _tmpIsRequired = _tmp != 0;
          final boolean _tmpIsChecked;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
          _tmpIsChecked = _tmp_1 != 0;
          _tmpTourPreTripItem = new TourPreTripItemEntity(_tmpTourPreTripItemId,_tmpPreTripItemId,_tmpSequence,_tmpIsRequired,_tmpIsChecked);
          final PreTripItemRelation _tmpPreTripItem;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfPreTripItemId);
          // An absent pre-trip item row gives the relation a null item.
          _tmpPreTripItem = _collectionPreTripItem.get(_tmpKey_1);
          _item_1 = new TourPreTripItemRelation(_tmpTourPreTripItem,_tmpPreTripItem);
          // Appended without sorting; the sequence field is only carried along.
          _tmpTourPreTripItemsCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ticket rows to the per-tour-item lists in _map through the tour item to ticket join.
  // Tour items without tickets keep the empty list created by their caller.
  private void __fetchRelationshiptourTicketsAscomSolvodexClientV2DataModelsEntityTourTourTicketEntity(
      @NonNull final LongSparseArray<ArrayList<TourTicketEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // List values, so batches above the bind limit append into the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourTicketsAscomSolvodexClientV2DataModelsEntityTourTourTicketEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Nine ticket columns, then the tour item id at index 9; the table here is tour_tickets.
    _stringBuilder.append("SELECT `tour_tickets`.`tour_ticket_id` AS `tour_ticket_id`,`tour_tickets`.`ticket_id` AS `ticket_id`,`tour_tickets`.`format` AS `format`,`tour_tickets`.`value` AS `value`,`tour_tickets`.`label` AS `label`,`tour_tickets`.`unit` AS `unit`,`tour_tickets`.`created_ts` AS `created_ts`,`tour_tickets`.`redeemed_at` AS `redeemed_at`,`tour_tickets`.`sequence` AS `sequence`,_junction.`tour_item_id` FROM `tour_item_and_tour_ticket_join` AS _junction INNER JOIN `tour_tickets` ON (_junction.`tour_ticket_id` = `tour_tickets`.`tour_ticket_id`) WHERE _junction.`tour_item_id` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.tour_item_id;
      final int _itemKeyIndex = 9;
      final int _cursorIndexOfTourTicketId = 0;
      final int _cursorIndexOfTicketId = 1;
      final int _cursorIndexOfFormat = 2;
      final int _cursorIndexOfValue = 3;
      final int _cursorIndexOfLabel = 4;
      final int _cursorIndexOfUnit = 5;
      final int _cursorIndexOfCreatedTs = 6;
      final int _cursorIndexOfRedeemedAt = 7;
      final int _cursorIndexOfSequence = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TourTicketEntity> _tmpTourTicketsCollection = _map.get(_tmpKey);
        // Join rows for tour items not in _map are skipped.
        if (_tmpTourTicketsCollection != null) {
          final TourTicketEntity _item_1;
          final long _tmpTourTicketId;
          _tmpTourTicketId = _cursor.getLong(_cursorIndexOfTourTicketId);
          final String _tmpTicketId;
          // ticket_id, value, label and created_ts are read without NULL checks, so a NULL column
          // gives a null string.
          _tmpTicketId = _cursor.getString(_cursorIndexOfTicketId);
          final int _tmpFormat;
          _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          final int _tmpUnit;
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
          final String _tmpCreatedTs;
          _tmpCreatedTs = _cursor.getString(_cursorIndexOfCreatedTs);
          final String _tmpRedeemedAt;
          // redeemed_at is the only nullable ticket column checked, staying null until a value is
          // stored.
          if (_cursor.isNull(_cursorIndexOfRedeemedAt)) {
            _tmpRedeemedAt = null;
          } else {
            _tmpRedeemedAt = _cursor.getString(_cursorIndexOfRedeemedAt);
          }
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          _item_1 = new TourTicketEntity(_tmpTourTicketId,_tmpTicketId,_tmpFormat,_tmpValue,_tmpLabel,_tmpUnit,_tmpCreatedTs,_tmpRedeemedAt,_tmpSequence);
          // Appended in SQLite's row order; sequence is copied but not used to sort.
          _tmpTourTicketsCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
