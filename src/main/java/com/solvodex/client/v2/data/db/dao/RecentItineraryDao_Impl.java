/*
 * Stores and reads recently opened itineraries on top of a RoomDatabase: it inserts and deletes
 * rows of recent_itineraries, lists them as plain entities, and streams each recent row joined to
 * its whole itinerary graph. The stream starts in observeItineraries, which collects itinerary ids
 * and passes them to the itinerary loader. That loader batches currency, day, image, region and
 * trip-type lookups, and the day and region loaders go one level deeper for time slots and
 * countries, whose loader adds currencies. Each loader fills a caller-owned LongSparseArray in
 * place, so every child level is loaded before the parent rows that read it are built.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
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

import com.solvodex.client.v2.data.db.converter.IntListConverter;
import com.solvodex.client.v2.data.db.converter.ScheduleListConverter;
import com.solvodex.client.v2.data.db.converter.StringListConverter;
import com.solvodex.client.v2.data.models.entity.CountryEntity;
import com.solvodex.client.v2.data.models.entity.CurrencyEntity;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.ItineraryDayEntity;
import com.solvodex.client.v2.data.models.entity.ItineraryEntity;
import com.solvodex.client.v2.data.models.entity.ItineraryImageEntity;
import com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity;
import com.solvodex.client.v2.data.models.entity.RecentItineraryEntity;
import com.solvodex.client.v2.data.models.entity.RegionEntity;
import com.solvodex.client.v2.data.models.entity.TripTypeEntity;
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation;
import com.solvodex.client.v2.data.models.entity.relation.ItineraryDayRelation;
import com.solvodex.client.v2.data.models.entity.relation.ItineraryRelation;
import com.solvodex.client.v2.data.models.entity.relation.RecentItineraryRelation;
import com.solvodex.client.v2.data.models.entity.relation.RegionRelation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentItineraryDao_Impl implements RecentItineraryDao {
  // Database that every statement, cursor and transaction in this class goes through; the two
  // helper objects below are bound to it in the constructor, so all work stays on one connection
  // pool.
  private final RoomDatabase __db;

  // Reusable insert helper; it compiles the INSERT once and binds each entity through bind(), so
  // single and list inserts share the same SQL and column order.
  private final EntityInsertionAdapter<RecentItineraryEntity> __insertionAdapterOfRecentItineraryEntity;

  // Holds the parameterless DELETE so deleteAll can borrow and return one compiled statement per
  // call instead of compiling the SQL each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds both statement helpers up front; neither touches the database until first use, so
  // constructing the DAO is cheap and has no side effects on the tables.
  public RecentItineraryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentItineraryEntity = new EntityInsertionAdapter<RecentItineraryEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint on the table deletes the old
        // row and writes this one, rather than throwing, so inserting an existing entry again does
        // not fail.
        return "INSERT OR REPLACE INTO `recent_itineraries` (`itinerary_id`,`opened_at`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RecentItineraryEntity value) {
        // Placeholder 1 is itinerary_id and 2 is opened_at, matching the column list in
        // createQuery; reordering either side without the other silently swaps the two values.
        stmt.bindLong(1, value.getItineraryId());
        stmt.bindLong(2, value.getOpenedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of recent_itineraries is removed; the related itinerary
        // tables are not touched by this statement.
        final String _query = "DELETE FROM recent_itineraries";
        return _query;
      }
    };
  }

  // Writes one row inside its own transaction; the assert rejects a call made while a suspending
  // transaction is open, and endTransaction in finally rolls back if the insert throws before
  // setTransactionSuccessful.
  @Override
  public void insert(final RecentItineraryEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentItineraryEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction, so either every row is written or, if any insert
  // throws, none are; an empty list opens and commits a transaction with no writes.
  @Override
  public void insert(final List<RecentItineraryEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentItineraryEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default deleteByIds body inside one transaction, so any statements it
  // issues through this DAO, such as deleteByIdsInner, commit together or roll back together if it
  // throws.
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      RecentItineraryDao.DefaultImpls.deleteByIds(this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction and released in the outer finally, so it goes
  // back to the shared helper even when the delete or the commit throws.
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

  // Emits the recent rows, each paired with its loaded ItineraryRelation, and emits again whenever
  // any of the listed tables changes; the query runs when a subscriber triggers it, not when this
  // method is called.
  @NonNull
  @Override
  public Observable<List<RecentItineraryRelation>> observeItineraries() {
    // No ORDER BY, so the emitted list follows whatever order SQLite returns; callers that need
    // most-recent-first must sort on opened_at themselves.
    final String _sql = "SELECT * FROM recent_itineraries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every table the nested loaders read is listed here, so a change to a day, time slot,
    // country, currency or any join table re-runs the whole query; a table added to a loader must
    // be added here too or its changes will not trigger a new emission.
    return RxRoom.createObservable(__db, true, new String[] {"currency",
        "itinerary_day_and_itinerary_time_slot_join", "itinerary_time_slot",
        "itinerary_and_itinerary_day_join", "itinerary_day", "itinerary_and_itinerary_image_join",
        "itinerary_image", "region_and_country_join", "country", "itinerary_and_region_join",
        "region", "itinerary_and_trip_type_join", "trip_type", "itinerary", "recent_itineraries"}, new Callable<List<RecentItineraryRelation>>() {
      @Override
      public List<RecentItineraryRelation> call() throws Exception {
        // The top query and all nested loader queries run in one transaction, so the rows and
        // their related itineraries are read from one consistent state of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
            final int _cursorIndexOfOpenedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "opened_at");
            // Keys are itinerary ids with null values; duplicate ids from several rows collapse to
            // one key, so each itinerary is loaded once. For rows (5, 1000) and (7, 2000) the map
            // holds keys 5 and 7.
            final LongSparseArray<ItineraryRelation> _collectionItinerary = new LongSparseArray<ItineraryRelation>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfItineraryId);
              _collectionItinerary.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second loop can read the same rows again
            // after the related itineraries have been loaded.
            _cursor.moveToPosition(-1);
            // Replaces each null value in the map with its loaded ItineraryRelation; an id with no
            // itinerary row keeps its null value.
            __fetchRelationshipitineraryAscomSolvodexClientV2DataModelsEntityRelationItineraryRelation(_collectionItinerary);
            // Sized to the row count, so the result has exactly one entry per recent row,
            // including rows whose itinerary could not be found.
            final List<RecentItineraryRelation> _result = new ArrayList<RecentItineraryRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RecentItineraryRelation _item;
              final RecentItineraryEntity _tmpRecentItinerary;
              final long _tmpItineraryId;
              _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
              final long _tmpOpenedAt;
              _tmpOpenedAt = _cursor.getLong(_cursorIndexOfOpenedAt);
              _tmpRecentItinerary = new RecentItineraryEntity(_tmpItineraryId,_tmpOpenedAt);
              final ItineraryRelation _tmpItineraryRelation;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryId);
              // Looks up the itinerary loaded for this row's id; if the itinerary table had no
              // match, the relation is built with a null ItineraryRelation rather than the row
              // being skipped.
              _tmpItineraryRelation = _collectionItinerary.get(_tmpKey_1);
              _item = new RecentItineraryRelation(_tmpRecentItinerary,_tmpItineraryRelation);
              _result.add(_item);
            }
            // Marked successful only after the whole list is built; an exception in any loader
            // skips this line, so endTransaction rolls back and the error reaches the subscriber.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released only when this callable is finalized, because every emission
      // reuses the same bound statement for as long as the observable lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every recent row as a plain entity with no related data and no transaction; the query is
  // released back to the pool in finally, after the cursor is closed.
  @Override
  public List<RecentItineraryEntity> getAll() {
    final String _sql = "SELECT * FROM recent_itineraries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // False here because this cursor is read once from start to end; every query in this class
    // that passes true rewinds its cursor and reads it a second time.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
      final int _cursorIndexOfOpenedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "opened_at");
      final List<RecentItineraryEntity> _result = new ArrayList<RecentItineraryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentItineraryEntity _item;
        final long _tmpItineraryId;
        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final long _tmpOpenedAt;
        _tmpOpenedAt = _cursor.getLong(_cursorIndexOfOpenedAt);
        _item = new RecentItineraryEntity(_tmpItineraryId,_tmpOpenedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the rows whose itinerary_id is in the given list with one statement. For ids [3, 8]
  // the SQL becomes IN (?,?) with 3 bound at index 1 and 8 at index 2; an empty list produces IN
  // () with nothing bound.
  @Override
  public void deleteByIdsInner(final List<Long> itineraryIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The statement is built per call because the placeholder count depends on the list size, so
    // it cannot be a shared prepared statement like deleteAll.
    _stringBuilder.append("DELETE FROM recent_itineraries WHERE itinerary_id IN (");
    final int _inputSize = itineraryIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite bind indexes start at 1, so the counter starts there and advances once per id in list
    // order.
    int _argIndex = 1;
    for (long _item : itineraryIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Binding happens before the transaction opens; only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This DAO declares no converters that must be supplied from outside; the list and schedule
  // converters it uses are called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key of the map, a currency id, with its CurrencyEntity. Keys with no matching
  // currency row keep their current value, which is null when callers seeded them with null.
  private void __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      @NonNull final LongSparseArray<CurrencyEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Maps larger than the bind-parameter limit are split by RelationUtil into smaller maps, each
    // fed back into this method and merged into the original; false marks values as single
    // entities rather than lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // One IN query for all keys: with keys {4, 9} the SQL ends in IN (?,?) and the loop binds 4
    // and 9 in the map's key order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `currency_id`,`version`,`name`,`short_name`,`iso`,`symbol`,`align`,`usd_rate`,`usd_rate_timestamp` FROM `currency` WHERE `currency_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looked up by name as a guard: if the cursor had no currency_id column the method returns
      // and leaves every value as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes follow the SELECT column list position by position, so changing that list
      // means updating these numbers too.
      final int _cursorIndexOfCurrencyId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfShortName = 3;
      final int _cursorIndexOfIso = 4;
      final int _cursorIndexOfSymbol = 5;
      final int _cursorIndexOfAlign = 6;
      final int _cursorIndexOfUsdRate = 7;
      final int _cursorIndexOfUsdRateTimestamp = 8;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // Only ids that were asked for are filled; the check keeps rows outside the requested set
        // from adding keys to the map.
        if (_map.containsKey(_key)) {
          final CurrencyEntity _item_1;
          final long _tmpCurrencyId;
          _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpShortName;
          // short_name is the only nullable text here; the other text columns are read with
          // getString directly.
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
          // Overwrites the seeded null for this key, so after the loop the caller reads a currency
          // from the same map it passed in.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends time slots to the list stored under each itinerary day id; callers must seed every key
  // with an empty list, since rows whose day id has no list are skipped.
  private void __fetchRelationshipitineraryTimeSlotAscomSolvodexClientV2DataModelsEntityItineraryTimeSlotEntity(
      @NonNull final LongSparseArray<ArrayList<ItineraryTimeSlotEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true tells RelationUtil the values are lists, so chunked results are merged back as lists
      // into the caller's map.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipitineraryTimeSlotAscomSolvodexClientV2DataModelsEntityItineraryTimeSlotEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction table links days to slots, so a slot linked to two days appears in both days'
    // lists; the last selected column is the day id used to choose the target list.
    _stringBuilder.append("SELECT `itinerary_time_slot`.`itinerary_time_slot_id` AS `itinerary_time_slot_id`,`itinerary_time_slot`.`type` AS `type`,`itinerary_time_slot`.`time` AS `time`,`itinerary_time_slot`.`title` AS `title`,`itinerary_time_slot`.`subtitle` AS `subtitle`,`itinerary_time_slot`.`description` AS `description`,`itinerary_time_slot`.`footer` AS `footer`,`itinerary_time_slot`.`timeline_type` AS `timeline_type`,`itinerary_time_slot`.`next_transport` AS `next_transport`,`itinerary_time_slot`.`transport_text` AS `transport_text`,`itinerary_time_slot`.`order_by` AS `order_by`,`itinerary_time_slot`.`image_prefix` AS `image_prefix`,`itinerary_time_slot`.`image_suffix` AS `image_suffix`,_junction.`itinerary_day_id` FROM `itinerary_day_and_itinerary_time_slot_join` AS _junction INNER JOIN `itinerary_time_slot` ON (_junction.`itinerary_time_slot_id` = `itinerary_time_slot`.`itinerary_time_slot_id`) WHERE _junction.`itinerary_day_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Indexes 0 to 12 are the time slot's own columns and 13 is the junction's itinerary_day_id;
      // they must stay in step with the SELECT list above.
      final int _cursorIndexOfItineraryTimeSlotId = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfTime = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfSubtitle = 4;
      final int _cursorIndexOfDescription = 5;
      final int _cursorIndexOfFooter = 6;
      final int _cursorIndexOfTimelineType = 7;
      final int _cursorIndexOfNextTransport = 8;
      final int _cursorIndexOfTransportText = 9;
      final int _cursorIndexOfOrderBy = 10;
      final int _cursorIndexOfPrefix = 11;
      final int _cursorIndexOfSuffix = 12;
      final int _cursorIndexOfItineraryDayId = 13;
      // Slots are appended in cursor order; the query has no ORDER BY, so any ordering by order_by
      // has to be done by the caller.
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_cursorIndexOfItineraryDayId);
        final ArrayList<ItineraryTimeSlotEntity> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final ItineraryTimeSlotEntity _item_1;
          final long _tmpItineraryTimeSlotId;
          _tmpItineraryTimeSlotId = _cursor.getLong(_cursorIndexOfItineraryTimeSlotId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpTime;
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpSubtitle;
          if (_cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          // timeline_type, next_transport and order_by are read into boxed Integers so a NULL
          // column stays null instead of becoming 0.
          final Integer _tmpTimelineType;
          if (_cursor.isNull(_cursorIndexOfTimelineType)) {
            _tmpTimelineType = null;
          } else {
            _tmpTimelineType = _cursor.getInt(_cursorIndexOfTimelineType);
          }
          final Integer _tmpNextTransport;
          if (_cursor.isNull(_cursorIndexOfNextTransport)) {
            _tmpNextTransport = null;
          } else {
            _tmpNextTransport = _cursor.getInt(_cursorIndexOfNextTransport);
          }
          final String _tmpTransportText;
          if (_cursor.isNull(_cursorIndexOfTransportText)) {
            _tmpTransportText = null;
          } else {
            _tmpTransportText = _cursor.getString(_cursorIndexOfTransportText);
          }
          final Integer _tmpOrderBy;
          if (_cursor.isNull(_cursorIndexOfOrderBy)) {
            _tmpOrderBy = null;
          } else {
            _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
          }
          final ImageEmbedded _tmpImage;
          // The image is dropped only when both parts are NULL; with prefix "a" and suffix NULL it
          // is still built, holding a null suffix.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpImage = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          _item_1 = new ItineraryTimeSlotEntity(_tmpItineraryTimeSlotId,_tmpType,_tmpTime,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImage,_tmpTimelineType,_tmpNextTransport,_tmpTransportText,_tmpOrderBy);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads days for each itinerary id key and wraps each with its time slots; the map values are
  // lists that callers seed empty, and the time slot level is loaded before any day is built.
  private void __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(
      @NonNull final LongSparseArray<ArrayList<ItineraryDayRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinerary_day`.`itinerary_day_id` AS `itinerary_day_id`,`itinerary_day`.`day_span` AS `day_span`,`itinerary_day`.`sequence` AS `sequence`,`itinerary_day`.`title` AS `title`,`itinerary_day`.`subtitle` AS `subtitle`,`itinerary_day`.`description` AS `description`,`itinerary_day`.`footer` AS `footer`,`itinerary_day`.`image_prefix` AS `image_prefix`,`itinerary_day`.`image_suffix` AS `image_suffix`,_junction.`itinerary_id` FROM `itinerary_and_itinerary_day_join` AS _junction INNER JOIN `itinerary_day` ON (_junction.`itinerary_day_id` = `itinerary_day`.`itinerary_day_id`) WHERE _junction.`itinerary_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true because this cursor is rewound after the first pass that collects day ids.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _cursorIndexOfItineraryDayId = 0;
      final int _cursorIndexOfDaySpan = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfSubtitle = 4;
      final int _cursorIndexOfDescription = 5;
      final int _cursorIndexOfFooter = 6;
      final int _cursorIndexOfPrefix = 7;
      final int _cursorIndexOfSuffix = 8;
      final int _cursorIndexOfItineraryId = 9;
      // Keyed by day id; containsKey keeps a day reached through several itineraries from getting
      // a second list, so all its relations share one slot list.
      final LongSparseArray<ArrayList<ItineraryTimeSlotEntity>> _collectionDays = new LongSparseArray<ArrayList<ItineraryTimeSlotEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfItineraryDayId);
        if (!_collectionDays.containsKey(_tmpKey)) {
          _collectionDays.put(_tmpKey, new ArrayList<ItineraryTimeSlotEntity>());
        }
      }
      // Rewinds so the second pass can build day relations after the time slots are loaded.
      _cursor.moveToPosition(-1);
      // Must run before the loop below: the loop reads the slot lists from this map, and before
      // this call they are still empty.
      __fetchRelationshipitineraryTimeSlotAscomSolvodexClientV2DataModelsEntityItineraryTimeSlotEntity(_collectionDays);
      while(_cursor.moveToNext()) {
        // Column 9 is the junction's itinerary_id; rows for ids the caller did not seed are
        // skipped.
        final ArrayList<ItineraryDayRelation> _tmpRelation = _map.get(_cursor.getLong(_cursorIndexOfItineraryId));
        if (_tmpRelation != null) {
          final ItineraryDayRelation _item_1;
          final ItineraryDayEntity _tmpItineraryDay;
          final long _tmpItineraryDayId;
          _tmpItineraryDayId = _cursor.getLong(_cursorIndexOfItineraryDayId);
          final int _tmpDaySpan;
          _tmpDaySpan = _cursor.getInt(_cursorIndexOfDaySpan);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpSubtitle;
          if (_cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final ImageEmbedded _tmpImage;
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpImage = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          _tmpItineraryDay = new ItineraryDayEntity(_tmpItineraryDayId,_tmpDaySpan,_tmpSequence,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImage);
          // The same list object is passed to every relation for this day id, so a day shared by
          // two itineraries shares its slot list too.
          final ArrayList<ItineraryTimeSlotEntity> _tmpTimeSlotsCollection = _collectionDays.get(_cursor.getLong(_cursorIndexOfItineraryDayId));
          _item_1 = new ItineraryDayRelation(_tmpItineraryDay,_tmpTimeSlotsCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends images to the list under each itinerary id key; like the other list loaders it fills
  // only keys the caller seeded and returns at once for an empty map.
  private void __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(
      @NonNull final LongSparseArray<ArrayList<ItineraryImageEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinerary_image`.`itinerary_image_id` AS `itinerary_image_id`,`itinerary_image`.`sequence` AS `sequence`,`itinerary_image`.`caption` AS `caption`,`itinerary_image`.`video_url` AS `video_url`,`itinerary_image`.`image_prefix` AS `image_prefix`,`itinerary_image`.`image_suffix` AS `image_suffix`,_junction.`itinerary_id` FROM `itinerary_and_itinerary_image_join` AS _junction INNER JOIN `itinerary_image` ON (_junction.`itinerary_image_id` = `itinerary_image`.`itinerary_image_id`) WHERE _junction.`itinerary_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfItineraryImageId = 0;
      final int _cursorIndexOfSequence = 1;
      final int _cursorIndexOfCaption = 2;
      final int _cursorIndexOfVideoUrl = 3;
      final int _cursorIndexOfPrefix = 4;
      final int _cursorIndexOfSuffix = 5;
      final int _cursorIndexOfItineraryId = 6;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_cursorIndexOfItineraryId);
        final ArrayList<ItineraryImageEntity> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final ItineraryImageEntity _item_1;
          final long _tmpItineraryImageId;
          _tmpItineraryImageId = _cursor.getLong(_cursorIndexOfItineraryImageId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final String _tmpCaption;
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
          // Unlike the other embedded images here, this one is always created, even when both
          // image columns are NULL.
          final ImageEmbedded _tmpImage;
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          _item_1 = new ItineraryImageEntity(_tmpItineraryImageId,_tmpImage,_tmpSequence,_tmpCaption,_tmpVideoUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads regions for each itinerary id key and wraps each with its countries; the country level,
  // with its currencies, is fully loaded before any region relation is built.
  private void __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(
      @NonNull final LongSparseArray<ArrayList<RegionRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `region`.`region_id` AS `region_id`,`region`.`version` AS `version`,`region`.`name` AS `name`,`region`.`card_arrangement` AS `card_arrangement`,`region`.`sequence` AS `sequence`,_junction.`itinerary_id` FROM `itinerary_and_region_join` AS _junction INNER JOIN `region` ON (_junction.`region_id` = `region`.`region_id`) WHERE _junction.`itinerary_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true because the cursor is rewound after region ids are gathered.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _cursorIndexOfRegionId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfCardArrangement = 3;
      final int _cursorIndexOfSequence = 4;
      final int _cursorIndexOfItineraryId = 5;
      // Keyed by region id, so a region linked to several itineraries gets one country list that
      // all its relations share.
      final LongSparseArray<ArrayList<CountryRelation>> _collectionCountries = new LongSparseArray<ArrayList<CountryRelation>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfRegionId);
        if (!_collectionCountries.containsKey(_tmpKey)) {
          _collectionCountries.put(_tmpKey, new ArrayList<CountryRelation>());
        }
      }
      _cursor.moveToPosition(-1);
      // Fills the country lists, and through them their currencies, before the second pass reads
      // them.
      __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(_collectionCountries);
      while(_cursor.moveToNext()) {
        final ArrayList<RegionRelation> _tmpRelation = _map.get(_cursor.getLong(_cursorIndexOfItineraryId));
        if (_tmpRelation != null) {
          final RegionRelation _item_1;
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
          // Looked up by region id from column 0, not by itinerary id, since countries hang off
          // regions.
          final ArrayList<CountryRelation> _tmpCountriesCollection = _collectionCountries.get(_cursor.getLong(_cursorIndexOfRegionId));
          _item_1 = new RegionRelation(_tmpRegion,_tmpCountriesCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads countries for each region id key and attaches each country's default currency; countries
  // with no default currency get a null currency.
  private void __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(
      @NonNull final LongSparseArray<ArrayList<CountryRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `country`.`country_id` AS `country_id`,`country`.`version` AS `version`,`country`.`name` AS `name`,`country`.`country_code` AS `country_code`,`country`.`default_currency_id` AS `default_currency_id`,_junction.`region_id` FROM `region_and_country_join` AS _junction INNER JOIN `country` ON (_junction.`country_id` = `country`.`country_id`) WHERE _junction.`region_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _cursorIndexOfCountryId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfCountryCode = 3;
      final int _cursorIndexOfDefaultCurrencyId = 4;
      final int _cursorIndexOfRegionId = 5;
      // Keyed by currency id with null values; the country loop below reads whatever the currency
      // loader writes here.
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfDefaultCurrencyId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfDefaultCurrencyId);
        }
        // A NULL default_currency_id adds no key, so only real ids reach the currency query; for
        // two countries with ids 2 and NULL, only 2 is looked up.
        if (_tmpKey != null) {
          _collectionCurrency.put(_tmpKey, null);
        }
      }
      _cursor.moveToPosition(-1);
      // Replaces the null values with CurrencyEntity objects; ids with no currency row stay null.
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      while(_cursor.moveToNext()) {
        final ArrayList<CountryRelation> _tmpRelation = _map.get(_cursor.getLong(_cursorIndexOfRegionId));
        if (_tmpRelation != null) {
          final CountryRelation _item_1;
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
          final Long _tmpKey_1;
          // The currency id is read a second time because the entity keeps it as a field and the
          // lookup needs it as a key; NULL skips the lookup.
          if (_cursor.isNull(_cursorIndexOfDefaultCurrencyId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfDefaultCurrencyId);
          }
          if (_tmpKey_1 == null) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _collectionCurrency.get(_tmpKey_1);
          }
          _item_1 = new CountryRelation(_tmpCountry,_tmpCurrency);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends trip types to the list under each itinerary id key, reading the junction from
  // itinerary to trip type in one IN query.
  private void __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(
      @NonNull final LongSparseArray<ArrayList<TripTypeEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `trip_type`.`trip_type_id` AS `trip_type_id`,`trip_type`.`version` AS `version`,`trip_type`.`name` AS `name`,`trip_type`.`description` AS `description`,`trip_type`.`sequence` AS `sequence`,`trip_type`.`imageprefix` AS `imageprefix`,`trip_type`.`imagesuffix` AS `imagesuffix`,_junction.`itinerary_id` FROM `itinerary_and_trip_type_join` AS _junction INNER JOIN `trip_type` ON (_junction.`trip_type_id` = `trip_type`.`trip_type_id`) WHERE _junction.`itinerary_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false because this cursor is read in a single pass with no nested loader.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfTripTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfSequence = 4;
      final int _cursorIndexOfPrefix = 5;
      final int _cursorIndexOfSuffix = 6;
      final int _cursorIndexOfItineraryId = 7;
      while(_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_cursorIndexOfItineraryId);
        final ArrayList<TripTypeEntity> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final TripTypeEntity _item_1;
          final long _tmpTripTypeId;
          _tmpTripTypeId = _cursor.getLong(_cursorIndexOfTripTypeId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          // sequence is nullable here and kept as a boxed Integer, unlike the int sequence of
          // days, images and regions.
          final Integer _tmpSequence;
          if (_cursor.isNull(_cursorIndexOfSequence)) {
            _tmpSequence = null;
          } else {
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          }
          final ImageEmbedded _tmpImageEmbedded;
          // These columns are named imageprefix and imagesuffix, without the underscore used by
          // the other tables; the fixed indexes 5 and 6 point at them.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpImageEmbedded = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          _item_1 = new TripTypeEntity(_tmpTripTypeId,_tmpVersion,_tmpName,_tmpImageEmbedded,_tmpDescription,_tmpSequence);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each itinerary id key with an ItineraryRelation holding the itinerary, its currency and
  // its day, image, region and trip-type lists; keys with no itinerary row keep their null value.
  private void __fetchRelationshipitineraryAscomSolvodexClientV2DataModelsEntityRelationItineraryRelation(
      @NonNull final LongSparseArray<ItineraryRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // false because each key maps to one ItineraryRelation, not a list.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipitineraryAscomSolvodexClientV2DataModelsEntityRelationItineraryRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinerary_id`,`version`,`name`,`sequence`,`description`,`highlights`,`notes`,`packing_tips`,`branchio_link`,`cost`,`currency_id`,`cost_prefix`,`cost_unit`,`booking_url`,`catalog_display_currency`,`ontrip_display_currency`,`schedule`,`months`,`custom_day_titles`,`duration_display`,`cta_button_text`,`cta_button_behavior`,`cta_tour_departure`,`cta_tour_departure_times`,`footer`,`cover_image_prefix`,`cover_image_suffix`,`route_map_image_prefix`,`route_map_image_suffix` FROM `itinerary` WHERE `itinerary_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true because the cursor is read once to collect keys for all five child loaders and again to
    // build the relations.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Guards against a cursor without itinerary_id by returning and leaving every value as it
      // was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indexes 0 to 28 follow the SELECT list; 25 and 26 are the cover image parts and 27 and 28
      // the route map image parts.
      final int _cursorIndexOfItineraryId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfSequence = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfHighlights = 5;
      final int _cursorIndexOfNotes = 6;
      final int _cursorIndexOfPackingTips = 7;
      final int _cursorIndexOfBranchioLink = 8;
      final int _cursorIndexOfCost = 9;
      final int _cursorIndexOfCurrencyId = 10;
      final int _cursorIndexOfCostPrefix = 11;
      final int _cursorIndexOfCostUnit = 12;
      final int _cursorIndexOfBookingUrl = 13;
      final int _cursorIndexOfCatalogDisplayCurrency = 14;
      final int _cursorIndexOfOntripDisplayCurrency = 15;
      final int _cursorIndexOfSchedule = 16;
      final int _cursorIndexOfMonths = 17;
      final int _cursorIndexOfCustomDayTitles = 18;
      final int _cursorIndexOfDurationDisplay = 19;
      final int _cursorIndexOfCtaButtonText = 20;
      final int _cursorIndexOfCtaButtonBehavior = 21;
      final int _cursorIndexOfCtaTourDeparture = 22;
      final int _cursorIndexOfCtaTourDepartureTimes = 23;
      final int _cursorIndexOfFooter = 24;
      final int _cursorIndexOfPrefix = 25;
      final int _cursorIndexOfSuffix = 26;
      final int _cursorIndexOfRoutePrefix = 27;
      final int _cursorIndexOfRouteSuffix = 28;
      // One currency map, holding single entities, and four list maps, all filled in the first
      // pass and loaded before any ItineraryRelation is built.
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      final LongSparseArray<ArrayList<ItineraryDayRelation>> _collectionDays = new LongSparseArray<ArrayList<ItineraryDayRelation>>();
      final LongSparseArray<ArrayList<ItineraryImageEntity>> _collectionImages = new LongSparseArray<ArrayList<ItineraryImageEntity>>();
      final LongSparseArray<ArrayList<RegionRelation>> _collectionRegions = new LongSparseArray<ArrayList<RegionRelation>>();
      final LongSparseArray<ArrayList<TripTypeEntity>> _collectionTripTypes = new LongSparseArray<ArrayList<TripTypeEntity>>();
      // Every selected itinerary gets an empty list in each of the four list maps, so an itinerary
      // with no days, images, regions or trip types ends up with an empty list rather than null.
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfCurrencyId);
        }
        // A NULL currency_id adds no key, so the currency query only receives real ids.
        if (_tmpKey != null) {
          _collectionCurrency.put(_tmpKey, null);
        }
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryId);
        if (!_collectionDays.containsKey(_tmpKey_1)) {
          _collectionDays.put(_tmpKey_1, new ArrayList<ItineraryDayRelation>());
        }
        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryId);
        if (!_collectionImages.containsKey(_tmpKey_2)) {
          _collectionImages.put(_tmpKey_2, new ArrayList<ItineraryImageEntity>());
        }
        final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfItineraryId);
        if (!_collectionRegions.containsKey(_tmpKey_3)) {
          _collectionRegions.put(_tmpKey_3, new ArrayList<RegionRelation>());
        }
        final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfItineraryId);
        if (!_collectionTripTypes.containsKey(_tmpKey_4)) {
          _collectionTripTypes.put(_tmpKey_4, new ArrayList<TripTypeEntity>());
        }
      }
      // Rewinds before building relations; all five loaders below must finish first, since the
      // second pass reads their maps.
      _cursor.moveToPosition(-1);
      // The five loaders are independent of each other, so their order does not matter, but each
      // must run before the loop that follows.
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(_collectionDays);
      __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(_collectionImages);
      __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(_collectionRegions);
      __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(_collectionTripTypes);
      // Each matching row writes one ItineraryRelation into the caller's map, replacing the seeded
      // null for that key.
      while(_cursor.moveToNext()) {
        final long _tmpKey_5 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_5)) {
          final ItineraryRelation _item_1;
          final ItineraryEntity _tmpItinerary;
          final long _tmpItineraryId;
          _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpHighlights;
          if (_cursor.isNull(_cursorIndexOfHighlights)) {
            _tmpHighlights = null;
          } else {
            _tmpHighlights = _cursor.getString(_cursorIndexOfHighlights);
          }
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          final String _tmpPackingTips;
          if (_cursor.isNull(_cursorIndexOfPackingTips)) {
            _tmpPackingTips = null;
          } else {
            _tmpPackingTips = _cursor.getString(_cursorIndexOfPackingTips);
          }
          final String _tmpBranchioLink;
          if (_cursor.isNull(_cursorIndexOfBranchioLink)) {
            _tmpBranchioLink = null;
          } else {
            _tmpBranchioLink = _cursor.getString(_cursorIndexOfBranchioLink);
          }
          final Double _tmpCost;
          if (_cursor.isNull(_cursorIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
          }
          final Long _tmpCurrencyId;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpCurrencyId = null;
          } else {
            _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          final String _tmpCostPrefix;
          if (_cursor.isNull(_cursorIndexOfCostPrefix)) {
            _tmpCostPrefix = null;
          } else {
            _tmpCostPrefix = _cursor.getString(_cursorIndexOfCostPrefix);
          }
          final String _tmpCostUnit;
          if (_cursor.isNull(_cursorIndexOfCostUnit)) {
            _tmpCostUnit = null;
          } else {
            _tmpCostUnit = _cursor.getString(_cursorIndexOfCostUnit);
          }
          final String _tmpBookingUrl;
          if (_cursor.isNull(_cursorIndexOfBookingUrl)) {
            _tmpBookingUrl = null;
          } else {
            _tmpBookingUrl = _cursor.getString(_cursorIndexOfBookingUrl);
          }
          final Long _tmpCatalogDisplayCurrency;
          if (_cursor.isNull(_cursorIndexOfCatalogDisplayCurrency)) {
            _tmpCatalogDisplayCurrency = null;
          } else {
            _tmpCatalogDisplayCurrency = _cursor.getLong(_cursorIndexOfCatalogDisplayCurrency);
          }
          final Long _tmpOntripDisplayCurrency;
          if (_cursor.isNull(_cursorIndexOfOntripDisplayCurrency)) {
            _tmpOntripDisplayCurrency = null;
          } else {
            _tmpOntripDisplayCurrency = _cursor.getLong(_cursorIndexOfOntripDisplayCurrency);
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSchedule);
          }
          final List _tmpSchedule;
          // A NULL schedule stays null; otherwise the JSON-like text is turned into a list by
          // ScheduleListConverter.
          _tmpSchedule = _tmp == null ? null : ScheduleListConverter.to(_tmp);
          final List<Integer> _tmpMonths;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMonths)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMonths);
          }
          // Unlike schedule and departure times, months is passed to the converter even when the
          // column is NULL, so the converter decides what a null value becomes.
          _tmpMonths = IntListConverter.to(_tmp_1);
          final Boolean _tmpCustomDayTitles;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomDayTitles)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCustomDayTitles);
          }
          // Stored as an integer: NULL stays null, 0 becomes false and any other value, such as 2,
          // becomes true.
          _tmpCustomDayTitles = _tmp_2 == null ? null : _tmp_2 != 0;
          final String _tmpDurationDisplay;
          if (_cursor.isNull(_cursorIndexOfDurationDisplay)) {
            _tmpDurationDisplay = null;
          } else {
            _tmpDurationDisplay = _cursor.getString(_cursorIndexOfDurationDisplay);
          }
          final String _tmpCtaButtonText;
          if (_cursor.isNull(_cursorIndexOfCtaButtonText)) {
            _tmpCtaButtonText = null;
          } else {
            _tmpCtaButtonText = _cursor.getString(_cursorIndexOfCtaButtonText);
          }
          final Integer _tmpCtaButtonBehavior;
          if (_cursor.isNull(_cursorIndexOfCtaButtonBehavior)) {
            _tmpCtaButtonBehavior = null;
          } else {
            _tmpCtaButtonBehavior = _cursor.getInt(_cursorIndexOfCtaButtonBehavior);
          }
          final Integer _tmpCtaTourDeparture;
          if (_cursor.isNull(_cursorIndexOfCtaTourDeparture)) {
            _tmpCtaTourDeparture = null;
          } else {
            _tmpCtaTourDeparture = _cursor.getInt(_cursorIndexOfCtaTourDeparture);
          }
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCtaTourDepartureTimes)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfCtaTourDepartureTimes);
          }
          final List<String> _tmpCtaTourDepartureTimes;
          _tmpCtaTourDepartureTimes = _tmp_3 == null ? null : StringListConverter.to(_tmp_3);
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final ImageEmbedded _tmpImage;
          // Each image is dropped only when both its parts are NULL, matching the day and time
          // slot loaders.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpImage = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          final ImageEmbedded _tmpRouteMapImage;
          if (_cursor.isNull(_cursorIndexOfRoutePrefix) && _cursor.isNull(_cursorIndexOfRouteSuffix)) {
            _tmpRouteMapImage = null;
          } else {
            final String _tmpPrefix_1;
            _tmpPrefix_1 = _cursor.getString(_cursorIndexOfRoutePrefix);
            final String _tmpSuffix_1;
            _tmpSuffix_1 = _cursor.getString(_cursorIndexOfRouteSuffix);
            _tmpRouteMapImage = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
          }
          _tmpItinerary = new ItineraryEntity(_tmpItineraryId,_tmpVersion,_tmpName,_tmpSequence,_tmpDescription,_tmpHighlights,_tmpNotes,_tmpPackingTips,_tmpImage,_tmpRouteMapImage,_tmpBranchioLink,_tmpCost,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingUrl,_tmpCatalogDisplayCurrency,_tmpOntripDisplayCurrency,_tmpSchedule,_tmpMonths,_tmpCustomDayTitles,_tmpDurationDisplay,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpCtaTourDeparture,_tmpCtaTourDepartureTimes,_tmpFooter);
          // Null when the itinerary has no currency_id; otherwise it is whatever the currency
          // loader put under that id, which is null if no currency row matched.
          final CurrencyEntity _tmpCurrency;
          final Long _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_6 == null) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _collectionCurrency.get(_tmpKey_6);
          }
          // Each of these gets the list seeded for this itinerary id in the first pass, so they
          // are never null for rows that reach this point.
          final ArrayList<ItineraryDayRelation> _tmpDaysCollection = _collectionDays.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<ItineraryImageEntity> _tmpImagesCollection = _collectionImages.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<RegionRelation> _tmpRegionsCollection = _collectionRegions.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<TripTypeEntity> _tmpTripTypesCollection = _collectionTripTypes.get(_cursor.getLong(_cursorIndexOfItineraryId));
          _item_1 = new ItineraryRelation(_tmpItinerary,_tmpCurrency,_tmpDaysCollection,_tmpImagesCollection,_tmpRegionsCollection,_tmpTripTypesCollection);
          // Written under the key read from _itemKeyIndex; since that index points at itinerary_id
          // as well, it matches the id used for the child lists.
          _map.put(_tmpKey_5, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
