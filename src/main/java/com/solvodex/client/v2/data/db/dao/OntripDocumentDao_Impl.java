/*
 * Stores and reads OntripDocumentEntity rows in the ontrip_document table through Room's
 * RoomDatabase. The constructor builds two adapters that turn an entity into bound statement
 * arguments, one for insert and one for update; the query methods read rows back through a Cursor
 * and rebuild entities field by field. Each write method opens a transaction on the shared
 * database, marks it successful only after the work returns, and ends it in finally, so an
 * exception leaves it uncommitted. innerUpsert, upsert and deleteByIds run the interface's
 * DefaultImpls logic inside one such transaction, passing this DAO as the receiver.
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

import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OntripDocumentDao_Impl implements OntripDocumentDao {
  // Shared database handle used by every method for transactions, statement compilation and
  // queries.
  private final RoomDatabase __db;

  // Insert adapter; with INSERT OR IGNORE, a row whose id already exists is skipped rather than
  // raising an error.
  private final EntityInsertionAdapter<OntripDocumentEntity> __insertionAdapterOfOntripDocumentEntity;

  // Update adapter that matches the target row by ontrip_document_id.
  private final EntityDeletionOrUpdateAdapter<OntripDocumentEntity> __updateAdapterOfOntripDocumentEntity;

  public OntripDocumentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOntripDocumentEntity = new EntityInsertionAdapter<OntripDocumentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 9 in bind below, so a column change
        // must be made in both places.
        return "INSERT OR IGNORE INTO `ontrip_document` (`ontrip_document_id`,`version`,`name`,`link`,`type`,`deep_link`,`content_type`,`is_panorama`,`panorama_offset`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OntripDocumentEntity entity) {
        // Name and link are bound with bindString without a null check, so the entity is expected
        // to supply non-null values for them.
        statement.bindLong(1, entity.getOntripDocumentId());
        statement.bindLong(2, entity.getVersion());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getLink());
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getType());
        }
        // deep_link is a non-null boolean stored as 1 for true and 0 for false.
        final int _tmp = entity.getDeepLink() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getContentType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContentType());
        }
        // isPanorama is a three-state Boolean: null is stored as SQL NULL, true as 1 and false as
        // 0, so "unknown" stays distinct from false.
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
          // panorama_offset is bound as a REAL, or as NULL when the entity has no offset.
          statement.bindDouble(9, entity.getPanoramaOffset());
        }
      }
    };
    this.__updateAdapterOfOntripDocumentEntity = new EntityDeletionOrUpdateAdapter<OntripDocumentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET clause rewrites the id column too, but the WHERE clause receives the same id, so
        // the row's key is left unchanged; OR ABORT makes a constraint violation fail the
        // statement with an exception.
        return "UPDATE OR ABORT `ontrip_document` SET `ontrip_document_id` = ?,`version` = ?,`name` = ?,`link` = ?,`type` = ?,`deep_link` = ?,`content_type` = ?,`is_panorama` = ?,`panorama_offset` = ? WHERE `ontrip_document_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OntripDocumentEntity entity) {
        statement.bindLong(1, entity.getOntripDocumentId());
        statement.bindLong(2, entity.getVersion());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getLink());
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getType());
        }
        final int _tmp = entity.getDeepLink() ? 1 : 0;
        statement.bindLong(6, _tmp);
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
        // Index 10 feeds the WHERE clause with the same id as index 1; an entity whose id has no
        // row updates nothing.
        statement.bindLong(10, entity.getOntripDocumentId());
      }
    };
  }

  @Override
  public List<Long> insert(final List<OntripDocumentEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity in list order; for an entity skipped by OR IGNORE the
      // Android insert call reports -1.
      final List<Long> _result = __insertionAdapterOfOntripDocumentEntity.insertAndReturnIdsList(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final OntripDocumentEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the new rowid, or -1 when the insert was ignored because the id already exists, so
      // callers can tell a fresh insert from a skip.
      final long _result = __insertionAdapterOfOntripDocumentEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final OntripDocumentEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, for example 1 when the id exists and 0 when it
      // does not, which becomes the method's result.
      _total +=__updateAdapterOfOntripDocumentEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long innerUpsert(final OntripDocumentEntity entity, final Long currentVersion) {
    __db.beginTransaction();
    try {
      // The default logic receives this DAO and currentVersion unchanged, and whatever database
      // work it does runs inside the transaction opened above.
      long _result = OntripDocumentDao.DefaultImpls.innerUpsert(OntripDocumentDao_Impl.this, entity, currentVersion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<OntripDocumentEntity> objList) {
    __db.beginTransaction();
    try {
      // The whole list is handled by the default logic under one transaction, so no partial result
      // is committed if it throws.
      List<Long> _result = OntripDocumentDao.DefaultImpls.upsert(OntripDocumentDao_Impl.this, objList);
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
      // Delegates to the interface's default deletion logic inside a single transaction.
      OntripDocumentDao.DefaultImpls.deleteByIds(OntripDocumentDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Map<Long, Long> getVersionByIds() {
    // Reads every row's id and version into a LinkedHashMap that keeps cursor order.
    final String _sql = "SELECT ontrip_document_id, version FROM ontrip_document";
    // The pooled query object is released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Missing columns throw here instead of returning -1 indexes that would fail later.
      final int _cursorIndexOfOntripDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_document_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while (_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfOntripDocumentId);
        // For a repeated id, a NULL version always overwrites, while a non-null version is kept
        // only if the id is not yet present. Example: rows (5, NULL) then (5, 3) leave 5 to null;
        // rows (5, 3) then (5, NULL) also end with null.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_key, null);
        } else {
          final Long _value;
          _value = _cursor.getLong(_cursorIndexOfVersion);
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OntripDocumentEntity getById(final long id) {
    final String _sql = "SELECT * FROM ontrip_document WHERE ontrip_document_id = ?";
    // One bind argument, the id, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOntripDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_document_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsPanorama = CursorUtil.getColumnIndexOrThrow(_cursor, "is_panorama");
      final int _cursorIndexOfPanoramaOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_offset");
      final OntripDocumentEntity _result;
      // Only the first matching row is read; when no row matches, the method returns null.
      if (_cursor.moveToFirst()) {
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
        // Any non-zero stored value reads back as true, so values other than 0 and 1 still map to
        // a boolean.
        _tmpDeepLink = _tmp != 0;
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final Boolean _tmpIsPanorama;
        final Integer _tmp_1;
        // NULL reads back as a null Boolean, keeping the same three states that bind writes.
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
          // A NULL offset stays null rather than becoming 0.0.
          _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
        }
        _result = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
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
  public List<OntripDocumentEntity> getAll() {
    final String _sql = "SELECT * FROM ontrip_document";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOntripDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_document_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_link");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfIsPanorama = CursorUtil.getColumnIndexOrThrow(_cursor, "is_panorama");
      final int _cursorIndexOfPanoramaOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_offset");
      // The list is presized with the cursor's row count; an empty table gives an empty list, not
      // null.
      final List<OntripDocumentEntity> _result = new ArrayList<OntripDocumentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OntripDocumentEntity _item;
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
          _tmpIsPanorama = _tmp_1 != 0;
        }
        final Double _tmpPanoramaOffset;
        if (_cursor.isNull(_cursorIndexOfPanoramaOffset)) {
          _tmpPanoramaOffset = null;
        } else {
          _tmpPanoramaOffset = _cursor.getDouble(_cursorIndexOfPanoramaOffset);
        }
        // Constructor arguments follow the table's column order, matching the positions used in
        // the insert statement.
        _item = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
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
    // Builds one placeholder per id. For example, ids [4, 9] give "DELETE ... IN (?,?)" with 4
    // bound at index 1 and 9 at index 2; an empty list gives "IN ()", which SQLite treats as
    // matching no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ontrip_document WHERE ontrip_document_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each element is unboxed to long, so a null entry in ids throws a NullPointerException before
    // any row is deleted.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The statement is compiled and bound first, then executed inside a transaction that commits
    // only if executeUpdateDelete returns normally.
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
    // No type converters are needed because boolean, Integer, Double and String fields are
    // converted inline in the bind and read code above.
    return Collections.emptyList();
  }
}
