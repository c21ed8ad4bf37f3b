/*
 * Implements data access for the media table over a RoomDatabase: inserts, updates, deletes and
 * lookups of media rows by sid or by message_sid. Writes go through adapters and shared statements
 * built once in the constructor, and each write is wrapped in a database transaction so a thrown
 * exception rolls it back. Insert and update share one binder, so both statements must list the
 * eight columns in the same order. Reads borrow a pooled query, map each cursor row to a
 * MediaEntity, and hand the cursor and query back in a finally block. Each DAO call blocks the
 * calling thread.
 */
package com.solvodex.client.features.feature_chat.data.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDao_Impl implements MediaDao {
  // The database that every statement and query in this class runs against; every transaction here
  // begins and ends on it.
  private final RoomDatabase __db;

  // Inserts with INSERT OR REPLACE, so an insert whose key clashes with a stored row deletes that
  // row and writes the new one instead of failing.
  private final EntityInsertionAdapter<MediaEntity> __insertionAdapterOfMediaEntity;

  // Updates the row whose sid matches the entity's sid; OR REPLACE means a clash with another
  // row's unique value removes that other row rather than aborting.
  private final EntityDeletionOrUpdateAdapter<MediaEntity> __updateAdapterOfMediaEntity;

  // Compiled once and reused through acquire and release; the two deletes below differ only in the
  // column they match.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaEntity = new EntityInsertionAdapter<MediaEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `media` (`sid`,`message_sid`,`content_type`,`category`,`file_name`,`file_url`,`file_size`,`local_file_uri`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, MediaEntity value) {
        bindMedia(statement, value);
      }
    };
    this.__updateAdapterOfMediaEntity = new EntityDeletionOrUpdateAdapter<MediaEntity>(__db) {
      @Override
      protected String createQuery() {
        // The ninth placeholder is the WHERE key; the first eight follow the insert's column order
        // so bindMedia can fill both statements.
        return "UPDATE OR REPLACE `media` SET `sid` = ?,`message_sid` = ?,`content_type` = ?,`category` = ?,`file_name` = ?,`file_url` = ?,`file_size` = ?,`local_file_uri` = ? WHERE `sid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, MediaEntity value) {
        bindMedia(statement, value);
        // Matches on the entity's own sid, so the row keeps its sid, and an sid that is not stored
        // updates nothing.
        statement.bindString(9, value.getSid());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM media WHERE sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM media WHERE message_sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM media";
        return _query;
      }
    };
  }

  // Fills placeholders 1 to 8 in the column order that both the insert and update queries declare;
  // changing either column list means changing these indexes. Example: a null file_size binds NULL
  // at 7, while 2048 binds the long 2048 there.
  private static void bindMedia(SupportSQLiteStatement statement, MediaEntity value) {
    statement.bindString(1, value.getSid());
    statement.bindString(2, value.getMessageSid());
    statement.bindString(3, value.getContentType());
    statement.bindString(4, value.getCategory());
    // The last four columns may hold null; bindString does not accept null, so each is checked and
    // bound with bindNull instead.
    if (value.getFileName() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getFileName());
    }
    if (value.getFileUrl() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getFileUrl());
    }
    if (value.getFileSize() == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, value.getFileSize());
    }
    if (value.getLocalFileUri() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getLocalFileUri());
    }
  }

  @Override
  public long insert(final MediaEntity e) {
    // Rejects this blocking call when it is made from inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id as reported by SQLite's insert; the change is kept only because
      // setTransactionSuccessful runs before endTransaction.
      final long _result = __insertionAdapterOfMediaEntity.insertAndReturnId(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without the successful flag, endTransaction rolls the insert back, which is what happens
      // if insertAndReturnId throws.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<MediaEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the order of the input list; all rows commit together or, on any
      // exception, none do.
      final List<Long> _result = __insertionAdapterOfMediaEntity.insertAndReturnIdsList(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MediaEntity e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so an unknown sid leaves the table unchanged and
      // raises nothing.
      __updateAdapterOfMediaEntity.handle(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<MediaEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMediaEntity.handleMultiple(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String sid) {
    executeWithSid(__preparedStmtOfDelete, sid);
  }

  @Override
  public void deleteByMessageId(final String sid) {
    // The argument is a message sid here; every media row whose message_sid equals it is removed.
    executeWithSid(__preparedStmtOfDeleteByMessageId, sid);
  }

  // Shared by both sid-based deletes: binds the value to placeholder 1, runs the delete in a
  // transaction, and hands the statement back in finally so a later call can reuse it.
  private void executeWithSid(final SharedSQLiteStatement statement, final String sid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, sid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      statement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquire and release must pair; the outer finally returns the shared statement even if the
    // delete throws.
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
  public MediaEntity getById(final String sid) {
    final List<MediaEntity> _list = query("SELECT * FROM media WHERE sid = ?", sid);
    // A sid with no row yields null rather than an exception; if several rows matched, only the
    // first one the cursor returns is kept.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<MediaEntity> getByMessageId(final String sid) {
    // Returns an empty list, not null, when the message has no media.
    return query("SELECT * FROM media WHERE message_sid = ?", sid);
  }

  // Runs a one-argument select and maps each row to a MediaEntity; the SQL must select all eight
  // columns by these names, or getColumnIndexOrThrow throws before any row is read.
  private List<MediaEntity> query(final String _sql, final String sid) {
    // Borrows a pooled query object sized for one argument; release in the finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfMessageSid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sid");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_uri");
      // getCount only presizes the list; rows are still added one at a time as the cursor
      // advances.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Nullable columns are tested with isNull first, so a NULL file_size becomes null instead
        // of the 0 that getLong would give.
        final String _tmpFileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileUrl = _cursor.isNull(_cursorIndexOfFileUrl) ? null : _cursor.getString(_cursorIndexOfFileUrl);
        final Long _tmpFileSize = _cursor.isNull(_cursorIndexOfFileSize) ? null : _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpLocalFileUri = _cursor.isNull(_cursorIndexOfLocalFileUri) ? null : _cursor.getString(_cursorIndexOfLocalFileUri);
        _result.add(new MediaEntity(_cursor.getString(_cursorIndexOfSid),_cursor.getString(_cursorIndexOfMessageSid),_cursor.getString(_cursorIndexOfContentType),_cursor.getString(_cursorIndexOfCategory),_tmpFileName,_tmpFileUrl,_tmpFileSize,_tmpLocalFileUri));
      }
      return _result;
    } finally {
      // The cursor is closed and then the query is released, both even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converters: every column maps directly to a string or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
