/*
 * Stores itinerary time slots, and links between itinerary days and time slots, in SQLite through
 * Room. Each entity's nullable fields and optional embedded image are mapped onto thirteen columns
 * and read back the same way. The constructor builds the statement adapters once, and each
 * instance method reuses them. Every instance method runs its work inside a database transaction,
 * marks it successful, and ends it in a finally block, so an exception rolls the work back.
 * Inserts skip conflicting rows instead of failing, update matches rows by slot id, and getById
 * returns null when no row matches.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity;
import com.solvodex.client.v2.data.models.entity.join.ItineraryDayAndItineraryTimeSlotJoin;

import java.util.Collections;
import java.util.List;

/**
 * Implements the DAO interface on top of one RoomDatabase; all fields are final and set once in
 * the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryTimeSlotDao_Impl implements ItineraryTimeSlotDao {
  // Every transaction and adapter in this class uses this database.
  private final RoomDatabase __db;

  // Shared by both insert overloads; binds an entity to the thirteen placeholders of an INSERT OR
  // IGNORE statement.
  private final EntityInsertionAdapter<ItineraryTimeSlotEntity> __insertionAdapterOfItineraryTimeSlotEntity;

  // Writes one day-to-slot link row per join entity; used by both join insert overloads.
  private final EntityInsertionAdapter<ItineraryDayAndItineraryTimeSlotJoin> __insertionAdapterOfItineraryDayAndItineraryTimeSlotJoin;

  // Backs update(); binds thirteen SET values plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<ItineraryTimeSlotEntity> __updateAdapterOfItineraryTimeSlotEntity;

  // Statement reused by deleteAll; each call acquires it and must release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ItineraryTimeSlotDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItineraryTimeSlotEntity = new EntityInsertionAdapter<ItineraryTimeSlotEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR IGNORE, a row that breaks a constraint, such as an existing key, is skipped and
        // not replaced, and the statement still succeeds.
        return "INSERT OR IGNORE INTO `itinerary_time_slot` (`itinerary_time_slot_id`,`type`,`time`,`title`,`subtitle`,`description`,`footer`,`timeline_type`,`next_transport`,`transport_text`,`order_by`,`image_prefix`,`image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ItineraryTimeSlotEntity value) {
        // Bind positions 1 to 13 must follow the column order in createQuery; changing only one of
        // the two would write values into the wrong columns.
        statement.bindLong(1, value.getItineraryTimeSlotId());
        statement.bindLong(2, value.getType());
        // Type and time are bound with no null check; each nullable column below binds SQL NULL
        // when its getter returns null.
        statement.bindString(3, value.getTime());
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDescription());
        }
        if (value.getFooter() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFooter());
        }
        if (value.getTimelineType() == null) {
          statement.bindNull(8);
        } else {
          // The nullable Integer fields widen to long when bound; there is no separate int
          // binding.
          statement.bindLong(8, value.getTimelineType());
        }
        if (value.getNextTransport() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getNextTransport());
        }
        if (value.getTransportText() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getTransportText());
        }
        if (value.getOrderBy() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getOrderBy());
        }
        // The image is flattened into two columns: when present, both prefix and suffix are
        // written; when absent, both get NULL, and getById reads that back as no image.
        final ImageEmbedded _tmpImageEmbedded = value.getImageEmbedded();
        if (_tmpImageEmbedded != null) {
          statement.bindString(12, _tmpImageEmbedded.getPrefix());
          statement.bindString(13, _tmpImageEmbedded.getSuffix());
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
        }
      }
    };
    this.__insertionAdapterOfItineraryDayAndItineraryTimeSlotJoin = new EntityInsertionAdapter<ItineraryDayAndItineraryTimeSlotJoin>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A link that conflicts with an existing row's constraints is skipped rather than raising
        // an error.
        return "INSERT OR IGNORE INTO `itinerary_day_and_itinerary_time_slot_join` (`itinerary_day_id`,`itinerary_time_slot_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ItineraryDayAndItineraryTimeSlotJoin value) {
        statement.bindLong(1, value.getItineraryDayId());
        statement.bindLong(2, value.getItineraryTimeSlotId());
      }
    };
    this.__updateAdapterOfItineraryTimeSlotEntity = new EntityDeletionOrUpdateAdapter<ItineraryTimeSlotEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement; the id is set to the same
        // value the WHERE clause matches, so the key does not change.
        return "UPDATE OR ABORT `itinerary_time_slot` SET `itinerary_time_slot_id` = ?,`type` = ?,`time` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`footer` = ?,`timeline_type` = ?,`next_transport` = ?,`transport_text` = ?,`order_by` = ?,`image_prefix` = ?,`image_suffix` = ? WHERE `itinerary_time_slot_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ItineraryTimeSlotEntity value) {
        statement.bindLong(1, value.getItineraryTimeSlotId());
        statement.bindLong(2, value.getType());
        statement.bindString(3, value.getTime());
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSubtitle());
        }
        if (value.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDescription());
        }
        if (value.getFooter() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFooter());
        }
        if (value.getTimelineType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getTimelineType());
        }
        if (value.getNextTransport() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getNextTransport());
        }
        if (value.getTransportText() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getTransportText());
        }
        if (value.getOrderBy() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getOrderBy());
        }
        final ImageEmbedded _tmpImageEmbedded = value.getImageEmbedded();
        if (_tmpImageEmbedded != null) {
          statement.bindString(12, _tmpImageEmbedded.getPrefix());
          statement.bindString(13, _tmpImageEmbedded.getSuffix());
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
        }
        // Position 14 feeds the WHERE clause with the same id as position 1.
        statement.bindLong(14, value.getItineraryTimeSlotId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every time slot row is removed; this statement does not
        // touch the day-to-slot link table.
        final String _query = "DELETE FROM itinerary_time_slot";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(
      @NonNull final List<ItineraryTimeSlotEntity> itineraryTimeSlotEntityList) {
    // Throws if the caller is inside a coroutine-based Room transaction, which this blocking call
    // must not run in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per input element, in input order; a skipped conflicting row yields -1
      // at its position. The whole list commits together or not at all.
      final List<Long> _result =
          __insertionAdapterOfItineraryTimeSlotEntity.insertAndReturnIdsList(itineraryTimeSlotEntityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(@NonNull final ItineraryTimeSlotEntity itineraryTimeSlotEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 if the insert was ignored because of a conflict.
      final long _result = __insertionAdapterOfItineraryTimeSlotEntity.insertAndReturnId(itineraryTimeSlotEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertItineraryDayAndItineraryTimeSlotJoin(
      @NonNull final ItineraryDayAndItineraryTimeSlotJoin joinEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new link row id, or -1 if the pair was ignored because of a conflict.
      final long _result = __insertionAdapterOfItineraryDayAndItineraryTimeSlotJoin.insertAndReturnId(joinEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertItineraryDayAndItineraryTimeSlotJoin(
      @NonNull final List<ItineraryDayAndItineraryTimeSlotJoin> joinEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per link in input order, with -1 for each ignored pair; all links commit in
      // one transaction.
      final List<Long> _result =
          __insertionAdapterOfItineraryDayAndItineraryTimeSlotJoin.insertAndReturnIdsList(joinEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final ItineraryTimeSlotEntity itineraryTimeSlotEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the number of rows changed, which is 0 when no row has this id, so callers can tell
      // that an update found nothing.
      final int _total = __updateAdapterOfItineraryTimeSlotEntity.handle(itineraryTimeSlotEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default upsert inside a transaction.
  @Override
  public long upsert(@NonNull final ItineraryTimeSlotEntity itineraryTimeSlotEntity) {
    // Database calls made through this instance by the default logic run inside this outer
    // transaction; the transactions the other methods here open are nested within it, so the whole
    // upsert commits or rolls back as one.
    __db.beginTransaction();
    try {
      final long _result = ItineraryTimeSlotDao.DefaultImpls.upsert(this, itineraryTimeSlotEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(
      @NonNull final List<ItineraryTimeSlotEntity> itineraryTimeSlotEntityList) {
    __db.beginTransaction();
    try {
      // The list form wraps the default logic for the whole list in a single transaction, so a
      // failure partway through undoes the earlier elements.
      final List<Long> _result =
          ItineraryTimeSlotDao.DefaultImpls.upsert(this, itineraryTimeSlotEntityList);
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
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The deleted-row count is not returned to the caller.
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
  public ItineraryTimeSlotEntity getById(final long timeSlotId) {
    final String _sql = "SELECT * FROM itinerary_time_slot WHERE itinerary_time_slot_id = ?";
    // The query object is taken from a pool sized for one argument and must be released after use;
    // the finally block below does this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeSlotId);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction like the writes, and it is marked successful only after
    // the entity has been built.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up by name, so the order of columns in SELECT * does not
        // matter; a missing column throws.
        final int _cursorIndexOfItineraryTimeSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_time_slot_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
        final int _cursorIndexOfTimelineType = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_type");
        final int _cursorIndexOfNextTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "next_transport");
        final int _cursorIndexOfTransportText = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_text");
        final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "order_by");
        final int _cursorIndexOfImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
        final int _cursorIndexOfImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
        final ItineraryTimeSlotEntity _result;
        // Only the first row is read; with no row, the result is null rather than an exception.
        if (_cursor.moveToFirst()) {
          final long _tmpItineraryTimeSlotId;
          _tmpItineraryTimeSlotId = _cursor.getLong(_cursorIndexOfItineraryTimeSlotId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpTime;
          // Time is read without a null check, matching how it was bound.
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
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
          // Each nullable integer column is checked with isNull first, so SQL NULL becomes a null
          // Integer rather than whatever getInt returns for NULL.
          final Integer _tmpTimelineType;
          if (_cursor.isNull(_cursorIndexOfTimelineType)) {
            _tmpTimelineType = null;
          } else {
            _tmpTimelineType = _cursor.getInt(_cursorIndexOfTimelineType);
          }
          final Integer _tmpNextTransport;
          if (_cursor.isNull(_cursorIndexOfNextTransport)) {
            _tmpNextTransport = null;
          } else {
            _tmpNextTransport = _cursor.getInt(_cursorIndexOfNextTransport);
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
          final ImageEmbedded _tmpImageEmbedded;
          // The image object is built unless both columns are NULL; both NULL gives a null image,
          // which mirrors the way bind writes NULL to both.
          if (!(_cursor.isNull(_cursorIndexOfImagePrefix) && _cursor.isNull(_cursorIndexOfImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
            _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          } else {
            _tmpImageEmbedded = null;
          }
          // The constructor takes its arguments in a different order from the columns: the image
          // comes right after footer, before timeline type.
          _result = new ItineraryTimeSlotEntity(_tmpItineraryTimeSlotId,_tmpType,_tmpTime,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImageEmbedded,_tmpTimelineType,_tmpNextTransport,_tmpTransportText,_tmpOrderBy);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released before the transaction ends, on both
        // success and failure.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
