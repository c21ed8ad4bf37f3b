/*
 * Stores and reads regions in a local SQLite database through Room, together with each region's
 * countries and each country's default currency. The public methods wrap their writes in a
 * transaction on the shared RoomDatabase, using prepared insert, update and delete statements
 * built once in the constructor. The read methods query the region table and then fill in the
 * related data in two batched steps. The first step loads the countries linked to those regions
 * through the join table. That step in turn loads the currencies referenced by those countries.
 * Several upsert and delete methods hand off to the interface's default implementations inside one
 * transaction so their inner calls commit or roll back together.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.CountryEntity;
import com.solvodex.client.v2.data.models.entity.CurrencyEntity;
import com.solvodex.client.v2.data.models.entity.RegionEntity;
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndRegionJoin;
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation;
import com.solvodex.client.v2.data.models.entity.relation.RegionRelation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RegionDao_Impl implements RegionDao {
  // The single database every statement, query and transaction in this class runs against; the
  // adapters and the shared delete statement are bound to it in the constructor.
  private final RoomDatabase __db;

  // Inserts region rows, skipping any row whose insert would break a constraint; shared by both
  // insert overloads.
  private final EntityInsertionAdapter<RegionEntity> __insertionAdapterOfRegionEntity;

  // Inserts itinerary-to-region link rows with the same skip-on-conflict rule; used by both
  // insertItineraryAndRegionJoin overloads.
  private final EntityInsertionAdapter<ItineraryAndRegionJoin> __insertionAdapterOfItineraryAndRegionJoin;

  // Rewrites every column of an existing region row, matched by region_id.
  private final EntityDeletionOrUpdateAdapter<RegionEntity> __updateAdapterOfRegionEntity;

  // Reusable statement that empties the region table; acquired and released around each deleteAll
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RegionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegionEntity = new EntityInsertionAdapter<RegionEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes a conflicting row a silent no-op rather than an error, so the insert
        // methods report it as an id of -1 instead of throwing.
        return "INSERT OR IGNORE INTO `region` (`region_id`,`version`,`name`,`card_arrangement`,`sequence`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RegionEntity entity) {
        // Placeholder indexes follow the column list in the query: id, version, name, card
        // arrangement, sequence.
        statement.bindLong(1, entity.getRegionId());
        statement.bindLong(2, entity.getVersion());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getCardArrangement());
        statement.bindLong(5, entity.getSequence());
      }
    };
    this.__insertionAdapterOfItineraryAndRegionJoin = new EntityInsertionAdapter<ItineraryAndRegionJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `itinerary_and_region_join` (`itinerary_id`,`region_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final ItineraryAndRegionJoin entity) {
        statement.bindLong(1, entity.getItineraryId());
        statement.bindLong(2, entity.getRegionId());
      }
    };
    this.__updateAdapterOfRegionEntity = new EntityDeletionOrUpdateAdapter<RegionEntity>(__db) {
      @Override
      protected String createQuery() {
        // The key is written back to itself, so this statement cannot move a row to a new
        // region_id; OR ABORT turns a constraint failure into an exception that rolls back the
        // surrounding transaction.
        return "UPDATE OR ABORT `region` SET `region_id` = ?,`version` = ?,`name` = ?,`card_arrangement` = ?,`sequence` = ? WHERE `region_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RegionEntity entity) {
        statement.bindLong(1, entity.getRegionId());
        statement.bindLong(2, entity.getVersion());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getCardArrangement());
        statement.bindLong(5, entity.getSequence());
        // The sixth placeholder is the WHERE key, bound to the same id as the first, so an entity
        // whose id has no row changes nothing.
        statement.bindLong(6, entity.getRegionId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM region";
        return _query;
      }
    };
  }

  @Override
  public long insert(final RegionEntity e) {
    // Blocking calls are refused while a coroutine-suspending transaction is open on this
    // database, to avoid a deadlock between the two transaction styles.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      final long _result = __insertionAdapterOfRegionEntity.insertAndReturnId(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<RegionEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the order of the input list, with -1 at each position whose row was
      // ignored; the whole batch commits together.
      final List<Long> _result = __insertionAdapterOfRegionEntity.insertAndReturnIdsList(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertItineraryAndRegionJoin(final ItineraryAndRegionJoin e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same -1 rule as the region insert: a link that conflicts with an existing row yields -1.
      final long _result = __insertionAdapterOfItineraryAndRegionJoin.insertAndReturnId(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertItineraryAndRegionJoin(final List<ItineraryAndRegionJoin> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfItineraryAndRegionJoin.insertAndReturnIdsList(e);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RegionEntity e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows changed, which is 0 when no region has the entity's id.
      final int _total = __updateAdapterOfRegionEntity.handle(e);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long innerUpsert(final RegionEntity e, final Long remoteVersion) {
    // Opens the transaction directly so the default implementation's several DAO calls nest inside
    // it and succeed or fail as one unit.
    __db.beginTransaction();
    try {
      // Delegates to the interface's default method, passing this instance so its calls come back
      // to the methods here.
      final long _result = RegionDao.DefaultImpls.innerUpsert(RegionDao_Impl.this, e, remoteVersion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<RegionRelation> relations) {
    __db.beginTransaction();
    try {
      // Runs the default batch upsert inside one transaction, so a failure part-way through leaves
      // none of its writes committed.
      final List<Long> _result = RegionDao.DefaultImpls.upsert(RegionDao_Impl.this, relations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> in) {
    __db.beginTransaction();
    try {
      // The default delete logic runs in this transaction; deleteByIdsInner, which it may call,
      // nests its own transaction inside this one.
      RegionDao.DefaultImpls.deleteByIds(RegionDao_Impl.this, in);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // is handed back for reuse even when the delete throws.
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
  public Map<Long, Long> getVersionByIds() {
    // Reads only ids and versions, without the country and currency lookups done by the other
    // reads.
    final String _sql = "SELECT region_id, version FROM region";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // A LinkedHashMap keeps rows in the order the cursor returned them.
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while (_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfRegionId);
        final Long _value;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _value = null;
        } else {
          _value = _cursor.getLong(_cursorIndexOfVersion);
        }
        // A null version always overwrites, while a non-null one is kept only if the id is new;
        // for rows (5, 2) then (5, null) the map ends as {5=null}, and for (5, 2) then (5, 3) it
        // stays {5=2}.
        if (_value == null) {
          _result.put(_key, null);
        } else if (!_result.containsKey(_key)) {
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
  public RegionRelation getById(final long id) {
    // Returns a RegionRelation with its countries, or null when no region has this id.
    final String _sql = "SELECT * FROM region WHERE region_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The region query and both relation queries run in one transaction so they see the same
    // database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCardArrangement = CursorUtil.getColumnIndexOrThrow(_cursor, "card_arrangement");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final LongSparseArray<ArrayList<CountryRelation>> _collectionCountry = new LongSparseArray<ArrayList<CountryRelation>>();
        // First pass: registers an empty country list under each region id, which tells the
        // relation fetch which ids to load.
        while (_cursor.moveToNext()) {
          final long _key;
          _key = _cursor.getLong(_cursorIndexOfRegionId);
          if (!_collectionCountry.containsKey(_key)) {
            _collectionCountry.put(_key, new ArrayList<CountryRelation>());
          }
        }
        // Rewinds to before the first row so the cursor can be read again after the countries are
        // loaded.
        _cursor.moveToPosition(-1);
        // Fills the lists registered above in place; a region with no linked countries keeps its
        // empty list.
        __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(_collectionCountry);
        final RegionRelation _result;
        // Only the first row is turned into a result; with a key match there is at most one region
        // to read.
        if (_cursor.moveToFirst()) {
          final RegionEntity _tmpRegion;
          final long _tmpRegionId;
          _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpCardArrangement;
          _tmpCardArrangement = _cursor.getString(_cursorIndexOfCardArrangement);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          _tmpRegion = new RegionEntity(_tmpRegionId,_tmpVersion,_tmpName,_tmpCardArrangement,_tmpSequence);
          final ArrayList<CountryRelation> _tmpCollectionCountry;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfRegionId);
          // Looks the list up by the same id it was registered under, so the region and its
          // countries are paired by key rather than by row position.
          _tmpCollectionCountry = _collectionCountry.get(_tmpKey);
          _result = new RegionRelation(_tmpRegion,_tmpCollectionCountry);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RegionRelation> getAll() {
    // Same two-pass scheme as getById, but every row becomes a result, in cursor order.
    final String _sql = "SELECT * FROM region";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCardArrangement = CursorUtil.getColumnIndexOrThrow(_cursor, "card_arrangement");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final LongSparseArray<ArrayList<CountryRelation>> _collectionCountry = new LongSparseArray<ArrayList<CountryRelation>>();
        while (_cursor.moveToNext()) {
          final long _key;
          _key = _cursor.getLong(_cursorIndexOfRegionId);
          if (!_collectionCountry.containsKey(_key)) {
            _collectionCountry.put(_key, new ArrayList<CountryRelation>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(_collectionCountry);
        // getCount sizes the list up front to the number of regions returned.
        final List<RegionRelation> _result = new ArrayList<RegionRelation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RegionRelation _item;
          final RegionEntity _tmpRegion;
          final long _tmpRegionId;
          _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpCardArrangement;
          _tmpCardArrangement = _cursor.getString(_cursorIndexOfCardArrangement);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          _tmpRegion = new RegionEntity(_tmpRegionId,_tmpVersion,_tmpName,_tmpCardArrangement,_tmpSequence);
          final ArrayList<CountryRelation> _tmpCollectionCountry;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfRegionId);
          _tmpCollectionCountry = _collectionCountry.get(_tmpKey);
          _item = new RegionRelation(_tmpRegion,_tmpCollectionCountry);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<RegionRelation>> observableAll() {
    final String _sql = "SELECT * FROM region";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The observable re-runs the query whenever any of these four tables changes, because the
    // result embeds data from all of them, not only from region.
    return RxRoom.createObservable(__db, true, new String[]{"currency","region_and_country_join","country","region"}, new Callable<List<RegionRelation>>() {
      @Override
      public List<RegionRelation> call() throws Exception {
        // Each emission runs the region query and the relation loads in one transaction, as the
        // blocking reads do.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCardArrangement = CursorUtil.getColumnIndexOrThrow(_cursor, "card_arrangement");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final LongSparseArray<ArrayList<CountryRelation>> _collectionCountry = new LongSparseArray<ArrayList<CountryRelation>>();
            while (_cursor.moveToNext()) {
              final long _key;
              _key = _cursor.getLong(_cursorIndexOfRegionId);
              if (!_collectionCountry.containsKey(_key)) {
                _collectionCountry.put(_key, new ArrayList<CountryRelation>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(_collectionCountry);
            final List<RegionRelation> _result = new ArrayList<RegionRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RegionRelation _item;
              final RegionEntity _tmpRegion;
              final long _tmpRegionId;
              _tmpRegionId = _cursor.getLong(_cursorIndexOfRegionId);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpCardArrangement;
              _tmpCardArrangement = _cursor.getString(_cursorIndexOfCardArrangement);
              final int _tmpSequence;
              _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
              _tmpRegion = new RegionEntity(_tmpRegionId,_tmpVersion,_tmpName,_tmpCardArrangement,_tmpSequence);
              final ArrayList<CountryRelation> _tmpCollectionCountry;
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfRegionId);
              _tmpCollectionCountry = _collectionCountry.get(_tmpKey);
              _item = new RegionRelation(_tmpRegion,_tmpCollectionCountry);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByIdsInner(final List<Long> in) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per id; for ids [4, 9, 12] the SQL becomes DELETE FROM
    // region WHERE region_id IN (?,?,?), bound in list order starting at index 1.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM region WHERE region_id IN (");
    final int _inputSize = in.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the placeholder count depends on the list size, so a
    // shared statement cannot be reused.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : in) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Only the execution runs in the transaction; building and binding happen before it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This DAO uses no type converters, so Room is given an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Replaces each null value in the map with the CurrencyEntity whose currency_id is its key; keys
  // with no matching row keep null.
  private void __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      final LongSparseArray<CurrencyEntity> _map) {
    // Nothing to load; this skips building a query with an empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys to bind in one statement: the map is split into batches within the bind limit,
    // and this method is called again for each batch before the results are merged back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `currency_id`,`version`,`name`,`short_name`,`iso`,`symbol`,`align`,`usd_rate`,`usd_rate_timestamp` FROM `currency` WHERE `currency_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key; the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The false flag asks DBUtil not to copy the cursor, unlike the country fetch below, which
    // passes true.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency_id");
      // Returns early, leaving every entry null, when the result has no currency_id column.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Column positions are fixed by the order of the explicit SELECT list, so they are not
      // looked up by name.
      final int _cursorIndexOfCurrencyId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfShortName = 3;
      final int _cursorIndexOfIso = 4;
      final int _cursorIndexOfSymbol = 5;
      final int _cursorIndexOfAlign = 6;
      final int _cursorIndexOfUsdRate = 7;
      final int _cursorIndexOfUsdRateTimestamp = 8;
      while (_cursor.moveToNext()) {
        final long _key;
        _key = _cursor.getLong(_itemKeyIndex);
        // Rows whose key is not in this batch are skipped.
        if (_map.containsKey(_key)) {
          final CurrencyEntity _item_1;
          final long _tmpCurrencyId;
          _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpShortName;
          // short_name is the only column read with a null check; the other text columns are read
          // as they are.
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
          _item_1 = new CurrencyEntity(_tmpCurrencyId,_tmpVersion,_tmpName,_tmpShortName,_tmpIso,_tmpSymbol,_tmpAlign,_tmpUsdRate,_tmpUsdRateTimestamp);
          // Overwrites the null placeholder for this key with the loaded entity.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends a CountryRelation, with its default currency resolved, to the list stored under each
  // region id in the map; the lists must already exist, because rows for ids with no list are
  // dropped.
  private void __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(
      final LongSparseArray<ArrayList<CountryRelation>> _map) {
    // Nothing to load, so no query is built.
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The true flag marks the map values as lists, so results from each batch are merged back as
      // collections rather than single items.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the link table to country and also selects the link's region_id, which ends up as the
    // sixth column and tells each row which region's list it belongs to.
    _stringBuilder.append("SELECT `country`.`country_id` AS `country_id`,`country`.`version` AS `version`,`country`.`name` AS `name`,`country`.`country_code` AS `country_code`,`country`.`default_currency_id` AS `default_currency_id`,_junction.`region_id` FROM `region_and_country_join` AS _junction INNER JOIN `country` ON (_junction.`country_id` = `country`.`country_id`) WHERE _junction.`region_id` IN (");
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
    // Passing true lets DBUtil copy the cursor, which this method reads twice.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.region_id
      final int _itemKeyIndex = 5;
      // Country columns sit at fixed positions 0 to 4, following the SELECT order.
      final int _cursorIndexOfCountryId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfCountryCode = 3;
      final int _cursorIndexOfDefaultCurrencyId = 4;
      // Collects each distinct default currency id, with a null value as a placeholder for the
      // currency fetch to fill.
      final LongSparseArray<CurrencyEntity> _collectionDefaultCurrency = new LongSparseArray<CurrencyEntity>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfDefaultCurrencyId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfDefaultCurrencyId);
        }
        // Countries without a default currency add no key, so no lookup is made for them.
        if (_tmpKey != null) {
          _collectionDefaultCurrency.put(_tmpKey, null);
        }
      }
      // Rewinds after the key-collection pass so the same rows can be turned into relations.
      _cursor.moveToPosition(-1);
      // Must run before the second pass so the currency lookups below find loaded entities rather
      // than placeholders.
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionDefaultCurrency);
      while (_cursor.moveToNext()) {
        final ArrayList<CountryRelation> _tmpCollection;
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // A country linked to two regions appears in two rows and is added to both regions' lists,
        // as separate objects.
        _tmpCollection = _map.get(_tmpKey_1);
        // A null list means this row's region id was not requested, so the row is skipped.
        if (_tmpCollection != null) {
          final CountryRelation _item_1;
          final CountryEntity _tmpAnon0;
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
          _tmpAnon0 = new CountryEntity(_tmpCountryId,_tmpVersion,_tmpName,_tmpCountryCode,_tmpDefaultCurrencyId);
          final CurrencyEntity _tmpDefaultCurrency;
          final Long _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfDefaultCurrencyId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfDefaultCurrencyId);
          }
          // The default currency is null both when the country has no currency id and when no
          // currency row had that id.
          if (_tmpKey_2 != null) {
            _tmpDefaultCurrency = _collectionDefaultCurrency.get(_tmpKey_2);
          } else {
            _tmpDefaultCurrency = null;
          }
          _item_1 = new CountryRelation(_tmpAnon0,_tmpDefaultCurrency);
          // Countries are appended in the order the join query returned them; nothing here sorts
          // them.
          _tmpCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
