/*
 * Implements TourTimeSlotDao on Room. It writes tour_time_slot rows and tour day to time slot link
 * rows, updates and deletes them, and reads one time slot back as a TourTimeSlotRelation graph.
 * The write helpers are built once in the constructor, and each public method runs them inside its
 * own database transaction. getById reads the slot row, collects foreign keys into LongSparseArray
 * maps, and passes each map to a private fetch method that runs one batched IN query and fills the
 * map in place. The fetch methods call each other: a slot loads its tour activities, a tour
 * activity loads its activity, transport type, currency and documents, and an activity loads its
 * images, documents, ratings and currency. Every fetch runs before the rows that read its map are
 * built.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import com.solvodex.client.v2.data.db.converter.LongListConverter;
import com.solvodex.client.v2.data.db.converter.OpeningHoursListConverter;
import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.ActivityEntity;
import com.solvodex.client.v2.data.models.entity.ActivityImageEntity;
import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity;
import com.solvodex.client.v2.data.models.entity.CurrencyEntity;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity;
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity;
import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.TourActivityEntity;
import com.solvodex.client.v2.data.models.entity.TourTimeSlotEntity;
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity;
import com.solvodex.client.v2.data.models.entity.join.TourDayAndTourTimeSlotJoin;
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation;
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourActivityRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourTimeSlotRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * All fields are final and assigned once in the constructor. Each query method keeps its cursors
 * and key maps local, so calls share only the database and the reusable statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTimeSlotDao_Impl implements TourTimeSlotDao {
  // Database that every adapter and statement is bound to. Its beginTransaction,
  // setTransactionSuccessful and endTransaction bracket each public method, and endTransaction
  // without the success mark rolls the work back.
  private final RoomDatabase __db;

  // Writes TourTimeSlotEntity rows for both insert overloads. Because the SQL says INSERT OR
  // IGNORE, a row that would break a table constraint is skipped rather than raising an error.
  private final EntityInsertionAdapter<TourTimeSlotEntity> __insertionAdapterOfTourTimeSlotEntity;

  // Writes tour day to time slot link rows for both insertTourDayAndTourTimeSlotJoin overloads,
  // with the same skip-on-conflict behaviour as the slot inserts.
  private final EntityInsertionAdapter<TourDayAndTourTimeSlotJoin> __insertionAdapterOfTourDayAndTourTimeSlotJoin;

  // Rewrites a whole tour_time_slot row chosen by its id; only update uses it.
  private final EntityDeletionOrUpdateAdapter<TourTimeSlotEntity> __updateAdapterOfTourTimeSlotEntity;

  // Shared compiled DELETE for one tour day's link rows. acquire hands out the cached statement
  // when no other call holds it and a new one otherwise, and release gives it back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourDayAndTourTimeSlotJoins;

  // Shared compiled DELETE of a single slot row by id, lent out and returned through acquire and
  // release like the statement above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared compiled DELETE with no arguments that empties tour_time_slot. It does not touch link
  // rows in the join tables.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the helper objects. Each SQL string is compiled when its statement is first
  // acquired, so constructing the DAO runs no queries.
  public TourTimeSlotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the insert SQL and bind copies one entity into its placeholders.
    // insertAndReturnId and insertAndReturnIdsList run this pair once per entity.
    this.__insertionAdapterOfTourTimeSlotEntity = new EntityInsertionAdapter<TourTimeSlotEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // bind fills these placeholders by position: 1 id, 2 type, 3 time, 4 title, 5
        // transport_per_activity, then subtitle, description, footer, timeline_type_id,
        // timeline_display, next_transport_type_id, transport_text, order_by, show_transport and
        // timeline_text, with 16 and 17 for the two image halves. If a column moves here, its
        // index must move in bind as well.
        return "INSERT OR IGNORE INTO `tour_time_slot` (`tour_time_slot_id`,`type`,`time`,`title`,`transport_per_activity`,`subtitle`,`description`,`footer`,`timeline_type_id`,`timeline_display`,`next_transport_type_id`,`transport_text`,`order_by`,`show_transport`,`timeline_text`,`image_prefix`,`image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity field by field. id, type and time are bound with no null check; every
      // other field is checked first and bound as SQL NULL when absent.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull TourTimeSlotEntity entity) {
        statement.bindLong(1, entity.getTourTimeSlotId());
        statement.bindLong(2, entity.getType());
        // time goes through bindString without a null test. The Android binding rejects null
        // there, so a slot must carry a time to be inserted.
        statement.bindString(3, entity.getTime());
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        // The nullable Boolean is stored as 1, 0 or NULL: true→1, false→0, null→NULL. getById
        // reverses this with a nonzero test, so all three states survive a round trip.
        final Integer _tmp;
        if (entity.getTransportPerActivity() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getTransportPerActivity() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubtitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getFooter() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFooter());
        }
        // timeline_type_id is the key getById later uses to load the linked TimelineTypeEntity.
        // NULL here means the slot has no timeline type to attach.
        if (entity.getTimelineTypeId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getTimelineTypeId());
        }
        if (entity.getTimelineDisplay() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getTimelineDisplay());
        }
        // next_transport_type_id is the key getById uses to load a TransportTypeEntity. NULL
        // leaves that relation empty.
        if (entity.getNextTransportTypeId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getNextTransportTypeId());
        }
        if (entity.getTransportText() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTransportText());
        }
        // order_by is bound as a nullable number, so NULL and 0 stay distinct in the table.
        if (entity.getOrderBy() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getOrderBy());
        }
        // show_transport uses the same 1, 0 or NULL encoding as transport_per_activity.
        final Integer _tmp_1;
        if (entity.getShowTransport() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getShowTransport() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_1);
        }
        if (entity.getTimelineText() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTimelineText());
        }
        // The embedded image is stored as two columns of this row rather than as a row of its own.
        // A null ImageEmbedded writes NULL to both columns, which is the case getById turns back
        // into a null object.
        final ImageEmbedded _tmpImageEmbedded = entity.getImageEmbedded();
        if (_tmpImageEmbedded != null) {
          // When an image object exists, both halves go through bindString, which rejects null, so
          // prefix and suffix must both be set.
          statement.bindString(16, _tmpImageEmbedded.getPrefix());
          statement.bindString(17, _tmpImageEmbedded.getSuffix());
        } else {
          statement.bindNull(16);
          statement.bindNull(17);
        }
      }
    };
    // Adapter for tour_day_and_tour_time_slot_join rows. Each row pairs one tour day id with one
    // time slot id.
    this.__insertionAdapterOfTourDayAndTourTimeSlotJoin = new EntityInsertionAdapter<TourDayAndTourTimeSlotJoin>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE skips a link row that breaks a table constraint instead of aborting the call.
        // Where the table enforces uniqueness, a repeated link therefore inserts nothing.
        return "INSERT OR IGNORE INTO `tour_day_and_tour_time_slot_join` (`tour_day_id`,`tour_time_slot_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull TourDayAndTourTimeSlotJoin entity) {
        // Both ids are primitive longs, so they need no null checks.
        statement.bindLong(1, entity.getTourDayId());
        statement.bindLong(2, entity.getTourTimeSlotId());
      }
    };
    // Update adapter. handle binds one entity, runs the UPDATE and returns how many rows it
    // changed.
    this.__updateAdapterOfTourTimeSlotEntity = new EntityDeletionOrUpdateAdapter<TourTimeSlotEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET lists all 17 columns, the key included, and WHERE finds the row by key. bind feeds
        // the same id to placeholder 1 and placeholder 18, so this statement cannot change a row's
        // id.
        return "UPDATE OR ABORT `tour_time_slot` SET `tour_time_slot_id` = ?,`type` = ?,`time` = ?,`title` = ?,`transport_per_activity` = ?,`subtitle` = ?,`description` = ?,`footer` = ?,`timeline_type_id` = ?,`timeline_display` = ?,`next_transport_type_id` = ?,`transport_text` = ?,`order_by` = ?,`show_transport` = ?,`timeline_text` = ?,`image_prefix` = ?,`image_suffix` = ? WHERE `tour_time_slot_id` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull TourTimeSlotEntity entity) {
        // Placeholders 1 to 17 are bound exactly as in the insert adapter. A change to how one
        // column is bound has to be made in both adapters.
        statement.bindLong(1, entity.getTourTimeSlotId());
        statement.bindLong(2, entity.getType());
        statement.bindString(3, entity.getTime());
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        final Integer _tmp;
        if (entity.getTransportPerActivity() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getTransportPerActivity() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubtitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getFooter() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFooter());
        }
        if (entity.getTimelineTypeId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getTimelineTypeId());
        }
        if (entity.getTimelineDisplay() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getTimelineDisplay());
        }
        if (entity.getNextTransportTypeId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getNextTransportTypeId());
        }
        if (entity.getTransportText() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTransportText());
        }
        if (entity.getOrderBy() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getOrderBy());
        }
        final Integer _tmp_1;
        if (entity.getShowTransport() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getShowTransport() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_1);
        }
        if (entity.getTimelineText() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTimelineText());
        }
        final ImageEmbedded _tmpImageEmbedded = entity.getImageEmbedded();
        if (_tmpImageEmbedded != null) {
          statement.bindString(16, _tmpImageEmbedded.getPrefix());
          statement.bindString(17, _tmpImageEmbedded.getSuffix());
        } else {
          statement.bindNull(16);
          statement.bindNull(17);
        }
        // Placeholder 18 is the WHERE key. If no row has this id, nothing is updated and handle
        // returns 0.
        statement.bindLong(18, entity.getTourTimeSlotId());
      }
    };
    // Deletes only the link rows of one tour day. The tour_time_slot rows they pointed at stay,
    // and other days may still link to them.
    this.__preparedStmtOfDeleteTourDayAndTourTimeSlotJoins = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tour_day_and_tour_time_slot_join WHERE tour_day_id = ?";
        return _query;
      }
    };
    // Deletes one slot by id. Link rows that name this slot in the join tables are not removed by
    // this statement.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tour_time_slot WHERE tour_time_slot_id = ?";
        return _query;
      }
    };
    // Empties tour_time_slot in one statement with nothing to bind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tour_time_slot";
        return _query;
      }
    };
  }

  /**
   * Insert multiple objects.
   *
   * @param entities The list of objects to insert.
   * @return The SQLite row ids.
   */
  @Override
  public List<Long> insert(final List<TourTimeSlotEntity> entities) {
    // Room guard that throws IllegalStateException when this thread carries a suspending
    // transaction's context but holds no open transaction. The blocking methods below start with
    // the same check.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: either every row is written, or an exception rolls
    // all of them back.
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order. An empty list writes nothing and returns an
      // empty list.
      final List<Long> _result = __insertionAdapterOfTourTimeSlotEntity.insertAndReturnIdsList(entities);
      // Without this mark, endTransaction in the finally block would roll the inserts back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Insert a single object.
   *
   * @param entity The object to insert.
   * @return The SQLite row id.
   */
  @Override
  public long insert(final TourTimeSlotEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of this single insert.
      final long _result = __insertionAdapterOfTourTimeSlotEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTourDayAndTourTimeSlotJoin(final TourDayAndTourTimeSlotJoin entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes one link row in its own transaction and returns its row id.
      final long _result = __insertionAdapterOfTourDayAndTourTimeSlotJoin.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertTourDayAndTourTimeSlotJoin(
      final List<TourDayAndTourTimeSlotJoin> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes all link rows in one transaction and returns their ids in list order.
      final List<Long> _result = __insertionAdapterOfTourDayAndTourTimeSlotJoin.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Update a single object.
   *
   * @param entity The object to update.
   * @return The number of objects updated.
   */
  @Override
  public int update(final TourTimeSlotEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated, 0 or more, and the method passes it on
      // unchanged.
      final int _result = __updateAdapterOfTourTimeSlotEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(final TourTimeSlotEntity entity) {
    // Runs the interface's default upsert body, which Kotlin places in
    // TourTimeSlotDao.DefaultImpls, inside one transaction. Any insert or update it makes through
    // this DAO opens a nested transaction, so a failure anywhere rolls back the whole upsert.
    __db.beginTransaction();
    try {
      // DefaultImpls.upsert is given this DAO, so every method it calls back runs against the same
      // database and inside the transaction opened above.
      long _result = TourTimeSlotDao.DefaultImpls.upsert(TourTimeSlotDao_Impl.this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<TourTimeSlotEntity> entities) {
    __db.beginTransaction();
    try {
      // The list form uses one transaction for the whole list, so a failure on any entity undoes
      // the writes already made for the others.
      List<Long> _result = TourTimeSlotDao.DefaultImpls.upsert(TourTimeSlotDao_Impl.this, entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTourDayAndTourTimeSlotJoins(final long tourDayId) {
    // Acquire happens before the try blocks. The inner try holds the transaction and the outer
    // finally returns the statement.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourDayAndTourTimeSlotJoins.acquire();
    int _argIndex = 1;
    // The tour day id fills the single placeholder. The statement stays bound to this call until
    // it is released.
    _stmt.bindLong(_argIndex, tourDayId);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows deleted, which this method discards.
        // Deleting a day that has no links is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release runs even when the delete throws, so later calls can reuse the shared statement.
      __preparedStmtOfDeleteTourDayAndTourTimeSlotJoins.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long tourTimeSlotId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The slot id fills the only placeholder.
    _stmt.bindLong(_argIndex, tourTimeSlotId);
    try {
      __db.beginTransaction();
      try {
        // Deleting an id that has no row changes nothing and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every slot row in one statement inside the transaction.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the slot with this id together with its timeline type, its next transport type and its
  // tour activities, each tour activity carrying its full nested graph. Returns null when no row
  // matches.
  @Override
  public TourTimeSlotRelation getById(final long tourTimeSlotId) {
    final String _sql = "SELECT * FROM tour_time_slot WHERE tour_time_slot_id = ?";
    // Takes a pooled query object sized for one argument. The finally block below returns it with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourTimeSlotId);
    // Unlike the write methods, the guard runs after the query is prepared; it still runs before
    // any database access.
    __db.assertNotSuspendingTransaction();
    // The slot row and every nested relation query run in one transaction, so the whole graph is
    // read from a single state of the database.
    __db.beginTransaction();
    try {
      // The true flag lets DBUtil copy the result into memory when it does not fit one cursor
      // window. The cursor is walked twice below, once for keys and once to build the result, so
      // both passes must see the same rows.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // SELECT * gives no fixed column order, so each index is found by name. A missing column
        // throws instead of reading the wrong field.
        final int _cursorIndexOfTourTimeSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_time_slot_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfTransportPerActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_per_activity");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
        final int _cursorIndexOfTimelineTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_type_id");
        final int _cursorIndexOfTimelineDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_display");
        final int _cursorIndexOfNextTransportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_transport_type_id");
        final int _cursorIndexOfTransportText = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_text");
        final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "order_by");
        final int _cursorIndexOfShowTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "show_transport");
        final int _cursorIndexOfTimelineText = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_text");
        final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
        final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
        // Key maps filled in the first pass. Single-entity maps start each key with a null
        // placeholder, and the fetches replace it with the loaded entity.
        final LongSparseArray<TimelineTypeEntity> _collectionTimelineType = new LongSparseArray<TimelineTypeEntity>();
        final LongSparseArray<TransportTypeEntity> _collectionNextTransportType = new LongSparseArray<TransportTypeEntity>();
        // Per-slot lists for tour activities. The activity fetch adds to these lists in place
        // instead of replacing them.
        final LongSparseArray<ArrayList<TourActivityRelation>> _collectionTourActivityList = new LongSparseArray<ArrayList<TourActivityRelation>>();
        // The first pass reads only key columns and builds no entities.
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          // A NULL timeline_type_id adds no key, so nothing is queried for it and the slot's
          // timeline type stays null.
          if (_cursor.isNull(_cursorIndexOfTimelineTypeId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfTimelineTypeId);
          }
          if (_tmpKey != null) {
            // Putting the same key twice only overwrites the placeholder, so a repeated type id is
            // queried once.
            _collectionTimelineType.put(_tmpKey, null);
          }
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfNextTransportTypeId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfNextTransportTypeId);
          }
          if (_tmpKey_1 != null) {
            // Next transport type ids are deduplicated the same way as timeline type ids.
            _collectionNextTransportType.put(_tmpKey_1, null);
          }
          final long _tmpKey_2;
          // The slot's own id is the key for its tour activities, which the fetch reaches through
          // the tour_time_slot_and_tour_activity_join table.
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
          // A list is created once per slot id, so a second row with the same id cannot replace a
          // list the fetch will fill. Each slot gets a list, and a slot without activities ends
          // with an empty list rather than null.
          if (!_collectionTourActivityList.containsKey(_tmpKey_2)) {
            _collectionTourActivityList.put(_tmpKey_2, new ArrayList<TourActivityRelation>());
          }
        }
        // Rewinds to before the first row so that moveToFirst can start again after the fetches.
        // The fetches must finish first because building the result reads their maps.
        _cursor.moveToPosition(-1);
        // Replaces each timeline type placeholder with its entity. A key with no timeline_type row
        // keeps its null.
        __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(_collectionTimelineType);
        // Fills the transport type placeholders in the same way, using the same fetch that tour
        // activities use for their own next transport.
        __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(_collectionNextTransportType);
        // Adds TourActivityRelation items to the pre-made per-slot lists. This call starts the
        // nested activity, transport, currency and document fetches.
        __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationTourActivityRelation(_collectionTourActivityList);
        final TourTimeSlotRelation _result;
        // Only the first row becomes the result; with no row the method returns null. The cursor
        // is not walked further.
        if (_cursor.moveToFirst()) {
          final TourTimeSlotEntity _item;
          final long _tmpTourTimeSlotId;
          _tmpTourTimeSlotId = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
          final int _tmpType;
          // type and time are read with no null check. The insert and update adapters never write
          // NULL to these columns.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpTime;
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
          // Any nonzero stored value reads as true: 1 or 2 give true, 0 gives false, and NULL
          // gives null.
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
          // show_transport is decoded with the same three-state rule.
          _tmpShowTransport = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpTimelineText;
          if (_cursor.isNull(_cursorIndexOfTimelineText)) {
            _tmpTimelineText = null;
          } else {
            _tmpTimelineText = _cursor.getString(_cursorIndexOfTimelineText);
          }
          final ImageEmbedded _tmpImageEmbedded;
          // ImageEmbedded is null only when both image columns are NULL. If just one is NULL, an
          // object is still built from the two values read.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpImageEmbedded = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          // Constructor order differs from column order: the image comes right after footer,
          // followed by timeline_type_id onward. Keep this call in step with TourTimeSlotEntity's
          // constructor, not with the SQL.
          _item = new TourTimeSlotEntity(_tmpTourTimeSlotId,_tmpType,_tmpTime,_tmpTitle,_tmpTransportPerActivity,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImageEmbedded,_tmpTimelineTypeId,_tmpTimelineDisplay,_tmpNextTransportTypeId,_tmpTransportText,_tmpOrderBy,_tmpShowTransport,_tmpTimelineText);
          final TimelineTypeEntity _tmpTimelineTypeRelation;
          final Long _tmpKey_3;
          // The timeline key is read again so it can be looked up in the map that is now filled.
          if (_cursor.isNull(_cursorIndexOfTimelineTypeId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfTimelineTypeId);
          }
          if (_tmpKey_3 != null) {
            // get returns null if the id had no timeline_type row, so the relation can be null
            // even when the slot's key column is set.
            _tmpTimelineTypeRelation = _collectionTimelineType.get(_tmpKey_3);
          } else {
            _tmpTimelineTypeRelation = null;
          }
          final TransportTypeEntity _tmpNextTransportTypeRelation;
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfNextTransportTypeId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfNextTransportTypeId);
          }
          if (_tmpKey_4 != null) {
            // Same lookup for the next transport type; a missing transport_type row leaves the
            // relation null.
            _tmpNextTransportTypeRelation = _collectionNextTransportType.get(_tmpKey_4);
          } else {
            _tmpNextTransportTypeRelation = null;
          }
          final ArrayList<TourActivityRelation> _tmpTourActivityListCollection;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
          // Never null here: the first pass created a list for this slot id, and the fetch only
          // adds to it.
          _tmpTourActivityListCollection = _collectionTourActivityList.get(_tmpKey_5);
          // Bundles the slot row with its three loaded relations.
          _result = new TourTimeSlotRelation(_item,_tmpTimelineTypeRelation,_tmpNextTransportTypeRelation,_tmpTourActivityListCollection);
        } else {
          _result = null;
        }
        // Marking this read-only transaction successful lets endTransaction commit rather than
        // roll back. No data is changed either way.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query returned to RoomSQLiteQuery's pool even when building
        // the result throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list. The two converter classes used in the activity fetch are called through
  // their static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key of the map with its TimelineTypeEntity from one IN query. A key with no
  // matching row keeps the null it arrived with.
  private void __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(
      @NonNull final LongSparseArray<TimelineTypeEntity> _map) {
    // No keys means no query, so no IN list with zero placeholders is sent.
    if (_map.isEmpty()) {
      return;
    }
    // More keys than RoomDatabase.MAX_BIND_PARAMETER_CNT would exceed the bind limit of one
    // statement. RelationUtil splits the keys into chunks of that size and runs this method on
    // each; false marks single-entity values, so each chunk's results are copied back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the IN query. appendPlaceholders adds one ? per key, so three keys give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `timeline_type_id`,`version`,`name`,`show_time`,`show_label`,`show_icon`,`icon_prefix`,`icon_suffix` FROM `timeline_type` WHERE `timeline_type_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key; the 0 term shows that the query binds nothing else.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholder i + 1 receives keyAt(i), so keys bind in the sparse array's ascending key order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false: the cursor is read in a single pass, so it is never copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result lacks the key column, the method returns with the map unfilled and every
      // value still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "timeline_type_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes follow the explicit SELECT list: 0 id, 1 version, 2 name, 3 to 5 the three
      // flags, 6 and 7 the icon halves. version is read directly at position 1.
      final int _cursorIndexOftimelineTypeId = 0;
      final int _cursorIndexOftimelineTypeName = 2;
      final int _cursorIndexOftimelineTypeShowTime = 3;
      final int _cursorIndexOftimelineTypeShowLabel = 4;
      final int _cursorIndexOftimelineTypeShowIcon = 5;
      final int _cursorIndexOftimelineTypeIconPrefix = 6;
      final int _cursorIndexOftimelineTypeIconSuffix = 7;
      // The IN list returns only rows for requested ids. containsKey still guards the put, so only
      // keys already in the map receive a value.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final TimelineTypeEntity _item_1;
          final long _tmpTimelineTypeId;
          _tmpTimelineTypeId = _cursor.getLong(_cursorIndexOftimelineTypeId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(1);
          final String _tmpName;
          // name is nullable here, while the three flags are read as plain ints.
          if (_cursor.isNull(_cursorIndexOftimelineTypeName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOftimelineTypeName);
          }
          // The show flags are non-null booleans: 0 gives false and any other value gives true.
          final boolean _tmpShowTime;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOftimelineTypeShowTime);
          _tmpShowTime = _tmp != 0;
          final boolean _tmpShowLabel;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOftimelineTypeShowLabel);
          _tmpShowLabel = _tmp_1 != 0;
          final boolean _tmpShowIcon;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOftimelineTypeShowIcon);
          _tmpShowIcon = _tmp_2 != 0;
          final ImageEmbedded _tmpIconEmbedded;
          // The icon is null only when both icon columns are NULL, the same rule used for the slot
          // image.
          if (_cursor.isNull(_cursorIndexOftimelineTypeIconPrefix) && _cursor.isNull(_cursorIndexOftimelineTypeIconSuffix)) {
            _tmpIconEmbedded = null;
          } else {
            final String _tmpIconPrefix;
            _tmpIconPrefix = _cursor.getString(_cursorIndexOftimelineTypeIconPrefix);
            final String _tmpIconSuffix;
            _tmpIconSuffix = _cursor.getString(_cursorIndexOftimelineTypeIconSuffix);
            _tmpIconEmbedded = new ImageEmbedded(_tmpIconPrefix,_tmpIconSuffix);
          }
          // Constructor order puts the icon before the three flags, unlike the column order.
          _item_1 = new TimelineTypeEntity(_tmpTimelineTypeId,_tmpVersion,_tmpName,_tmpIconEmbedded,_tmpShowTime,_tmpShowLabel,_tmpShowIcon);
          // Replaces the null placeholder for this id with the loaded entity.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each transport type key with its TransportTypeEntity using the same batch-and-chunk
  // pattern as the timeline type fetch. getById and the tour activity fetch both call it.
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
    // Selected columns: 0 id, 1 version, 2 name, 3 source, 4 and 5 the icon halves.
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_type_id");
      // Without a transport_type_id column in the result, no key is filled.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOftransportTypeId = 0;
      final int _cursorIndexOftransportTypeName = 2;
      final int _cursorIndexOftransportTypeSource = 3;
      final int _cursorIndexOftransportTypeIconPrefix = 4;
      final int _cursorIndexOftransportTypeIconSuffix = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final TransportTypeEntity _item_1;
          final long _tmpTransportTypeId;
          _tmpTransportTypeId = _cursor.getLong(_cursorIndexOftransportTypeId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(1);
          final String _tmpName;
          // name is read with no null test, while source is nullable.
          _tmpName = _cursor.getString(_cursorIndexOftransportTypeName);
          final String _tmpSource;
          if (_cursor.isNull(_cursorIndexOftransportTypeSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = _cursor.getString(_cursorIndexOftransportTypeSource);
          }
          final ImageEmbedded _tmpIconEmbedded;
          // The icon is built unless both icon columns are NULL.
          if (_cursor.isNull(_cursorIndexOftransportTypeIconPrefix) && _cursor.isNull(_cursorIndexOftransportTypeIconSuffix)) {
            _tmpIconEmbedded = null;
          } else {
            final String _tmpIconPrefix;
            _tmpIconPrefix = _cursor.getString(_cursorIndexOftransportTypeIconPrefix);
            final String _tmpIconSuffix;
            _tmpIconSuffix = _cursor.getString(_cursorIndexOftransportTypeIconSuffix);
            _tmpIconEmbedded = new ImageEmbedded(_tmpIconPrefix,_tmpIconSuffix);
          }
          // The constructor takes the icon before source, which reverses the column order.
          _item_1 = new TransportTypeEntity(_tmpTransportTypeId,_tmpVersion,_tmpName,_tmpIconEmbedded,_tmpSource);
          // Replaces the placeholder for this transport type id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ActivityImageEntity items to the per-activity lists in _map. The lists belong to the
  // caller, so the method neither returns nor replaces anything.
  private void __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(
      @NonNull final LongSparseArray<ArrayList<ActivityImageEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true marks list values: each chunk carries the caller's own lists, so images added while
      // handling a chunk appear in the original map without being copied back.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Images are reached through activity_and_activity_image_join. The junction's activity_id is
    // selected last so each row names its owning activity, and an image linked to two activities
    // is returned once for each.
    _stringBuilder.append("SELECT `activity_image`.`activity_image_id` AS `activity_image_id`,`activity_image`.`sequence` AS `sequence`,`activity_image`.`caption` AS `caption`,`activity_image`.`video_url` AS `video_url`,`activity_image`.`image_prefix` AS `image_prefix`,`activity_image`.`image_suffix` AS `image_suffix`,_junction.`activity_id` FROM `activity_and_activity_image_join` AS _junction INNER JOIN `activity_image` ON (_junction.`activity_image_id` = `activity_image`.`activity_image_id`) WHERE _junction.`activity_id` IN (");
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
      // _junction.the key column: `activityId`
      final int _itemKeyIndex = 6;
      // Indexes 0 to 5 follow the SELECT list, with the junction key after them.
      final int _cursorIndexOfActivityImageId = 0;
      final int _cursorIndexOfSequence = 1;
      final int _cursorIndexOfCaption = 2;
      final int _cursorIndexOfVideoUrl = 3;
      final int _cursorIndexOfPrefix = 4;
      final int _cursorIndexOfSuffix = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // An activity id not present in the map gets null from get, and that row is skipped.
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
          // prefix and suffix are read with no null test, and every image row gets an
          // ImageEmbedded object, unlike the slot image, which can be null.
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          final ImageEmbedded _tmpImageEmbedded;
          _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          // The constructor takes the image second and the sequence third, which differs from the
          // column order.
          _item_1 = new ActivityImageEntity(_tmpActivityImageId,_tmpImageEmbedded,_tmpSequence,_tmpCaption,_tmpVideoUrl);
          // Images are appended in cursor order. The query has no ORDER BY, so sequence is carried
          // in each item but does not order the list.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each ontrip document id with its OntripDocumentEntity, or leaves null where no row
  // exists. Only the activity document fetch calls it.
  private void __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(
      @NonNull final LongSparseArray<OntripDocumentEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Nine columns, read at fixed positions 0 to 8 in this order.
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
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids that were requested receive a value.
        if (_map.containsKey(_tmpKey)) {
          final OntripDocumentEntity _item_1;
          final long _tmpOntripDocumentId;
          _tmpOntripDocumentId = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          // name and link are read with no null test. type, content_type, is_panorama and
          // panorama_offset are nullable.
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpLink;
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          // deep_link is a plain boolean, where 0 gives false, while is_panorama below keeps NULL
          // as null.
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
          final Boolean _tmpIsPanorama;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsPanorama)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPanorama);
          }
          // A NULL is_panorama stays null; 0 gives false and any other value true.
          _tmpIsPanorama = _tmp_1 == null ? null : _tmp_1 != 0;
          final Double _tmpPanoramaOffset;
          if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
            _tmpPanoramaOffset = null;
          } else {
            _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
          }
          // Replaces the placeholder under the requested id.
          _item_1 = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ActivityDocumentRelation items to each activity's list. Each item pairs an
  // activity_document row with the ontrip document it points to, which is loaded by a nested
  // fetch.
  private void __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(
      @NonNull final LongSparseArray<ArrayList<ActivityDocumentRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true keeps the caller's lists inside each chunk, so appended items reach the original map.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Documents are reached through activity_and_activity_document_join. Each row carries the
    // document id, its ontrip_document_id and sequence, with the junction's activity_id last at
    // index 3.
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
    // true, because this cursor is read in two passes and must give the same rows both times.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.the key column: `activityId`
      final int _itemKeyIndex = 3;
      // Fixed indexes 0 to 2 follow the SELECT list.
      final int _cursorIndexOfActivityDocumentId = 0;
      final int _cursorIndexOfOntripDocumentId = 1;
      final int _cursorIndexOfSequence = 2;
      // Ontrip document ids collected from every row with null placeholders. An id shared by
      // several rows is fetched once.
      final LongSparseArray<OntripDocumentEntity> _collectionOntripDocument = new LongSparseArray<OntripDocumentEntity>();
      // The first pass only gathers ontrip document ids.
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfOntripDocumentId);
        // ontrip_document_id is read as a primitive long, so every row adds a key.
        _collectionOntripDocument.put(_tmpKey_1, null);
      }
      // Rewinds so the second pass starts from the first row again once the nested fetch is done.
      _cursor.moveToPosition(-1);
      // Must run before the second pass, which looks up these entities.
      __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(_collectionOntripDocument);
      // The second pass builds one relation per row and appends it to its activity's list.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows for an activity id missing from the map are skipped.
        final ArrayList<ActivityDocumentRelation> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActivityDocumentRelation _item_1;
          final ActivityDocumentEntity _tmpDocument;
          final long _tmpActivityDocumentId;
          _tmpActivityDocumentId = _cursor.getLong(_cursorIndexOfActivityDocumentId);
          final long _tmpOntripDocumentId;
          _tmpOntripDocumentId = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          // The document row keeps its own id, the ontrip id it points to, and its sequence.
          _tmpDocument = new ActivityDocumentEntity(_tmpActivityDocumentId,_tmpOntripDocumentId,_tmpSequence);
          final OntripDocumentEntity _tmpOntripDocument;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          // null when no matching ontrip_document row was found; the relation is still added
          // carrying that null.
          _tmpOntripDocument = _collectionOntripDocument.get(_tmpKey_2);
          _item_1 = new ActivityDocumentRelation(_tmpDocument,_tmpOntripDocument);
          // Appended in cursor order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ActivityRatingEntity items to each activity's list from rows joined through
  // activity_and_activity_rating_join.
  private void __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(
      @NonNull final LongSparseArray<ArrayList<ActivityRatingEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true keeps the caller's lists, as in the other list-valued fetches.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fourteen rating columns at positions 0 to 13, then the junction's activity_id at 14.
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.the key column: `activityId`
      final int _itemKeyIndex = 14;
      // Positions match the SELECT list one to one.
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
        final ArrayList<ActivityRatingEntity> _tmpRelation = _map.get(_tmpKey);
        // Rows whose activity id has no list in the map are ignored.
        if (_tmpRelation != null) {
          final ActivityRatingEntity _item_1;
          final long _tmpActivityRatingId;
          _tmpActivityRatingId = _cursor.getLong(_cursorIndexOfActivityRatingId);
          // Both flags are non-null booleans: 0 gives false and any other value gives true.
          final boolean _tmpIncludeInAggregate;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIncludeInAggregate);
          _tmpIncludeInAggregate = _tmp != 0;
          final boolean _tmpPctsInsteadOfCounts;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPctsInsteadOfCounts);
          _tmpPctsInsteadOfCounts = _tmp_1 != 0;
          // The five per-star counts and the total are read as non-null longs.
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
          // review source name and url are nullable.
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
          // star_rating is a non-null double.
          final double _tmpStarRating;
          _tmpStarRating = _cursor.getDouble(_cursorIndexOfStarRating);
          // date_last_updated stays text, or null; it is not parsed here.
          final String _tmpDateLastUpdated;
          if (_cursor.isNull(_cursorIndexOfDateLastUpdated)) {
            _tmpDateLastUpdated = null;
          } else {
            _tmpDateLastUpdated = _cursor.getString(_cursorIndexOfDateLastUpdated);
          }
          // entry_type is read with no null test.
          final String _tmpEntryType;
          _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType);
          // Constructor order matches the column order.
          _item_1 = new ActivityRatingEntity(_tmpActivityRatingId,_tmpIncludeInAggregate,_tmpPctsInsteadOfCounts,_tmpReviewCount1Star,_tmpReviewCount2Star,_tmpReviewCount3Star,_tmpReviewCount4Star,_tmpReviewCount5Star,_tmpReviewCount,_tmpReviewSourceName,_tmpReviewSourceUrl,_tmpStarRating,_tmpDateLastUpdated,_tmpEntryType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each currency id with its CurrencyEntity. Both the activity fetch and the tour activity
  // fetch call it, each with its own map.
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
    // Nine columns at fixed positions 0 to 8.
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency_id");
      // If the result has no currency_id column, the method returns without filling any key.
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
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only requested ids receive a value.
        if (_map.containsKey(_tmpKey)) {
          final CurrencyEntity _item_1;
          final long _tmpCurrencyId;
          _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          // short_name is the only nullable field. name, iso, symbol and the rate timestamp are
          // read with no null test.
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
          // align is read as a plain int.
          final int _tmpAlign;
          _tmpAlign = _cursor.getInt(_cursorIndexOfAlign);
          // usd_rate is a non-null double, and its timestamp is kept as text.
          final double _tmpUsdRate;
          _tmpUsdRate = _cursor.getDouble(_cursorIndexOfUsdRate);
          final String _tmpUsdRateTimestamp;
          _tmpUsdRateTimestamp = _cursor.getString(_cursorIndexOfUsdRateTimestamp);
          // Constructor order matches the column order.
          _item_1 = new CurrencyEntity(_tmpCurrencyId,_tmpVersion,_tmpName,_tmpShortName,_tmpIso,_tmpSymbol,_tmpAlign,_tmpUsdRate,_tmpUsdRateTimestamp);
          // Replaces the placeholder for this currency id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each activity id key with an ActivityRelation: the activity row plus its images,
  // documents, ratings and currency. Four nested fetches load these before any relation is built.
  private void __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(
      @NonNull final LongSparseArray<ActivityRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // false: values are single relations, so each chunk's results are copied back into _map.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Twenty-seven columns read at fixed positions 0 to 26. currency is read as the currency id,
    // and opening_hours_ holds the opening hours text.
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
    // true, because the cursor is read in two passes.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Found by name, it resolves to the same column as index 0 below.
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
      final int _cursorIndexOfCurrencyId = 21;
      final int _cursorIndexOfCostPrefix = 22;
      final int _cursorIndexOfCostUnit = 23;
      final int _cursorIndexOfOpeningHours = 24;
      final int _cursorIndexOfTimezone = 25;
      final int _cursorIndexOfNearby = 26;
      // Three list maps keyed by activity id and one currency map of null placeholders. The nested
      // fetches fill them.
      final LongSparseArray<ArrayList<ActivityImageEntity>> _collectionImageList = new LongSparseArray<ArrayList<ActivityImageEntity>>();
      final LongSparseArray<ArrayList<ActivityDocumentRelation>> _collectionDocumentIdList = new LongSparseArray<ArrayList<ActivityDocumentRelation>>();
      final LongSparseArray<ArrayList<ActivityRatingEntity>> _collectionRatingList = new LongSparseArray<ArrayList<ActivityRatingEntity>>();
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      // The first pass registers each activity in the three list maps and collects its currency
      // id.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
        // A list is created only once per activity id, so each activity ends with a list, empty
        // when nothing links to it.
        if (!_collectionImageList.containsKey(_tmpKey)) {
          _collectionImageList.put(_tmpKey, new ArrayList<ActivityImageEntity>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionDocumentIdList.containsKey(_tmpKey_1)) {
          _collectionDocumentIdList.put(_tmpKey_1, new ArrayList<ActivityDocumentRelation>());
        }
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionRatingList.containsKey(_tmpKey_2)) {
          _collectionRatingList.put(_tmpKey_2, new ArrayList<ActivityRatingEntity>());
        }
        final Long _tmpKey_3;
        // A NULL currency adds no key, and the activity's currency relation stays null.
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfCurrencyId);
        }
        if (_tmpKey_3 != null) {
          _collectionCurrency.put(_tmpKey_3, null);
        }
      }
      // Rewinds so the second pass can read the same rows.
      _cursor.moveToPosition(-1);
      // The four fetches do not depend on each other; each only has to finish before the second
      // pass reads its map.
      __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(_collectionImageList);
      __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(_collectionDocumentIdList);
      __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(_collectionRatingList);
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      // The second pass builds one ActivityRelation per row whose id was requested.
      while (_cursor.moveToNext()) {
        final long _tmpKey_4;
        _tmpKey_4 = _cursor.getLong(_itemKeyIndex);
        // Only requested activity ids are built.
        if (_map.containsKey(_tmpKey_4)) {
          final ActivityRelation _item_1;
          final ActivityEntity _tmpActivity;
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final int _tmpType;
          // type is a plain int, and name is read with no null test; most other columns are
          // nullable.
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
          // Coordinates and durations are nullable doubles.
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
          // payment, price type and price level are nullable here, unlike the tour activity's own
          // payment and price type.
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
          // The currency id is kept on the entity and also used below to look up the loaded
          // CurrencyEntity.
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
          // The opening hours text is turned into a list by OpeningHoursListConverter.to. A NULL
          // column skips the converter and gives a null list.
          final List _tmpOpeningHours;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfOpeningHours);
          }
          _tmpOpeningHours = _tmp == null ? null : OpeningHoursListConverter.to(_tmp);
          final String _tmpTimezone;
          if (_cursor.isNull(_cursorIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
          }
          // The nearby column's text, or null, is passed to LongListConverter.to, which decides
          // the result for a NULL column.
          final List<Long> _tmpNearby;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfNearby)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfNearby);
          }
          _tmpNearby = LongListConverter.to(_tmp_1);
          // Constructor order matches the column order.
          _tmpActivity = new ActivityEntity(_tmpActivityId,_tmpVersion,_tmpType,_tmpName,_tmpDescription,_tmpPreviewText,_tmpCountry,_tmpWebsite,_tmpAddress,_tmpEmail,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpMinDuration,_tmpMaxDuration,_tmpGooglePlaceId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpOpeningHours,_tmpTimezone,_tmpNearby);
          final ArrayList<ActivityImageEntity> _tmpImageListCollection;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
          // The three list lookups cannot return null, because the first pass created a list for
          // every activity id in the cursor.
          _tmpImageListCollection = _collectionImageList.get(_tmpKey_5);
          final ArrayList<ActivityDocumentRelation> _tmpDocumentIdListCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpDocumentIdListCollection = _collectionDocumentIdList.get(_tmpKey_6);
          final ArrayList<ActivityRatingEntity> _tmpRatingListCollection;
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpRatingListCollection = _collectionRatingList.get(_tmpKey_7);
          final CurrencyEntity _tmpCurrencyRelation;
          final Long _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_8 != null) {
            // null when there is no currency id or when its currency row was not found.
            _tmpCurrencyRelation = _collectionCurrency.get(_tmpKey_8);
          } else {
            _tmpCurrencyRelation = null;
          }
          // Bundles the activity with its image, document and rating lists and its currency.
          _item_1 = new ActivityRelation(_tmpActivity,_tmpImageListCollection,_tmpDocumentIdListCollection,_tmpRatingListCollection,_tmpCurrencyRelation);
          // Replaces the placeholder under the requested id.
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends TourActivityDocumentEntity items to each tour activity's list from rows joined through
  // tour_activity_and_tour_activity_document_join.
  private void __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(
      @NonNull final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true keeps the caller's lists inside each chunk.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Nine document columns at positions 0 to 8, then the junction's tour_activity_id at 9.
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
      // _junction.the key column: `tourActivityId`
      final int _itemKeyIndex = 9;
      // Positions match the SELECT list.
      final int _cursorIndexOftourActivityDocumentId = 0;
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
        final ArrayList<TourActivityDocumentEntity> _tmpRelation = _map.get(_tmpKey);
        // Rows for tour activity ids with no list are ignored.
        if (_tmpRelation != null) {
          final TourActivityDocumentEntity _item_1;
          final long _tmpTourActivityDocumentId;
          _tmpTourActivityDocumentId = _cursor.getLong(_cursorIndexOftourActivityDocumentId);
          final String _tmpName;
          // name and link are read with no null test.
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpLink;
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          // deep_link is a non-null boolean, and is_panorama below keeps NULL as null.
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
          _tmpIsPanorama = _tmp_1 == null ? null : _tmp_1 != 0;
          final Double _tmpPanoramaOffset;
          if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
            _tmpPanoramaOffset = null;
          } else {
            _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
          }
          // Constructor order matches the column order.
          _item_1 = new TourActivityDocumentEntity(_tmpTourActivityDocumentId,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpSequence,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
          // Appended in cursor order; sequence is carried in the item but does not order the list.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends TourActivityRelation items to each time slot's list. Each item is built from a
  // tour_activity row linked through tour_time_slot_and_tour_activity_join, plus its activity
  // graph, next transport type, currency and document list.
  private void __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationTourActivityRelation(
      @NonNull final LongSparseArray<ArrayList<TourActivityRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true keeps the slot lists from getById in each chunk, so items land in the caller's lists.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationTourActivityRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eighteen tour activity columns at positions 0 to 17, then the junction's tour_time_slot_id
    // at 18.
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
      _argIndex++;
    }
    // true, because the cursor is read in two passes.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.the key column: `tourTimeSlotId`
      final int _itemKeyIndex = 18;
      // Fixed indexes follow the SELECT list.
      final int _cursorIndexOftourActivityId = 0;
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
      // Four key maps for the nested fetches: activity, next transport type and currency use null
      // placeholders, and documents get one list per tour activity id.
      final LongSparseArray<ActivityRelation> _collectionActivity = new LongSparseArray<ActivityRelation>();
      final LongSparseArray<TransportTypeEntity> _collectionNextTransportType = new LongSparseArray<TransportTypeEntity>();
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _collectionTourActivityDocumentList = new LongSparseArray<ArrayList<TourActivityDocumentEntity>>();
      // The first pass only collects keys.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
        // activity_id is a primitive long, so every tour activity adds an activity key.
        _collectionActivity.put(_tmpKey, null);
        final Long _tmpKey_1;
        // A NULL next_transport_id adds no key, and the relation stays null.
        if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfNextTransportId);
        }
        if (_tmpKey_1 != null) {
          _collectionNextTransportType.put(_tmpKey_1, null);
        }
        final Long _tmpKey_2;
        // A NULL currency_id adds no key, and the currency relation stays null.
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfCurrencyId);
        }
        if (_tmpKey_2 != null) {
          _collectionCurrency.put(_tmpKey_2, null);
        }
        final long _tmpKey_3;
        _tmpKey_3 = _cursor.getLong(_cursorIndexOftourActivityId);
        // A document list is created once per tour activity id, so each one ends with a list,
        // empty when it has no documents.
        if (!_collectionTourActivityDocumentList.containsKey(_tmpKey_3)) {
          _collectionTourActivityDocumentList.put(_tmpKey_3, new ArrayList<TourActivityDocumentEntity>());
        }
      }
      // Rewinds for the second pass.
      _cursor.moveToPosition(-1);
      // Loads the full ActivityRelation graphs. This call starts its own image, document, rating
      // and currency fetches.
      __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(_collectionActivity);
      // Uses the same transport type fetch that getById uses for the slot's next transport.
      __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(_collectionNextTransportType);
      // Loads currencies for tour activities separately from the currencies loaded for activities.
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      // Fills the per-tour-activity document lists.
      __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(_collectionTourActivityDocumentList);
      // The second pass builds one TourActivityRelation per row and appends it to its slot's list.
      while (_cursor.moveToNext()) {
        final long _tmpKey_4;
        _tmpKey_4 = _cursor.getLong(_itemKeyIndex);
        // Rows for slot ids with no list are skipped.
        final ArrayList<TourActivityRelation> _tmpRelation = _map.get(_tmpKey_4);
        if (_tmpRelation != null) {
          final TourActivityRelation _item_1;
          final TourActivityEntity _tmpTourActivity;
          final long _tmpTourActivityId;
          _tmpTourActivityId = _cursor.getLong(_cursorIndexOftourActivityId);
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          // is_selected is a non-null boolean, while display_on_map below keeps NULL as null.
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
          // payment_type and price_type are read as plain ints here, unlike the nullable fields of
          // the same name in the activity fetch.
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
          _tmpDisplayOnMap = _tmp_1 == null ? null : _tmp_1 != 0;
          // Constructor order matches the column order.
          _tmpTourActivity = new TourActivityEntity(_tmpTourActivityId,_tmpActivityId,_tmpSequence,_tmpIsSelected,_tmpNextTransportId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingState,_tmpConfirmation,_tmpTransportText,_tmpOntripDocumentsType,_tmpDisplayOnMap);
          final ActivityRelation _tmpActivityRelation;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
          // null when the activity row for this id was not found.
          _tmpActivityRelation = _collectionActivity.get(_tmpKey_5);
          final TransportTypeEntity _tmpNextTransportRelation;
          final Long _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfNextTransportId);
          }
          if (_tmpKey_6 != null) {
            // null when there is no next transport id or no matching transport_type row.
            _tmpNextTransportRelation = _collectionNextTransportType.get(_tmpKey_6);
          } else {
            _tmpNextTransportRelation = null;
          }
          final CurrencyEntity _tmpCurrencyRelation;
          final Long _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_7 != null) {
            // Currency lookup follows the same null rules as the next transport lookup.
            _tmpCurrencyRelation = _collectionCurrency.get(_tmpKey_7);
          } else {
            _tmpCurrencyRelation = null;
          }
          final ArrayList<TourActivityDocumentEntity> _tmpTourActivityDocumentListCollection;
          final long _tmpKey_8;
          _tmpKey_8 = _cursor.getLong(_cursorIndexOftourActivityId);
          // Not null, because the first pass created a list for every tour activity id.
          _tmpTourActivityDocumentListCollection = _collectionTourActivityDocumentList.get(_tmpKey_8);
          _item_1 = new TourActivityRelation(_tmpTourActivity,_tmpActivityRelation,_tmpNextTransportRelation,_tmpCurrencyRelation,_tmpTourActivityDocumentListCollection);
          // Appended in cursor order; sequence is stored on the entity but does not order the
          // slot's list.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
