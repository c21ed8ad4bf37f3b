/*
 * Stores and reads activity rating rows in SQLite through Room, and links ratings to activities
 * through a join table of (activity_id, activity_rating_id) pairs. The constructor builds
 * statement adapters over the shared RoomDatabase. Each write method wraps one adapter call or
 * statement in its own transaction, so the write commits or rolls back as a unit. Reads map each
 * cursor row, column by column, into an ActivityRatingEntity, turning 0/1 integers back into
 * booleans and SQL NULL into null strings. The upsert and multi-id delete run default bodies from
 * ActivityRatingDao inside a transaction opened here, while deleteByIdsInner issues one DELETE
 * whose IN list is sized to its input.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity;
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityRatingJoin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityRatingDao_Impl implements ActivityRatingDao {
  // Database that every statement, query and transaction in this class runs against; the write
  // methods begin and end transactions on it.
  private final RoomDatabase __db;

  // Insert adapter for rating rows; its OR IGNORE clause turns a conflicting row into a silent
  // skip rather than an exception.
  private final EntityInsertionAdapter<ActivityRatingEntity> __insertionAdapterOfActivityRatingEntity;

  // Insert adapter for join rows; a pair that conflicts with an existing row is skipped the same
  // way.
  private final EntityInsertionAdapter<ActivityAndActivityRatingJoin> __insertionAdapterOfActivityAndActivityRatingJoin;

  // Update adapter that rewrites all fourteen columns of the row whose activity_rating_id matches
  // the entity's id.
  private final EntityDeletionOrUpdateAdapter<ActivityRatingEntity> __updateAdapterOfActivityRatingEntity;

  // One DELETE statement for join rows, handed out through acquire and release so repeated calls
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByActivityId;

  public ActivityRatingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityRatingEntity = new EntityInsertionAdapter<ActivityRatingEntity>(__db) {
      @Override
      protected String createQuery() {
        // Fourteen placeholders in the same order as the column list; bind below must fill
        // positions 1 to 14 in exactly that order.
        return "INSERT OR IGNORE INTO `activity_rating` (`activity_rating_id`,`include_in_aggregate`,`pcts_instead_of_counts`,`review_count_1_star`,`review_count_2_star`,`review_count_3_star`,`review_count_4_star`,`review_count_5_star`,`review_count`,`review_source_name`,`review_source_url`,`star_rating`,`date_last_updated`,`entry_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ActivityRatingEntity value) {
        stmt.bindLong(1, value.getActivityRatingId());
        // Flags are stored as integers, 1 for true and 0 for false; the read paths turn any
        // non-zero value back into true.
        final int _tmp = value.getIncludeInAggregate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1 = value.getPctsInsteadOfCounts() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getReviewCount1Star());
        stmt.bindLong(5, value.getReviewCount2Star());
        stmt.bindLong(6, value.getReviewCount3Star());
        stmt.bindLong(7, value.getReviewCount4Star());
        stmt.bindLong(8, value.getReviewCount5Star());
        stmt.bindLong(9, value.getReviewCount());
        // Nullable text columns get an explicit NULL bind when the entity's value is null, instead
        // of a string bind.
        if (value.getReviewSourceName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReviewSourceName());
        }
        if (value.getReviewSourceUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReviewSourceUrl());
        }
        // Star rating is bound as a double, so a value such as 4.5 is kept with its fraction.
        stmt.bindDouble(12, value.getStarRating());
        if (value.getDateLastUpdated() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDateLastUpdated());
        }
        // entry_type has no null branch, so the entity must supply a non-null value here.
        stmt.bindString(14, value.getEntryType());
      }
    };
    this.__insertionAdapterOfActivityAndActivityRatingJoin = new EntityInsertionAdapter<ActivityAndActivityRatingJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `activity_and_activity_rating_join` (`activity_id`,`activity_rating_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ActivityAndActivityRatingJoin value) {
        // Positions 1 and 2 follow the column order activity_id, activity_rating_id in the query
        // above.
        stmt.bindLong(1, value.getActivityId());
        stmt.bindLong(2, value.getActivityRatingId());
      }
    };
    this.__updateAdapterOfActivityRatingEntity = new EntityDeletionOrUpdateAdapter<ActivityRatingEntity>(__db) {
      @Override
      protected String createQuery() {
        // activity_rating_id is both set and matched, so this update cannot move a row to a new
        // id; OR ABORT makes a constraint violation throw and undo this statement.
        return "UPDATE OR ABORT `activity_rating` SET `activity_rating_id` = ?,`include_in_aggregate` = ?,`pcts_instead_of_counts` = ?,`review_count_1_star` = ?,`review_count_2_star` = ?,`review_count_3_star` = ?,`review_count_4_star` = ?,`review_count_5_star` = ?,`review_count` = ?,`review_source_name` = ?,`review_source_url` = ?,`star_rating` = ?,`date_last_updated` = ?,`entry_type` = ? WHERE `activity_rating_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ActivityRatingEntity value) {
        // Positions 1 to 14 repeat the insert binding exactly, including the 1/0 flag encoding and
        // the NULL handling for nullable text.
        stmt.bindLong(1, value.getActivityRatingId());
        final int _tmp = value.getIncludeInAggregate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1 = value.getPctsInsteadOfCounts() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getReviewCount1Star());
        stmt.bindLong(5, value.getReviewCount2Star());
        stmt.bindLong(6, value.getReviewCount3Star());
        stmt.bindLong(7, value.getReviewCount4Star());
        stmt.bindLong(8, value.getReviewCount5Star());
        stmt.bindLong(9, value.getReviewCount());
        if (value.getReviewSourceName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReviewSourceName());
        }
        if (value.getReviewSourceUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReviewSourceUrl());
        }
        stmt.bindDouble(12, value.getStarRating());
        if (value.getDateLastUpdated() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDateLastUpdated());
        }
        stmt.bindString(14, value.getEntryType());
        // Position 15 is the WHERE key. It carries the same id as position 1, so an id with no
        // stored row matches nothing, and the update changes no rows rather than inserting one.
        stmt.bindLong(15, value.getActivityRatingId());
      }
    };
    this.__preparedStmtOfDeleteByActivityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the join links of one activity; the activity_rating rows those links
        // pointed to stay in their table.
        final String _query = "DELETE FROM activity_and_activity_rating_join WHERE activity_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ActivityRatingEntity activityRatingEntity) {
    // Guards against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      long _result = __insertionAdapterOfActivityRatingEntity.insertAndReturnId(activityRatingEntity);
      // Marking success before endTransaction makes the insert commit; if the insert throws, this
      // line is skipped and endTransaction rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<ActivityRatingEntity> activityRatingEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input entity, in input order, with -1 for each row that was ignored;
      // the whole batch commits together or not at all.
      List<Long> _result = __insertionAdapterOfActivityRatingEntity.insertAndReturnIdsList(activityRatingEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertActivityAndActivityRatingJoin(
      final ActivityAndActivityRatingJoin cdcActivityAndActivityRatingJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new join row id, or -1 when the pair was ignored as a conflict.
      long _result = __insertionAdapterOfActivityAndActivityRatingJoin.insertAndReturnId(cdcActivityAndActivityRatingJoin);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertActivityAndActivityRatingJoin(
      final List<ActivityAndActivityRatingJoin> cdcActivityAndActivityRatingJoins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every pair in a single transaction and returns their ids in input order, with -1
      // for each skipped pair.
      List<Long> _result = __insertionAdapterOfActivityAndActivityRatingJoin.insertAndReturnIdsList(cdcActivityAndActivityRatingJoins);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ActivityRatingEntity activityRatingEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed: 1 when a row with this id exists, 0 when none does.
      int _total = __updateAdapterOfActivityRatingEntity.handle(activityRatingEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      // Runs the interface's default deleteByIds body against this DAO, so every statement it
      // issues shares the transaction opened above and rolls back together if one fails.
      ActivityRatingDao.DefaultImpls.deleteByIds(ActivityRatingDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByActivityId(final long activityId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; the outer finally must release it even when the delete throws,
    // so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByActivityId.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins; only the execution runs inside it.
    _stmt.bindLong(_argIndex, activityId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded; an activity with no links deletes nothing and
        // the call still succeeds.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByActivityId.release(_stmt);
    }
  }

  @Override
  public long upsert(final ActivityRatingEntity entity) {
    __db.beginTransaction();
    try {
      // Runs the interface's default single-entity upsert inside one transaction, so all its steps
      // commit or roll back together, and returns the id that body yields.
      long _result = ActivityRatingDao.DefaultImpls.upsert(ActivityRatingDao_Impl.this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<ActivityRatingEntity> entities) {
    __db.beginTransaction();
    try {
      // List form of the upsert: the whole batch runs in one transaction, and the method returns
      // the list that the interface's default body produces.
      List<Long> _result = ActivityRatingDao.DefaultImpls.upsert(ActivityRatingDao_Impl.this, entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ActivityRatingEntity getById(final long id) {
    final String _sql = "SELECT * FROM activity_rating WHERE activity_rating_id = ?";
    // Borrows a query object with one argument slot; it is released in the finally block after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, without a copy step; null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up once by name, so the column order that SELECT * returns does not
      // matter; a missing column throws instead of returning -1.
      final int _cursorIndexOfActivityRatingId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_rating_id");
      final int _cursorIndexOfIncludeInAggregate = CursorUtil.getColumnIndexOrThrow(_cursor, "include_in_aggregate");
      final int _cursorIndexOfPctsInsteadOfCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "pcts_instead_of_counts");
      final int _cursorIndexOfReviewCount1Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_1_star");
      final int _cursorIndexOfReviewCount2Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_2_star");
      final int _cursorIndexOfReviewCount3Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_3_star");
      final int _cursorIndexOfReviewCount4Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_4_star");
      final int _cursorIndexOfReviewCount5Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_5_star");
      final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count");
      final int _cursorIndexOfReviewSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "review_source_name");
      final int _cursorIndexOfReviewSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "review_source_url");
      final int _cursorIndexOfStarRating = CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating");
      final int _cursorIndexOfDateLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_last_updated");
      final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
      final ActivityRatingEntity _result;
      // Only the first row is read; when no row has this id, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpActivityRatingId;
        _tmpActivityRatingId = _cursor.getLong(_cursorIndexOfActivityRatingId);
        final boolean _tmpIncludeInAggregate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIncludeInAggregate);
        // A stored 1 becomes true and 0 becomes false; any other non-zero value also becomes true.
        _tmpIncludeInAggregate = _tmp != 0;
        final boolean _tmpPctsInsteadOfCounts;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPctsInsteadOfCounts);
        _tmpPctsInsteadOfCounts = _tmp_1 != 0;
        final long _tmpReviewCount_1Star;
        _tmpReviewCount_1Star = _cursor.getLong(_cursorIndexOfReviewCount1Star);
        final long _tmpReviewCount_2Star;
        _tmpReviewCount_2Star = _cursor.getLong(_cursorIndexOfReviewCount2Star);
        final long _tmpReviewCount_3Star;
        _tmpReviewCount_3Star = _cursor.getLong(_cursorIndexOfReviewCount3Star);
        final long _tmpReviewCount_4Star;
        _tmpReviewCount_4Star = _cursor.getLong(_cursorIndexOfReviewCount4Star);
        final long _tmpReviewCount_5Star;
        _tmpReviewCount_5Star = _cursor.getLong(_cursorIndexOfReviewCount5Star);
        final long _tmpReviewCount;
        _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
        final String _tmpReviewSourceName;
        // The isNull check keeps SQL NULL as a Java null instead of handing a NULL column to
        // getString.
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
        // Read without a null check, matching the non-null binding of entry_type on write.
        _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType);
        // Arguments are passed in the same order as the insert columns, from the id through
        // entry_type.
        _result = new ActivityRatingEntity(_tmpActivityRatingId,_tmpIncludeInAggregate,_tmpPctsInsteadOfCounts,_tmpReviewCount_1Star,_tmpReviewCount_2Star,_tmpReviewCount_3Star,_tmpReviewCount_4Star,_tmpReviewCount_5Star,_tmpReviewCount,_tmpReviewSourceName,_tmpReviewSourceUrl,_tmpStarRating,_tmpDateLastUpdated,_tmpEntryType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActivityRatingEntity> getAll() {
    final String _sql = "SELECT * FROM activity_rating";
    // Zero argument slots, because this query binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActivityRatingId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_rating_id");
      final int _cursorIndexOfIncludeInAggregate = CursorUtil.getColumnIndexOrThrow(_cursor, "include_in_aggregate");
      final int _cursorIndexOfPctsInsteadOfCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "pcts_instead_of_counts");
      final int _cursorIndexOfReviewCount1Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_1_star");
      final int _cursorIndexOfReviewCount2Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_2_star");
      final int _cursorIndexOfReviewCount3Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_3_star");
      final int _cursorIndexOfReviewCount4Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_4_star");
      final int _cursorIndexOfReviewCount5Star = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count_5_star");
      final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "review_count");
      final int _cursorIndexOfReviewSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "review_source_name");
      final int _cursorIndexOfReviewSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "review_source_url");
      final int _cursorIndexOfStarRating = CursorUtil.getColumnIndexOrThrow(_cursor, "star_rating");
      final int _cursorIndexOfDateLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_last_updated");
      final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_type");
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      final List<ActivityRatingEntity> _result = new ArrayList<ActivityRatingEntity>(_cursor.getCount());
      // Starting before the first row, moveToNext visits every row exactly once in cursor order.
      while (_cursor.moveToNext()) {
        final ActivityRatingEntity _item;
        final long _tmpActivityRatingId;
        _tmpActivityRatingId = _cursor.getLong(_cursorIndexOfActivityRatingId);
        final boolean _tmpIncludeInAggregate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIncludeInAggregate);
        // Same 1/0 decoding as getById: any non-zero integer becomes true.
        _tmpIncludeInAggregate = _tmp != 0;
        final boolean _tmpPctsInsteadOfCounts;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPctsInsteadOfCounts);
        _tmpPctsInsteadOfCounts = _tmp_1 != 0;
        final long _tmpReviewCount_1Star;
        _tmpReviewCount_1Star = _cursor.getLong(_cursorIndexOfReviewCount1Star);
        final long _tmpReviewCount_2Star;
        _tmpReviewCount_2Star = _cursor.getLong(_cursorIndexOfReviewCount2Star);
        final long _tmpReviewCount_3Star;
        _tmpReviewCount_3Star = _cursor.getLong(_cursorIndexOfReviewCount3Star);
        final long _tmpReviewCount_4Star;
        _tmpReviewCount_4Star = _cursor.getLong(_cursorIndexOfReviewCount4Star);
        final long _tmpReviewCount_5Star;
        _tmpReviewCount_5Star = _cursor.getLong(_cursorIndexOfReviewCount5Star);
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
        // Each row builds a fresh entity, with arguments in the same order as in getById.
        _item = new ActivityRatingEntity(_tmpActivityRatingId,_tmpIncludeInAggregate,_tmpPctsInsteadOfCounts,_tmpReviewCount_1Star,_tmpReviewCount_2Star,_tmpReviewCount_3Star,_tmpReviewCount_4Star,_tmpReviewCount_5Star,_tmpReviewCount,_tmpReviewSourceName,_tmpReviewSourceUrl,_tmpStarRating,_tmpDateLastUpdated,_tmpEntryType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL text is built per call because the number of placeholders depends on the input size.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM activity_rating WHERE activity_rating_id IN (");
    final int _inputSize = ids.size();
    // One placeholder per id: ids [4, 7, 9] produce "IN (?,?,?)" and are then bound to positions
    // 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly rather than shared, since the SQL text changes with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each Long is unboxed to a long here, so the list must not contain null elements.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Binding happens before the transaction opens; only the delete itself runs inside it and
    // commits on success.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list, since every column maps directly to a long, double, boolean or string
  // without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
