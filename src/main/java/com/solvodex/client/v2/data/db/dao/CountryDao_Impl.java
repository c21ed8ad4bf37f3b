/*
 * Implements CountryDao on a Room database: it writes country rows and region-to-country join rows
 * through prepared adapters, and reads countries back as CountryRelation values that carry their
 * default currency. Both relation reads go through readCountries, which scans the country cursor
 * twice. The first pass gathers the currency ids, one batched lookup fills them in, and the second
 * pass builds each relation. The adapter writes, deleteAll, deleteByIdsInner, innerUpsert and both
 * relation reads each run between beginTransaction and endTransaction on __db. upsert and
 * deleteByIds hand this instance to CountryDao.DefaultImpls.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.CountryEntity;
import com.solvodex.client.v2.data.models.entity.CurrencyEntity;
import com.solvodex.client.v2.data.models.entity.join.RegionAndCountryJoin;
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryDao_Impl implements CountryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CountryEntity> __insertionAdapterOfCountryEntity;

  private final EntityInsertionAdapter<RegionAndCountryJoin> __insertionAdapterOfRegionAndCountryJoin;

  private final EntityDeletionOrUpdateAdapter<CountryEntity> __updateAdapterOfCountryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The five placeholders are filled by bindCountry in column order. Because of OR IGNORE, a row
    // that would break a constraint of the table, such as an existing country_id, is skipped
    // instead of raising an error.
    this.__insertionAdapterOfCountryEntity = new EntityInsertionAdapter<CountryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `country` (`country_id`,`version`,`name`,`country_code`,`default_currency_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CountryEntity value) {
        bindCountry(statement, value);
      }
    };
    // OR IGNORE skips a join row that would break a constraint of the join table, so no error is
    // raised for it.
    this.__insertionAdapterOfRegionAndCountryJoin = new EntityInsertionAdapter<RegionAndCountryJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `region_and_country_join` (`region_id`,`country_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RegionAndCountryJoin value) {
        statement.bindLong(1, value.getRegionId());
        statement.bindLong(2, value.getCountryId());
      }
    };
    // Columns 1 to 5 are bound by bindCountry, the same helper the insert uses, and the WHERE key
    // at position 6 is bound from the same countryId. The row is therefore matched by the id it
    // already has. With OR REPLACE, a row that conflicts with the new values is removed rather
    // than failing the update.
    this.__updateAdapterOfCountryEntity = new EntityDeletionOrUpdateAdapter<CountryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `country` SET `country_id` = ?,`version` = ?,`name` = ?,`country_code` = ?,`default_currency_id` = ? WHERE `country_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CountryEntity value) {
        bindCountry(statement, value);
        statement.bindLong(6, value.getCountryId());
      }
    };
    // One compiled DELETE is shared across calls. deleteAll acquires it and must release it
    // afterwards.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM country";
        return _query;
      }
    };
  }

  // Shared by the insert and update adapters so that positions 1 to 5 always mean the same
  // columns. A null default currency is stored as SQL NULL; otherwise the boxed Long is unboxed
  // into bindLong.
  private static void bindCountry(SupportSQLiteStatement statement, CountryEntity value) {
    statement.bindLong(1, value.getCountryId());
    statement.bindLong(2, value.getVersion());
    statement.bindString(3, value.getName());
    statement.bindString(4, value.getCountryCode());
    if (value.getDefaultCurrencyId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, value.getDefaultCurrencyId());
    }
  }

  // Returns the new row id. With INSERT OR IGNORE on Android, a skipped row gives -1 instead of an
  // id.
  @Override
  public long insert(final CountryEntity e) {
    // Fails fast when this blocking call is made inside a Room suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCountryEntity.insertAndReturnId(e);
      // Only a transaction marked successful commits; if the adapter throws, the endTransaction in
      // finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<CountryEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the order of the input list, with -1 for each row that was ignored.
      final List<Long> _result = __insertionAdapterOfCountryEntity.insertAndReturnIdsList(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertRegionAndCountryJoin(final RegionAndCountryJoin e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRegionAndCountryJoin.insertAndReturnId(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertRegionAndCountryJoin(final List<RegionAndCountryJoin> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfRegionAndCountryJoin.insertAndReturnIdsList(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns how many rows changed, so 0 means no country had that id.
  @Override
  public int update(final CountryEntity e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfCountryEntity.handle(e);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<CountryRelation> e) {
    // Passes this instance to the interface's default body.
    return CountryDao.DefaultImpls.upsert(CountryDao_Impl.this, e);
  }

  // The default body runs inside one transaction, so the statements it runs on __db commit
  // together or roll back together. On Android, nested begin/end calls join the outer transaction.
  @Override
  public long innerUpsert(final CountryEntity e, final Long version) {
    __db.beginTransaction();
    try {
      final long _result = CountryDao.DefaultImpls.innerUpsert(CountryDao_Impl.this, e, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    CountryDao.DefaultImpls.deleteByIds(CountryDao_Impl.this, ids);
  }

  // The statement is acquired before the transaction and released in the outer finally, so it goes
  // back to the shared pool even if the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<CountryRelation> getAll() {
    final String _sql = "SELECT * FROM country";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // readCountries runs two queries, one on countries and one on currencies. The transaction
    // makes both see the same data.
    __db.beginTransaction();
    try {
      final List<CountryRelation> _result = readCountries(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  @Override
  public CountryRelation getById(final long id) {
    final String _sql = "SELECT * FROM country WHERE country_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<CountryRelation> _list = readCountries(_statement);
      __db.setTransactionSuccessful();
      // Yields null when no country has this id, and the first row otherwise.
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  // Returns country_id mapped to version in cursor order, because LinkedHashMap keeps insertion
  // order. The alias countryId must match the column name looked up below.
  @Override
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "SELECT country_id AS countryId, version FROM country";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while(_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfCountryId);
        // A NULL version maps the key to null, replacing any earlier value.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_key, null);
          continue;
        }
        final Long _value;
        _value = _cursor.getLong(_cursorIndexOfVersion);
        // For a non-null version, the first value seen for a key is kept.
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
    // Builds one placeholder per id: three ids give IN (?,?,?). An empty list gives IN (), which
    // SQLite accepts and which matches no row.
    _stringBuilder.append("DELETE FROM country WHERE country_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call, because the placeholder count depends on the list size.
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

  // The cursor is iterated twice, so it must support moveToPosition. Results keep the cursor
  // order.
  private List<CountryRelation> readCountries(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfDefaultCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_currency_id");
      // Currencies are loaded in one batch before any CountryRelation is built.
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      // LongSparseArray keys are unique, so three countries that share currency 7 add the single
      // key 7, with a null value until the fetch fills it.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfDefaultCurrencyId)) {
          _collectionCurrency.put(_cursor.getLong(_cursorIndexOfDefaultCurrencyId), null);
        }
      }
      // Rewinds to before the first row, so that the next loop's moveToNext starts at row 0.
      _cursor.moveToPosition(-1);
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      final List<CountryRelation> _result = new ArrayList<CountryRelation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryEntity _tmpCountry;
        final long _tmpCountryId;
        _tmpCountryId = _cursor.getLong(_cursorIndexOfCountryId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final Long _tmpDefaultCurrencyId;
        if (_cursor.isNull(_cursorIndexOfDefaultCurrencyId)) {
          _tmpDefaultCurrencyId = null;
        } else {
          _tmpDefaultCurrencyId = _cursor.getLong(_cursorIndexOfDefaultCurrencyId);
        }
        _tmpCountry = new CountryEntity(_tmpCountryId,_tmpVersion,_tmpName,_tmpCountryCode,_tmpDefaultCurrencyId);
        final CurrencyEntity _tmpCurrency;
        // The currency stays null when the country has no default currency, or when no currency
        // row exists for its id, because the fetch leaves that key's value null.
        if (_tmpDefaultCurrencyId != null) {
          _tmpCurrency = _collectionCurrency.get(_tmpDefaultCurrencyId);
        } else {
          _tmpCurrency = null;
        }
        _result.add(new CountryRelation(_tmpCountry,_tmpCurrency));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Replaces the null value of each key in _map with the matching CurrencyEntity, in place. An
  // empty map runs no query.
  private void __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      final LongSparseArray<CurrencyEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Above Room's bind-parameter limit of 999, RelationUtil splits the keys into chunks and calls
    // this method once per chunk. For example, 2,500 keys become chunks of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order is fixed, so the positional reads 0 to 8 below line up with the
    // CurrencyEntity constructor arguments.
    _stringBuilder.append("SELECT `currency_id`,`version`,`name`,`short_name`,`iso`,`symbol`,`align`,`usd_rate`,`usd_rate_timestamp` FROM `currency` WHERE `currency_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while (_cursor.moveToNext()) {
        final long _key;
        _key = _cursor.getLong(0);
        // Only rows for requested ids are stored.
        if (_map.containsKey(_key)) {
          final String _tmpShortName;
          // short_name is the only column read with a NULL check. The other columns are read
          // directly.
          if (_cursor.isNull(3)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _cursor.getString(3);
          }
          _map.put(_key, new CurrencyEntity(_cursor.getLong(0),_cursor.getLong(1),_cursor.getString(2),_tmpShortName,_cursor.getString(4),_cursor.getString(5),_cursor.getInt(6),_cursor.getDouble(7),_cursor.getString(8)));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // This DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
