/*
 * Maps SettingsEntity objects to rows of the settings table and back, on top of a RoomDatabase.
 * The constructor builds an insert adapter, an update adapter and a shared DELETE statement once,
 * and the write methods run them inside explicit transactions. Reads run a SELECT and rebuild each
 * entity by hand. The phone prefix and maps key come from plain columns, the image settings are
 * unflattened from four columns through two list converters, and settings_id is applied after
 * construction. observeAll wraps the list read in an Observable that reruns it whenever the
 * settings table changes.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.db.converter.IntListConverter;
import com.solvodex.client.v2.data.db.converter.StringListConverter;
import com.solvodex.client.v2.data.models.entity.SettingsAllowedImageEmbedded;
import com.solvodex.client.v2.data.models.entity.SettingsEntity;
import com.solvodex.client.v2.data.models.entity.SettingsImageEmbedded;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every call goes through __db, and the two adapters and the shared statement are created once per
 * instance and reused by each call.
 */
@SuppressWarnings("unchecked")
public final class SettingsDao_Impl implements SettingsDao {
  /**
   * Owns the connections and transactions used here, and the table-change tracking that observeAll
   * relies on.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SettingsEntity> __insertionAdapterOfSettingsEntity;

  private final EntityDeletionOrUpdateAdapter<SettingsEntity> __updateAdapterOfSettingsEntity;

  /**
   * Holds one compiled DELETE that deleteAll calls share; each acquire must be paired with a
   * release so a later call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettingsEntity = new EntityInsertionAdapter<SettingsEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes a row that breaks a uniqueness or primary-key constraint be skipped
        // instead of failing; the insert then reports -1 as its row id rather than throwing.
        return "INSERT OR IGNORE INTO `settings` (`phone_prefix`,`google_maps_key`,`settings_id`,`image_base`,`image_fit`,`image_width`,`image_height`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SettingsEntity value) {
        // phone_prefix is bound without a null check, unlike the next two columns, so the entity
        // must carry a prefix here.
        stmt.bindString(1, value.getPhonePrefix());
        if (value.getGoogleMapsKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGoogleMapsKey());
        }
        if (value.getSettingsId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSettingsId());
        }
        // The embedded image object is flattened into columns 4 to 7. When it is null all four are
        // bound NULL, and the read methods turn an all-NULL set back into a null images value.
        final SettingsImageEmbedded _tmpImages = value.getImages();
        if (_tmpImages != null) {
          stmt.bindString(4, _tmpImages.getBase());
          // getAllowed() is used without a check, so a non-null images value needs a non-null
          // allowed object; its three lists are stored as text made by the converters.
          final SettingsAllowedImageEmbedded _tmpAllowed = _tmpImages.getAllowed();
          final String _tmp = StringListConverter.from(_tmpAllowed.getFit());
          stmt.bindString(5, _tmp);
          final String _tmp_1 = IntListConverter.from(_tmpAllowed.getWidth());
          stmt.bindString(6, _tmp_1);
          final String _tmp_2 = IntListConverter.from(_tmpAllowed.getHeight());
          stmt.bindString(7, _tmp_2);
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__updateAdapterOfSettingsEntity = new EntityDeletionOrUpdateAdapter<SettingsEntity>(__db) {
      @Override
      protected String createQuery() {
        // settings_id appears twice: index 3 rewrites it in SET and index 8 picks the row in
        // WHERE, so the row updated is the one whose id equals the entity's current id.
        return "UPDATE OR ABORT `settings` SET `phone_prefix` = ?,`google_maps_key` = ?,`settings_id` = ?,`image_base` = ?,`image_fit` = ?,`image_width` = ?,`image_height` = ? WHERE `settings_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SettingsEntity value) {
        stmt.bindString(1, value.getPhonePrefix());
        if (value.getGoogleMapsKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGoogleMapsKey());
        }
        if (value.getSettingsId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSettingsId());
        }
        final SettingsImageEmbedded _tmpImages = value.getImages();
        if (_tmpImages != null) {
          stmt.bindString(4, _tmpImages.getBase());
          final SettingsAllowedImageEmbedded _tmpAllowed = _tmpImages.getAllowed();
          final String _tmp = StringListConverter.from(_tmpAllowed.getFit());
          stmt.bindString(5, _tmp);
          final String _tmp_1 = IntListConverter.from(_tmpAllowed.getWidth());
          stmt.bindString(6, _tmp_1);
          final String _tmp_2 = IntListConverter.from(_tmpAllowed.getHeight());
          stmt.bindString(7, _tmp_2);
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // With a null id the WHERE becomes settings_id = NULL, which SQL never treats as true, so
        // no row changes and update returns 0.
        if (value.getSettingsId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSettingsId());
        }
      }
    };
    // Has no WHERE clause, so each execution removes every row; on an empty table it simply
    // changes nothing.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM settings";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(List<SettingsEntity> entities) {
    // Blocking database work is refused here if the caller is inside a suspending transaction,
    // which Room would otherwise deadlock or misroute.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list: either every entity is written or, if an exception
      // escapes, endTransaction rolls all back. The ids come back in input order, one per entity,
      // with -1 for rows skipped by OR IGNORE.
      final List<Long> _result = __insertionAdapterOfSettingsEntity.insertAndReturnIdsList(entities);
      // Marked successful only after the adapter returns; if it throws, the finally ends the
      // transaction unmarked and SQLite rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(SettingsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfSettingsEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(SettingsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed, so 0 means no row had this settings_id.
      final int _total = __updateAdapterOfSettingsEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(SettingsEntity entity) {
    __db.beginTransaction();
    try {
      // The merge logic lives in the interface's default implementation; running it inside this
      // transaction makes its steps commit or roll back together.
      long _result = SettingsDao.DefaultImpls.upsert(SettingsDao_Impl.this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(List<SettingsEntity> entityList) {
    __db.beginTransaction();
    try {
      // Same as the single-entity upsert, but the whole list shares one transaction, so a failure
      // on any entity rolls back the work done for the earlier ones.
      List<Long> _result = SettingsDao.DefaultImpls.upsert(SettingsDao_Impl.this, entityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the statement goes
    // back to the shared holder even when the delete or the commit throws.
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
  public SettingsEntity getById(long id) {
    final String _sql = "SELECT * FROM settings WHERE settings_id = ?";
    // Takes a pooled query with one argument slot; it must be released in the finally so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor, and null means the query has no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before any row is read; a missing column fails here
      // with an exception rather than as a bad read later.
      final int _cursorIndexOfPhonePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_prefix");
      final int _cursorIndexOfGoogleMapsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "google_maps_key");
      final int _cursorIndexOfSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "settings_id");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "image_base");
      final int _cursorIndexOfFit = CursorUtil.getColumnIndexOrThrow(_cursor, "image_fit");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final SettingsEntity _result;
      // Only the first row is read; when no row matches, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpPhonePrefix;
        _tmpPhonePrefix = _cursor.getString(_cursorIndexOfPhonePrefix);
        final String _tmpGoogleMapsKey;
        if (_cursor.isNull(_cursorIndexOfGoogleMapsKey)) {
          _tmpGoogleMapsKey = null;
        } else {
          _tmpGoogleMapsKey = _cursor.getString(_cursorIndexOfGoogleMapsKey);
        }
        final SettingsImageEmbedded _tmpImages;
        // images is null only when all four image columns are NULL. If any one holds a value the
        // object is built and the rest are read as they are; for example, base NULL with fit set
        // gives an images value whose base is null.
        if (_cursor.isNull(_cursorIndexOfBase) && _cursor.isNull(_cursorIndexOfFit) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
          _tmpImages = null;
        } else {
          final String _tmpBase;
          _tmpBase = _cursor.getString(_cursorIndexOfBase);
          final List<String> _tmpFit;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfFit);
          // fit goes through without a null check, unlike width and height below, so a null list
          // from the converter is kept as is.
          _tmpFit = StringListConverter.to(_tmp);
          final List<Integer> _tmpWidth;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfWidth);
          final List<Integer> _tmp_2 = IntListConverter.to(_tmp_1);
          // A width value the converter maps to null aborts the whole read with
          // IllegalStateException rather than returning a partly built entity.
          if (_tmp_2 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.Integer>', but it was NULL.");
          } else {
            _tmpWidth = _tmp_2;
          }
          final List<Integer> _tmpHeight;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfHeight);
          final List<Integer> _tmp_4 = IntListConverter.to(_tmp_3);
          if (_tmp_4 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.Integer>', but it was NULL.");
          } else {
            _tmpHeight = _tmp_4;
          }
          final SettingsAllowedImageEmbedded _tmpAllowed = new SettingsAllowedImageEmbedded(_tmpFit,_tmpWidth,_tmpHeight);
          _tmpImages = new SettingsImageEmbedded(_tmpBase,_tmpAllowed);
        }
        // The constructor takes no id, so settings_id is read separately and set with
        // setSettingsId afterwards; a NULL column gives a null id.
        _result = new SettingsEntity(_tmpPhonePrefix,_tmpGoogleMapsKey,_tmpImages);
        final Long _tmpSettingsId;
        if (_cursor.isNull(_cursorIndexOfSettingsId)) {
          _tmpSettingsId = null;
        } else {
          _tmpSettingsId = _cursor.getLong(_cursorIndexOfSettingsId);
        }
        _result.setSettingsId(_tmpSettingsId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even when
      // building an entity threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SettingsEntity> getAll() {
    final String _sql = "SELECT * FROM settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhonePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_prefix");
      final int _cursorIndexOfGoogleMapsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "google_maps_key");
      final int _cursorIndexOfSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "settings_id");
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "image_base");
      final int _cursorIndexOfFit = CursorUtil.getColumnIndexOrThrow(_cursor, "image_fit");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<SettingsEntity> _result = new ArrayList<SettingsEntity>(_cursor.getCount());
      // Each row is mapped by the same rules as getById, including the all-NULL check for images
      // and the exceptions for null width or height lists.
      while(_cursor.moveToNext()) {
        final SettingsEntity _item;
        final String _tmpPhonePrefix;
        _tmpPhonePrefix = _cursor.getString(_cursorIndexOfPhonePrefix);
        final String _tmpGoogleMapsKey;
        if (_cursor.isNull(_cursorIndexOfGoogleMapsKey)) {
          _tmpGoogleMapsKey = null;
        } else {
          _tmpGoogleMapsKey = _cursor.getString(_cursorIndexOfGoogleMapsKey);
        }
        final SettingsImageEmbedded _tmpImages;
        if (_cursor.isNull(_cursorIndexOfBase) && _cursor.isNull(_cursorIndexOfFit) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
          _tmpImages = null;
        } else {
          final String _tmpBase;
          _tmpBase = _cursor.getString(_cursorIndexOfBase);
          final List<String> _tmpFit;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfFit);
          _tmpFit = StringListConverter.to(_tmp);
          final List<Integer> _tmpWidth;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfWidth);
          final List<Integer> _tmp_2 = IntListConverter.to(_tmp_1);
          if (_tmp_2 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.Integer>', but it was NULL.");
          } else {
            _tmpWidth = _tmp_2;
          }
          final List<Integer> _tmpHeight;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfHeight);
          final List<Integer> _tmp_4 = IntListConverter.to(_tmp_3);
          if (_tmp_4 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.Integer>', but it was NULL.");
          } else {
            _tmpHeight = _tmp_4;
          }
          final SettingsAllowedImageEmbedded _tmpAllowed = new SettingsAllowedImageEmbedded(_tmpFit,_tmpWidth,_tmpHeight);
          _tmpImages = new SettingsImageEmbedded(_tmpBase,_tmpAllowed);
        }
        _item = new SettingsEntity(_tmpPhonePrefix,_tmpGoogleMapsKey,_tmpImages);
        final Long _tmpSettingsId;
        if (_cursor.isNull(_cursorIndexOfSettingsId)) {
          _tmpSettingsId = null;
        } else {
          _tmpSettingsId = _cursor.getLong(_cursorIndexOfSettingsId);
        }
        _item.setSettingsId(_tmpSettingsId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<List<SettingsEntity>> observeAll() {
    final String _sql = "SELECT * FROM settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the settings table and runs call() again after each change to it, emitting a
    // fresh list each time; false means the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"settings"}, new Callable<List<SettingsEntity>>() {
      @Override
      public List<SettingsEntity> call() throws Exception {
        // The same _statement serves every rerun, so this finally closes only the cursor and
        // leaves the statement open for the next change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhonePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_prefix");
          final int _cursorIndexOfGoogleMapsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "google_maps_key");
          final int _cursorIndexOfSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "settings_id");
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "image_base");
          final int _cursorIndexOfFit = CursorUtil.getColumnIndexOrThrow(_cursor, "image_fit");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
          final List<SettingsEntity> _result = new ArrayList<SettingsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SettingsEntity _item;
            final String _tmpPhonePrefix;
            _tmpPhonePrefix = _cursor.getString(_cursorIndexOfPhonePrefix);
            final String _tmpGoogleMapsKey;
            if (_cursor.isNull(_cursorIndexOfGoogleMapsKey)) {
              _tmpGoogleMapsKey = null;
            } else {
              _tmpGoogleMapsKey = _cursor.getString(_cursorIndexOfGoogleMapsKey);
            }
            final SettingsImageEmbedded _tmpImages;
            if (_cursor.isNull(_cursorIndexOfBase) && _cursor.isNull(_cursorIndexOfFit) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
              _tmpImages = null;
            } else {
              final String _tmpBase;
              _tmpBase = _cursor.getString(_cursorIndexOfBase);
              final List<String> _tmpFit;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfFit);
              _tmpFit = StringListConverter.to(_tmp);
              final List<Integer> _tmpWidth;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfWidth);
              final List<Integer> _tmp_2 = IntListConverter.to(_tmp_1);
              if (_tmp_2 == null) {
                // Throwing here reaches subscribers as an error from the Observable, which ends
                // that stream.
                throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.Integer>', but it was NULL.");
              } else {
                _tmpWidth = _tmp_2;
              }
              final List<Integer> _tmpHeight;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfHeight);
              final List<Integer> _tmp_4 = IntListConverter.to(_tmp_3);
              if (_tmp_4 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.Integer>', but it was NULL.");
              } else {
                _tmpHeight = _tmp_4;
              }
              final SettingsAllowedImageEmbedded _tmpAllowed = new SettingsAllowedImageEmbedded(_tmpFit,_tmpWidth,_tmpHeight);
              _tmpImages = new SettingsImageEmbedded(_tmpBase,_tmpAllowed);
            }
            _item = new SettingsEntity(_tmpPhonePrefix,_tmpGoogleMapsKey,_tmpImages);
            final Long _tmpSettingsId;
            if (_cursor.isNull(_cursorIndexOfSettingsId)) {
              _tmpSettingsId = null;
            } else {
              _tmpSettingsId = _cursor.getLong(_cursorIndexOfSettingsId);
            }
            _item.setSettingsId(_tmpSettingsId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is given back only when this callable is garbage-collected, because
        // no single run owns it.
        _statement.release();
      }
    });
  }

  /**
   * The converters are called through static methods, so no converter instances need to be
   * supplied to the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
