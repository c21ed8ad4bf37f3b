/*
 * Persists tour activity documents in an SQLite table through Room, along with the join rows that
 * link documents to tour activities, and reads them back as entity objects. The constructor builds
 * reusable insert, update and delete statement holders tied to one database. Each write method
 * opens a transaction on that database and ends it in a finally block, so a throw rolls the write
 * back. Reads bind arguments to a pooled query, map each cursor column into an entity field, and
 * close the cursor and release the query afterwards. Booleans are stored as 0/1 integers, and
 * nullable fields are stored as SQL NULL.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.join.TourActivityAndTourActivityDocumentJoin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every statement and transaction below goes through the single database passed to the
 * constructor, so all of them share its connection and transaction state.
 */
@SuppressWarnings("unchecked")
public final class TourActivityDocumentDao_Impl implements TourActivityDocumentDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE means a row whose document id already exists is skipped rather than replaced,
   * and the id reported for it is -1 instead of a row id.
   */
  private final EntityInsertionAdapter<TourActivityDocumentEntity> __insertionAdapterOfTourActivityDocumentEntity;

  /**
   * Join rows also use INSERT OR IGNORE, so a pair that conflicts with an existing row is skipped
   * without an error.
   */
  private final EntityInsertionAdapter<TourActivityAndTourActivityDocumentJoin> __insertionAdapterOfTourActivityAndTourActivityDocumentJoin;

  /**
   * UPDATE OR IGNORE leaves a row unchanged when the new values would break a constraint, and that
   * row then adds 0 to the returned count.
   */
  private final EntityDeletionOrUpdateAdapter<TourActivityDocumentEntity> __updateAdapterOfTourActivityDocumentEntity;

  /**
   * This one compiled DELETE is reused across calls, and each use borrows it with acquire and
   * hands it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourActivityAndTourActivityDocumentJoins;

  public TourActivityDocumentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourActivityDocumentEntity = new EntityInsertionAdapter<TourActivityDocumentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 9 in bind below, so a new column must be
        // added in both places at the same position.
        return "INSERT OR IGNORE INTO `tour_activity_document` (`tour_activity_document_id`,`name`,`link`,`type`,`deep_link`,`sequence`,`content_type`,`is_panorama`,`panorama_offset`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TourActivityDocumentEntity entity) {
        // Id, name and link are bound without a null branch, unlike type, content type, panorama
        // flag and offset, so they are treated as always present.
        statement.bindLong(1, entity.getDocumentId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getLink());
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getType());
        }
        final int _tmp;
        // A primitive boolean column with no null case: true is stored as 1 and false as 0.
        _tmp = entity.getDeepLink() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getSequence());
        if (entity.getContentType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContentType());
        }
        // The panorama flag has three states: null becomes SQL NULL, true becomes 1 and false
        // becomes 0, so a read can tell unknown apart from false.
        final Integer _tmp_1;
        if (entity.isPanorama() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isPanorama() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        if (entity.getPanoramaOffset() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getPanoramaOffset());
        }
      }
    };
    this.__insertionAdapterOfTourActivityAndTourActivityDocumentJoin = new EntityInsertionAdapter<TourActivityAndTourActivityDocumentJoin>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the two ids are stored, so one document can be linked to several activities and one
        // activity to several documents.
        return "INSERT OR IGNORE INTO `tour_activity_and_tour_activity_document_join` (`tour_activity_id`,`tour_activity_document_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TourActivityAndTourActivityDocumentJoin entity) {
        statement.bindLong(1, entity.getTourActivityId());
        statement.bindLong(2, entity.getTourActivityDocumentId());
      }
    };
    this.__updateAdapterOfTourActivityDocumentEntity = new EntityDeletionOrUpdateAdapter<TourActivityDocumentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list also rewrites the id, but parameter 10 in the WHERE clause gets the same
        // id, so the key never changes and only the other columns are updated.
        return "UPDATE OR IGNORE `tour_activity_document` SET `tour_activity_document_id` = ?,`name` = ?,`link` = ?,`type` = ?,`deep_link` = ?,`sequence` = ?,`content_type` = ?,`is_panorama` = ?,`panorama_offset` = ? WHERE `tour_activity_document_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TourActivityDocumentEntity entity) {
        statement.bindLong(1, entity.getDocumentId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getLink());
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getType());
        }
        final int _tmp;
        _tmp = entity.getDeepLink() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.getSequence());
        if (entity.getContentType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContentType());
        }
        final Integer _tmp_1;
        if (entity.isPanorama() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isPanorama() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        if (entity.getPanoramaOffset() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getPanoramaOffset());
        }
        // The WHERE key comes from the entity's own id, so an entity with no matching row updates
        // nothing and handle reports 0.
        statement.bindLong(10, entity.getDocumentId());
      }
    };
    this.__preparedStmtOfDeleteTourActivityAndTourActivityDocumentJoins = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every document link for one tour activity at once, while the document rows
        // themselves stay in their own table.
        final String _query = "DELETE FROM tour_activity_and_tour_activity_document_join WHERE tour_activity_id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<TourActivityDocumentEntity> documents) {
    // Room check that refuses a blocking call while a coroutine-bound transaction is active on
    // this database, which could otherwise deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the same order as the input list. For example, inserting documents 5
      // and 7 when 5 already exists gives [-1, 7].
      final List<Long> _result = __insertionAdapterOfTourActivityDocumentEntity.insertAndReturnIdsList(documents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert throws, setTransactionSuccessful was never reached, so ending the
      // transaction here rolls back every row in the batch.
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TourActivityDocumentEntity documents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single insert still gets its own transaction, so a failure leaves no partial row. An
      // ignored duplicate returns -1.
      final long _result = __insertionAdapterOfTourActivityDocumentEntity.insertAndReturnId(documents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTourActivityAndTourActivityDocumentJoins(
      final List<TourActivityAndTourActivityDocumentJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Join inserts report no ids, so the caller cannot tell which pairs were skipped as
      // conflicts.
      __insertionAdapterOfTourActivityAndTourActivityDocumentJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TourActivityDocumentEntity value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 1 when the document id exists and 0
      // otherwise.
      final int _total = __updateAdapterOfTourActivityDocumentEntity.handle(value);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a transaction.
  @Override
  public List<Long> upsert(final List<TourActivityDocumentEntity> documents) {
    // Any DAO writes this default body makes through this object are nested in this outer
    // transaction. They all commit together, or a throw rolls back all of them.
    __db.beginTransaction();
    try {
      final List<Long> _result = TourActivityDocumentDao.DefaultImpls.upsert(TourActivityDocumentDao_Impl.this, documents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a transaction.
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      // The default body gets this DAO as its receiver, so the deletes it makes through it commit
      // or roll back as one unit.
      TourActivityDocumentDao.DefaultImpls.deleteByIds(TourActivityDocumentDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTourActivityAndTourActivityDocumentJoins(final long value) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens. The outer finally returns it for
    // reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourActivityAndTourActivityDocumentJoins.acquire();
    _stmt.bindLong(1, value);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTourActivityAndTourActivityDocumentJoins.release(_stmt);
    }
  }

  @Override
  public TourActivityDocumentEntity getById(final long id) {
    final String _sql = "SELECT * FROM tour_activity_document WHERE tour_activity_document_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // reads straight from the database until it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before reading rows, and a missing column throws
      // at this point instead of returning wrong data.
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_activity_document_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsPanorama = CursorUtil.getColumnIndexOrThrow(_cursor, "is_panorama");
      final int _cursorIndexOfPanoramaOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_offset");
      final TourActivityDocumentEntity _result;
      // Only the first row is read. When no document has this id, the method returns null instead
      // of throwing, so callers must check for null.
      if (_cursor.moveToFirst()) {
        final long _tmpDocumentId;
        _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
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
        // Any non-zero value reads as true. For example, a stored 1 gives true and a stored 0
        // gives false.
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
        // Reverses the three-state encoding used in bind: NULL gives null, 0 gives false and any
        // other integer gives true.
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
        // Checking isNull before getDouble keeps a missing offset as null instead of turning it
        // into 0.0.
        if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
          _tmpPanoramaOffset = null;
        } else {
          _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
        }
        _result = new TourActivityDocumentEntity(_tmpDocumentId,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpSequence,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query object goes back to Room's pool, and both happen
      // even when mapping a row throws.
      _statement.release();
    }
  }

  @Override
  public List<TourActivityDocumentEntity> getAll() {
    final String _sql = "SELECT * FROM tour_activity_document";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_activity_document_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsPanorama = CursorUtil.getColumnIndexOrThrow(_cursor, "is_panorama");
      final int _cursorIndexOfPanoramaOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_offset");
      // The list is presized to the row count, so adding rows does not make it grow.
      final List<TourActivityDocumentEntity> _result = new ArrayList<TourActivityDocumentEntity>(_cursor.getCount());
      // With no ORDER BY, rows come back in whatever order SQLite returns them, so callers should
      // sort by sequence if order matters.
      while (_cursor.moveToNext()) {
        final TourActivityDocumentEntity _item;
        final long _tmpDocumentId;
        _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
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
        _item = new TourActivityDocumentEntity(_tmpDocumentId,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpSequence,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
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
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built at runtime with one placeholder for each id. For example, three ids
    // give "IN (?,?,?)".
    _stringBuilder.append("DELETE FROM tour_activity_document WHERE tour_activity_document_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on every call because its placeholder count depends on the
    // list size, so it cannot be cached the way the shared delete is.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each Long is unboxed into a primitive long, so a null element in ids throws a
    // NullPointerException before any row is deleted.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The transaction opens only after all ids are bound, so a binding failure never leaves a
    // transaction open.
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
    // The empty list means no type converters are registered, since every column maps to a
    // primitive, a string or a boxed number handled inline.
    return Collections.emptyList();
  }
}
