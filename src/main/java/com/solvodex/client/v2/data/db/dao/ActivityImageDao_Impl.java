/*
 * Stores activity images and the links between activities and their images in SQLite through Room.
 * The constructor builds the insert, update and delete statements once, and the DAO methods reuse
 * them. Each write runs inside a transaction that is marked successful only after the statement
 * finishes, so an exception ends the transaction without committing. The two upsert methods hand
 * this object to the interface's default implementation inside a single transaction. getById maps
 * one row back into an entity, or returns null.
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

import com.solvodex.client.v2.data.models.entity.ActivityImageEntity;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityImageJoin;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityImageDao_Impl implements ActivityImageDao {
  // Shared database handle; every method below uses it both for transactions and for queries.
  private final RoomDatabase __db;

  // INSERT OR IGNORE skips a row that would break a uniqueness constraint instead of throwing, and
  // SQLite then reports -1 as that row's id.
  private final EntityInsertionAdapter<ActivityImageEntity> __insertionAdapterOfActivityImageEntity;

  private final EntityInsertionAdapter<ActivityAndActivityImageJoin> __insertionAdapterOfActivityAndActivityImageJoin;

  private final EntityDeletionOrUpdateAdapter<ActivityImageEntity> __updateAdapterOfActivityImageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteActivityAndImageWrapperJoins;

  public ActivityImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityImageEntity = new EntityInsertionAdapter<ActivityImageEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `activity_image` (`activity_image_id`,`sequence`,`caption`,`video_url`,`image_prefix`,`image_suffix`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ActivityImageEntity value) {
        // Indexes 1–6 must follow the column order in the INSERT text above.
        stmt.bindLong(1, value.getActivityImageId());
        stmt.bindLong(2, value.getSequence());
        // Caption and video URL may be null and are stored as SQL NULL.
        if (value.getCaption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaption());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoUrl());
        }
        // Prefix and suffix go through bindString with no null check, so the embedded image and
        // both of its strings must be non-null.
        final ImageEmbedded _tmpImageEmbedded = value.getImageEmbedded();
        stmt.bindString(5, _tmpImageEmbedded.getPrefix());
        stmt.bindString(6, _tmpImageEmbedded.getSuffix());
      }
    };
    this.__insertionAdapterOfActivityAndActivityImageJoin = new EntityInsertionAdapter<ActivityAndActivityImageJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `activity_and_activity_image_join` (`activity_id`,`activity_image_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ActivityAndActivityImageJoin value) {
        stmt.bindLong(1, value.getActivityId());
        stmt.bindLong(2, value.getActivityImageId());
      }
    };
    // UPDATE OR ABORT makes a constraint violation fail this statement with an exception rather
    // than silently skipping it.
    this.__updateAdapterOfActivityImageEntity = new EntityDeletionOrUpdateAdapter<ActivityImageEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `activity_image` SET `activity_image_id` = ?,`sequence` = ?,`caption` = ?,`video_url` = ?,`image_prefix` = ?,`image_suffix` = ? WHERE `activity_image_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ActivityImageEntity value) {
        stmt.bindLong(1, value.getActivityImageId());
        stmt.bindLong(2, value.getSequence());
        if (value.getCaption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaption());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoUrl());
        }
        final ImageEmbedded _tmpImageEmbedded = value.getImageEmbedded();
        stmt.bindString(5, _tmpImageEmbedded.getPrefix());
        stmt.bindString(6, _tmpImageEmbedded.getSuffix());
        // The id is bound a second time for the WHERE clause, so the row is found by the entity's
        // own id and that id is written back unchanged.
        stmt.bindLong(7, value.getActivityImageId());
      }
    };
    // This one statement object is shared, so each use has to acquire it and later release it.
    this.__preparedStmtOfDeleteActivityAndImageWrapperJoins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM activity_and_activity_image_join WHERE activity_id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<ActivityImageEntity> activityImages) {
    // Room's guard that makes this blocking call fail rather than run inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input element, in list order, with -1 for each element that was
      // ignored.
      final List<Long> _result = __insertionAdapterOfActivityImageEntity.insertAndReturnIdsList(activityImages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ActivityImageEntity activityImage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when the insert was ignored.
      final long _result = __insertionAdapterOfActivityImageEntity.insertAndReturnId(activityImage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertActivityAndImageWrapperJoin(final ActivityAndActivityImageJoin wrapperJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A link that already exists is ignored, and the result is -1.
      final long _result = __insertionAdapterOfActivityAndActivityImageJoin.insertAndReturnId(wrapperJoin);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertActivityAndImageWrapperJoin(final List<ActivityAndActivityImageJoin> wrapperJoins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfActivityAndActivityImageJoin.insertAndReturnIdsList(wrapperJoins);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ActivityImageEntity activityImage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, so the result is 0 when no row has this id and
      // the entity is not inserted.
      _total += __updateAdapterOfActivityImageEntity.handle(activityImage);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(final ActivityImageEntity activityImage) {
    // Transactions opened by calls made inside the default implementation nest within this one, so
    // the whole upsert commits or rolls back as a unit.
    __db.beginTransaction();
    try {
      long _result = ActivityImageDao.DefaultImpls.upsert(ActivityImageDao_Impl.this, activityImage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<ActivityImageEntity> activityImages) {
    // The list is handled in one transaction, so a failure partway through commits none of the
    // items.
    __db.beginTransaction();
    try {
      List<Long> _result = ActivityImageDao.DefaultImpls.upsert(ActivityImageDao_Impl.this, activityImages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteActivityAndImageWrapperJoins(final long activityId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts, and the outer finally returns it to
    // the shared pool even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActivityAndImageWrapperJoins.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, activityId);
    try {
      __db.beginTransaction();
      try {
        // Deletes every join row for the activity and leaves the activity_image rows in place;
        // matching zero rows is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteActivityAndImageWrapperJoins.release(_stmt);
    }
  }

  @Override
  public ActivityImageEntity getById(final long id) {
    final String _sql = "SELECT * FROM activity_image WHERE activity_image_id = ?";
    // Borrows a pooled query with one argument slot, and the finally block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied first; it is read directly and closed in
    // finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result set lacks the named column, so a schema mismatch fails here instead
      // of reading the wrong data.
      final int _cursorIndexOfActivityImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_image_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
      final ActivityImageEntity _result;
      // Only the first row is read, and an empty result returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpActivityImageId;
        _tmpActivityImageId = _cursor.getLong(_cursorIndexOfActivityImageId);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        final String _tmpCaption;
        // A NULL column becomes a Java null rather than being read with getString.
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
        // Prefix and suffix are read without a NULL check, which matches the insert side's
        // requirement that both are always set.
        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        // The constructor takes its arguments in a different order from the columns: id, image,
        // sequence, caption, video URL.
        _result = new ActivityImageEntity(_tmpActivityImageId,_tmpImageEmbedded,_tmpSequence,_tmpCaption,_tmpVideoUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to a plain long, int or String, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
