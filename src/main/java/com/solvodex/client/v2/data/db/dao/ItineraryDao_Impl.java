/*
 * Implements ItineraryDao on Room. It writes rows of the itinerary table and reads them back as
 * ItineraryRelation graphs. Each graph carries the itinerary's currency, its days with their time
 * slots, its images, its regions with their countries and those countries' currencies, and its
 * trip types. Writes go through an insertion adapter, an update adapter and a shared delete
 * statement, all built once in the constructor over the same RoomDatabase. Every graph read runs
 * one SQL query over itinerary and walks its cursor twice: the first pass gathers keys into
 * LongSparseArray buckets, the private fetch methods fill those buckets with batched IN queries,
 * and the second pass assembles the results. All writes and all graph reads run inside a
 * transaction, and the Observable variants re-run their read whenever a table they touch changes.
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
import com.solvodex.client.v2.data.models.entity.RegionEntity;
import com.solvodex.client.v2.data.models.entity.ScheduleEmbedded;
import com.solvodex.client.v2.data.models.entity.TripTypeEntity;
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation;
import com.solvodex.client.v2.data.models.entity.relation.ItineraryDayRelation;
import com.solvodex.client.v2.data.models.entity.relation.ItineraryRelation;
import com.solvodex.client.v2.data.models.entity.relation.RegionRelation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * An instance holds only the database handle and three statement helpers, all built once. Nothing
 * read from the database is cached between calls, so each read reflects the data at the moment it
 * runs, and two instances over the same RoomDatabase behave alike.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryDao_Impl implements ItineraryDao {
  // Every adapter, shared statement and query in this class runs against this database, and all
  // transactions here are begun on it. On the platform's SQLite connection, a transaction begun
  // while another is open on the same thread nests inside it. Only the outermost endTransaction
  // commits, and an inner block that did not mark success makes the whole transaction roll back.
  private final RoomDatabase __db;

  // Binds and runs the INSERT OR IGNORE statement for one ItineraryEntity. Because of OR IGNORE, a
  // row whose itinerary_id already exists is left untouched instead of raising a constraint error.
  // In that case the platform's insert call reports -1 instead of a row id, which lets a caller
  // tell a skipped insert from a stored one.
  private final EntityInsertionAdapter<ItineraryEntity> __insertionAdapterOfItineraryEntity;

  // Binds and runs the UPDATE OR ABORT statement. Room keys an update adapter on the entity's
  // primary key, which here is itinerary_id, so an entity only rewrites the stored row with the
  // same id. A constraint violation aborts the statement and surfaces as an exception instead of
  // being skipped.
  private final EntityDeletionOrUpdateAdapter<ItineraryEntity> __updateAdapterOfItineraryEntity;

  // One DELETE FROM itinerary statement reused by deleteAll. acquire hands out the cached compiled
  // statement when nobody else holds it, and otherwise creates a fresh one. release returns it, so
  // every acquire must be paired with a release, as deleteAll does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Creates the three write helpers against the given database. The helpers compile their SQL only
  // when first acquired, so building this object does not touch the database or require it to be
  // open yet.
  public ItineraryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItineraryEntity = new EntityInsertionAdapter<ItineraryEntity>(__db) {
      @Override
      protected String createQuery() {
        // The 29 placeholders follow the column list one for one, and bind below must fill
        // positions 1 to 29 in exactly this order. The two embedded images take the last four
        // columns as prefix and suffix pairs, cover image first, then route map. Adding a column
        // means extending this list, the update adapter's SET list and both bind methods together.
        return "INSERT OR IGNORE INTO `itinerary` (`itinerary_id`,`version`,`name`,`sequence`,`description`,`highlights`,`notes`,`packing_tips`,`branchio_link`,`cost`,`currency_id`,`cost_prefix`,`cost_unit`,`booking_url`,`catalog_display_currency`,`ontrip_display_currency`,`schedule`,`months`,`custom_day_titles`,`duration_display`,`cta_button_text`,`cta_button_behavior`,`cta_tour_departure`,`cta_tour_departure_times`,`footer`,`cover_image_prefix`,`cover_image_suffix`,`route_map_image_prefix`,`route_map_image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the insert statement from one entity. Positions 1 to 4 are bound without null
      // checks, so id, version, name and sequence are treated as always present on the entity.
      // Every other field goes through a null check that writes SQL NULL at the same position,
      // which keeps the numbering fixed whatever is missing.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ItineraryEntity value) {
        stmt.bindLong(1, value.getItineraryId());
        stmt.bindLong(2, value.getVersion());
        // name is bound with bindString and has no null branch, unlike the other text fields. The
        // read paths match this by calling getString on the name column without an isNull test.
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getSequence());
        // All nullable fields share one shape: a null getter result becomes bindNull at the
        // field's position, and any other value is bound with the method for its type. Skipping a
        // position instead would shift every later value into the wrong column.
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getHighlights() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHighlights());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotes());
        }
        if (value.getPackingTips() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPackingTips());
        }
        if (value.getBranchioLink() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBranchioLink());
        }
        // cost is the only field bound as a double. currency_id and the two display-currency
        // fields are bound as longs, and the read paths use getDouble and getLong to bring them
        // back with the same types. A type change on the entity must be mirrored in both
        // directions.
        if (value.getCost() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getCost());
        }
        if (value.getCurrencyId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCurrencyId());
        }
        if (value.getCostPrefix() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCostPrefix());
        }
        if (value.getCostUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCostUnit());
        }
        if (value.getBookingUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBookingUrl());
        }
        if (value.getCatalogDisplayCurrency() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCatalogDisplayCurrency());
        }
        if (value.getOntripDisplayCurrency() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOntripDisplayCurrency());
        }
        // The schedule list is turned into one string by ScheduleListConverter.from before
        // binding. The null test is on the converter's output, not on the list, so whatever input
        // the converter maps to null is stored as SQL NULL.
        final String _tmp = ScheduleListConverter.from(value.getScheduleEmbeddeds());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        // months goes through IntListConverter.from the same way. The result is a single string
        // column, so the stored text is whatever that converter produces for the list.
        final String _tmp_1 = IntListConverter.from(value.getMonths());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        // custom_day_titles is a nullable Boolean stored as an integer. true becomes 1, false
        // becomes 0 and null stays NULL, so three distinct states survive storage. The read paths
        // turn any non-zero integer back into true.
        final Integer _tmp_2;
        if (value.getCustomDayTitles() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCustomDayTitles() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        if (value.getDurationDisplay() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDurationDisplay());
        }
        if (value.getCtaButtonText() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCtaButtonText());
        }
        if (value.getCtaButtonBehavior() == null) {
          stmt.bindNull(22);
        } else {
          // The CTA behaviour and tour-departure values are Integers on the entity, bound here
          // with bindLong. The read paths use getInt for them, which is lossless for values that
          // started as ints.
          stmt.bindLong(22, value.getCtaButtonBehavior());
        }
        if (value.getCtaTourDeparture() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCtaTourDeparture());
        }
        // The departure-times list is serialised by StringListConverter.from into one text column.
        // As with the schedule, only a null result from the converter produces SQL NULL.
        final String _tmp_3 = StringListConverter.from(value.getCtaTourDepartureTimes());
        if (_tmp_3 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_3);
        }
        if (value.getFooter() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFooter());
        }
        // An embedded image spans two columns. A present cover image writes its prefix and suffix
        // at bind positions 26 and 27. An absent one writes NULL to both, and both columns NULL is
        // exactly the state the read paths treat as "no image".
        final ImageEmbedded _tmpCoverImageEmbedded = value.getCoverImageEmbedded();
        if (_tmpCoverImageEmbedded != null) {
          stmt.bindString(26, _tmpCoverImageEmbedded.getPrefix());
          stmt.bindString(27, _tmpCoverImageEmbedded.getSuffix());
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // The route map image uses the same two-column scheme at bind positions 28 and 29, checked
        // independently of the cover image. One image can be present while the other is absent.
        final ImageEmbedded _tmpRouteMapImageEmbedded = value.getRouteMapImageEmbedded();
        if (_tmpRouteMapImageEmbedded != null) {
          stmt.bindString(28, _tmpRouteMapImageEmbedded.getPrefix());
          stmt.bindString(29, _tmpRouteMapImageEmbedded.getSuffix());
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
      }
    };
    this.__updateAdapterOfItineraryEntity = new EntityDeletionOrUpdateAdapter<ItineraryEntity>(__db) {
      @Override
      protected String createQuery() {
        // The SET list repeats the insert's 29 columns in the same order, and a 30th placeholder
        // in the WHERE clause takes the key. This is why the bind method below matches the insert
        // adapter's bind at positions 1 to 29 and then adds one more value.
        return "UPDATE OR ABORT `itinerary` SET `itinerary_id` = ?,`version` = ?,`name` = ?,`sequence` = ?,`description` = ?,`highlights` = ?,`notes` = ?,`packing_tips` = ?,`branchio_link` = ?,`cost` = ?,`currency_id` = ?,`cost_prefix` = ?,`cost_unit` = ?,`booking_url` = ?,`catalog_display_currency` = ?,`ontrip_display_currency` = ?,`schedule` = ?,`months` = ?,`custom_day_titles` = ?,`duration_display` = ?,`cta_button_text` = ?,`cta_button_behavior` = ?,`cta_tour_departure` = ?,`cta_tour_departure_times` = ?,`footer` = ?,`cover_image_prefix` = ?,`cover_image_suffix` = ?,`route_map_image_prefix` = ?,`route_map_image_suffix` = ? WHERE `itinerary_id` = ?";
      }

      // Binds the same 29 values as the insertion adapter through duplicated logic. A change to
      // how any field is converted or null-checked must be made in both bind methods, or inserted
      // and updated rows would be stored differently.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ItineraryEntity value) {
        stmt.bindLong(1, value.getItineraryId());
        stmt.bindLong(2, value.getVersion());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getSequence());
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getHighlights() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHighlights());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotes());
        }
        if (value.getPackingTips() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPackingTips());
        }
        if (value.getBranchioLink() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBranchioLink());
        }
        if (value.getCost() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getCost());
        }
        if (value.getCurrencyId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCurrencyId());
        }
        if (value.getCostPrefix() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCostPrefix());
        }
        if (value.getCostUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCostUnit());
        }
        if (value.getBookingUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBookingUrl());
        }
        if (value.getCatalogDisplayCurrency() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCatalogDisplayCurrency());
        }
        if (value.getOntripDisplayCurrency() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOntripDisplayCurrency());
        }
        final String _tmp = ScheduleListConverter.from(value.getScheduleEmbeddeds());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        final String _tmp_1 = IntListConverter.from(value.getMonths());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getCustomDayTitles() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCustomDayTitles() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        if (value.getDurationDisplay() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDurationDisplay());
        }
        if (value.getCtaButtonText() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCtaButtonText());
        }
        if (value.getCtaButtonBehavior() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCtaButtonBehavior());
        }
        if (value.getCtaTourDeparture() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCtaTourDeparture());
        }
        final String _tmp_3 = StringListConverter.from(value.getCtaTourDepartureTimes());
        if (_tmp_3 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_3);
        }
        if (value.getFooter() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFooter());
        }
        final ImageEmbedded _tmpCoverImageEmbedded = value.getCoverImageEmbedded();
        if (_tmpCoverImageEmbedded != null) {
          stmt.bindString(26, _tmpCoverImageEmbedded.getPrefix());
          stmt.bindString(27, _tmpCoverImageEmbedded.getSuffix());
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        final ImageEmbedded _tmpRouteMapImageEmbedded = value.getRouteMapImageEmbedded();
        if (_tmpRouteMapImageEmbedded != null) {
          stmt.bindString(28, _tmpRouteMapImageEmbedded.getPrefix());
          stmt.bindString(29, _tmpRouteMapImageEmbedded.getSuffix());
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // Position 30 is the WHERE key. It comes from the same getItineraryId as position 1, so
        // setting itinerary_id never moves the row to another id. An entity whose id is not stored
        // matches no row, and handle returns 0.
        stmt.bindLong(30, value.getItineraryId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it removes every row of itinerary whatever its id
        // or version. It names only the itinerary table itself.
        final String _query = "DELETE FROM itinerary";
        return _query;
      }
    };
  }

  // Inserts each entity in list order inside one transaction and returns the ids in the same
  // order, with -1 in the slot of any entity skipped by OR IGNORE. setTransactionSuccessful runs
  // only after the last insert, so an exception partway through rolls back the whole batch. For
  // example, ids 5 (new) and 7 (already stored) give [5-ish row id, -1]; an empty list gives an
  // empty result and writes nothing.
  @Override
  public List<Long> insert(final List<ItineraryEntity> items) {
    // Room's check that this blocking call is not made from a coroutine context inherited from a
    // suspending transaction while outside that transaction. In that case it throws
    // IllegalStateException before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfItineraryEntity.insertAndReturnIdsList(items);
      // Marking success is what makes endTransaction commit. If the insert throws, this line is
      // skipped and the finally block's endTransaction rolls everything back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one entity in its own transaction and returns its row id. It returns -1 when OR IGNORE
  // skips the entity because its itinerary_id is already stored, so a caller can read -1 as
  // "already present" and choose to update instead.
  @Override
  public long insert(final ItineraryEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfItineraryEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the UPDATE changed. Because it matches on the primary key, the count is
  // 1 when a row with the entity's itinerary_id exists and 0 when none does. A 0 result writes
  // nothing and raises no exception, so a caller must check the count to detect a missing row.
  @Override
  public int update(final ItineraryEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count starts at zero and accumulates what handle reports. With a single entity it is
      // simply that entity's row count.
      int _total = 0;
      _total +=__updateAdapterOfItineraryEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default innerUpsert body, reached through ItineraryDao.DefaultImpls,
  // inside one transaction. The entity and the version are passed through unchanged. Any reads and
  // writes that body makes through this DAO nest inside this transaction, so they commit or roll
  // back together.
  @Override
  public long innerUpsert(final ItineraryEntity item, final Long version) {
    __db.beginTransaction();
    try {
      // ItineraryDao_Impl.this is passed so the default body calls back into this implementation's
      // queries and adapters. Those calls open nested transactions that only take effect when this
      // outer one commits.
      long _result = ItineraryDao.DefaultImpls.innerUpsert(ItineraryDao_Impl.this, item, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the default upsert over a list of ItineraryRelation graphs in one transaction and returns
  // its list of ids. An exception for any item skips setTransactionSuccessful, so the changes made
  // for every item in the list are rolled back together.
  @Override
  public List<Long> upsert(final List<ItineraryRelation> items) {
    __db.beginTransaction();
    try {
      List<Long> _result = ItineraryDao.DefaultImpls.upsert(ItineraryDao_Impl.this, items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default deleteByIds body in one transaction. Whatever deletions it performs through
  // this DAO become visible together or not at all.
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      ItineraryDao.DefaultImpls.deleteByIds(ItineraryDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Acquires the shared statement before the transaction opens and releases it only after the
  // transaction has ended. The nested finally blocks return the statement to its cache even when
  // the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, which this method discards.
        // Callers cannot tell an empty table from a full one through deleteAll.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every itinerary's id and version into a LinkedHashMap, which keeps the order the cursor
  // returned them in. For example, rows (5, 2) and (7, 4) give {5=2, 7=4}, and an empty table
  // gives an empty map. No transaction is opened: one query over one table is read.
  @Override
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "SELECT itinerary_id, version FROM itinerary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false for the copy flag: the cursor is walked once from start to end, so there is no need to
    // copy it into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while (_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfItineraryId);
        // A NULL version maps the id to null and skips the duplicate test. Otherwise the first
        // version seen for an id is kept and later rows with the same id are ignored.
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
      // Closing the cursor and releasing the pooled RoomSQLiteQuery happen in finally. The query
      // object goes back to Room's pool even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the full ItineraryRelation graph for one id, or null when no itinerary row has that
  // id. The main query and every relation query run in one transaction, so the parent row and its
  // related rows come from the same database state even if another thread writes in between.
  @Override
  public ItineraryRelation getById(final long id) {
    final String _sql = "SELECT * FROM itinerary WHERE itinerary_id = ?";
    // Takes a pooled query object sized for one argument. The id is bound at position 1, the
    // single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // true lets DBUtil copy the cursor into memory. The rows are walked twice, once to gather
      // keys and once to build objects, with several relation queries on the same connection in
      // between.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column positions are looked up by name once, before any row is read.
        // getColumnIndexOrThrow throws if the result lacks one of these columns, instead of
        // letting a wrong index be read later.
        final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfHighlights = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfPackingTips = CursorUtil.getColumnIndexOrThrow(_cursor, "packing_tips");
        final int _cursorIndexOfBranchioLink = CursorUtil.getColumnIndexOrThrow(_cursor, "branchio_link");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
        final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
        final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
        final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
        final int _cursorIndexOfBookingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_url");
        final int _cursorIndexOfCatalogDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_display_currency");
        final int _cursorIndexOfOntripDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_display_currency");
        final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfMonths = CursorUtil.getColumnIndexOrThrow(_cursor, "months");
        final int _cursorIndexOfCustomDayTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_day_titles");
        final int _cursorIndexOfDurationDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_display");
        final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
        final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
        final int _cursorIndexOfCtaTourDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure");
        final int _cursorIndexOfCtaTourDepartureTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure_times");
        final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
        final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
        final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
        final int _cursorIndexOfRouteMapImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_prefix");
        final int _cursorIndexOfRouteMapImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_suffix");
        // Five buckets keyed by id. The currency bucket maps currency_id to a single entity, while
        // the other four map itinerary_id to a list that the fetch methods fill. They only ever
        // hold keys that appear in this query's rows.
        final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
        final LongSparseArray<ArrayList<ItineraryDayRelation>> _collectionItineraryDay = new LongSparseArray<ArrayList<ItineraryDayRelation>>();
        final LongSparseArray<ArrayList<ItineraryImageEntity>> _collectionItineraryImage = new LongSparseArray<ArrayList<ItineraryImageEntity>>();
        final LongSparseArray<ArrayList<RegionRelation>> _collectionRegion = new LongSparseArray<ArrayList<RegionRelation>>();
        final LongSparseArray<ArrayList<TripTypeEntity>> _collectionTripType = new LongSparseArray<ArrayList<TripTypeEntity>>();
        // First pass: records every key the rows reference, without building any result object
        // yet. This lets each relation be loaded with one batched query instead of one query per
        // row.
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          // A NULL currency_id is never registered, so no currency is looked up for that row. A
          // non-null id gets a null placeholder that the currency fetch may replace with an
          // entity.
          if (_tmpKey != null) {
            _collectionCurrency.put(_tmpKey, null);
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryId);
          // containsKey keeps the first list registered for an id. An itinerary id seen twice
          // still owns exactly one list, so its related rows are not split across two lists.
          if (!_collectionItineraryDay.containsKey(_tmpKey_1)) {
            _collectionItineraryDay.put(_tmpKey_1, new ArrayList<ItineraryDayRelation>());
          }
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionItineraryImage.containsKey(_tmpKey_2)) {
            _collectionItineraryImage.put(_tmpKey_2, new ArrayList<ItineraryImageEntity>());
          }
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionRegion.containsKey(_tmpKey_3)) {
            _collectionRegion.put(_tmpKey_3, new ArrayList<RegionRelation>());
          }
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionTripType.containsKey(_tmpKey_4)) {
            _collectionTripType.put(_tmpKey_4, new ArrayList<TripTypeEntity>());
          }
        }
        // Rewinds to before the first row. The fetch calls below use their own cursors, and the
        // second pass must start again from the top.
        _cursor.moveToPosition(-1);
        // The relation fetches must run between the two passes: they fill the buckets in place,
        // and the second pass only reads them. Moving these calls after result building would
        // leave every list empty and every currency null.
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
        __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(_collectionItineraryDay);
        __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(_collectionItineraryImage);
        __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(_collectionRegion);
        __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(_collectionTripType);
        final ItineraryRelation _result;
        // moveToFirst takes only the first row. The WHERE clause is on the primary key, so at most
        // one row can match; an empty cursor leaves the result null.
        if (_cursor.moveToFirst()) {
          final long _tmpItineraryId;
          // id, version, name and sequence are read without NULL tests, matching the bind side
          // that never writes NULL for them.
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
          // cost is wrapped as a Double so a NULL column stays null instead of reading as 0.0. The
          // same holds for the Long and Integer fields below, where a NULL would otherwise read as
          // 0.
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
          final List<ScheduleEmbedded> _tmpScheduleEmbeddeds;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSchedule);
          }
          // A NULL schedule column gives a null list without calling the converter. Only stored
          // text is passed to ScheduleListConverter.to.
          if (_tmp == null) {
            _tmpScheduleEmbeddeds = null;
          } else {
            _tmpScheduleEmbeddeds = ScheduleListConverter.to(_tmp);
          }
          final List<Integer> _tmpMonths;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMonths)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMonths);
          }
          // Unlike schedule and departure times, months is passed to IntListConverter.to even when
          // the column is NULL. The converter alone decides what a NULL months column becomes.
          _tmpMonths = IntListConverter.to(_tmp_1);
          final Boolean _tmpCustomDayTitles;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomDayTitles)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCustomDayTitles);
          }
          // NULL stays null, and any stored non-zero integer reads as true. So 1 and 2 both give
          // true, and only 0 gives false.
          if (_tmp_2 == null) {
            _tmpCustomDayTitles = null;
          } else {
            _tmpCustomDayTitles = _tmp_2 != 0;
          }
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
          final List<String> _tmpCtaTourDepartureTimes;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCtaTourDepartureTimes)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfCtaTourDepartureTimes);
          }
          if (_tmp_3 == null) {
            _tmpCtaTourDepartureTimes = null;
          } else {
            _tmpCtaTourDepartureTimes = StringListConverter.to(_tmp_3);
          }
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final ImageEmbedded _tmpCoverImageEmbedded;
          // The cover image counts as absent only when both of its columns are NULL. If just one
          // is NULL, an ImageEmbedded is still built with null for that part. Rows written by this
          // class's adapters have either both values or both NULL.
          if (!(_cursor.isNull(_cursorIndexOfCoverImagePrefix) && _cursor.isNull(_cursorIndexOfCoverImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
            _tmpCoverImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }  else  {
            _tmpCoverImageEmbedded = null;
          }
          final ImageEmbedded _tmpRouteMapImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfRouteMapImagePrefix) && _cursor.isNull(_cursorIndexOfRouteMapImageSuffix))) {
            final String _tmpPrefix_1;
            _tmpPrefix_1 = _cursor.getString(_cursorIndexOfRouteMapImagePrefix);
            final String _tmpSuffix_1;
            _tmpSuffix_1 = _cursor.getString(_cursorIndexOfRouteMapImageSuffix);
            _tmpRouteMapImageEmbedded = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
          }  else  {
            _tmpRouteMapImageEmbedded = null;
          }
          final ItineraryEntity _tmpItineraryEntity;
          // ItineraryEntity's constructor order is not the column order: the two images come right
          // after packing tips, ahead of branchio_link. A change to the entity's parameters must
          // be matched in all six read paths of this class.
          _tmpItineraryEntity = new ItineraryEntity(_tmpItineraryId,_tmpVersion,_tmpName,_tmpSequence,_tmpDescription,_tmpHighlights,_tmpNotes,_tmpPackingTips,_tmpCoverImageEmbedded,_tmpRouteMapImageEmbedded,_tmpBranchioLink,_tmpCost,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingUrl,_tmpCatalogDisplayCurrency,_tmpOntripDisplayCurrency,_tmpScheduleEmbeddeds,_tmpMonths,_tmpCustomDayTitles,_tmpDurationDisplay,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpCtaTourDeparture,_tmpCtaTourDepartureTimes,_tmpFooter);
          final CurrencyEntity _tmpCurrencyEntity;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          // The currency comes from the bucket filled by the currency fetch. A currency_id with no
          // currency row keeps its null placeholder, so the relation's currency is null both then
          // and when currency_id itself is NULL.
          if (_tmpKey_5 != null) {
            _tmpCurrencyEntity = _collectionCurrency.get(_tmpKey_5);
          } else {
            _tmpCurrencyEntity = null;
          }
          // Each list comes from a bucket registered in the first pass, so it is non-null for this
          // row. An itinerary without days, images, regions or trip types gets an empty list.
          final ArrayList<ItineraryDayRelation> _tmpItineraryDayCollection = _collectionItineraryDay.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<ItineraryImageEntity> _tmpItineraryImageCollection = _collectionItineraryImage.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<RegionRelation> _tmpRegionCollection = _collectionRegion.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<TripTypeEntity> _tmpTripTypeCollection = _collectionTripType.get(_cursor.getLong(_cursorIndexOfItineraryId));
          // The relation holds the very list objects stored in the buckets, not copies. The fetch
          // methods filled those lists before this point.
          _result = new ItineraryRelation(_tmpItineraryEntity,_tmpCurrencyEntity,_tmpItineraryDayCollection,_tmpItineraryImageCollection,_tmpRegionCollection,_tmpTripTypeCollection);
        } else {
          _result = null;
        }
        // Marks the read transaction successful so endTransaction ends it normally instead of
        // rolling it back. No data is changed either way.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and query are closed in the inner finally, before the outer finally ends the
        // transaction. Reading is complete before the transaction is released.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the graph for one id when subscribed and again after any change to the listed tables.
  // The query object is bound once here and reused by every re-run of the Callable below.
  @Override
  public Observable<ItineraryRelation> observeById(final long id) {
    final String _sql = "SELECT * FROM itinerary WHERE itinerary_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table names are every table the graph reads, including the junction tables. A change to
    // a day's time slots or a region's countries therefore triggers a new emission. A relation
    // added to the graph must add its tables here too, or changes to them would not refresh
    // subscribers. true makes RxRoom run the Callable on Room's transaction executor.
    return RxRoom.createObservable(__db, true, new String[]{"currency","itinerary_day_and_itinerary_time_slot_join","itinerary_time_slot","itinerary_and_itinerary_day_join","itinerary_day","itinerary_and_itinerary_image_join","itinerary_image","region_and_country_join","country","itinerary_and_region_join","region","itinerary_and_trip_type_join","trip_type","itinerary"},new Callable<ItineraryRelation>() {
      @Override
      public ItineraryRelation call() throws Exception {
        // Each call opens its own transaction and repeats the getById read against the current
        // data. The result of one emission never depends on buckets or objects from an earlier
        // emission.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfHighlights = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfPackingTips = CursorUtil.getColumnIndexOrThrow(_cursor, "packing_tips");
            final int _cursorIndexOfBranchioLink = CursorUtil.getColumnIndexOrThrow(_cursor, "branchio_link");
            final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
            final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
            final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
            final int _cursorIndexOfBookingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_url");
            final int _cursorIndexOfCatalogDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_display_currency");
            final int _cursorIndexOfOntripDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_display_currency");
            final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
            final int _cursorIndexOfMonths = CursorUtil.getColumnIndexOrThrow(_cursor, "months");
            final int _cursorIndexOfCustomDayTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_day_titles");
            final int _cursorIndexOfDurationDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_display");
            final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
            final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
            final int _cursorIndexOfCtaTourDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure");
            final int _cursorIndexOfCtaTourDepartureTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure_times");
            final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
            final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
            final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
            final int _cursorIndexOfRouteMapImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_prefix");
            final int _cursorIndexOfRouteMapImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_suffix");
            final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
            final LongSparseArray<ArrayList<ItineraryDayRelation>> _collectionItineraryDay = new LongSparseArray<ArrayList<ItineraryDayRelation>>();
            final LongSparseArray<ArrayList<ItineraryImageEntity>> _collectionItineraryImage = new LongSparseArray<ArrayList<ItineraryImageEntity>>();
            final LongSparseArray<ArrayList<RegionRelation>> _collectionRegion = new LongSparseArray<ArrayList<RegionRelation>>();
            final LongSparseArray<ArrayList<TripTypeEntity>> _collectionTripType = new LongSparseArray<ArrayList<TripTypeEntity>>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfCurrencyId);
              }
              if (_tmpKey != null) {
                _collectionCurrency.put(_tmpKey, null);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryId);
              if (!_collectionItineraryDay.containsKey(_tmpKey_1)) {
                _collectionItineraryDay.put(_tmpKey_1, new ArrayList<ItineraryDayRelation>());
              }
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryId);
              if (!_collectionItineraryImage.containsKey(_tmpKey_2)) {
                _collectionItineraryImage.put(_tmpKey_2, new ArrayList<ItineraryImageEntity>());
              }
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfItineraryId);
              if (!_collectionRegion.containsKey(_tmpKey_3)) {
                _collectionRegion.put(_tmpKey_3, new ArrayList<RegionRelation>());
              }
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfItineraryId);
              if (!_collectionTripType.containsKey(_tmpKey_4)) {
                _collectionTripType.put(_tmpKey_4, new ArrayList<TripTypeEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
            __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(_collectionItineraryDay);
            __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(_collectionItineraryImage);
            __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(_collectionRegion);
            __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(_collectionTripType);
            final ItineraryRelation _result;
            if (_cursor.moveToFirst()) {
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
              final List<ScheduleEmbedded> _tmpScheduleEmbeddeds;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSchedule)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSchedule);
              }
              if (_tmp == null) {
                _tmpScheduleEmbeddeds = null;
              } else {
                _tmpScheduleEmbeddeds = ScheduleListConverter.to(_tmp);
              }
              final List<Integer> _tmpMonths;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMonths)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMonths);
              }
              _tmpMonths = IntListConverter.to(_tmp_1);
              final Boolean _tmpCustomDayTitles;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCustomDayTitles)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfCustomDayTitles);
              }
              if (_tmp_2 == null) {
                _tmpCustomDayTitles = null;
              } else {
                _tmpCustomDayTitles = _tmp_2 != 0;
              }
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
              final List<String> _tmpCtaTourDepartureTimes;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCtaTourDepartureTimes)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCtaTourDepartureTimes);
              }
              if (_tmp_3 == null) {
                _tmpCtaTourDepartureTimes = null;
              } else {
                _tmpCtaTourDepartureTimes = StringListConverter.to(_tmp_3);
              }
              final String _tmpFooter;
              if (_cursor.isNull(_cursorIndexOfFooter)) {
                _tmpFooter = null;
              } else {
                _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
              }
              final ImageEmbedded _tmpCoverImageEmbedded;
              if (!(_cursor.isNull(_cursorIndexOfCoverImagePrefix) && _cursor.isNull(_cursorIndexOfCoverImageSuffix))) {
                final String _tmpPrefix;
                _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
                _tmpCoverImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
              }  else  {
                _tmpCoverImageEmbedded = null;
              }
              final ImageEmbedded _tmpRouteMapImageEmbedded;
              if (!(_cursor.isNull(_cursorIndexOfRouteMapImagePrefix) && _cursor.isNull(_cursorIndexOfRouteMapImageSuffix))) {
                final String _tmpPrefix_1;
                _tmpPrefix_1 = _cursor.getString(_cursorIndexOfRouteMapImagePrefix);
                final String _tmpSuffix_1;
                _tmpSuffix_1 = _cursor.getString(_cursorIndexOfRouteMapImageSuffix);
                _tmpRouteMapImageEmbedded = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
              }  else  {
                _tmpRouteMapImageEmbedded = null;
              }
              final ItineraryEntity _tmpItineraryEntity;
              _tmpItineraryEntity = new ItineraryEntity(_tmpItineraryId,_tmpVersion,_tmpName,_tmpSequence,_tmpDescription,_tmpHighlights,_tmpNotes,_tmpPackingTips,_tmpCoverImageEmbedded,_tmpRouteMapImageEmbedded,_tmpBranchioLink,_tmpCost,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingUrl,_tmpCatalogDisplayCurrency,_tmpOntripDisplayCurrency,_tmpScheduleEmbeddeds,_tmpMonths,_tmpCustomDayTitles,_tmpDurationDisplay,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpCtaTourDeparture,_tmpCtaTourDepartureTimes,_tmpFooter);
              final CurrencyEntity _tmpCurrencyEntity;
              final Long _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfCurrencyId);
              }
              if (_tmpKey_5 != null) {
                _tmpCurrencyEntity = _collectionCurrency.get(_tmpKey_5);
              } else {
                _tmpCurrencyEntity = null;
              }
              final ArrayList<ItineraryDayRelation> _tmpItineraryDayCollection = _collectionItineraryDay.get(_cursor.getLong(_cursorIndexOfItineraryId));
              final ArrayList<ItineraryImageEntity> _tmpItineraryImageCollection = _collectionItineraryImage.get(_cursor.getLong(_cursorIndexOfItineraryId));
              final ArrayList<RegionRelation> _tmpRegionCollection = _collectionRegion.get(_cursor.getLong(_cursorIndexOfItineraryId));
              final ArrayList<TripTypeEntity> _tmpTripTypeCollection = _collectionTripType.get(_cursor.getLong(_cursorIndexOfItineraryId));
              _result = new ItineraryRelation(_tmpItineraryEntity,_tmpCurrencyEntity,_tmpItineraryDayCollection,_tmpItineraryImageCollection,_tmpRegionCollection,_tmpTripTypeCollection);
            } else {
              // null is returned when the id has no row. RxRoom wraps the Callable in a Maybe, so
              // a missing itinerary produces no emission for that change instead of an error.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here. The query object must outlive this call because the
            // next table change runs the Callable again with the same bound statement.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released when the Callable itself is garbage collected. Until then
      // every re-run reuses the same bound statement, so it cannot go back to the pool earlier.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the graphs for the given ids in cursor order, not in the order of ids. Ids with no row
  // are skipped and duplicate ids produce one result, since IN only tests membership. For example,
  // ids [7, 5, 7] with rows 5 and 7 stored yield two relations.
  @Override
  public List<ItineraryRelation> getByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id: three ids give IN (?,?,?). An empty list gives IN
    // (), which SQLite accepts and which matches no row, so the result is an empty list.
    _stringBuilder.append("SELECT * FROM itinerary WHERE itinerary_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is the number of ids alone; the query has no other parameters, hence the
    // 0.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from position 1 in list order. Each Long is unboxed to long here, so a null
    // element in ids throws NullPointerException before any query runs.
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The guard runs after binding but before the transaction opens, so a call from the wrong
    // coroutine context fails without touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfHighlights = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfPackingTips = CursorUtil.getColumnIndexOrThrow(_cursor, "packing_tips");
        final int _cursorIndexOfBranchioLink = CursorUtil.getColumnIndexOrThrow(_cursor, "branchio_link");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
        final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
        final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
        final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
        final int _cursorIndexOfBookingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_url");
        final int _cursorIndexOfCatalogDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_display_currency");
        final int _cursorIndexOfOntripDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_display_currency");
        final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfMonths = CursorUtil.getColumnIndexOrThrow(_cursor, "months");
        final int _cursorIndexOfCustomDayTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_day_titles");
        final int _cursorIndexOfDurationDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_display");
        final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
        final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
        final int _cursorIndexOfCtaTourDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure");
        final int _cursorIndexOfCtaTourDepartureTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure_times");
        final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
        final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
        final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
        final int _cursorIndexOfRouteMapImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_prefix");
        final int _cursorIndexOfRouteMapImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_suffix");
        // With many itinerary ids, each bucket holds them all. Each relation then costs one IN
        // query per bucket, or a few batches above Room's bind limit, instead of one query per
        // itinerary.
        final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
        final LongSparseArray<ArrayList<ItineraryDayRelation>> _collectionItineraryDay = new LongSparseArray<ArrayList<ItineraryDayRelation>>();
        final LongSparseArray<ArrayList<ItineraryImageEntity>> _collectionItineraryImage = new LongSparseArray<ArrayList<ItineraryImageEntity>>();
        final LongSparseArray<ArrayList<RegionRelation>> _collectionRegion = new LongSparseArray<ArrayList<RegionRelation>>();
        final LongSparseArray<ArrayList<TripTypeEntity>> _collectionTripType = new LongSparseArray<ArrayList<TripTypeEntity>>();
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey != null) {
            _collectionCurrency.put(_tmpKey, null);
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionItineraryDay.containsKey(_tmpKey_1)) {
            _collectionItineraryDay.put(_tmpKey_1, new ArrayList<ItineraryDayRelation>());
          }
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionItineraryImage.containsKey(_tmpKey_2)) {
            _collectionItineraryImage.put(_tmpKey_2, new ArrayList<ItineraryImageEntity>());
          }
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionRegion.containsKey(_tmpKey_3)) {
            _collectionRegion.put(_tmpKey_3, new ArrayList<RegionRelation>());
          }
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionTripType.containsKey(_tmpKey_4)) {
            _collectionTripType.put(_tmpKey_4, new ArrayList<TripTypeEntity>());
          }
        }
        // Rewinds the cursor for the second pass. The same rows are read again, now in the order
        // the main query returned them.
        _cursor.moveToPosition(-1);
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
        __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(_collectionItineraryDay);
        __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(_collectionItineraryImage);
        __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(_collectionRegion);
        __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(_collectionTripType);
        // The list is presized to the row count, so appending one relation per row in the second
        // pass never grows it.
        final List<ItineraryRelation> _result = new ArrayList<ItineraryRelation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryRelation _item_1;
          final ItineraryEntity _tmpItineraryEntity;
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
          final List<ScheduleEmbedded> _tmpScheduleEmbeddeds;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSchedule);
          }
          if (_tmp == null) {
            _tmpScheduleEmbeddeds = null;
          } else {
            _tmpScheduleEmbeddeds = ScheduleListConverter.to(_tmp);
          }
          final List<Integer> _tmpMonths;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMonths)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMonths);
          }
          _tmpMonths = IntListConverter.to(_tmp_1);
          final Boolean _tmpCustomDayTitles;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomDayTitles)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCustomDayTitles);
          }
          if (_tmp_2 == null) {
            _tmpCustomDayTitles = null;
          } else {
            _tmpCustomDayTitles = _tmp_2 != 0;
          }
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
          final List<String> _tmpCtaTourDepartureTimes;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCtaTourDepartureTimes)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfCtaTourDepartureTimes);
          }
          if (_tmp_3 == null) {
            _tmpCtaTourDepartureTimes = null;
          } else {
            _tmpCtaTourDepartureTimes = StringListConverter.to(_tmp_3);
          }
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final ImageEmbedded _tmpCoverImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfCoverImagePrefix) && _cursor.isNull(_cursorIndexOfCoverImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
            _tmpCoverImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }  else  {
            _tmpCoverImageEmbedded = null;
          }
          final ImageEmbedded _tmpRouteMapImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfRouteMapImagePrefix) && _cursor.isNull(_cursorIndexOfRouteMapImageSuffix))) {
            final String _tmpPrefix_1;
            _tmpPrefix_1 = _cursor.getString(_cursorIndexOfRouteMapImagePrefix);
            final String _tmpSuffix_1;
            _tmpSuffix_1 = _cursor.getString(_cursorIndexOfRouteMapImageSuffix);
            _tmpRouteMapImageEmbedded = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
          }  else  {
            _tmpRouteMapImageEmbedded = null;
          }
          // Each row builds a fresh entity. The related objects attached below may be shared
          // between results when two itineraries point at the same currency, day, region or trip
          // type rows.
          _tmpItineraryEntity = new ItineraryEntity(_tmpItineraryId,_tmpVersion,_tmpName,_tmpSequence,_tmpDescription,_tmpHighlights,_tmpNotes,_tmpPackingTips,_tmpCoverImageEmbedded,_tmpRouteMapImageEmbedded,_tmpBranchioLink,_tmpCost,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingUrl,_tmpCatalogDisplayCurrency,_tmpOntripDisplayCurrency,_tmpScheduleEmbeddeds,_tmpMonths,_tmpCustomDayTitles,_tmpDurationDisplay,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpCtaTourDeparture,_tmpCtaTourDepartureTimes,_tmpFooter);
          final CurrencyEntity _tmpCurrencyEntity;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_5 != null) {
            _tmpCurrencyEntity = _collectionCurrency.get(_tmpKey_5);
          } else {
            _tmpCurrencyEntity = null;
          }
          final ArrayList<ItineraryDayRelation> _tmpItineraryDayCollection = _collectionItineraryDay.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<ItineraryImageEntity> _tmpItineraryImageCollection = _collectionItineraryImage.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<RegionRelation> _tmpRegionCollection = _collectionRegion.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<TripTypeEntity> _tmpTripTypeCollection = _collectionTripType.get(_cursor.getLong(_cursorIndexOfItineraryId));
          _item_1 = new ItineraryRelation(_tmpItineraryEntity,_tmpCurrencyEntity,_tmpItineraryDayCollection,_tmpItineraryImageCollection,_tmpRegionCollection,_tmpTripTypeCollection);
          // Each row produces exactly one relation, so the result size equals the number of
          // distinct matching ids.
          _result.add(_item_1);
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

  // Returns the graphs of itineraries linked to one region through itinerary_and_region_join. Each
  // result's region list holds all regions of that itinerary, not only the queried one, because
  // the region fetch looks up every region by itinerary id. A region with no links gives an empty
  // list.
  @Override
  public List<ItineraryRelation> getByRegionId(final long regionId) {
    // DISTINCT keeps one row per itinerary even if the join table holds the same pair more than
    // once. Only itinerary.* is selected, so the cursor has exactly the columns the other reads
    // look up by name. The surrounding whitespace has no effect on SQLite.
    final String _sql = "\n"
            + "        SELECT DISTINCT itinerary.* FROM itinerary\n"
            + "        INNER JOIN itinerary_and_region_join ON itinerary.itinerary_id = itinerary_and_region_join.itinerary_id\n"
            + "        WHERE itinerary_and_region_join.region_id = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The region id is the only argument and fills the single placeholder in the WHERE clause.
    _statement.bindLong(_argIndex, regionId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfHighlights = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfPackingTips = CursorUtil.getColumnIndexOrThrow(_cursor, "packing_tips");
        final int _cursorIndexOfBranchioLink = CursorUtil.getColumnIndexOrThrow(_cursor, "branchio_link");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
        final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
        final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
        final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
        final int _cursorIndexOfBookingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_url");
        final int _cursorIndexOfCatalogDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_display_currency");
        final int _cursorIndexOfOntripDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_display_currency");
        final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfMonths = CursorUtil.getColumnIndexOrThrow(_cursor, "months");
        final int _cursorIndexOfCustomDayTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_day_titles");
        final int _cursorIndexOfDurationDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_display");
        final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
        final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
        final int _cursorIndexOfCtaTourDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure");
        final int _cursorIndexOfCtaTourDepartureTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure_times");
        final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
        final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
        final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
        final int _cursorIndexOfRouteMapImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_prefix");
        final int _cursorIndexOfRouteMapImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_suffix");
        final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
        final LongSparseArray<ArrayList<ItineraryDayRelation>> _collectionItineraryDay = new LongSparseArray<ArrayList<ItineraryDayRelation>>();
        final LongSparseArray<ArrayList<ItineraryImageEntity>> _collectionItineraryImage = new LongSparseArray<ArrayList<ItineraryImageEntity>>();
        final LongSparseArray<ArrayList<RegionRelation>> _collectionRegion = new LongSparseArray<ArrayList<RegionRelation>>();
        final LongSparseArray<ArrayList<TripTypeEntity>> _collectionTripType = new LongSparseArray<ArrayList<TripTypeEntity>>();
        // First pass over the region's itineraries. It registers their currency ids and itinerary
        // ids in the same way as the other reads, so the relation fetches see only itineraries
        // linked to this region.
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey != null) {
            _collectionCurrency.put(_tmpKey, null);
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionItineraryDay.containsKey(_tmpKey_1)) {
            _collectionItineraryDay.put(_tmpKey_1, new ArrayList<ItineraryDayRelation>());
          }
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionItineraryImage.containsKey(_tmpKey_2)) {
            _collectionItineraryImage.put(_tmpKey_2, new ArrayList<ItineraryImageEntity>());
          }
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionRegion.containsKey(_tmpKey_3)) {
            _collectionRegion.put(_tmpKey_3, new ArrayList<RegionRelation>());
          }
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionTripType.containsKey(_tmpKey_4)) {
            _collectionTripType.put(_tmpKey_4, new ArrayList<TripTypeEntity>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
        __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(_collectionItineraryDay);
        __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(_collectionItineraryImage);
        __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(_collectionRegion);
        __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(_collectionTripType);
        // The result list is presized from the cursor count, which DISTINCT has already reduced to
        // one row per itinerary.
        final List<ItineraryRelation> _result = new ArrayList<ItineraryRelation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryRelation _item;
          final ItineraryEntity _tmpItineraryEntity;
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
          final List<ScheduleEmbedded> _tmpScheduleEmbeddeds;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSchedule);
          }
          if (_tmp == null) {
            _tmpScheduleEmbeddeds = null;
          } else {
            _tmpScheduleEmbeddeds = ScheduleListConverter.to(_tmp);
          }
          final List<Integer> _tmpMonths;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMonths)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMonths);
          }
          _tmpMonths = IntListConverter.to(_tmp_1);
          final Boolean _tmpCustomDayTitles;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomDayTitles)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCustomDayTitles);
          }
          if (_tmp_2 == null) {
            _tmpCustomDayTitles = null;
          } else {
            _tmpCustomDayTitles = _tmp_2 != 0;
          }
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
          final List<String> _tmpCtaTourDepartureTimes;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCtaTourDepartureTimes)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfCtaTourDepartureTimes);
          }
          if (_tmp_3 == null) {
            _tmpCtaTourDepartureTimes = null;
          } else {
            _tmpCtaTourDepartureTimes = StringListConverter.to(_tmp_3);
          }
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final ImageEmbedded _tmpCoverImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfCoverImagePrefix) && _cursor.isNull(_cursorIndexOfCoverImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
            _tmpCoverImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }  else  {
            _tmpCoverImageEmbedded = null;
          }
          final ImageEmbedded _tmpRouteMapImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfRouteMapImagePrefix) && _cursor.isNull(_cursorIndexOfRouteMapImageSuffix))) {
            final String _tmpPrefix_1;
            _tmpPrefix_1 = _cursor.getString(_cursorIndexOfRouteMapImagePrefix);
            final String _tmpSuffix_1;
            _tmpSuffix_1 = _cursor.getString(_cursorIndexOfRouteMapImageSuffix);
            _tmpRouteMapImageEmbedded = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
          }  else  {
            _tmpRouteMapImageEmbedded = null;
          }
          _tmpItineraryEntity = new ItineraryEntity(_tmpItineraryId,_tmpVersion,_tmpName,_tmpSequence,_tmpDescription,_tmpHighlights,_tmpNotes,_tmpPackingTips,_tmpCoverImageEmbedded,_tmpRouteMapImageEmbedded,_tmpBranchioLink,_tmpCost,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingUrl,_tmpCatalogDisplayCurrency,_tmpOntripDisplayCurrency,_tmpScheduleEmbeddeds,_tmpMonths,_tmpCustomDayTitles,_tmpDurationDisplay,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpCtaTourDeparture,_tmpCtaTourDepartureTimes,_tmpFooter);
          final CurrencyEntity _tmpCurrencyEntity;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_5 != null) {
            _tmpCurrencyEntity = _collectionCurrency.get(_tmpKey_5);
          } else {
            _tmpCurrencyEntity = null;
          }
          final ArrayList<ItineraryDayRelation> _tmpItineraryDayCollection = _collectionItineraryDay.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<ItineraryImageEntity> _tmpItineraryImageCollection = _collectionItineraryImage.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<RegionRelation> _tmpRegionCollection = _collectionRegion.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<TripTypeEntity> _tmpTripTypeCollection = _collectionTripType.get(_cursor.getLong(_cursorIndexOfItineraryId));
          _item = new ItineraryRelation(_tmpItineraryEntity,_tmpCurrencyEntity,_tmpItineraryDayCollection,_tmpItineraryImageCollection,_tmpRegionCollection,_tmpTripTypeCollection);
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

  // Returns the graph for every itinerary row in cursor order. The SQL has no ORDER BY, so a
  // caller that needs a fixed order, for instance by sequence, must sort the result itself. An
  // empty table gives an empty list without running any relation query.
  @Override
  public List<ItineraryRelation> getAll() {
    final String _sql = "SELECT * FROM itinerary";
    // No arguments are bound, so the pooled query is acquired with a count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfHighlights = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
        final int _cursorIndexOfPackingTips = CursorUtil.getColumnIndexOrThrow(_cursor, "packing_tips");
        final int _cursorIndexOfBranchioLink = CursorUtil.getColumnIndexOrThrow(_cursor, "branchio_link");
        final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
        final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
        final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
        final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
        final int _cursorIndexOfBookingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_url");
        final int _cursorIndexOfCatalogDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_display_currency");
        final int _cursorIndexOfOntripDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_display_currency");
        final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfMonths = CursorUtil.getColumnIndexOrThrow(_cursor, "months");
        final int _cursorIndexOfCustomDayTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_day_titles");
        final int _cursorIndexOfDurationDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_display");
        final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
        final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
        final int _cursorIndexOfCtaTourDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure");
        final int _cursorIndexOfCtaTourDepartureTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure_times");
        final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
        final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
        final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
        final int _cursorIndexOfRouteMapImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_prefix");
        final int _cursorIndexOfRouteMapImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_suffix");
        final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
        final LongSparseArray<ArrayList<ItineraryDayRelation>> _collectionItineraryDay = new LongSparseArray<ArrayList<ItineraryDayRelation>>();
        final LongSparseArray<ArrayList<ItineraryImageEntity>> _collectionItineraryImage = new LongSparseArray<ArrayList<ItineraryImageEntity>>();
        final LongSparseArray<ArrayList<RegionRelation>> _collectionRegion = new LongSparseArray<ArrayList<RegionRelation>>();
        final LongSparseArray<ArrayList<TripTypeEntity>> _collectionTripType = new LongSparseArray<ArrayList<TripTypeEntity>>();
        // First pass over the whole table. Every itinerary id gets four empty lists and every
        // distinct currency id one placeholder, so bucket sizes grow with the table and the
        // fetches may batch.
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey != null) {
            _collectionCurrency.put(_tmpKey, null);
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionItineraryDay.containsKey(_tmpKey_1)) {
            _collectionItineraryDay.put(_tmpKey_1, new ArrayList<ItineraryDayRelation>());
          }
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionItineraryImage.containsKey(_tmpKey_2)) {
            _collectionItineraryImage.put(_tmpKey_2, new ArrayList<ItineraryImageEntity>());
          }
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionRegion.containsKey(_tmpKey_3)) {
            _collectionRegion.put(_tmpKey_3, new ArrayList<RegionRelation>());
          }
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfItineraryId);
          if (!_collectionTripType.containsKey(_tmpKey_4)) {
            _collectionTripType.put(_tmpKey_4, new ArrayList<TripTypeEntity>());
          }
        }
        _cursor.moveToPosition(-1);
        // With no rows, all buckets stay empty and each fetch returns at once without issuing a
        // query.
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
        __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(_collectionItineraryDay);
        __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(_collectionItineraryImage);
        __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(_collectionRegion);
        __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(_collectionTripType);
        // Presized to the full row count of the itinerary table.
        final List<ItineraryRelation> _result = new ArrayList<ItineraryRelation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryRelation _item;
          final ItineraryEntity _tmpItineraryEntity;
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
          final List<ScheduleEmbedded> _tmpScheduleEmbeddeds;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSchedule);
          }
          if (_tmp == null) {
            _tmpScheduleEmbeddeds = null;
          } else {
            _tmpScheduleEmbeddeds = ScheduleListConverter.to(_tmp);
          }
          final List<Integer> _tmpMonths;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMonths)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMonths);
          }
          _tmpMonths = IntListConverter.to(_tmp_1);
          final Boolean _tmpCustomDayTitles;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCustomDayTitles)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCustomDayTitles);
          }
          if (_tmp_2 == null) {
            _tmpCustomDayTitles = null;
          } else {
            _tmpCustomDayTitles = _tmp_2 != 0;
          }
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
          final List<String> _tmpCtaTourDepartureTimes;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCtaTourDepartureTimes)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfCtaTourDepartureTimes);
          }
          if (_tmp_3 == null) {
            _tmpCtaTourDepartureTimes = null;
          } else {
            _tmpCtaTourDepartureTimes = StringListConverter.to(_tmp_3);
          }
          final String _tmpFooter;
          if (_cursor.isNull(_cursorIndexOfFooter)) {
            _tmpFooter = null;
          } else {
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
          }
          final ImageEmbedded _tmpCoverImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfCoverImagePrefix) && _cursor.isNull(_cursorIndexOfCoverImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
            _tmpCoverImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }  else  {
            _tmpCoverImageEmbedded = null;
          }
          final ImageEmbedded _tmpRouteMapImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfRouteMapImagePrefix) && _cursor.isNull(_cursorIndexOfRouteMapImageSuffix))) {
            final String _tmpPrefix_1;
            _tmpPrefix_1 = _cursor.getString(_cursorIndexOfRouteMapImagePrefix);
            final String _tmpSuffix_1;
            _tmpSuffix_1 = _cursor.getString(_cursorIndexOfRouteMapImageSuffix);
            _tmpRouteMapImageEmbedded = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
          }  else  {
            _tmpRouteMapImageEmbedded = null;
          }
          _tmpItineraryEntity = new ItineraryEntity(_tmpItineraryId,_tmpVersion,_tmpName,_tmpSequence,_tmpDescription,_tmpHighlights,_tmpNotes,_tmpPackingTips,_tmpCoverImageEmbedded,_tmpRouteMapImageEmbedded,_tmpBranchioLink,_tmpCost,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingUrl,_tmpCatalogDisplayCurrency,_tmpOntripDisplayCurrency,_tmpScheduleEmbeddeds,_tmpMonths,_tmpCustomDayTitles,_tmpDurationDisplay,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpCtaTourDeparture,_tmpCtaTourDepartureTimes,_tmpFooter);
          final CurrencyEntity _tmpCurrencyEntity;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfCurrencyId);
          }
          if (_tmpKey_5 != null) {
            _tmpCurrencyEntity = _collectionCurrency.get(_tmpKey_5);
          } else {
            _tmpCurrencyEntity = null;
          }
          final ArrayList<ItineraryDayRelation> _tmpItineraryDayCollection = _collectionItineraryDay.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<ItineraryImageEntity> _tmpItineraryImageCollection = _collectionItineraryImage.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<RegionRelation> _tmpRegionCollection = _collectionRegion.get(_cursor.getLong(_cursorIndexOfItineraryId));
          final ArrayList<TripTypeEntity> _tmpTripTypeCollection = _collectionTripType.get(_cursor.getLong(_cursorIndexOfItineraryId));
          _item = new ItineraryRelation(_tmpItineraryEntity,_tmpCurrencyEntity,_tmpItineraryDayCollection,_tmpItineraryImageCollection,_tmpRegionCollection,_tmpTripTypeCollection);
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

  // Emits the full list of graphs on subscription and after each change to any listed table. An
  // empty table emits an empty list, unlike observeById, which emits nothing for a missing row.
  @Override
  public Observable<List<ItineraryRelation>> observableAll() {
    final String _sql = "SELECT * FROM itinerary";
    // The unbound query object is kept for the life of the observable and reused by each re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list matches observeById's. Any write to one of these tables re-runs the whole
    // read, including every relation query, even when the change touches a single itinerary.
    return RxRoom.createObservable(__db, true, new String[]{"currency","itinerary_day_and_itinerary_time_slot_join","itinerary_time_slot","itinerary_and_itinerary_day_join","itinerary_day","itinerary_and_itinerary_image_join","itinerary_image","region_and_country_join","country","itinerary_and_region_join","region","itinerary_and_trip_type_join","trip_type","itinerary"},new Callable<List<ItineraryRelation>>() {
      @Override
      public List<ItineraryRelation> call() throws Exception {
        // Each run opens its own transaction so all queries of one emission see the same data.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfHighlights = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfPackingTips = CursorUtil.getColumnIndexOrThrow(_cursor, "packing_tips");
            final int _cursorIndexOfBranchioLink = CursorUtil.getColumnIndexOrThrow(_cursor, "branchio_link");
            final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
            final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
            final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
            final int _cursorIndexOfBookingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_url");
            final int _cursorIndexOfCatalogDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_display_currency");
            final int _cursorIndexOfOntripDisplayCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_display_currency");
            final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
            final int _cursorIndexOfMonths = CursorUtil.getColumnIndexOrThrow(_cursor, "months");
            final int _cursorIndexOfCustomDayTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_day_titles");
            final int _cursorIndexOfDurationDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_display");
            final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
            final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
            final int _cursorIndexOfCtaTourDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure");
            final int _cursorIndexOfCtaTourDepartureTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_tour_departure_times");
            final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
            final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
            final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
            final int _cursorIndexOfRouteMapImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_prefix");
            final int _cursorIndexOfRouteMapImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "route_map_image_suffix");
            final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
            final LongSparseArray<ArrayList<ItineraryDayRelation>> _collectionItineraryDay = new LongSparseArray<ArrayList<ItineraryDayRelation>>();
            final LongSparseArray<ArrayList<ItineraryImageEntity>> _collectionItineraryImage = new LongSparseArray<ArrayList<ItineraryImageEntity>>();
            final LongSparseArray<ArrayList<RegionRelation>> _collectionRegion = new LongSparseArray<ArrayList<RegionRelation>>();
            final LongSparseArray<ArrayList<TripTypeEntity>> _collectionTripType = new LongSparseArray<ArrayList<TripTypeEntity>>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfCurrencyId);
              }
              if (_tmpKey != null) {
                _collectionCurrency.put(_tmpKey, null);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryId);
              if (!_collectionItineraryDay.containsKey(_tmpKey_1)) {
                _collectionItineraryDay.put(_tmpKey_1, new ArrayList<ItineraryDayRelation>());
              }
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryId);
              if (!_collectionItineraryImage.containsKey(_tmpKey_2)) {
                _collectionItineraryImage.put(_tmpKey_2, new ArrayList<ItineraryImageEntity>());
              }
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfItineraryId);
              if (!_collectionRegion.containsKey(_tmpKey_3)) {
                _collectionRegion.put(_tmpKey_3, new ArrayList<RegionRelation>());
              }
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfItineraryId);
              if (!_collectionTripType.containsKey(_tmpKey_4)) {
                _collectionTripType.put(_tmpKey_4, new ArrayList<TripTypeEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
            __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(_collectionItineraryDay);
            __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(_collectionItineraryImage);
            __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(_collectionRegion);
            __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(_collectionTripType);
            final List<ItineraryRelation> _result = new ArrayList<ItineraryRelation>(_cursor.getCount());
            // Second pass of each emission. The objects built here are new for every emission, so
            // subscribers can compare old and new lists without them sharing entities.
            while (_cursor.moveToNext()) {
              final ItineraryRelation _item;
              final ItineraryEntity _tmpItineraryEntity;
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
              final List<ScheduleEmbedded> _tmpScheduleEmbeddeds;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSchedule)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSchedule);
              }
              if (_tmp == null) {
                _tmpScheduleEmbeddeds = null;
              } else {
                _tmpScheduleEmbeddeds = ScheduleListConverter.to(_tmp);
              }
              final List<Integer> _tmpMonths;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMonths)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMonths);
              }
              _tmpMonths = IntListConverter.to(_tmp_1);
              final Boolean _tmpCustomDayTitles;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCustomDayTitles)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfCustomDayTitles);
              }
              if (_tmp_2 == null) {
                _tmpCustomDayTitles = null;
              } else {
                _tmpCustomDayTitles = _tmp_2 != 0;
              }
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
              final List<String> _tmpCtaTourDepartureTimes;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCtaTourDepartureTimes)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCtaTourDepartureTimes);
              }
              if (_tmp_3 == null) {
                _tmpCtaTourDepartureTimes = null;
              } else {
                _tmpCtaTourDepartureTimes = StringListConverter.to(_tmp_3);
              }
              final String _tmpFooter;
              if (_cursor.isNull(_cursorIndexOfFooter)) {
                _tmpFooter = null;
              } else {
                _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
              }
              final ImageEmbedded _tmpCoverImageEmbedded;
              if (!(_cursor.isNull(_cursorIndexOfCoverImagePrefix) && _cursor.isNull(_cursorIndexOfCoverImageSuffix))) {
                final String _tmpPrefix;
                _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
                _tmpCoverImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
              }  else  {
                _tmpCoverImageEmbedded = null;
              }
              final ImageEmbedded _tmpRouteMapImageEmbedded;
              if (!(_cursor.isNull(_cursorIndexOfRouteMapImagePrefix) && _cursor.isNull(_cursorIndexOfRouteMapImageSuffix))) {
                final String _tmpPrefix_1;
                _tmpPrefix_1 = _cursor.getString(_cursorIndexOfRouteMapImagePrefix);
                final String _tmpSuffix_1;
                _tmpSuffix_1 = _cursor.getString(_cursorIndexOfRouteMapImageSuffix);
                _tmpRouteMapImageEmbedded = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
              }  else  {
                _tmpRouteMapImageEmbedded = null;
              }
              _tmpItineraryEntity = new ItineraryEntity(_tmpItineraryId,_tmpVersion,_tmpName,_tmpSequence,_tmpDescription,_tmpHighlights,_tmpNotes,_tmpPackingTips,_tmpCoverImageEmbedded,_tmpRouteMapImageEmbedded,_tmpBranchioLink,_tmpCost,_tmpCurrencyId,_tmpCostPrefix,_tmpCostUnit,_tmpBookingUrl,_tmpCatalogDisplayCurrency,_tmpOntripDisplayCurrency,_tmpScheduleEmbeddeds,_tmpMonths,_tmpCustomDayTitles,_tmpDurationDisplay,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpCtaTourDeparture,_tmpCtaTourDepartureTimes,_tmpFooter);
              final CurrencyEntity _tmpCurrencyEntity;
              final Long _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfCurrencyId);
              }
              if (_tmpKey_5 != null) {
                _tmpCurrencyEntity = _collectionCurrency.get(_tmpKey_5);
              } else {
                _tmpCurrencyEntity = null;
              }
              final ArrayList<ItineraryDayRelation> _tmpItineraryDayCollection = _collectionItineraryDay.get(_cursor.getLong(_cursorIndexOfItineraryId));
              final ArrayList<ItineraryImageEntity> _tmpItineraryImageCollection = _collectionItineraryImage.get(_cursor.getLong(_cursorIndexOfItineraryId));
              final ArrayList<RegionRelation> _tmpRegionCollection = _collectionRegion.get(_cursor.getLong(_cursorIndexOfItineraryId));
              final ArrayList<TripTypeEntity> _tmpTripTypeCollection = _collectionTripType.get(_cursor.getLong(_cursorIndexOfItineraryId));
              _item = new ItineraryRelation(_tmpItineraryEntity,_tmpCurrencyEntity,_tmpItineraryDayCollection,_tmpItineraryImageCollection,_tmpRegionCollection,_tmpTripTypeCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed after each emission, while the query object stays bound for the
            // next run.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is garbage collected, because every emission before then
        // reuses this query object.
        _statement.release();
      }
    });
  }

  // Asks SQLite for EXISTS over the id, which yields one row holding 1 or 0, and turns its first
  // column into a boolean. For example, a stored id 5 gives 1 and so true. The fallback to false
  // covers a cursor with no row. No transaction is opened.
  @Override
  public boolean isItineraryExists(final long id) {
    final String _sql = "SELECT EXISTS(SELECT * FROM itinerary WHERE itinerary_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the single EXISTS value. It is read by position because the expression has
        // no column name to look up.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the rows whose itinerary_id is in ids with one statement in one transaction. Ids
  // absent from the table are ignored, and an empty list yields IN (), which deletes nothing. The
  // statement is compiled per call because its placeholder count depends on the list size.
  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM itinerary WHERE itinerary_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction opens and executed once inside
    // it. Its text differs with each list size, so it cannot come from a shared cache.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : ids) {
      // Each id is bound at the next position starting from 1. A null element in ids throws on
      // unboxing before the delete runs.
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

  // Room reads this list to learn which converter instances must be supplied to the database. It
  // is empty because the three converters are called here as static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills a LongSparseArray from currency_id to CurrencyEntity in place. Callers put each needed
  // id with a null value; afterwards every id that has a currency row maps to a new entity, and
  // ids without one keep null. It serves both the itinerary reads and the country fetch for
  // default currencies.
  private void __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      final LongSparseArray<CurrencyEntity> _map) {
    // An empty map returns without a query, so itineraries or countries with no currency ids never
    // cost a round trip.
    if (_map.isEmpty()) {
      return;
    }
    // Above Room's bind limit, the keys are split into batches that each go back through this
    // method. false tells RelationUtil the values are single entities, so each batch's results are
    // copied back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT list order fixes the positions 0 to 8 used below. Reordering or adding a column
    // here requires renumbering those positions.
    _stringBuilder.append("SELECT `currency_id`,`version`,`name`,`short_name`,`iso`,`symbol`,`align`,`usd_rate`,`usd_rate_timestamp` FROM `currency` WHERE `currency_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the sparse array's index order, which is ascending key order. The order
    // does not affect the result because rows are matched back by key.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 when currency_id is missing from the result. In that case the
      // method returns early and every placeholder stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions are fixed numbers taken from the SELECT list, not looked up by name.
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
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only requested ids are kept, and put replaces the null placeholder. For example, a map
        // {3=null, 9=null} and one row for id 3 ends as {3=CurrencyEntity, 9=null}.
        if (_map.containsKey(_tmpKey)) {
          final CurrencyEntity _item_1;
          final long _tmpCurrencyId;
          _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpShortName;
          // short_name is the only nullable currency column read here. iso, symbol and the rate
          // timestamp are read with getString without a NULL test.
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
          // Each id occurs once in the map. Every itinerary or country that references the same
          // currency_id therefore receives the same CurrencyEntity instance.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ItineraryTimeSlotEntity objects to per-day lists keyed by itinerary_day_id, following
  // itinerary_day_and_itinerary_time_slot_join to itinerary_time_slot. It is called only from the
  // itinerary-day fetch, which builds the map from the day ids it reads.
  private void __fetchRelationshipitineraryTimeSlotAscomSolvodexClientV2DataModelsEntityItineraryTimeSlotEntity(
      final LongSparseArray<ArrayList<ItineraryTimeSlotEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true marks list values: each batch map holds the caller's own ArrayList objects, so
      // filling a batch fills the lists in _map directly.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipitineraryTimeSlotAscomSolvodexClientV2DataModelsEntityItineraryTimeSlotEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query joins each time-slot row with its junction row and appends the junction's
    // itinerary_day_id as the last column. A slot linked to two requested days appears twice, once
    // per day, and is built once for each.
    _stringBuilder.append("SELECT `itinerary_time_slot`.`itinerary_time_slot_id` AS `itinerary_time_slot_id`,`itinerary_time_slot`.`type` AS `type`,`itinerary_time_slot`.`time` AS `time`,`itinerary_time_slot`.`title` AS `title`,`itinerary_time_slot`.`subtitle` AS `subtitle`,`itinerary_time_slot`.`description` AS `description`,`itinerary_time_slot`.`footer` AS `footer`,`itinerary_time_slot`.`timeline_type` AS `timeline_type`,`itinerary_time_slot`.`next_transport` AS `next_transport`,`itinerary_time_slot`.`transport_text` AS `transport_text`,`itinerary_time_slot`.`order_by` AS `order_by`,`itinerary_time_slot`.`image_prefix` AS `image_prefix`,`itinerary_time_slot`.`image_suffix` AS `image_suffix`,_junction.`itinerary_day_id` FROM `itinerary_day_and_itinerary_time_slot_join` AS _junction INNER JOIN `itinerary_time_slot` ON (_junction.`itinerary_time_slot_id` = `itinerary_time_slot`.`itinerary_time_slot_id`) WHERE _junction.`itinerary_day_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false: the cursor is walked once, since time slots have no further relation to load.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    // Thirteen time-slot columns, numbered 0 to 12, come before the appended key in the SELECT
    // list, which places the key at position 13.
    try {
      // _junction.itinerary_day_id;
      final int _itemKeyIndex = 13;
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
      final int _cursorIndexOfImagePrefix = 11;
      final int _cursorIndexOfImageSuffix = 12;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // _map.get returns the list registered for this day. A null result means the row's day id
        // was not requested, and the row is skipped.
        final ArrayList<ItineraryTimeSlotEntity> _tmpRelation = _map.get(_tmpKey);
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
          final ImageEmbedded _tmpImageEmbedded;
          // A time slot's image counts as absent only when both its prefix and suffix are NULL, as
          // with the itinerary images.
          if (!(_cursor.isNull(_cursorIndexOfImagePrefix) && _cursor.isNull(_cursorIndexOfImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
            _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }  else  {
            _tmpImageEmbedded = null;
          }
          // The constructor takes the image before timeline_type, unlike the column order. Slots
          // are appended in cursor order; no ORDER BY is given, so order_by is stored on each slot
          // but not applied to the list.
          _item_1 = new ItineraryTimeSlotEntity(_tmpItineraryTimeSlotId,_tmpType,_tmpTime,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImageEmbedded,_tmpTimelineType,_tmpNextTransport,_tmpTransportText,_tmpOrderBy);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ItineraryDayRelation objects to per-itinerary lists, loading each day's time slots
  // first. The day rows are scanned once for day ids, the time-slot fetch fills those, and the
  // rows are scanned again to build days with their slot lists.
  private void __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(
      final LongSparseArray<ArrayList<ItineraryDayRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Batches above the bind limit keep the caller's lists, so days appended in each batch land
      // in the original per-itinerary lists.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipitineraryDayAscomSolvodexClientV2DataModelsEntityRelationItineraryDayRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Nine itinerary_day columns, positions 0 to 8, precede the junction's itinerary_id at
    // position 9. The INNER JOIN drops junction rows whose day row does not exist.
    _stringBuilder.append("SELECT `itinerary_day`.`itinerary_day_id` AS `itinerary_day_id`,`itinerary_day`.`day_span` AS `day_span`,`itinerary_day`.`sequence` AS `sequence`,`itinerary_day`.`title` AS `title`,`itinerary_day`.`subtitle` AS `subtitle`,`itinerary_day`.`description` AS `description`,`itinerary_day`.`footer` AS `footer`,`itinerary_day`.`image_prefix` AS `image_prefix`,`itinerary_day`.`image_suffix` AS `image_suffix`,_junction.`itinerary_id` FROM `itinerary_and_itinerary_day_join` AS _junction INNER JOIN `itinerary_day` ON (_junction.`itinerary_day_id` = `itinerary_day`.`itinerary_day_id`) WHERE _junction.`itinerary_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true: this cursor is walked twice, with the time-slot query in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.itinerary_id;
      final int _itemKeyIndex = 9;
      final int _cursorIndexOfItineraryDayId = 0;
      final int _cursorIndexOfDaySpan = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfSubtitle = 4;
      final int _cursorIndexOfDescription = 5;
      final int _cursorIndexOfFooter = 6;
      final int _cursorIndexOfImagePrefix = 7;
      final int _cursorIndexOfImageSuffix = 8;
      // Keys here are itinerary_day_id values from column 0. A day shared by two itineraries gets
      // one list, which both resulting ItineraryDayRelation objects then hold.
      final LongSparseArray<ArrayList<ItineraryTimeSlotEntity>> _collectionItineraryTimeSlot = new LongSparseArray<ArrayList<ItineraryTimeSlotEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        // Column 0 is the same position as the day-id index declared above.
        _tmpKey_1 = _cursor.getLong(0);
        if (!_collectionItineraryTimeSlot.containsKey(_tmpKey_1)) {
          _collectionItineraryTimeSlot.put(_tmpKey_1, new ArrayList<ItineraryTimeSlotEntity>());
        }
      }
      // Rewinds before the nested time-slot fetch and the second pass over the day rows.
      _cursor.moveToPosition(-1);
      // Must run before the second pass so each day's slot list is already filled when its
      // ItineraryDayRelation is built.
      __fetchRelationshipitineraryTimeSlotAscomSolvodexClientV2DataModelsEntityItineraryTimeSlotEntity(_collectionItineraryTimeSlot);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ItineraryDayRelation> _tmpRelation = _map.get(_tmpKey);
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
          final ImageEmbedded _tmpImageEmbedded;
          if (!(_cursor.isNull(_cursorIndexOfImagePrefix) && _cursor.isNull(_cursorIndexOfImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
            _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }  else  {
            _tmpImageEmbedded = null;
          }
          _tmpItineraryDay = new ItineraryDayEntity(_tmpItineraryDayId,_tmpDaySpan,_tmpSequence,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImageEmbedded);
          // The day's slot list exists because the first pass registered every day id in the
          // cursor. A day without slots gets an empty list.
          final ArrayList<ItineraryTimeSlotEntity> _tmpItineraryTimeSlotCollection = _collectionItineraryTimeSlot.get(_cursor.getLong(_cursorIndexOfItineraryDayId));
          _item_1 = new ItineraryDayRelation(_tmpItineraryDay,_tmpItineraryTimeSlotCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ItineraryImageEntity objects to per-itinerary lists via
  // itinerary_and_itinerary_image_join. Images have no nested relation, so a single pass over the
  // rows suffices.
  private void __fetchRelationshipitineraryImageAscomSolvodexClientV2DataModelsEntityItineraryImageEntity(
      final LongSparseArray<ArrayList<ItineraryImageEntity>> _map) {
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
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false: the cursor is walked once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    // Six image columns, positions 0 to 5, come before the junction key, which places it at
    // position 6.
    try {
      // _junction.itinerary_id;
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfItineraryImageId = 0;
      final int _cursorIndexOfSequence = 1;
      final int _cursorIndexOfCaption = 2;
      final int _cursorIndexOfVideoUrl = 3;
      final int _cursorIndexOfImagePrefix = 4;
      final int _cursorIndexOfImageSuffix = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ItineraryImageEntity> _tmpRelation = _map.get(_tmpKey);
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
          // Unlike the other image reads, this one builds an ImageEmbedded without testing its two
          // columns for NULL. Every image entity therefore carries a non-null image object.
          final ImageEmbedded _tmpImage;
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfImagePrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
          _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          // The constructor takes the image before sequence, unlike the column order. Images are
          // appended in cursor order; the sequence value is stored but not applied.
          _item_1 = new ItineraryImageEntity(_tmpItineraryImageId,_tmpImage,_tmpSequence,_tmpCaption,_tmpVideoUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Keyed by region_id. For each requested region it appends CountryRelation objects, found
  // through region_and_country_join, that pair a CountryEntity with its default currency.
  // Currencies are resolved with the shared currency fetch between two passes over the rows.
  private void __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(
      final LongSparseArray<ArrayList<CountryRelation>> _map) {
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
    // Five country columns, positions 0 to 4, precede the junction's region_id at position 5.
    _stringBuilder.append("SELECT `country`.`country_id` AS `country_id`,`country`.`version` AS `version`,`country`.`name` AS `name`,`country`.`country_code` AS `country_code`,`country`.`default_currency_id` AS `default_currency_id`,_junction.`region_id` FROM `region_and_country_join` AS _junction INNER JOIN `country` ON (_junction.`country_id` = `country`.`country_id`) WHERE _junction.`region_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true: this cursor is walked twice, with the currency query in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.region_id;
      final int _itemKeyIndex = 5;
      final int _cursorIndexOfCountryId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfCountryCode = 3;
      final int _cursorIndexOfDefaultCurrencyId = 4;
      // Each distinct default_currency_id is registered once. NULL ids are never registered, so
      // such countries get a null currency.
      final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfDefaultCurrencyId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfDefaultCurrencyId);
        }
        if (_tmpKey != null) {
          _collectionCurrency.put(_tmpKey, null);
        }
      }
      // Rewinds so the second pass can rebuild countries after their currencies are loaded.
      _cursor.moveToPosition(-1);
      // Fills the currency placeholders before any CountryRelation is built, since the second pass
      // only reads them.
      __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // The region key comes from column 5. A country linked to several requested regions yields
        // one CountryRelation per region, each a separate object but sharing the CurrencyEntity.
        final ArrayList<CountryRelation> _tmpRelation = _map.get(_tmpKey_1);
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
          // country_code is read without a NULL test. default_currency_id stays a nullable Long on
          // the entity, independent of whether a currency row was found.
          _tmpCountry = new CountryEntity(_tmpCountryId,_tmpVersion,_tmpName,_tmpCountryCode,_tmpDefaultCurrencyId);
          final CurrencyEntity _tmpCurrency;
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfDefaultCurrencyId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfDefaultCurrencyId);
          }
          if (_tmpKey_3 != null) {
            _tmpCurrency = _collectionCurrency.get(_tmpKey_3);
          } else {
            _tmpCurrency = null;
          }
          _item_1 = new CountryRelation(_tmpCountry,_tmpCurrency);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends RegionRelation objects to per-itinerary lists via itinerary_and_region_join, each
  // carrying the countries of that region. Every region of an itinerary is returned, so results of
  // getByRegionId also list the itinerary's other regions.
  private void __fetchRelationshipregionAscomSolvodexClientV2DataModelsEntityRelationRegionRelation(
      final LongSparseArray<ArrayList<RegionRelation>> _map) {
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
    // Five region columns, positions 0 to 4, precede the junction's itinerary_id at position 5.
    _stringBuilder.append("SELECT `region`.`region_id` AS `region_id`,`region`.`version` AS `version`,`region`.`name` AS `name`,`region`.`card_arrangement` AS `card_arrangement`,`region`.`sequence` AS `sequence`,_junction.`itinerary_id` FROM `itinerary_and_region_join` AS _junction INNER JOIN `region` ON (_junction.`region_id` = `region`.`region_id`) WHERE _junction.`itinerary_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true: this cursor is walked twice, with the country and currency queries in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.itinerary_id;
      final int _itemKeyIndex = 5;
      final int _cursorIndexOfRegionId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfCardArrangement = 3;
      final int _cursorIndexOfSequence = 4;
      // Countries are collected per region_id. When two itineraries share a region, both
      // RegionRelation objects hold the same ArrayList. For example, itineraries 5 and 7 both
      // linked to region 2 give two region rows, one key 2 and one country list seen by both.
      final LongSparseArray<ArrayList<CountryRelation>> _collectionCountry = new LongSparseArray<ArrayList<CountryRelation>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfRegionId);
        if (!_collectionCountry.containsKey(_tmpKey_1)) {
          _collectionCountry.put(_tmpKey_1, new ArrayList<CountryRelation>());
        }
      }
      // Rewinds before loading countries so the second pass reads the region rows from the start.
      _cursor.moveToPosition(-1);
      // Loads countries, and through them currencies, before regions are built. This is the
      // deepest chain in the graph: itinerary, region, country, currency.
      __fetchRelationshipcountryAscomSolvodexClientV2DataModelsEntityRelationCountryRelation(_collectionCountry);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // The itinerary key is read from column 5 and decides which list this region joins.
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<RegionRelation> _tmpRelation = _map.get(_tmpKey);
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
          // card_arrangement and name are read with getString without NULL tests; sequence is a
          // primitive int here.
          _tmpRegion = new RegionEntity(_tmpRegionId,_tmpVersion,_tmpName,_tmpCardArrangement,_tmpSequence);
          final ArrayList<CountryRelation> _tmpCountryCollection = _collectionCountry.get(_cursor.getLong(_cursorIndexOfRegionId));
          _item_1 = new RegionRelation(_tmpRegion,_tmpCountryCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends TripTypeEntity objects to per-itinerary lists via itinerary_and_trip_type_join. Trip
  // types have no nested relation, so one pass suffices.
  private void __fetchRelationshiptripTypeAscomSolvodexClientV2DataModelsEntityTripTypeEntity(
      final LongSparseArray<ArrayList<TripTypeEntity>> _map) {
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
    // Seven trip_type columns, positions 0 to 6, precede the junction's itinerary_id. The image
    // columns here are named imageprefix and imagesuffix without underscores.
    _stringBuilder.append("SELECT `trip_type`.`trip_type_id` AS `trip_type_id`,`trip_type`.`version` AS `version`,`trip_type`.`name` AS `name`,`trip_type`.`description` AS `description`,`trip_type`.`sequence` AS `sequence`,`trip_type`.`imageprefix` AS `imageprefix`,`trip_type`.`imagesuffix` AS `imagesuffix`,_junction.`itinerary_id` FROM `itinerary_and_trip_type_join` AS _junction INNER JOIN `trip_type` ON (_junction.`trip_type_id` = `trip_type`.`trip_type_id`) WHERE _junction.`itinerary_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false: the cursor is walked once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    // The key sits at position 7, after the seven trip_type columns.
    try {
      // _junction.itinerary_id;
      final int _itemKeyIndex = 7;
      final int _cursorIndexOfTripTypeId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfSequence = 4;
      final int _cursorIndexOfImagePrefix = 5;
      final int _cursorIndexOfImageSuffix = 6;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TripTypeEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final TripTypeEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfTripTypeId);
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
          // sequence is nullable for trip types, unlike the sequence columns of itineraries, days
          // and images, so it is read into an Integer.
          final Integer _tmpSequence;
          if (_cursor.isNull(_cursorIndexOfSequence)) {
            _tmpSequence = null;
          } else {
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          }
          final ImageEmbedded _tmpImage;
          // A trip type's image is absent only when both image columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfImagePrefix) && _cursor.isNull(_cursorIndexOfImageSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfImagePrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
            _tmpImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }  else  {
            _tmpImage = null;
          }
          // The constructor takes id, version, name, image, description and sequence, so the image
          // moves ahead of the columns it follows in the SELECT. trip_type_id feeds the id
          // parameter.
          _item_1 = new TripTypeEntity(_tmpId,_tmpVersion,_tmpName,_tmpImage,_tmpDescription,_tmpSequence);
          // Appended in cursor order. The sequence value is stored but not applied to the list
          // order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
