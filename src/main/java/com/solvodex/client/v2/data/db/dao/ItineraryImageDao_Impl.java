/*
 * Stores and reads itinerary images in the itinerary_image table and links them to itineraries
 * through the itinerary_and_itinerary_image_join table, on top of a Room database. The constructor
 * builds one reusable statement adapter per write query, all bound to the same RoomDatabase held
 * in __db. Each public method opens a transaction on that database, runs one adapter or query,
 * marks the transaction successful and always ends it in a finally block, so a thrown exception
 * rolls the work back. The upsert methods instead run the interface's default body inside such a
 * transaction.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.ItineraryImageEntity;
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndImageWrapperJoin;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryImageDao_Impl implements ItineraryImageDao {
  // Shared by every adapter and method here; all transactions begin and end on this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItineraryImageEntity> __insertionAdapterOfItineraryImageEntity;

  private final EntityInsertionAdapter<ItineraryAndImageWrapperJoin> __insertionAdapterOfItineraryAndImageWrapperJoin;

  private final EntityDeletionOrUpdateAdapter<ItineraryImageEntity> __updateAdapterOfItineraryImageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ItineraryImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItineraryImageEntity = new EntityInsertionAdapter<ItineraryImageEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes a row whose key already exists get skipped rather than raise an error,
        // so insert never overwrites an existing image.
        return "INSERT OR IGNORE INTO `itinerary_image` (`itinerary_image_id`,`sequence`,`caption`,`video_url`,`image_prefix`,`image_suffix`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ItineraryImageEntity value) {
        final ItineraryImageEntity _tmp = value;
        stmt.bindLong(1, _tmp.getItineraryImageId());
        stmt.bindLong(2, _tmp.getSequence());
        // Caption and video URL are nullable columns, so a null value is bound as SQL NULL instead
        // of being passed to bindString.
        if (_tmp.getCaption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp.getCaption());
        }
        if (_tmp.getVideoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp.getVideoUrl());
        }
        // The embedded image is flattened into the two image_prefix and image_suffix columns;
        // unlike caption there is no null branch here, so the entity must carry an ImageEmbedded
        // with both parts set.
        final ImageEmbedded _tmpImageEmbedded = _tmp.getImageEmbedded();
        stmt.bindString(5, _tmpImageEmbedded.getPrefix());
        stmt.bindString(6, _tmpImageEmbedded.getSuffix());
      }
    };
    this.__insertionAdapterOfItineraryAndImageWrapperJoin = new EntityInsertionAdapter<ItineraryAndImageWrapperJoin>(__db) {
      @Override
      protected String createQuery() {
        // Also OR IGNORE, so inserting a link that already exists leaves the table unchanged.
        return "INSERT OR IGNORE INTO `itinerary_and_itinerary_image_join` (`itinerary_id`,`itinerary_image_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ItineraryAndImageWrapperJoin value) {
        final ItineraryAndImageWrapperJoin _tmp = value;
        stmt.bindLong(1, _tmp.getItineraryId());
        stmt.bindLong(2, _tmp.getItineraryImageId());
      }
    };
    this.__updateAdapterOfItineraryImageEntity = new EntityDeletionOrUpdateAdapter<ItineraryImageEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and throw, which ends the
        // surrounding transaction without committing it.
        return "UPDATE OR ABORT `itinerary_image` SET `itinerary_image_id` = ?,`sequence` = ?,`caption` = ?,`video_url` = ?,`image_prefix` = ?,`image_suffix` = ? WHERE `itinerary_image_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ItineraryImageEntity value) {
        final ItineraryImageEntity _tmp = value;
        stmt.bindLong(1, _tmp.getItineraryImageId());
        stmt.bindLong(2, _tmp.getSequence());
        if (_tmp.getCaption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp.getCaption());
        }
        if (_tmp.getVideoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp.getVideoUrl());
        }
        final ImageEmbedded _tmpImageEmbedded = _tmp.getImageEmbedded();
        stmt.bindString(5, _tmpImageEmbedded.getPrefix());
        stmt.bindString(6, _tmpImageEmbedded.getSuffix());
        // Position 7 fills the WHERE clause, so the row is matched by its current id; positions 1
        // to 6 repeat the insert binding.
        stmt.bindLong(7, _tmp.getItineraryImageId());
      }
    };
    // One compiled DELETE statement is shared across calls; callers must acquire it and release it
    // again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM itinerary_image";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<ItineraryImageEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order; Android's executeInsert gives -1 for a row
      // skipped by OR IGNORE.
      List<Long> _result = __insertionAdapterOfItineraryImageEntity.insertAndReturnIdsList(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ItineraryImageEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the new row id, or -1 when the id already existed and the insert was ignored.
      long _result = __insertionAdapterOfItineraryImageEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertItineraryAndImageWrapperJoin(final ItineraryAndImageWrapperJoin entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfItineraryAndImageWrapperJoin.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertItineraryAndImageWrapperJoin(
      final List<ItineraryAndImageWrapperJoin> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfItineraryAndImageWrapperJoin.insertAndReturnIdsList(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ItineraryImageEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, so the result is 1 when a row with that id
      // exists and 0 when none does.
      _total +=__updateAdapterOfItineraryImageEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(final ItineraryImageEntity entity) {
    // Whatever this DAO's methods the default body calls open their own transactions, which nest
    // inside this one, so the whole upsert commits or rolls back together.
    __db.beginTransaction();
    try {
      long _result = ItineraryImageDao.DefaultImpls.upsert(ItineraryImageDao_Impl.this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<ItineraryImageEntity> entity) {
    __db.beginTransaction();
    try {
      // Same nesting as the single-entity upsert, applied to the whole list at once; one failing
      // entity rolls back the entire list.
      List<Long> _result = ItineraryImageDao.DefaultImpls.upsert(ItineraryImageDao_Impl.this, entity);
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
    // goes back to the shared pool even if the delete or commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // This statement touches only itinerary_image; rows in the join table are not deleted by
        // it.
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
  public ItineraryImageEntity getById(final long itineraryImageId) {
    final String _sql = "SELECT * FROM itinerary_image WHERE itinerary_image_id = ?";
    // A pooled query with one bind slot; it must be released after use, which the finally block
    // below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryImageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because SELECT * leaves the column order to the
      // table definition.
      final int _cursorIndexOfItineraryImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_image_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
      final int _cursorIndexOfImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
      final ItineraryImageEntity _result;
      // Only the first row is read; with no matching id moveToFirst is false and the method
      // returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpItineraryImageId;
        _tmpItineraryImageId = _cursor.getLong(_cursorIndexOfItineraryImageId);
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
        final String _tmpPrefix;
        // Prefix and suffix are read without an isNull check, mirroring the insert binding that
        // never writes NULL into these columns.
        _tmpPrefix = _cursor.getString(_cursorIndexOfImagePrefix);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
        final ImageEmbedded _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        _result = new ItineraryImageEntity(_tmpItineraryImageId,_tmpImageEmbedded,_tmpSequence,_tmpCaption,_tmpVideoUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when building the entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps directly to a long, int or String, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
