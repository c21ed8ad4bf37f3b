/*
 * Maps TimelineTypeEntity rows to and from the timeline_type table through Room. Writes go through
 * two statement adapters that the constructor builds once and every call shares: inserts skip rows
 * whose key already exists, and updates match on timeline_type_id. Reads copy cursor columns into
 * new entities, turning stored 1/0 flags back into booleans and the two icon columns into an
 * optional ImageEmbedded. The upsert, innerUpsert and deleteByIds entry points run the interface's
 * default logic inside one transaction, so the database work that logic does commits or rolls back
 * as a unit.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimelineTypeDao_Impl implements TimelineTypeDao {
  // Database that every query and transaction in this class runs against; both adapters below are
  // bound to it too.
  private final RoomDatabase __db;

  // Insert statement adapter, created once and reused; its OR IGNORE clause makes a conflicting
  // row leave the table unchanged instead of throwing.
  private final EntityInsertionAdapter<TimelineTypeEntity> __insertionAdapterOfTimelineTypeEntity;

  // Update adapter; each call rewrites all eight columns of the row whose timeline_type_id equals
  // the entity's own id.
  private final EntityDeletionOrUpdateAdapter<TimelineTypeEntity> __updateAdapterOfTimelineTypeEntity;

  public TimelineTypeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimelineTypeEntity = new EntityInsertionAdapter<TimelineTypeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `timeline_type` (`timeline_type_id`,`version`,`name`,`show_time`,`show_label`,`show_icon`,`icon_prefix`,`icon_suffix`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TimelineTypeEntity entity) {
        // Parameter positions follow the column order in the query above: 1 is the id, 2 the
        // version, 3 the name, 4 to 6 the flags, and 7 and 8 the icon parts.
        statement.bindLong(1, entity.getTimelineTypeId());
        statement.bindLong(2, entity.getVersion());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // Flags are stored as integers, so true becomes 1 and false becomes 0.
        final int _tmp = entity.getShowTime() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getShowLabel() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.getShowIcon() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // A missing icon writes NULL to both icon columns; getById and getAll read that pair back
        // as a null icon.
        final ImageEmbedded _tmpIconEmbedded = entity.getIconEmbedded();
        if (_tmpIconEmbedded != null) {
          statement.bindString(7, _tmpIconEmbedded.getPrefix());
          statement.bindString(8, _tmpIconEmbedded.getSuffix());
        } else {
          statement.bindNull(7);
          statement.bindNull(8);
        }
      }
    };
    this.__updateAdapterOfTimelineTypeEntity = new EntityDeletionOrUpdateAdapter<TimelineTypeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `timeline_type` SET `timeline_type_id` = ?,`version` = ?,`name` = ?,`show_time` = ?,`show_label` = ?,`show_icon` = ?,`icon_prefix` = ?,`icon_suffix` = ? WHERE `timeline_type_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TimelineTypeEntity entity) {
        // Same binding as the insert adapter, plus a ninth parameter that feeds the WHERE clause.
        statement.bindLong(1, entity.getTimelineTypeId());
        statement.bindLong(2, entity.getVersion());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final int _tmp = entity.getShowTime() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = entity.getShowLabel() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.getShowIcon() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final ImageEmbedded _tmpIconEmbedded = entity.getIconEmbedded();
        if (_tmpIconEmbedded != null) {
          statement.bindString(7, _tmpIconEmbedded.getPrefix());
          statement.bindString(8, _tmpIconEmbedded.getSuffix());
        } else {
          statement.bindNull(7);
          statement.bindNull(8);
        }
        // The id is bound twice, as the new value and as the match key, so an update never moves a
        // row to a different id.
        statement.bindLong(9, entity.getTimelineTypeId());
      }
    };
  }

  @Override
  public List<Long> insert(final List<TimelineTypeEntity> values) {
    // Fails fast if a suspending transaction is in progress, before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // Marking success before endTransaction commits the work; if the adapter throws, the finally
    // block ends the transaction unmarked and it rolls back.
    __db.beginTransaction();
    try {
      // Returns one id per input, in order; an insert skipped by the OR IGNORE conflict clause
      // gives -1 in its slot.
      final List<Long> _result = __insertionAdapterOfTimelineTypeEntity.insertAndReturnIdsList(values);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TimelineTypeEntity value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the new row id, or -1 when an existing row blocks the insert.
      final long _result = __insertionAdapterOfTimelineTypeEntity.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TimelineTypeEntity value) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, so 0 means no row had this id.
      _total +=__updateAdapterOfTimelineTypeEntity.handle(value);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long innerUpsert(final TimelineTypeEntity item, final Long version) {
    // Wraps the interface's default implementation in one transaction, so its reads and writes
    // commit together or not at all.
    __db.beginTransaction();
    try {
      long _result = TimelineTypeDao.DefaultImpls.innerUpsert(TimelineTypeDao_Impl.this, item, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<TimelineTypeEntity> list) {
    __db.beginTransaction();
    try {
      // Delegates to the default upsert; if any step throws, the whole batch is rolled back.
      List<Long> _result = TimelineTypeDao.DefaultImpls.upsert(TimelineTypeDao_Impl.this, list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      // Delegates to the default deleteByIds; database calls it makes join this transaction rather
      // than committing on their own.
      TimelineTypeDao.DefaultImpls.deleteByIds(TimelineTypeDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Map<Long, Long> getVersionByIds() {
    // Reads every row's id and version into a map that keeps cursor order.
    final String _sql = "SELECT timeline_type_id, version FROM timeline_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while (_cursor.moveToNext()) {
        final Long _tmpTimelineTypeId;
        _tmpTimelineTypeId = _cursor.getLong(_cursorIndexOfTimelineTypeId);
        // A NULL version is stored as a null value and replaces any earlier entry for that id.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_tmpTimelineTypeId, null);
          continue;
        }
        final Long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        // For a non-null version, only the first row seen for an id is kept; for example, rows
        // (5,2) then (5,3) leave 5 mapped to 2.
        if (!_result.containsKey(_tmpTimelineTypeId)) {
          _result.put(_tmpTimelineTypeId, _tmpVersion);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object comes from a shared pool; releasing it in finally returns it even when
      // reading throws, so it must not be used afterwards.
      _statement.release();
    }
  }

  @Override
  public TimelineTypeEntity getById(final long id) {
    final String _sql = "SELECT * FROM timeline_type WHERE timeline_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The binding index is 1-based, matching the single ? in the query.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfShowLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "show_label");
      final int _cursorIndexOfShowIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "show_icon");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_suffix");
      final TimelineTypeEntity _result;
      // Only the first row is read; with no match the method returns null.
      if (_cursor.moveToFirst()) {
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
        // Any nonzero integer reads back as true, so a stored 2 would also give true.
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
        // The icon is null only when both columns are NULL; if either holds a value, an
        // ImageEmbedded is built from both columns.
        if (!(_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix))) {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpIconEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        } else {
          _tmpIconEmbedded = null;
        }
        _result = new TimelineTypeEntity(_tmpTimelineTypeId,_tmpVersion,_tmpName,_tmpIconEmbedded,_tmpShowTime,_tmpShowLabel,_tmpShowIcon);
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
  public List<TimelineTypeEntity> getAll() {
    final String _sql = "SELECT * FROM timeline_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimelineTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_type_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfShowLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "show_label");
      final int _cursorIndexOfShowIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "show_icon");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_suffix");
      // Sized from the row count so the list does not grow while filling; an empty table gives an
      // empty list, not null.
      final List<TimelineTypeEntity> _result = new ArrayList<TimelineTypeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TimelineTypeEntity _item;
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
        // The same both-NULL rule as in getById decides whether the row gets an icon.
        if (!(_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix))) {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpIconEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        } else {
          _tmpIconEmbedded = null;
        }
        _item = new TimelineTypeEntity(_tmpTimelineTypeId,_tmpVersion,_tmpName,_tmpIconEmbedded,_tmpShowTime,_tmpShowLabel,_tmpShowIcon);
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
    // Builds the IN list with one ? per id; three ids give "IN (?,?,?)", bound to positions 1, 2
    // and 3 in list order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM timeline_type WHERE timeline_type_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each Long is unboxed here, so a null element throws NullPointerException before the
    // statement runs.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Binding happens before the transaction begins; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
