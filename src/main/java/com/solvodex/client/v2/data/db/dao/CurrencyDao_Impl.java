/*
 * Reads and writes the currency table through Room. Insert and update share bindCurrency, so both
 * bind the same nine columns in the same order. Most methods run their body in a transaction that
 * commits only when the body finishes without throwing, and most first refuse to run inside a
 * suspending transaction. upsert, innerUpsert and deleteByIds run the bodies from
 * CurrencyDao.DefaultImpls with this DAO as the receiver; of these, only innerUpsert wraps the
 * body in a transaction.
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

import com.solvodex.client.v2.data.models.entity.CurrencyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyDao_Impl implements CurrencyDao {
  private final RoomDatabase __db;

  // Insert ignores conflicts: a row whose key already exists stays as it is, and the call returns
  // -1 for it instead of a row id.
  private final EntityInsertionAdapter<CurrencyEntity> __insertionAdapterOfCurrencyEntity;

  // Matches rows on currency_id. OR REPLACE lets the update overwrite a row that would otherwise
  // break a uniqueness constraint.
  private final EntityDeletionOrUpdateAdapter<CurrencyEntity> __updateAdapterOfCurrencyEntity;

  // One compiled DELETE, reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CurrencyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrencyEntity = new EntityInsertionAdapter<CurrencyEntity>(__db) {
      @Override
      protected String createQuery() {
        // This column order fixes bind positions 1 to 9 in bindCurrency.
        return "INSERT OR IGNORE INTO `currency` (`currency_id`,`version`,`name`,`short_name`,`iso`,`symbol`,`align`,`usd_rate`,`usd_rate_timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CurrencyEntity value) {
        bindCurrency(statement, value);
      }
    };
    this.__updateAdapterOfCurrencyEntity = new EntityDeletionOrUpdateAdapter<CurrencyEntity>(__db) {
      @Override
      protected String createQuery() {
        // Positions 1 to 9 carry the new values, and position 10 is the id in the WHERE clause.
        return "UPDATE OR REPLACE `currency` SET `currency_id` = ?,`version` = ?,`name` = ?,`short_name` = ?,`iso` = ?,`symbol` = ?,`align` = ?,`usd_rate` = ?,`usd_rate_timestamp` = ? WHERE `currency_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CurrencyEntity value) {
        bindCurrency(statement, value);
        // The entity's own id selects the row, and the same id is written to currency_id at
        // position 1, so the key stays unchanged.
        statement.bindLong(10, value.getCurrencyId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM currency";
        return _query;
      }
    };
  }

  // short_name is the only column bound as NULL when it is missing.
  private static void bindCurrency(SupportSQLiteStatement statement, CurrencyEntity value) {
    statement.bindLong(1, value.getCurrencyId());
    statement.bindLong(2, value.getVersion());
    statement.bindString(3, value.getName());
    if (value.getShortName() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getShortName());
    }
    statement.bindString(5, value.getIso());
    statement.bindString(6, value.getSymbol());
    statement.bindLong(7, value.getAlign());
    statement.bindDouble(8, value.getUsdRate());
    statement.bindString(9, value.getUsdRateTimestamp());
  }

  @Override
  public long insert(final CurrencyEntity e) {
    // Fails fast if called inside a suspending transaction. The insert commits only if
    // setTransactionSuccessful runs before endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCurrencyEntity.insertAndReturnId(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<CurrencyEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per entity in list order, with -1 for each one ignored. All rows go in one
      // transaction, so a failure part way rolls back the earlier rows.
      final List<Long> _result = __insertionAdapterOfCurrencyEntity.insertAndReturnIdsList(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CurrencyEntity e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has that id.
      final int _total = __updateAdapterOfCurrencyEntity.handle(e);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<CurrencyEntity> e) {
    // Runs the interface's default body with this DAO as its receiver, without opening a
    // transaction of its own.
    return CurrencyDao.DefaultImpls.upsert(CurrencyDao_Impl.this, e);
  }

  @Override
  public long innerUpsert(final CurrencyEntity e, final Long version) {
    // The default body runs in one transaction, so its reads and writes commit or roll back
    // together. Unlike the other methods, this one skips the suspending-transaction check.
    __db.beginTransaction();
    try {
      final long _result = CurrencyDao.DefaultImpls.innerUpsert(CurrencyDao_Impl.this, e, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    // Delegates to the default body without opening a transaction here.
    CurrencyDao.DefaultImpls.deleteByIds(CurrencyDao_Impl.this, ids);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally, so the statement returns for reuse even if the delete or the
    // transaction fails.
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
  public List<CurrencyEntity> getAll() {
    final String _sql = "SELECT * FROM currency";
    // Taken from Room's statement pool with no arguments, and released after the transaction ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<CurrencyEntity> _result = readCurrencies(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public CurrencyEntity getById(final long id) {
    final String _sql = "SELECT * FROM currency WHERE currency_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<CurrencyEntity> _list = readCurrencies(_statement);
      __db.setTransactionSuccessful();
      // No matching row gives null. If several rows matched, the first one read is returned.
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public Map<Long, Long> getVersionByIds() {
    // currency_id is aliased so the cursor column is found as currencyId below.
    final String _sql = "SELECT currency_id AS currencyId, version FROM currency";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // Keeps the ids in cursor order.
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while(_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfCurrencyId);
        // A NULL version maps its id to null and overwrites any earlier entry. A non-null version
        // is stored only for an id not yet present. For example, rows (1, 5) then (1, NULL) give 1
        // to null.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_key, null);
          continue;
        }
        final Long _value;
        _value = _cursor.getLong(_cursorIndexOfVersion);
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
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
    _stringBuilder.append("DELETE FROM currency WHERE currency_id IN (");
    // One placeholder per id: ids 3 and 7 build IN (?,?), then bind 3 at position 1 and 7 at
    // position 2.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, since the SQL text depends on how many ids there are.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Shared by getAll and getById. It looks up each column by name, failing if one is missing, and
  // builds one entity per row in cursor order. It closes the cursor, while the caller releases the
  // statement.
  private List<CurrencyEntity> readCurrencies(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "align");
      final int _cursorIndexOfUsdRate = CursorUtil.getColumnIndexOrThrow(_cursor, "usd_rate");
      final int _cursorIndexOfUsdRateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "usd_rate_timestamp");
      // Sized to the row count, so the list does not grow while it fills.
      final List<CurrencyEntity> _result = new ArrayList<CurrencyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CurrencyEntity _item;
        final long _tmpCurrencyId;
        _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpShortName;
        // short_name is the only column read with a NULL check, matching how bindCurrency writes
        // it.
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
        _item = new CurrencyEntity(_tmpCurrencyId,_tmpVersion,_tmpName,_tmpShortName,_tmpIso,_tmpSymbol,_tmpAlign,_tmpUsdRate,_tmpUsdRateTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The entity needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
