/*
 * Stores tour days and their links to tour templates in SQLite, and reads one tour day back
 * together with its whole tree of nested rows. Inserts, the update and the deletes each run
 * through a prepared statement inside a transaction of their own on the shared RoomDatabase.
 * getById loads the day row and then walks down one level at a time: time slots per day, tour
 * activities per slot, then activities, transport types, currencies, timeline types, images,
 * ratings and documents. Each private fetch method fills a LongSparseArray keyed by the parent's
 * id that its caller created. It first collects the keys its own children need, calls the deeper
 * fetchers, and then rewinds its cursor to build objects from the filled maps. The deepest queries
 * therefore finish before any parent object is assembled, and every level reads inside the
 * transaction that getById opens.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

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
import com.solvodex.client.v2.data.models.entity.TourDayEntity;
import com.solvodex.client.v2.data.models.entity.TourTimeSlotEntity;
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity;
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation;
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourActivityRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourDayRelation;
import com.solvodex.client.v2.data.models.entity.relation.TourTimeSlotRelation;
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateAndTourDayJoin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Holds the database together with three entity adapters and three shared delete statements, all
 * created once in the constructor and reused by every call on this instance. Write methods wrap
 * each adapter or statement call in its own transaction. Reads only go through getById, which
 * drives the private fetch methods below it in a fixed order from the tour day down to the leaf
 * tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourDayDao_Impl implements TourDayDao {
  // The database that every statement, query and transaction in this class runs on. The nested
  // fetch methods have no transaction of their own, so they depend on getById having already
  // opened one here.
  private final RoomDatabase __db;

  // Writes whole TourDayEntity rows into tour_day and skips any row that conflicts with an
  // existing one instead of failing.
  private final EntityInsertionAdapter<TourDayEntity> __insertionAdapterOfTourDayEntity;

  // Writes one tour_template_id and tour_day_id pair per TourTemplateAndTourDayJoin, skipping
  // pairs that conflict.
  private final EntityInsertionAdapter<TourTemplateAndTourDayJoin> __insertionAdapterOfTourTemplateAndTourDayJoin;

  // Rewrites every column of an existing tour_day row, matched by its tour_day_id.
  private final EntityDeletionOrUpdateAdapter<TourDayEntity> __updateAdapterOfTourDayEntity;

  // Reusable DELETE statement that removes all join rows belonging to one tour template id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourTemplateAndTourDayJoins;

  // Reusable DELETE statement that removes a single tour_day row by its id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable DELETE statement with no parameters that empties tour_day.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every adapter and shared statement ahead of time. Each createQuery only supplies the
  // SQL text, and each of them is bound to the same database, so they all share its connection
  // handling and its transactions.
  public TourDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE means a row whose key or constraint collides with an existing row is left as it
    // is. The insert methods then report -1 for that row instead of replacing it or throwing.
    this.__insertionAdapterOfTourDayEntity = new EntityInsertionAdapter<TourDayEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tour_day` (`tour_day_id`,`day_span`,`sequence`,`title`,`subtitle`,`description`,`footer`,`type`,`kml_file`,`image_prefix`,`image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourDayEntity entity) {
        // Parameter positions follow the column list in the INSERT text exactly: 1 is tour_day_id
        // and 11 is image_suffix. Reordering either the columns or the binds without the other
        // writes values into the wrong columns with no error.
        statement.bindLong(1, entity.getTourDayId());
        statement.bindLong(2, entity.getDaySpan());
        statement.bindLong(3, entity.getSequence());
        // Nullable fields are bound as SQL NULL rather than skipped, so every one of the eleven
        // placeholders gets a value on each bind.
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSubtitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getFooter() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFooter());
        }
        if (entity.getType() == null) {
          statement.bindNull(8);
        } else {
          // type is a nullable Integer that is widened to a long for binding. A null type is
          // stored as NULL, not as 0.
          statement.bindLong(8, entity.getType());
        }
        if (entity.getKmlFile() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getKmlFile());
        }
        // The embedded image spans two columns. A null ImageEmbedded writes NULL to both, and
        // getById turns that back into a null image because it builds an ImageEmbedded only when
        // at least one of the two columns is non-null.
        final ImageEmbedded _tmpImageEmbedded = entity.getImageEmbedded();
        if (_tmpImageEmbedded != null) {
          statement.bindString(10, _tmpImageEmbedded.getPrefix());
          statement.bindString(11, _tmpImageEmbedded.getSuffix());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
        }
      }
    };
    // A pair conflicts only under whatever keys or constraints the join table declares. When it
    // does, the row is skipped and its id comes back as -1, so inserting the same link twice does
    // not raise an error from this statement.
    this.__insertionAdapterOfTourTemplateAndTourDayJoin = new EntityInsertionAdapter<TourTemplateAndTourDayJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tour_template_and_tour_day_join` (`tour_template_id`,`tour_day_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourTemplateAndTourDayJoin entity) {
        statement.bindLong(1, entity.getTourTemplateId());
        statement.bindLong(2, entity.getTourDayId());
      }
    };
    // The row is matched by the id in the WHERE clause. OR ABORT makes a constraint violation
    // abort this statement and throw, so update never reaches setTransactionSuccessful and its
    // transaction rolls back.
    this.__updateAdapterOfTourDayEntity = new EntityDeletionOrUpdateAdapter<TourDayEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `tour_day` SET `tour_day_id` = ?,`day_span` = ?,`sequence` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`footer` = ?,`type` = ?,`kml_file` = ?,`image_prefix` = ?,`image_suffix` = ? WHERE `tour_day_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourDayEntity entity) {
        statement.bindLong(1, entity.getTourDayId());
        statement.bindLong(2, entity.getDaySpan());
        statement.bindLong(3, entity.getSequence());
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSubtitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getFooter() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFooter());
        }
        if (entity.getType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getType());
        }
        if (entity.getKmlFile() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getKmlFile());
        }
        final ImageEmbedded _tmpImageEmbedded = entity.getImageEmbedded();
        if (_tmpImageEmbedded != null) {
          statement.bindString(10, _tmpImageEmbedded.getPrefix());
          statement.bindString(11, _tmpImageEmbedded.getSuffix());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
        }
        // The twelfth parameter is the WHERE key. It is the same id as parameter 1, so an update
        // rewrites a row in place and never moves it to a new id. An entity whose id has no row
        // changes nothing.
        statement.bindLong(12, entity.getTourDayId());
      }
    };
    // Only rows in the join table for the given template are removed. The tour_day rows they
    // pointed to stay in place.
    this.__preparedStmtOfDeleteTourTemplateAndTourDayJoins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_template_and_tour_day_join WHERE tour_template_id = ?";
        return _query;
      }
    };
    // Touches only tour_day. Join rows that mention the id are not deleted by this statement.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_day WHERE tour_day_id = ?";
        return _query;
      }
    };
    // Removes every tour_day row. Join rows are left to whatever rules the schema itself defines.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_day";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<TourDayEntity> entities) {
    // Rejects a blocking call made from inside a coroutine-based Room transaction, then inserts
    // the whole list in one transaction, so a failure on any row commits none of them. The result
    // holds one id per input entity, in input order, with -1 for each row skipped by OR IGNORE.
    // For example, inserting two days where the first already exists yields -1 followed by the new
    // row id of the second.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfTourDayEntity.insertAndReturnIdsList(entities);
      // Success is flagged only after the adapter returns. If the adapter throws, this line is
      // skipped and the endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TourDayEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because it conflicted with an
      // existing one.
      final long _result = __insertionAdapterOfTourDayEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTourTemplateAndTourDayJoin(final TourTemplateAndTourDayJoin entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts a single template-to-day link in its own transaction and returns its row id, or -1
      // if the pair was skipped.
      final long _result = __insertionAdapterOfTourTemplateAndTourDayJoin.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertTourTemplateAndTourDayJoin(
      final List<TourTemplateAndTourDayJoin> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list. The returned ids line up with the input order, with
      // -1 for each skipped pair.
      final List<Long> _result = __insertionAdapterOfTourTemplateAndTourDayJoin.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TourDayEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a tour_day row with this id exists, and
      // 0 when none does.
      final int _total = __updateAdapterOfTourDayEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(final TourDayEntity entity) {
    // Unlike the other writes, this method makes no not-suspending assertion. The interface's
    // default upsert body runs inside this outer transaction. Transactions begun by calls inside
    // that body nest into it, so their changes are committed or rolled back together with it.
    __db.beginTransaction();
    try {
      long _result = TourDayDao.DefaultImpls.upsert(TourDayDao_Impl.this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<TourDayEntity> entities) {
    __db.beginTransaction();
    try {
      // The list form runs the interface's default list upsert under one transaction, so a failure
      // partway through leaves none of its changes committed.
      List<Long> _result = TourDayDao.DefaultImpls.upsert(TourDayDao_Impl.this, entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTourTemplateAndTourDayJoins(final long tourTemplateId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. The outer finally
    // releases it whether the delete succeeds or throws, which leaves it free for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourTemplateAndTourDayJoins.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tourTemplateId);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, but this method discards that
        // count, so deleting a template with no links looks the same as a real delete.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTourTemplateAndTourDayJoins.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Binds the single id parameter before the transaction opens. An id with no row deletes
    // nothing and raises no error.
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
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No parameters are bound. The statement is still acquired and released the same way as the
    // other deletes.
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

  @Override
  public TourDayRelation getById(final long id) {
    // Returns null when no tour_day row has the id. Otherwise it returns the day together with its
    // time slots, and each slot carries its tour activities, activities, documents, ratings,
    // currencies and types, loaded with one query per relation level.
    final String _sql = "SELECT * FROM tour_day WHERE tour_day_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The day query and every nested relationship query run inside this one transaction, so all
    // levels see the same state of the database. The transaction is marked successful only after
    // the result has been built.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // SELECT * fixes no column order, so each column index is looked up by name. A missing
        // column throws here instead of returning wrong data.
        final int _cursorIndexOfTourDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_day_id");
        final int _cursorIndexOfDaySpan = CursorUtil.getColumnIndexOrThrow(_cursor, "day_span");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfKmlFile = CursorUtil.getColumnIndexOrThrow(_cursor, "kml_file");
        final int _cursorIndexOfImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
        final int _cursorIndexOfImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
        // First pass over the rows: each distinct tour_day_id gets one empty list. The containsKey
        // check means a repeated id shares a single list instead of replacing it.
        final LongSparseArray<ArrayList<TourTimeSlotRelation>> _collectionTourTimeSlot = new LongSparseArray<ArrayList<TourTimeSlotRelation>>();
        while (_cursor.moveToNext()) {
          final long _key = _cursor.getLong(_cursorIndexOfTourDayId);
          if (!_collectionTourTimeSlot.containsKey(_key)) {
            _collectionTourTimeSlot.put(_key, new ArrayList<TourTimeSlotRelation>());
          }
        }
        // Rewinds to before the first row, then lets the nested fetch fill each list in place. The
        // lists are therefore complete before any TourDayRelation is built below.
        _cursor.moveToPosition(-1);
        __fetchRelationshiptourTimeSlotAscomSolvodexClientV2DataModelsEntityRelationTourTimeSlotRelation(_collectionTourTimeSlot);
        final TourDayRelation _result;
        // Only the first row becomes the result. Any further rows are ignored, and an empty cursor
        // gives null.
        if (_cursor.moveToFirst()) {
          final TourDayEntity _tmpTourDay;
          final long _tmpTourDayId;
          _tmpTourDayId = _cursor.getLong(_cursorIndexOfTourDayId);
          final int _tmpDaySpan;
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
          final ImageEmbedded _tmpImageEmbedded;
          // An ImageEmbedded is built when either column is non-null. For example, prefix "a" with
          // a NULL suffix still produces an image, with null passed as the suffix. Both NULL gives
          // a null image, which mirrors the insert path.
          if (!(_cursor.isNull(_cursorIndexOfImagePrefix) && _cursor.isNull(_cursorIndexOfImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
            _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          } else {
            _tmpImageEmbedded = null;
          }
          // The constructor takes the image before type and kml file, which differs from the
          // column order. The arguments here follow the entity's constructor, not the table.
          _tmpTourDay = new TourDayEntity(_tmpTourDayId,_tmpDaySpan,_tmpSequence,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImageEmbedded,_tmpType,_tmpKmlFile);
          final ArrayList<TourTimeSlotRelation> _tmpTourTimeSlotsCollection;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTourDayId);
          // A day with no time slots still gets the empty list created in the first pass, never
          // null.
          _tmpTourTimeSlotsCollection = _collectionTourTimeSlot.get(_tmpKey);
          _result = new TourDayRelation(_tmpTourDay,_tmpTourTimeSlotsCollection);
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

  // The class reports no type converter instances it needs. The list and opening-hours conversions
  // used below are called as static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Replaces null placeholder values in a map of timeline_type_id keys with loaded entities. Keys
  // with no matching row keep their null, which the time slot fetch then passes on as a null
  // timeline type.
  private void __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(
      final LongSparseArray<TimelineTypeEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters per statement, 999 by default in older builds.
    // Larger key sets are handed to RelationUtil, which splits the map into chunks of at most 999
    // keys and calls this method again for each chunk. For example, 2,100 keys become calls with
    // 999, 999 and 102 keys. The false flag marks the values as single entities, not lists.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per key. With keys 3 and 8 the SQL ends in "IN (?,?)" and
    // binds 3 and then 8, in the keyAt order of the sparse array.
    _stringBuilder.append("SELECT `timeline_type_id`,`version`,`name`,`show_time`,`show_label`,`show_icon`,`icon_prefix`,`icon_suffix` FROM `timeline_type` WHERE `timeline_type_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the IN list, so the argument count equals the key count.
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "timeline_type_id");
      // If the key column is missing from the result, the method returns early and every
      // placeholder stays null. The finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions are fixed by the explicit SELECT list above. They must change together
      // with it if a column is added or reordered.
      final int _cursorIndexOfTimelineTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfShowTime = 3;
      final int _cursorIndexOfShowLabel = 4;
      final int _cursorIndexOfShowIcon = 5;
      final int _cursorIndexOfPrefix = 6;
      final int _cursorIndexOfSuffix = 7;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose id was not requested are skipped. For a requested id, the built entity
        // overwrites its null placeholder.
        if (_map.containsKey(_tmpKey)) {
          final TimelineTypeEntity _item_1;
          final long _tmpTimelineTypeId;
          _tmpTimelineTypeId = _cursor.getLong(_cursorIndexOfTimelineTypeId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final boolean _tmpShowTime;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfShowTime);
          // Booleans are stored as integers: 0 reads as false and any other value as true.
          _tmpShowTime = _tmp != 0;
          final boolean _tmpShowLabel;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfShowLabel);
          _tmpShowLabel = _tmp_1 != 0;
          final boolean _tmpShowIcon;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShowIcon);
          _tmpShowIcon = _tmp_2 != 0;
          final ImageEmbedded _tmpIconEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpIconEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          } else {
            _tmpIconEmbedded = null;
          }
          _item_1 = new TimelineTypeEntity(_tmpTimelineTypeId,_tmpVersion,_tmpName,_tmpIconEmbedded,_tmpShowTime,_tmpShowLabel,_tmpShowIcon);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same pattern as the timeline type fetch, for transport_type rows. It is used both for a time
  // slot's next transport type and for a tour activity's next transport. Unmatched ids stay null.
  private void __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(
      final LongSparseArray<TransportTypeEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transport_type_id");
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
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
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
          final ImageEmbedded _tmpImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          } else {
            _tmpImageEmbedded = null;
          }
          _item_1 = new TransportTypeEntity(_tmpTransportTypeId,_tmpVersion,_tmpName,_tmpImageEmbedded,_tmpSource);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // List-valued relation through the activity_and_activity_image_join table. The caller has
  // already put an empty list under each activity id, and every joined image row is appended to
  // the list for its activity. Activities with no images keep their empty list.
  private void __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(
      final LongSparseArray<ArrayList<ActivityImageEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // The true flag tells RelationUtil that the values are lists, so results from each chunk of
      // keys land in the same list objects the caller created.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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
      // _junction.activity_id;
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfActivityImageId = 0;
      final int _cursorIndexOfSequence = 1;
      final int _cursorIndexOfCaption = 2;
      final int _cursorIndexOfVideoUrl = 3;
      final int _cursorIndexOfPrefix = 4;
      final int _cursorIndexOfSuffix = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // One output row exists per junction row. An image linked to two requested activities is
        // therefore built twice and added to both lists as separate objects.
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
          final ImageEmbedded _tmpImageEmbedded;
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          // Unlike tour_day and tour_time_slot, this relation always builds an ImageEmbedded, with
          // no check for both columns being NULL.
          _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          _item_1 = new ActivityImageEntity(_tmpActivityImageId,_tmpImageEmbedded,_tmpSequence,_tmpCaption,_tmpVideoUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads ontrip_document rows by id into the placeholder map that the activity document fetch
  // builds. Ids with no row keep a null value.
  private void __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(
      final LongSparseArray<OntripDocumentEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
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
          if (_tmp_1 == null) {
            _tmpIsPanorama = null;
          } else {
            // A nullable boolean keeps three states: NULL gives null, 0 gives false, and any other
            // integer gives true.
            _tmpIsPanorama = _tmp_1 != 0;
          }
          final Double _tmpPanoramaOffset;
          if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
            _tmpPanoramaOffset = null;
          } else {
            _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
          }
          _item_1 = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads each activity's documents through activity_and_activity_document_join and pairs every
  // activity_document row with the ontrip_document it points to. The activity ids come from the
  // caller's map, and each activity's list is filled in place.
  private void __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(
      final LongSparseArray<ArrayList<ActivityDocumentRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.activity_id;
      final int _itemKeyIndex = 3;
      // Column 1 holds the ontrip_document_id that links each activity document to its
      // ontrip_document row. It is read once to collect keys and again to look each document up.
      final int _cursorIndexOfOntripDocumentId = 1;
      final LongSparseArray<OntripDocumentEntity> _collectionDocument = new LongSparseArray<OntripDocumentEntity>();
      // First pass: collects the ontrip ids that this batch of documents needs. Putting the same
      // id twice keeps one entry, so a document shared by several activities is queried once and
      // the same object is reused.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfOntripDocumentId);
        _collectionDocument.put(_tmpKey, null);
      }
      // Rewinds to before the first row and loads the ontrip documents before the second pass,
      // because building each ActivityDocumentRelation needs its document already in the map.
      _cursor.moveToPosition(-1);
      __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(_collectionDocument);
      final int _cursorIndexOfActivityDocumentId = 0;
      final int _cursorIndexOfSequence = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ActivityDocumentRelation> _tmpRelation = _map.get(_tmpKey_1);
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
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          // This is null when the ontrip document had no row or the nested fetch returned early.
          _tmpOntripDocument = _collectionDocument.get(_tmpKey_2);
          _item_1 = new ActivityDocumentRelation(_tmpActivityDocument,_tmpOntripDocument);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each joined activity_rating row to its activity's list, through
  // activity_and_activity_rating_join. The activity id sits in junction column 14, after the
  // fourteen rating columns.
  private void __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(
      final LongSparseArray<ArrayList<ActivityRatingEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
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
        final ArrayList<ActivityRatingEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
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
          final double _tmpStarRating;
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
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads currency rows by id. It is called separately from the activity fetch and from the tour
  // activity fetch, so one currency can be queried twice in a single getById and end up as two
  // distinct objects.
  private void __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      final LongSparseArray<CurrencyEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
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
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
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
          _tmpUsdRate = _cursor.getDouble(_cursorIndexOfUsdRate);
          final String _tmpUsdRateTimestamp;
          _tmpUsdRateTimestamp = _cursor.getString(_cursorIndexOfUsdRateTimestamp);
          _item_1 = new CurrencyEntity(_tmpCurrencyId,_tmpVersion,_tmpName,_tmpShortName,_tmpIso,_tmpSymbol,_tmpAlign,_tmpUsdRate,_tmpUsdRateTimestamp);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces null placeholders keyed by activity_id with full ActivityRelation objects. Each
  // relation carries its images, documents, ratings and currency, and each of those is loaded by
  // its own nested query before any relation is built.
  private void __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(
      final LongSparseArray<ActivityRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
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
      // All four child maps are filled in one pass over the rows: three lists keyed by
      // activity_id, and one map keyed by the activity's currency column value.
      final LongSparseArray<ArrayList<ActivityImageEntity>> _collectionImages = new LongSparseArray<ArrayList<ActivityImageEntity>>();
      final LongSparseArray<ArrayList<ActivityDocumentRelation>> _collectionDocuments = new LongSparseArray<ArrayList<ActivityDocumentRelation>>();
      final LongSparseArray<ArrayList<ActivityRatingEntity>> _collectionRatings = new LongSparseArray<ArrayList<ActivityRatingEntity>>();
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, new ArrayList<ActivityImageEntity>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionDocuments.containsKey(_tmpKey_1)) {
          _collectionDocuments.put(_tmpKey_1, new ArrayList<ActivityDocumentRelation>());
        }
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_cursorIndexOfActivityId);
        if (!_collectionRatings.containsKey(_tmpKey_2)) {
          _collectionRatings.put(_tmpKey_2, new ArrayList<ActivityRatingEntity>());
        }
        // A NULL currency column adds no key. Activities without a currency therefore never add to
        // the currency query and end up with a null currency object.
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
      // Rewinds, then runs the four child fetches before the second pass. They are independent of
      // one another, but all of them must finish before the relations below read from their maps.
      _cursor.moveToPosition(-1);
      __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(_collectionImages);
      __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(_collectionDocuments);
      __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(_collectionRatings);
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      while (_cursor.moveToNext()) {
        final long _tmpKey_4;
        _tmpKey_4 = _cursor.getLong(_itemKeyIndex);
        // Rows for activities that were not requested are skipped. Each requested key's null
        // placeholder is replaced below.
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
          // The opening hours string is converted only when it is non-null. A NULL column gives a
          // null list without calling the converter.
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
          // Unlike opening hours, the nearby string is handed to LongListConverter.to even when
          // the column is NULL. How an absent value comes out is up to that converter.
          _tmpNearby = LongListConverter.to(_tmp_1);
          _tmpActivity = new ActivityEntity(_tmpActivityId,_tmpVersion,_tmpType,_tmpName,_tmpDescription,_tmpPreviewText,_tmpCountry,_tmpWebsite,_tmpAddress,_tmpEmail,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpMinDuration,_tmpMaxDuration,_tmpGooglePlaceId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrency,_tmpCostPrefix,_tmpCostUnit,_tmpOpeningHours,_tmpTimezone,_tmpNearby);
          final ArrayList<ActivityImageEntity> _tmpImagesCollection;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpImagesCollection = _collectionImages.get(_tmpKey_5);
          final ArrayList<ActivityDocumentRelation> _tmpDocumentsCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpDocumentsCollection = _collectionDocuments.get(_tmpKey_6);
          final ArrayList<ActivityRatingEntity> _tmpRatingsCollection;
          final long _tmpKey_7;
          _tmpKey_7 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpRatingsCollection = _collectionRatings.get(_tmpKey_7);
          final CurrencyEntity _tmpCurrencyObj;
          final Long _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfCurrency);
          }
          if (_tmpKey_8 == null) {
            _tmpCurrencyObj = null;
          } else {
            _tmpCurrencyObj = _collectionCurrency.get(_tmpKey_8);
          }
          // The currency column is used twice: as the raw id stored in ActivityEntity and as the
          // lookup key for the CurrencyEntity object.
          _item_1 = new ActivityRelation(_tmpActivity,_tmpImagesCollection,_tmpDocumentsCollection,_tmpRatingsCollection,_tmpCurrencyObj);
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each tour_activity_document row to its tour activity's list, through
  // tour_activity_and_tour_activity_document_join. The tour activity id sits in junction column 9.
  private void __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(
      final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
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
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads the tour activities of each requested time slot through
  // tour_time_slot_and_tour_activity_join. Each one is joined with its activity, its next
  // transport, its currency and its documents. The slot's list is filled in place, and a slot with
  // no activities keeps an empty list.
  private void __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationTourActivityRelation(
      final LongSparseArray<ArrayList<TourActivityRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationTourActivityRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.tour_time_slot_id;
      final int _itemKeyIndex = 18;
      // Positions 0, 1, 4 and 10 are needed before the nested fetches, because they supply the
      // keys those fetches query by. The remaining positions are declared after the rewind.
      final int _cursorIndexOfTourActivityId = 0;
      final int _cursorIndexOfActivityId = 1;
      final LongSparseArray<ActivityRelation> _collectionActivity = new LongSparseArray<ActivityRelation>();
      final int _cursorIndexOfNextTransportId = 4;
      final LongSparseArray<TransportTypeEntity> _collectionNextTransport = new LongSparseArray<TransportTypeEntity>();
      final int _cursorIndexOfCurrencyId = 10;
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      final LongSparseArray<ArrayList<TourActivityDocumentEntity>> _collectionDocuments = new LongSparseArray<ArrayList<TourActivityDocumentEntity>>();
      // activity_id is read without a null check and is always added as a key. Next transport and
      // currency are added only when non-null. Document lists are keyed by tour_activity_id, not
      // by activity_id.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
        _collectionActivity.put(_tmpKey, null);
        final Long _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfNextTransportId);
        }
        if (_tmpKey_1 != null) {
          _collectionNextTransport.put(_tmpKey_1, null);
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
        final long _tmpKey_3;
        _tmpKey_3 = _cursor.getLong(_cursorIndexOfTourActivityId);
        if (!_collectionDocuments.containsKey(_tmpKey_3)) {
          _collectionDocuments.put(_tmpKey_3, new ArrayList<TourActivityDocumentEntity>());
        }
      }
      _cursor.moveToPosition(-1);
      // The activity fetch runs its own nested queries for images, documents, ratings and
      // currency. This currency fetch is a separate query over the tour activities' own
      // currency_id values.
      __fetchRelationshipactivityAscomSolvodexClientV2DataModelsEntityRelationActivityRelation(_collectionActivity);
      __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(_collectionNextTransport);
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      __fetchRelationshiptourActivityDocumentAscomSolvodexClientV2DataModelsEntityTourActivityDocumentEntity(_collectionDocuments);
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfIsSelected = 3;
      final int _cursorIndexOfPaymentType = 5;
      final int _cursorIndexOfPriceType = 6;
      final int _cursorIndexOfPriceLevel = 7;
      final int _cursorIndexOfCostMin = 8;
      final int _cursorIndexOfCostMax = 9;
      final int _cursorIndexOfCostPrefix = 11;
      final int _cursorIndexOfCostUnit = 12;
      final int _cursorIndexOfBookingState = 13;
      final int _cursorIndexOfConfirmation = 14;
      final int _cursorIndexOfTransportText = 15;
      final int _cursorIndexOfOntripDocumentsType = 16;
      final int _cursorIndexOfDisplayOnMap = 17;
      while (_cursor.moveToNext()) {
        final long _tmpKey_4;
        _tmpKey_4 = _cursor.getLong(_itemKeyIndex);
        // The list belongs to the time slot named in junction column 18. Rows for slots that were
        // not requested are skipped.
        final ArrayList<TourActivityRelation> _tmpRelation = _map.get(_tmpKey_4);
        if (_tmpRelation != null) {
          final TourActivityRelation _item_1;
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
          final ActivityRelation _tmpActivityObj;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
          // This is null when the activity had no row or its fetch returned early, even though the
          // activity_id column itself is non-null.
          _tmpActivityObj = _collectionActivity.get(_tmpKey_5);
          final TransportTypeEntity _tmpNextTransportObj;
          final Long _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfNextTransportId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfNextTransportId);
          }
          if (_tmpKey_6 == null) {
            _tmpNextTransportObj = null;
          } else {
            _tmpNextTransportObj = _collectionNextTransport.get(_tmpKey_6);
          }
          final CurrencyEntity _tmpCurrencyObj;
          final Long _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_7 == null) {
            _tmpCurrencyObj = null;
          } else {
            _tmpCurrencyObj = _collectionCurrency.get(_tmpKey_7);
          }
          final ArrayList<TourActivityDocumentEntity> _tmpDocumentsCollection;
          final long _tmpKey_8;
          _tmpKey_8 = _cursor.getLong(_cursorIndexOfTourActivityId);
          _tmpDocumentsCollection = _collectionDocuments.get(_tmpKey_8);
          // An activity shared by two tour activities in the same batch appears as one
          // ActivityRelation object in both, because the map holds one entry per activity id.
          _item_1 = new TourActivityRelation(_tmpTourActivity,_tmpActivityObj,_tmpNextTransportObj,_tmpCurrencyObj,_tmpDocumentsCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads the time slots of each requested tour day through tour_day_and_tour_time_slot_join,
  // along with each slot's timeline type, next transport type and tour activities. Each day's list
  // is filled in place, and a day with no slots keeps its empty list.
  private void __fetchRelationshiptourTimeSlotAscomSolvodexClientV2DataModelsEntityRelationTourTimeSlotRelation(
      final LongSparseArray<ArrayList<TourTimeSlotRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptourTimeSlotAscomSolvodexClientV2DataModelsEntityRelationTourTimeSlotRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.tour_day_id;
      final int _itemKeyIndex = 17;
      // Timeline type, transport type and slot id are located first because the first pass needs
      // them as keys. The junction tour_day_id is the last of the 18 columns, at index 17.
      final int _cursorIndexOfTimelineTypeId = 8;
      final LongSparseArray<TimelineTypeEntity> _collectionTimelineType = new LongSparseArray<TimelineTypeEntity>();
      final int _cursorIndexOfNextTransportTypeId = 10;
      final LongSparseArray<TransportTypeEntity> _collectionTransportType = new LongSparseArray<TransportTypeEntity>();
      final int _cursorIndexOfTourTimeSlotId = 0;
      final LongSparseArray<ArrayList<TourActivityRelation>> _collectionTourActivities = new LongSparseArray<ArrayList<TourActivityRelation>>();
      // Nullable timeline and transport ids are added only when non-null. Every slot id gets one
      // empty activity list, and the containsKey check keeps a slot that appears twice on a single
      // list.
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
          _collectionTransportType.put(_tmpKey_1, null);
        }
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
        if (!_collectionTourActivities.containsKey(_tmpKey_2)) {
          _collectionTourActivities.put(_tmpKey_2, new ArrayList<TourActivityRelation>());
        }
      }
      // Rewinds and then loads the three child relations in order. The tour activity fetch goes
      // deepest, down to activities and their images, documents, ratings and currencies.
      _cursor.moveToPosition(-1);
      __fetchRelationshiptimelineTypeAscomSolvodexClientV2DataModelsEntityTimelineTypeEntity(_collectionTimelineType);
      __fetchRelationshiptransportTypeAscomSolvodexClientV2DataModelsEntityTransportTypeEntity(_collectionTransportType);
      __fetchRelationshiptourActivityAscomSolvodexClientV2DataModelsEntityRelationTourActivityRelation(_collectionTourActivities);
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfTime = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfTransportPerActivity = 4;
      final int _cursorIndexOfSubtitle = 5;
      final int _cursorIndexOfDescription = 6;
      final int _cursorIndexOfFooter = 7;
      final int _cursorIndexOfTimelineDisplay = 9;
      final int _cursorIndexOfTransportText = 11;
      final int _cursorIndexOfOrderBy = 12;
      final int _cursorIndexOfShowTransport = 13;
      final int _cursorIndexOfTimelineText = 14;
      final int _cursorIndexOfImagePrefix = 15;
      final int _cursorIndexOfImageSuffix = 16;
      while (_cursor.moveToNext()) {
        final long _tmpKey_3;
        _tmpKey_3 = _cursor.getLong(_itemKeyIndex);
        // Appends to the list for the tour day in column 17. A slot linked to two requested days
        // is built once per junction row, so it is added to each day's list as a separate object.
        final ArrayList<TourTimeSlotRelation> _tmpRelation = _map.get(_tmpKey_3);
        if (_tmpRelation != null) {
          final TourTimeSlotRelation _item_1;
          final TourTimeSlotEntity _tmpTourTimeSlot;
          final long _tmpTourTimeSlotId;
          _tmpTourTimeSlotId = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
          final int _tmpType;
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
          if (_tmp == null) {
            _tmpTransportPerActivity = null;
          } else {
            _tmpTransportPerActivity = _tmp != 0;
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
          if (_tmp_1 == null) {
            _tmpShowTransport = null;
          } else {
            _tmpShowTransport = _tmp_1 != 0;
          }
          final String _tmpTimelineText;
          if (_cursor.isNull(_cursorIndexOfTimelineText)) {
            _tmpTimelineText = null;
          } else {
            _tmpTimelineText = _cursor.getString(_cursorIndexOfTimelineText);
          }
          final ImageEmbedded _tmpImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfImagePrefix) && _cursor.isNull(_cursorIndexOfImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
            _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          } else {
            _tmpImageEmbedded = null;
          }
          // The constructor places the image after footer and before timeline type id, which
          // differs from the SELECT order. The arguments follow the entity's constructor.
          _tmpTourTimeSlot = new TourTimeSlotEntity(_tmpTourTimeSlotId,_tmpType,_tmpTime,_tmpTitle,_tmpTransportPerActivity,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImageEmbedded,_tmpTimelineTypeId,_tmpTimelineDisplay,_tmpNextTransportTypeId,_tmpTransportText,_tmpOrderBy,_tmpShowTransport,_tmpTimelineText);
          final TimelineTypeEntity _tmpTimelineTypeObj;
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfTimelineTypeId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfTimelineTypeId);
          }
          if (_tmpKey_4 == null) {
            _tmpTimelineTypeObj = null;
          } else {
            _tmpTimelineTypeObj = _collectionTimelineType.get(_tmpKey_4);
          }
          final TransportTypeEntity _tmpNextTransportTypeObj;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfNextTransportTypeId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfNextTransportTypeId);
          }
          if (_tmpKey_5 == null) {
            _tmpNextTransportTypeObj = null;
          } else {
            _tmpNextTransportTypeObj = _collectionTransportType.get(_tmpKey_5);
          }
          final ArrayList<TourActivityRelation> _tmpActivitiesCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfTourTimeSlotId);
          // A slot with no linked activities gets the empty list from the first pass, never null.
          _tmpActivitiesCollection = _collectionTourActivities.get(_tmpKey_6);
          _item_1 = new TourTimeSlotRelation(_tmpTourTimeSlot,_tmpTimelineTypeObj,_tmpNextTransportTypeObj,_tmpActivitiesCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
