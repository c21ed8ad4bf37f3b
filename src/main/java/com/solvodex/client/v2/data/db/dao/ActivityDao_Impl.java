/*
 * Stores activity rows in a Room database and reads them back as ActivityRelation objects that
 * carry their images, documents, ratings and currency. Writes go through two adapters that bind
 * the entity's 27 fields in column order, and turn the list fields into single strings with
 * converter classes. Reads run the main activity query and collect the relation keys in a first
 * cursor pass. Private fetch helpers then fill keyed maps in place, one IN query per relation, and
 * a second pass builds the results. Every write method, and every read that loads relations, runs
 * inside a transaction on the shared database.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.db.converter.LongListConverter;
import com.solvodex.client.v2.data.db.converter.OpeningHoursListConverter;
import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.ActivityEntity;
import com.solvodex.client.v2.data.models.entity.ActivityImageEntity;
import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity;
import com.solvodex.client.v2.data.models.entity.CurrencyEntity;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity;
import com.solvodex.client.v2.data.models.entity.OpeningHoursEmbedded;
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation;
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements ActivityDao against one RoomDatabase. The two entity adapters are built once in the
 * constructor, and the same instances are reused for every call. The relation helpers at the end
 * are private and are only reached from getById, getAll and observeAll. They also call each other:
 * the document helper calls the ontrip-document helper.
 */
public final class ActivityDao_Impl implements ActivityDao {
  /**
   * Shared database handle for every query and transaction here. The Callable inside observeAll
   * reaches it through ActivityDao_Impl.this, so each re-run of that query opens its transaction
   * on this same database.
   */
  private final RoomDatabase db;

  /**
   * Writes whole ActivityEntity rows with INSERT OR IGNORE. A row whose key already exists is left
   * exactly as stored, and the insert is reported as skipped rather than thrown.
   */
  private final EntityInsertionAdapter<ActivityEntity> __insertionAdapterOfActivityEntity;

  /**
   * Rewrites every column of an existing activity row, matched by activity_id. It never creates a
   * row when no match exists.
   */
  private final EntityDeletionOrUpdateAdapter<ActivityEntity> __updateAdapterOfActivityEntity;

  /**
   * Only builds the adapters around the given database. No SQL runs here; each adapter prepares
   * its statement when a write first uses it.
   */
  public ActivityDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfActivityEntity = new EntityInsertionAdapter<ActivityEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list fixes the parameter positions: activity_id is 1, name is 4, currency is
        // 22, opening_hours_ is 25 and nearby is 27. bind below must use exactly these positions.
        // If a column is added or reordered, the list, the placeholders and bind must all change
        // together.
        return "INSERT OR IGNORE INTO `activity` (`activity_id`,`version`,`type`,`name`,`description`,`preview_text`,`country`,`website`,`address`,`email`,`phone`,`latitude`,`longitude`,`min_duration`,`max_duration`,`google_place_id`,`payment_type`,`price_type`,`price_level`,`cost_min`,`cost_max`,`currency`,`cost_prefix`,`cost_unit`,`opening_hours_`,`timezone`,`nearby`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the insert statement. The first four fields are bound with no null
      // branch, so the entity must always supply an id, version, type and name. Every later field
      // has a null branch and may be absent.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ActivityEntity entity) {
        statement.bindLong(1, entity.getActivityId());
        statement.bindLong(2, entity.getVersion());
        statement.bindLong(3, entity.getType());
        statement.bindString(4, entity.getName());
        // Nullable fields all follow this pattern. A null getter binds SQL NULL, and any other
        // value gets the bind call that matches its column type. For example, an entity with no
        // description stores NULL at position 5 rather than an empty string.
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getPreviewText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPreviewText());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(7);
        } else {
          // country is read back later with getInt into an Integer, so this column is treated as a
          // whole number even though it is bound with bindLong.
          statement.bindLong(7, entity.getCountry());
        }
        if (entity.getWebsite() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWebsite());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEmail());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPhone());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(12);
        } else {
          // Coordinates, durations and costs are bound as doubles. The read paths restore them as
          // Double, and a NULL column becomes null.
          statement.bindDouble(12, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getLongitude());
        }
        if (entity.getMinDuration() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getMinDuration());
        }
        if (entity.getMaxDuration() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getMaxDuration());
        }
        if (entity.getGooglePlaceId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getGooglePlaceId());
        }
        if (entity.getPaymentType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getPaymentType());
        }
        if (entity.getPriceType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getPriceType());
        }
        if (entity.getPriceLevel() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getPriceLevel());
        }
        if (entity.getCostMin() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getCostMin());
        }
        if (entity.getCostMax() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getCostMax());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(22);
        } else {
          // currency holds the id of a row in the currency table. The read paths use it as the key
          // that attaches a CurrencyEntity to each activity.
          statement.bindLong(22, entity.getCurrency());
        }
        if (entity.getCostPrefix() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCostPrefix());
        }
        if (entity.getCostUnit() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCostUnit());
        }
        // The opening-hours list is turned into one string by the converter. If the converter
        // yields null, the column stores NULL; otherwise it stores that string.
        final String _tmp = OpeningHoursListConverter.from(entity.getOpeningHours());
        if (_tmp == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp);
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getTimezone());
        }
        // The nearby ids are stored the same way: LongListConverter turns the list into one
        // string, and a null result becomes NULL at position 27.
        final String _tmp_1 = LongListConverter.from(entity.getNearby());
        if (_tmp_1 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_1);
        }
      }
    };
    // Adapter for update(). Its bind repeats the insert binding for positions 1 to 27 and adds the
    // WHERE key.
    this.__updateAdapterOfActivityEntity = new EntityDeletionOrUpdateAdapter<ActivityEntity>(__db) {
      @Override
      protected String createQuery() {
        // The SET list assigns activity_id as well. Because positions 1 and 28 both come from
        // getActivityId, the key is rewritten to its own value and a row's id never moves.
        return "UPDATE OR ABORT `activity` SET `activity_id` = ?,`version` = ?,`type` = ?,`name` = ?,`description` = ?,`preview_text` = ?,`country` = ?,`website` = ?,`address` = ?,`email` = ?,`phone` = ?,`latitude` = ?,`longitude` = ?,`min_duration` = ?,`max_duration` = ?,`google_place_id` = ?,`payment_type` = ?,`price_type` = ?,`price_level` = ?,`cost_min` = ?,`cost_max` = ?,`currency` = ?,`cost_prefix` = ?,`cost_unit` = ?,`opening_hours_` = ?,`timezone` = ?,`nearby` = ? WHERE `activity_id` = ?";
      }

      // Same field-by-field binding as the insert adapter. Any change to the column order in the
      // SQL above must be mirrored here, up to position 27.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ActivityEntity entity) {
        statement.bindLong(1, entity.getActivityId());
        statement.bindLong(2, entity.getVersion());
        statement.bindLong(3, entity.getType());
        statement.bindString(4, entity.getName());
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getPreviewText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPreviewText());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCountry());
        }
        if (entity.getWebsite() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWebsite());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEmail());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPhone());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getLongitude());
        }
        if (entity.getMinDuration() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getMinDuration());
        }
        if (entity.getMaxDuration() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getMaxDuration());
        }
        if (entity.getGooglePlaceId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getGooglePlaceId());
        }
        if (entity.getPaymentType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getPaymentType());
        }
        if (entity.getPriceType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getPriceType());
        }
        if (entity.getPriceLevel() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getPriceLevel());
        }
        if (entity.getCostMin() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getCostMin());
        }
        if (entity.getCostMax() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getCostMax());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getCurrency());
        }
        if (entity.getCostPrefix() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCostPrefix());
        }
        if (entity.getCostUnit() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCostUnit());
        }
        final String _tmp = OpeningHoursListConverter.from(entity.getOpeningHours());
        if (_tmp == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp);
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getTimezone());
        }
        final String _tmp_1 = LongListConverter.from(entity.getNearby());
        if (_tmp_1 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_1);
        }
        // Position 28 is the WHERE activity_id value. It matches position 1, so the update targets
        // the row whose id the entity already carries.
        statement.bindLong(28, entity.getActivityId());
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any insert throws, endTransaction runs without
   * success being marked, and the rows already inserted in this call are rolled back. The result
   * has one id per input entity, in input order; an entity skipped by OR IGNORE gets -1.
   */
  @Override
  public List<Long> insert(final List<ActivityEntity> activities) {
    // Fails fast when this blocking call is made inside a suspending Room transaction. Running it
    // there could otherwise hang or act outside that transaction.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfActivityEntity.insertAndReturnIdsList(activities);
      // Marks the work as successful only after every step has finished. endTransaction in the
      // finally block then commits. Without this call it would roll back.
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Inserts one activity. It returns the new row id, or -1 when OR IGNORE skipped the row. For
   * example, inserting activity 42 a second time returns -1 and keeps the fields from the first
   * insert.
   */
  @Override
  public long insert(final ActivityEntity activity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfActivityEntity.insertAndReturnId(activity);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Updates the row whose activity_id matches the entity and returns the number of rows changed.
   * That is 1 on a match and 0 when no such activity exists, in which case nothing is inserted.
   * Under OR ABORT a constraint failure throws, and the transaction is rolled back.
   */
  @Override
  public int update(final ActivityEntity activity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final int _result = __updateAdapterOfActivityEntity.handle(activity);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Runs the interface's default innerUpsert body, passing this DAO, so the insert and update
   * calls in that body come back to the methods above. Their own begin and end calls nest inside
   * this transaction. Only this outer commit makes them lasting, and a throw anywhere rolls back
   * all of them.
   */
  @Override
  public long innerUpsert(final ActivityEntity activity, final Long version) {
    this.db.beginTransaction();
    try {
      long _result = ActivityDao.DefaultImpls.innerUpsert(ActivityDao_Impl.this, activity, version);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Applies the interface's default upsert logic to a batch of relations inside one transaction.
   * Every write in that logic commits or rolls back together, and the list it returns is passed
   * through unchanged.
   */
  @Override
  public List<Long> upsert(final List<ActivityRelation> items) {
    this.db.beginTransaction();
    try {
      List<Long> _result = ActivityDao.DefaultImpls.upsert(ActivityDao_Impl.this, items);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Runs the interface's default deleteByIds logic in one transaction, so every delete it makes,
   * including any through deleteByIdsInner, is undone together if one fails.
   */
  @Override
  public void deleteByIds(final List<Long> ids) {
    this.db.beginTransaction();
    try {
      ActivityDao.DefaultImpls.deleteByIds(ActivityDao_Impl.this, ids);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Maps each activity id to its stored version with one plain query and no transaction. Relation
   * data is not loaded. A table with no rows gives an empty map.
   */
  @Override
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "SELECT activity_id, version FROM activity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // LinkedHashMap keeps the entries in the order the cursor returned the rows.
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while(_cursor.moveToNext()) {
        final Long _item;
        _item = _cursor.getLong(_cursorIndexOfActivityId);
        // A NULL version is stored as null and overwrites any earlier entry. A non-null version is
        // stored only if the id is not yet a key, so the first one wins. Traced: rows (7, 3) then
        // (7, 5) give 7 to 3; rows (7, NULL) then (7, 3) give 7 to null.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_item, null);
          continue;
        }
        final Long _value;
        _value = _cursor.getLong(_cursorIndexOfVersion);
        if (!_result.containsKey(_item)) {
          _result.put(_item, _value);
        }
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement returns the query object to Room's
      // pool. It must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one activity and its relations by id. If no row matches, the cursor is empty and the
   * method returns null. The four relation helpers are then called with empty maps, which return
   * at once.
   */
  @Override
  public ActivityRelation getById(final long id) {
    final String _sql = "SELECT * FROM activity WHERE activity_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    // One transaction covers the main query and all four relation queries, so the activity and its
    // related rows are read from the same database state.
    this.db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        // Column positions are looked up by name once, before the loops, and each lookup throws if
        // its column is absent from the result.
        final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfPreviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_text");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "min_duration");
        final int _cursorIndexOfMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "max_duration");
        final int _cursorIndexOfGooglePlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_place_id");
        final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
        final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
        final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "price_level");
        final int _cursorIndexOfCostMin = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_min");
        final int _cursorIndexOfCostMax = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_max");
        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
        final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
        final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
        final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_hours_");
        final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
        final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
        // These four maps are keyed by activity id (images, documents and ratings) or by currency
        // id. The first pass fills in their keys, and the fetch helpers then fill in their values.
        final LongSparseArray<ArrayList<ActivityImageEntity>> _collectionImages = new LongSparseArray<ArrayList<ActivityImageEntity>>();
        final LongSparseArray<ArrayList<ActivityDocumentRelation>> _collectionDocuments = new LongSparseArray<ArrayList<ActivityDocumentRelation>>();
        final LongSparseArray<ArrayList<ActivityRatingEntity>> _collectionRatings = new LongSparseArray<ArrayList<ActivityRatingEntity>>();
        final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
          // An empty list is placed for every activity id. That way an activity with no images,
          // documents or ratings later gets an empty list rather than null.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, new ArrayList<ActivityImageEntity>());
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
          if (!_collectionDocuments.containsKey(_tmpKey_1)) {
            _collectionDocuments.put(_tmpKey_1, new ArrayList<ActivityDocumentRelation>());
          }
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfActivityId);
          if (!_collectionRatings.containsKey(_tmpKey_2)) {
            _collectionRatings.put(_tmpKey_2, new ArrayList<ActivityRatingEntity>());
          }
          // Only activities with a non-null currency add a key. The null value is a placeholder
          // meaning "not loaded yet", which the currency helper replaces with the loaded row.
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfCurrency);
          }
          if (_tmpKey_3 != null) {
            _collectionCurrency.put(_tmpKey_3, null);
          }
        }
        // Rewinds to before the first row, so that moveToFirst and the later moveToNext loop read
        // the same rows again after the relation queries.
        _cursor.moveToPosition(-1);
        // The helpers fill the maps in place. The document helper issues its own nested
        // ontrip-document query, so this step can run up to five extra queries, or more if the
        // keys are split into chunks.
        __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(_collectionImages);
        __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(_collectionDocuments);
        __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(_collectionRatings);
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
        final ActivityRelation _result;
        // Only the first row becomes the result. If the query returned more than one row, the rest
        // are read in the key pass but are not returned.
        if(_cursor.moveToFirst()) {
          final ActivityEntity _tmpActivity;
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          // Each nullable column is checked with isNull first, so a SQL NULL becomes a Java null
          // instead of a default value such as 0.
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpPreviewText;
          if (_cursor.isNull(_cursorIndexOfPreviewText)) {
            _tmpPreviewText = null;
          } else {
            _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
          }
          final Integer _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getInt(_cursorIndexOfCountry);
          }
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final Double _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          final Double _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          final Double _tmpMinDuration;
          if (_cursor.isNull(_cursorIndexOfMinDuration)) {
            _tmpMinDuration = null;
          } else {
            _tmpMinDuration = _cursor.getDouble(_cursorIndexOfMinDuration);
          }
          final Double _tmpMaxDuration;
          if (_cursor.isNull(_cursorIndexOfMaxDuration)) {
            _tmpMaxDuration = null;
          } else {
            _tmpMaxDuration = _cursor.getDouble(_cursorIndexOfMaxDuration);
          }
          final String _tmpGooglePlaceId;
          if (_cursor.isNull(_cursorIndexOfGooglePlaceId)) {
            _tmpGooglePlaceId = null;
          } else {
            _tmpGooglePlaceId = _cursor.getString(_cursorIndexOfGooglePlaceId);
          }
          final Integer _tmpPaymentType;
          if (_cursor.isNull(_cursorIndexOfPaymentType)) {
            _tmpPaymentType = null;
          } else {
            _tmpPaymentType = _cursor.getInt(_cursorIndexOfPaymentType);
          }
          final Integer _tmpPriceType;
          if (_cursor.isNull(_cursorIndexOfPriceType)) {
            _tmpPriceType = null;
          } else {
            _tmpPriceType = _cursor.getInt(_cursorIndexOfPriceType);
          }
          final Integer _tmpPriceLevel;
          if (_cursor.isNull(_cursorIndexOfPriceLevel)) {
            _tmpPriceLevel = null;
          } else {
            _tmpPriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
          }
          final Double _tmpCostMin;
          if (_cursor.isNull(_cursorIndexOfCostMin)) {
            _tmpCostMin = null;
          } else {
            _tmpCostMin = _cursor.getDouble(_cursorIndexOfCostMin);
          }
          final Double _tmpCostMax;
          if (_cursor.isNull(_cursorIndexOfCostMax)) {
            _tmpCostMax = null;
          } else {
            _tmpCostMax = _cursor.getDouble(_cursorIndexOfCostMax);
          }
          final Long _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getLong(_cursorIndexOfCurrency);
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
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfOpeningHours);
          }
          final List<OpeningHoursEmbedded> _tmpOpeningHours;
          // The opening-hours converter is only called on a non-null string. A NULL column gives a
          // null list, not an empty one.
          _tmpOpeningHours = _tmp == null ? null : OpeningHoursListConverter.to(_tmp);
          final String _tmpTimezone;
          if (_cursor.isNull(_cursorIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfNearby)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfNearby);
          }
          final List<Long> _tmpNearby;
          // Unlike opening hours, nearby is passed to the converter even when the column is NULL.
          // The list the entity gets in that case is whatever LongListConverter.to returns for
          // null.
          _tmpNearby = LongListConverter.to(_tmp_1);
          _tmpActivity = new ActivityEntity(_tmpActivityId,_tmpVersion,_tmpType,_tmpName,_tmpDescription,_tmpPreviewText,_tmpCountry,_tmpWebsite,_tmpAddress,_tmpEmail,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpMinDuration,_tmpMaxDuration,_tmpGooglePlaceId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrency,_tmpCostPrefix,_tmpCostUnit,_tmpOpeningHours,_tmpTimezone,_tmpNearby);
          final ArrayList<ActivityImageEntity> _tmpImagesCollection;
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfActivityId);
          // The lists come from the maps that were filled in place. Because the first pass placed
          // a list for every id, these lookups do not return null.
          _tmpImagesCollection = _collectionImages.get(_tmpKey_4);
          final ArrayList<ActivityDocumentRelation> _tmpDocumentsCollection;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpDocumentsCollection = _collectionDocuments.get(_tmpKey_5);
          final ArrayList<ActivityRatingEntity> _tmpRatingsCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpRatingsCollection = _collectionRatings.get(_tmpKey_6);
          final CurrencyEntity _tmpCurrencyCollection;
          final Long _tmpKey_7;
          // The currency stays null in two cases: the activity has no currency id, or its id
          // matched no currency row, so the placeholder null was never replaced.
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfCurrency);
          }
          if (_tmpKey_7 != null) {
            _tmpCurrencyCollection = _collectionCurrency.get(_tmpKey_7);
          } else {
            _tmpCurrencyCollection = null;
          }
          _result = new ActivityRelation(_tmpActivity,_tmpImagesCollection,_tmpDocumentsCollection,_tmpRatingsCollection,_tmpCurrencyCollection);
        } else {
          _result = null;
        }
        this.db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released in the inner finally block, before the
        // outer finally ends the transaction. This order keeps the read finished before the commit
        // or rollback.
        _cursor.close();
        _statement.release();
      }
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Loads every activity with its relations, using the same two-pass scheme as getById but keeping
   * every row. An empty table returns an empty list, and the relation helpers return early on
   * their empty maps.
   */
  @Override
  public List<ActivityRelation> getAll() {
    final String _sql = "SELECT * FROM activity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfPreviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_text");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "min_duration");
        final int _cursorIndexOfMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "max_duration");
        final int _cursorIndexOfGooglePlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_place_id");
        final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
        final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
        final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "price_level");
        final int _cursorIndexOfCostMin = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_min");
        final int _cursorIndexOfCostMax = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_max");
        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
        final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
        final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
        final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_hours_");
        final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
        final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
        final LongSparseArray<ArrayList<ActivityImageEntity>> _collectionImages = new LongSparseArray<ArrayList<ActivityImageEntity>>();
        final LongSparseArray<ArrayList<ActivityDocumentRelation>> _collectionDocuments = new LongSparseArray<ArrayList<ActivityDocumentRelation>>();
        final LongSparseArray<ArrayList<ActivityRatingEntity>> _collectionRatings = new LongSparseArray<ArrayList<ActivityRatingEntity>>();
        final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, new ArrayList<ActivityImageEntity>());
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
          if (!_collectionDocuments.containsKey(_tmpKey_1)) {
            _collectionDocuments.put(_tmpKey_1, new ArrayList<ActivityDocumentRelation>());
          }
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfActivityId);
          if (!_collectionRatings.containsKey(_tmpKey_2)) {
            _collectionRatings.put(_tmpKey_2, new ArrayList<ActivityRatingEntity>());
          }
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfCurrency);
          }
          if (_tmpKey_3 != null) {
            _collectionCurrency.put(_tmpKey_3, null);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(_collectionImages);
        __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(_collectionDocuments);
        __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(_collectionRatings);
        __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
        // The list is sized to the cursor's row count, since the second pass adds exactly one
        // ActivityRelation per row, in cursor order.
        final List<ActivityRelation> _result = new ArrayList<ActivityRelation>(_cursor.getCount());
        // The second pass starts from the rewound position and builds one relation per row. Each
        // row's lists and currency come from the shared maps, so two rows with the same activity
        // id would share the same list objects.
        while (_cursor.moveToNext()) {
          final ActivityRelation _item;
          final ActivityEntity _tmpActivity;
          final long _tmpActivityId;
          _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpPreviewText;
          if (_cursor.isNull(_cursorIndexOfPreviewText)) {
            _tmpPreviewText = null;
          } else {
            _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
          }
          final Integer _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getInt(_cursorIndexOfCountry);
          }
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final Double _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          final Double _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          final Double _tmpMinDuration;
          if (_cursor.isNull(_cursorIndexOfMinDuration)) {
            _tmpMinDuration = null;
          } else {
            _tmpMinDuration = _cursor.getDouble(_cursorIndexOfMinDuration);
          }
          final Double _tmpMaxDuration;
          if (_cursor.isNull(_cursorIndexOfMaxDuration)) {
            _tmpMaxDuration = null;
          } else {
            _tmpMaxDuration = _cursor.getDouble(_cursorIndexOfMaxDuration);
          }
          final String _tmpGooglePlaceId;
          if (_cursor.isNull(_cursorIndexOfGooglePlaceId)) {
            _tmpGooglePlaceId = null;
          } else {
            _tmpGooglePlaceId = _cursor.getString(_cursorIndexOfGooglePlaceId);
          }
          final Integer _tmpPaymentType;
          if (_cursor.isNull(_cursorIndexOfPaymentType)) {
            _tmpPaymentType = null;
          } else {
            _tmpPaymentType = _cursor.getInt(_cursorIndexOfPaymentType);
          }
          final Integer _tmpPriceType;
          if (_cursor.isNull(_cursorIndexOfPriceType)) {
            _tmpPriceType = null;
          } else {
            _tmpPriceType = _cursor.getInt(_cursorIndexOfPriceType);
          }
          final Integer _tmpPriceLevel;
          if (_cursor.isNull(_cursorIndexOfPriceLevel)) {
            _tmpPriceLevel = null;
          } else {
            _tmpPriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
          }
          final Double _tmpCostMin;
          if (_cursor.isNull(_cursorIndexOfCostMin)) {
            _tmpCostMin = null;
          } else {
            _tmpCostMin = _cursor.getDouble(_cursorIndexOfCostMin);
          }
          final Double _tmpCostMax;
          if (_cursor.isNull(_cursorIndexOfCostMax)) {
            _tmpCostMax = null;
          } else {
            _tmpCostMax = _cursor.getDouble(_cursorIndexOfCostMax);
          }
          final Long _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getLong(_cursorIndexOfCurrency);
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
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfOpeningHours);
          }
          final List<OpeningHoursEmbedded> _tmpOpeningHours;
          _tmpOpeningHours = _tmp == null ? null : OpeningHoursListConverter.to(_tmp);
          final String _tmpTimezone;
          if (_cursor.isNull(_cursorIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfNearby)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfNearby);
          }
          final List<Long> _tmpNearby;
          _tmpNearby = LongListConverter.to(_tmp_1);
          _tmpActivity = new ActivityEntity(_tmpActivityId,_tmpVersion,_tmpType,_tmpName,_tmpDescription,_tmpPreviewText,_tmpCountry,_tmpWebsite,_tmpAddress,_tmpEmail,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpMinDuration,_tmpMaxDuration,_tmpGooglePlaceId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrency,_tmpCostPrefix,_tmpCostUnit,_tmpOpeningHours,_tmpTimezone,_tmpNearby);
          final ArrayList<ActivityImageEntity> _tmpImagesCollection;
          final long _tmpKey_4;
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpImagesCollection = _collectionImages.get(_tmpKey_4);
          final ArrayList<ActivityDocumentRelation> _tmpDocumentsCollection;
          final long _tmpKey_5;
          _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpDocumentsCollection = _collectionDocuments.get(_tmpKey_5);
          final ArrayList<ActivityRatingEntity> _tmpRatingsCollection;
          final long _tmpKey_6;
          _tmpKey_6 = _cursor.getLong(_cursorIndexOfActivityId);
          _tmpRatingsCollection = _collectionRatings.get(_tmpKey_6);
          final CurrencyEntity _tmpCurrencyCollection;
          final Long _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfCurrency);
          }
          if (_tmpKey_7 != null) {
            _tmpCurrencyCollection = _collectionCurrency.get(_tmpKey_7);
          } else {
            _tmpCurrencyCollection = null;
          }
          _item = new ActivityRelation(_tmpActivity,_tmpImagesCollection,_tmpDocumentsCollection,_tmpRatingsCollection,_tmpCurrencyCollection);
          _result.add(_item);
        }
        this.db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Emits the full list of activities with their relations, and emits it again whenever Room
   * reports a change to any of the listed tables. Each emission runs the same read as getAll on
   * the thread RxRoom uses for the query.
   */
  @Override
  public Observable<List<ActivityRelation>> observeAll() {
    final String _sql = "SELECT * FROM activity";
    // The query is acquired once, outside the Callable, and reused by every re-run. It is released
    // only in the Callable's finalize method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list covers the activity table, each junction table, each related table and
    // ontrip_document, which is reached through documents. A change in any of them triggers a
    // re-query. A relation table missing from this list would not refresh the stream when only
    // that table changes. The true argument asks Room to run the query inside a transaction.
    return RxRoom.createObservable(this.db, true, new String[]{"activity_and_activity_image_join","activity_image","ontrip_document","activity_and_activity_document_join","activity_document","activity_and_activity_rating_join","activity_rating","currency","activity"}, new Callable<List<ActivityRelation>>() {
      @Override
      public List<ActivityRelation> call() throws Exception {
        // Each emission opens its own transaction, so the main query and the relation queries of
        // that emission read one database state.
        ActivityDao_Impl.this.db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPreviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_text");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "min_duration");
            final int _cursorIndexOfMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "max_duration");
            final int _cursorIndexOfGooglePlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_place_id");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
            final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
            final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "price_level");
            final int _cursorIndexOfCostMin = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_min");
            final int _cursorIndexOfCostMax = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_max");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfCostPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_prefix");
            final int _cursorIndexOfCostUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_unit");
            final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_hours_");
            final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
            final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
            final LongSparseArray<ArrayList<ActivityImageEntity>> _collectionImages = new LongSparseArray<ArrayList<ActivityImageEntity>>();
            final LongSparseArray<ArrayList<ActivityDocumentRelation>> _collectionDocuments = new LongSparseArray<ArrayList<ActivityDocumentRelation>>();
            final LongSparseArray<ArrayList<ActivityRatingEntity>> _collectionRatings = new LongSparseArray<ArrayList<ActivityRatingEntity>>();
            final LongSparseArray<CurrencyEntity> _collectionCurrency = new LongSparseArray<CurrencyEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
              if (!_collectionImages.containsKey(_tmpKey)) {
                _collectionImages.put(_tmpKey, new ArrayList<ActivityImageEntity>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
              if (!_collectionDocuments.containsKey(_tmpKey_1)) {
                _collectionDocuments.put(_tmpKey_1, new ArrayList<ActivityDocumentRelation>());
              }
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfActivityId);
              if (!_collectionRatings.containsKey(_tmpKey_2)) {
                _collectionRatings.put(_tmpKey_2, new ArrayList<ActivityRatingEntity>());
              }
              final Long _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfCurrency);
              }
              if (_tmpKey_3 != null) {
                _collectionCurrency.put(_tmpKey_3, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(_collectionImages);
            __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(_collectionDocuments);
            __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(_collectionRatings);
            __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(_collectionCurrency);
            final List<ActivityRelation> _result = new ArrayList<ActivityRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ActivityRelation _item;
              final ActivityEntity _tmpActivity;
              final long _tmpActivityId;
              _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpPreviewText;
              if (_cursor.isNull(_cursorIndexOfPreviewText)) {
                _tmpPreviewText = null;
              } else {
                _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
              }
              final Integer _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getInt(_cursorIndexOfCountry);
              }
              final String _tmpWebsite;
              if (_cursor.isNull(_cursorIndexOfWebsite)) {
                _tmpWebsite = null;
              } else {
                _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
              }
              final String _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpPhone;
              if (_cursor.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              }
              final Double _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              }
              final Double _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              }
              final Double _tmpMinDuration;
              if (_cursor.isNull(_cursorIndexOfMinDuration)) {
                _tmpMinDuration = null;
              } else {
                _tmpMinDuration = _cursor.getDouble(_cursorIndexOfMinDuration);
              }
              final Double _tmpMaxDuration;
              if (_cursor.isNull(_cursorIndexOfMaxDuration)) {
                _tmpMaxDuration = null;
              } else {
                _tmpMaxDuration = _cursor.getDouble(_cursorIndexOfMaxDuration);
              }
              final String _tmpGooglePlaceId;
              if (_cursor.isNull(_cursorIndexOfGooglePlaceId)) {
                _tmpGooglePlaceId = null;
              } else {
                _tmpGooglePlaceId = _cursor.getString(_cursorIndexOfGooglePlaceId);
              }
              final Integer _tmpPaymentType;
              if (_cursor.isNull(_cursorIndexOfPaymentType)) {
                _tmpPaymentType = null;
              } else {
                _tmpPaymentType = _cursor.getInt(_cursorIndexOfPaymentType);
              }
              final Integer _tmpPriceType;
              if (_cursor.isNull(_cursorIndexOfPriceType)) {
                _tmpPriceType = null;
              } else {
                _tmpPriceType = _cursor.getInt(_cursorIndexOfPriceType);
              }
              final Integer _tmpPriceLevel;
              if (_cursor.isNull(_cursorIndexOfPriceLevel)) {
                _tmpPriceLevel = null;
              } else {
                _tmpPriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
              }
              final Double _tmpCostMin;
              if (_cursor.isNull(_cursorIndexOfCostMin)) {
                _tmpCostMin = null;
              } else {
                _tmpCostMin = _cursor.getDouble(_cursorIndexOfCostMin);
              }
              final Double _tmpCostMax;
              if (_cursor.isNull(_cursorIndexOfCostMax)) {
                _tmpCostMax = null;
              } else {
                _tmpCostMax = _cursor.getDouble(_cursorIndexOfCostMax);
              }
              final Long _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getLong(_cursorIndexOfCurrency);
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
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfOpeningHours);
              }
              final List<OpeningHoursEmbedded> _tmpOpeningHours;
              _tmpOpeningHours = _tmp == null ? null : OpeningHoursListConverter.to(_tmp);
              final String _tmpTimezone;
              if (_cursor.isNull(_cursorIndexOfTimezone)) {
                _tmpTimezone = null;
              } else {
                _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfNearby)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfNearby);
              }
              final List<Long> _tmpNearby;
              _tmpNearby = LongListConverter.to(_tmp_1);
              _tmpActivity = new ActivityEntity(_tmpActivityId,_tmpVersion,_tmpType,_tmpName,_tmpDescription,_tmpPreviewText,_tmpCountry,_tmpWebsite,_tmpAddress,_tmpEmail,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpMinDuration,_tmpMaxDuration,_tmpGooglePlaceId,_tmpPaymentType,_tmpPriceType,_tmpPriceLevel,_tmpCostMin,_tmpCostMax,_tmpCurrency,_tmpCostPrefix,_tmpCostUnit,_tmpOpeningHours,_tmpTimezone,_tmpNearby);
              final ArrayList<ActivityImageEntity> _tmpImagesCollection;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfActivityId);
              _tmpImagesCollection = _collectionImages.get(_tmpKey_4);
              final ArrayList<ActivityDocumentRelation> _tmpDocumentsCollection;
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfActivityId);
              _tmpDocumentsCollection = _collectionDocuments.get(_tmpKey_5);
              final ArrayList<ActivityRatingEntity> _tmpRatingsCollection;
              final long _tmpKey_6;
              _tmpKey_6 = _cursor.getLong(_cursorIndexOfActivityId);
              _tmpRatingsCollection = _collectionRatings.get(_tmpKey_6);
              final CurrencyEntity _tmpCurrencyCollection;
              final Long _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getLong(_cursorIndexOfCurrency);
              }
              if (_tmpKey_7 != null) {
                _tmpCurrencyCollection = _collectionCurrency.get(_tmpKey_7);
              } else {
                _tmpCurrencyCollection = null;
              }
              _item = new ActivityRelation(_tmpActivity,_tmpImagesCollection,_tmpDocumentsCollection,_tmpRatingsCollection,_tmpCurrencyCollection);
              _result.add(_item);
            }
            // Marks this read's transaction as successful before returning, so endTransaction
            // commits it and does not roll it back.
            ActivityDao_Impl.this.db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here. The statement stays acquired because the next change
            // notification runs it again.
            _cursor.close();
          }
        } finally {
          ActivityDao_Impl.this.db.endTransaction();
        }
      }

      // Releases the shared statement once the Callable is finalized by the garbage collector.
      // Until then the pooled query stays held by this stream.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes every activity whose id is in the list, using a single statement. It does not split
   * long lists, so every id becomes one bound parameter in that statement. Ids with no matching
   * row are simply not deleted, and the number of deleted rows is not returned.
   */
  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    this.db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM activity WHERE activity_id IN (");
    final int _inputSize = ids.size();
    // One placeholder is appended per id. For example, ids [4, 9, 12] give "DELETE FROM activity
    // WHERE activity_id IN (?,?,?)", and positions 1, 2 and 3 are bound to 4, 9 and 12.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction opens, and executed inside it. So
    // a failing delete is rolled back without leaving part of it applied.
    final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
    int _argIndex = 1;
    // Each Long is unboxed to a long here, so a null element in the list throws a
    // NullPointerException before anything is deleted.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Returns an empty list because this DAO takes no converter instances from the database. It
   * calls the two converters on their classes directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each activity's image list through the activity_and_activity_image_join junction table.
   * Each junction row adds one ActivityImageEntity to the list stored under that row's
   * activity_id.
   */
  private void __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(
      final LongSparseArray<ArrayList<ActivityImageEntity>> _map) {
    // An empty key map means no activities, so no query is run. Building one would produce an IN
    // list with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Key maps larger than Room's bound-parameter limit (999) are split into chunks, and this
    // method is called again on each chunk.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true marks list values. Each chunk holds the caller's own list objects, so filling the
      // chunk fills the caller's map, and nothing needs to be copied back.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
          __fetchRelationshipactivityImageAscomSolvodexClientV2DataModelsEntityActivityImageEntity(map);
          return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT order fixes the column indexes used below: image fields at 0 to 5, and the
    // junction's activity_id at 6, which is the grouping key.
    _stringBuilder.append("SELECT `activity_image`.`activity_image_id` AS `activity_image_id`,`activity_image`.`sequence` AS `sequence`,`activity_image`.`caption` AS `caption`,`activity_image`.`video_url` AS `video_url`,`activity_image`.`image_prefix` AS `image_prefix`,`activity_image`.`image_suffix` AS `image_suffix`,_junction.`activity_id` FROM `activity_and_activity_image_join` AS _junction INNER JOIN `activity_image` ON (_junction.`activity_image_id` = `activity_image`.`activity_image_id`) WHERE _junction.`activity_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Every key in the map is bound, in the map's key order, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // The indexes are fixed numbers, not name lookups, so they stay correct only while the
      // SELECT column order above is unchanged.
      final int _itemKeyIndex = 6;
      final int _cursorIndexOfTmp_activityImageId = 0;
      final int _cursorIndexOfSequence = 1;
      final int _cursorIndexOfCaption = 2;
      final int _cursorIndexOfVideoUrl = 3;
      final int _cursorIndexOfImagePrefix = 4;
      final int _cursorIndexOfImageSuffix = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A junction row whose activity_id is not in the map yields null here and is skipped.
        final ArrayList<ActivityImageEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActivityImageEntity _item_1;
          final long _tmpActivityImageId;
          _tmpActivityImageId = _cursor.getLong(_cursorIndexOfTmp_activityImageId);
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
          final String _tmpImagePrefix;
          // The image prefix and suffix are read without null checks and combined into one
          // ImageEmbedded, which every ActivityImageEntity carries.
          _tmpImagePrefix = _cursor.getString(_cursorIndexOfImagePrefix);
          final String _tmpImageSuffix;
          _tmpImageSuffix = _cursor.getString(_cursorIndexOfImageSuffix);
          final ImageEmbedded _tmpImage;
          _tmpImage = new ImageEmbedded(_tmpImagePrefix,_tmpImageSuffix);
          // Images are appended in cursor order. The query has no ORDER BY, so callers that need a
          // fixed order must sort by the sequence value stored on each item.
          _item_1 = new ActivityImageEntity(_tmpActivityImageId,_tmpImage,_tmpSequence,_tmpCaption,_tmpVideoUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads ontrip documents by id into a map of placeholders, replacing each null value with the
   * loaded entity. It is called only from the activity-document helper, which supplies the ids.
   */
  private void __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(
      final LongSparseArray<OntripDocumentEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // false marks single values. The chunk holds fresh null placeholders, so the loaded entities
      // are copied back into the caller's map after each chunk.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
          __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(map);
          return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `ontrip_document_id`,`version`,`name`,`link`,`type`,`deep_link`,`content_type`,`is_panorama`,`panorama_offset` FROM `ontrip_document` WHERE `ontrip_document_id` IN (");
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
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // The key column is found by name. If it is absent the method returns, and every placeholder
      // stays null, so those documents get a null ontrip document.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ontrip_document_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfOntripDocumentId = 0;
      final int _cursorIndexOfVersion = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfLink = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfDeepLink = 5;
      final int _cursorIndexOfContentType = 6;
      final int _cursorIndexOfIsPanorama = 7;
      final int _cursorIndexOfPanoramaOffset = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey is used rather than get, because every value is still a null placeholder and
        // get could not tell a wanted key from a missing one.
        if (_map.containsKey(_tmpKey)) {
          final OntripDocumentEntity _item_1;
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
          // deep_link is stored as an integer: 0 means false and any other value means true. For
          // example, 2 becomes true. A NULL value is not checked for and goes straight to getInt.
          _tmp = _cursor.getInt(_cursorIndexOfDeepLink);
          _tmpDeepLink = _tmp != 0;
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Integer _tmp_1;
          // is_panorama has three states: NULL stays null, 0 becomes false, and any other value
          // becomes true. That is why it is read into an Integer first and then turned into a
          // Boolean.
          if (_cursor.isNull(_cursorIndexOfIsPanorama)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPanorama);
          }
          final Boolean _tmpIsPanorama;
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
          _item_1 = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpType,_tmpDeepLink,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
          // Replaces the placeholder for this id with the loaded entity. The document helper then
          // looks it up by ontrip_document_id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each activity's document list in two levels: junction rows supply the
   * ActivityDocumentEntity, and the ontrip_document table supplies the document each one points
   * to. Each list item pairs the two.
   */
  private void __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(
      final LongSparseArray<ArrayList<ActivityDocumentRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
          __fetchRelationshipactivityDocumentAscomSolvodexClientV2DataModelsEntityRelationActivityDocumentRelation(map);
          return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `activity_document`.`activity_document_id` AS `activity_document_id`,`activity_document`.`ontrip_document_id` AS `ontrip_document_id`,`activity_document`.`sequence` AS `sequence`,_junction.`activity_id` FROM `activity_and_activity_document_join` AS _junction INNER JOIN `activity_document` ON (_junction.`activity_document_id` = `activity_document`.`activity_document_id`) WHERE _junction.`activity_id` IN (");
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
    // This cursor is read twice, once for the ontrip ids and once to build items, with a rewind in
    // between.
    final Cursor _cursor = DBUtil.query(db, _stmt, true, null);
    try {
      final int _itemKeyIndex = 3;
      final int _cursorIndexOfTmp_activityDocumentId = 0;
      final int _cursorIndexOfOntripDocumentId = 1;
      final int _cursorIndexOfSequence = 2;
      // Holds one null placeholder per distinct ontrip_document_id. The nested helper fills it, so
      // a document shared by several activities is loaded only once.
      final LongSparseArray<OntripDocumentEntity> _tmpOntripDocumentCollection = new LongSparseArray<OntripDocumentEntity>();
      // First pass: collect the ontrip ids from column 1. The containsKey check skips ids already
      // seen.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfOntripDocumentId);
        if (!_tmpOntripDocumentCollection.containsKey(_tmpKey)) {
          _tmpOntripDocumentCollection.put(_tmpKey, null);
        }
      }
      // Rewinds so the second pass sees every row again after the nested query has run.
      _cursor.moveToPosition(-1);
      // Must run before the second pass, because building each item reads the entities this call
      // places into the map.
      __fetchRelationshipontripDocumentAscomSolvodexClientV2DataModelsEntityOntripDocumentEntity(_tmpOntripDocumentCollection);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        // Column 3 is the junction's activity_id, which selects the list that this row's item is
        // added to.
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ActivityDocumentRelation> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final ActivityDocumentRelation _item_1;
          final ActivityDocumentEntity _tmpFirst;
          final long _tmpActivityDocumentId;
          _tmpActivityDocumentId = _cursor.getLong(_cursorIndexOfTmp_activityDocumentId);
          final long _tmpOntripDocumentId;
          _tmpOntripDocumentId = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          final int _tmpSequence;
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
          _tmpFirst = new ActivityDocumentEntity(_tmpActivityDocumentId,_tmpOntripDocumentId,_tmpSequence);
          final OntripDocumentEntity _tmpSecond;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfOntripDocumentId);
          // The ontrip document is taken from the nested map. It is null if no ontrip_document row
          // has that id.
          _tmpSecond = _tmpOntripDocumentCollection.get(_tmpKey_2);
          _item_1 = new ActivityDocumentRelation(_tmpFirst,_tmpSecond);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each activity's rating list through the activity_and_activity_rating_join junction
   * table, adding one ActivityRatingEntity per joined row to the list under that row's
   * activity_id.
   */
  private void __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(
      final LongSparseArray<ArrayList<ActivityRatingEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
          __fetchRelationshipactivityRatingAscomSolvodexClientV2DataModelsEntityActivityRatingEntity(map);
          return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `activity_rating`.`activity_rating_id` AS `activity_rating_id`,`activity_rating`.`include_in_aggregate` AS `include_in_aggregate`,`activity_rating`.`pcts_instead_of_counts` AS `pcts_instead_of_counts`,`activity_rating`.`review_count_1_star` AS `review_count_1_star`,`activity_rating`.`review_count_2_star` AS `review_count_2_star`,`activity_rating`.`review_count_3_star` AS `review_count_3_star`,`activity_rating`.`review_count_4_star` AS `review_count_4_star`,`activity_rating`.`review_count_5_star` AS `review_count_5_star`,`activity_rating`.`review_count` AS `review_count`,`activity_rating`.`review_source_name` AS `review_source_name`,`activity_rating`.`review_source_url` AS `review_source_url`,`activity_rating`.`star_rating` AS `star_rating`,`activity_rating`.`date_last_updated` AS `date_last_updated`,`activity_rating`.`entry_type` AS `entry_type`,_junction.`activity_id` FROM `activity_and_activity_rating_join` AS _junction INNER JOIN `activity_rating` ON (_junction.`activity_rating_id` = `activity_rating`.`activity_rating_id`) WHERE _junction.`activity_id` IN (");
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
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // Column 14 is the junction's activity_id. Columns 0 to 13 follow the rating fields in the
      // order the SELECT lists them.
      final int _itemKeyIndex = 14;
      final int _cursorIndexOfTmp_activityRatingId = 0;
      final int _cursorIndexOfIncludeInAggregate = 1;
      final int _cursorIndexOfPctsInsteadOfCounts = 2;
      final int _cursorIndexOfReviewCount1Star = 3;
      final int _cursorIndexOfReviewCount2Star = 4;
      final int _cursorIndexOfReviewCount3Star = 5;
      final int _cursorIndexOfReviewCount4Star = 6;
      final int _cursorIndexOfReviewCount5Star = 7;
      final int _cursorIndexOfReviewCount = 8;
      final int _cursorIndexOfReviewSourceName = 9;
      final int _cursorIndexOfReviewSourceUrl = 10;
      final int _cursorIndexOfStarRating = 11;
      final int _cursorIndexOfDateLastUpdated = 12;
      final int _cursorIndexOfEntryType = 13;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ActivityRatingEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActivityRatingEntity _item_1;
          final long _tmpActivityRatingId;
          _tmpActivityRatingId = _cursor.getLong(_cursorIndexOfTmp_activityRatingId);
          final boolean _tmpIncludeInAggregate;
          final int _tmp;
          // The two flags are stored as integers: 0 becomes false and anything else becomes true.
          // For example, include_in_aggregate 1 becomes true.
          _tmp = _cursor.getInt(_cursorIndexOfIncludeInAggregate);
          _tmpIncludeInAggregate = _tmp != 0;
          final boolean _tmpPctsInsteadOfCounts;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPctsInsteadOfCounts);
          _tmpPctsInsteadOfCounts = _tmp_1 != 0;
          final long _tmpReviewCount1Star;
          _tmpReviewCount1Star = _cursor.getLong(_cursorIndexOfReviewCount1Star);
          final long _tmpReviewCount2Star;
          _tmpReviewCount2Star = _cursor.getLong(_cursorIndexOfReviewCount2Star);
          final long _tmpReviewCount3Star;
          _tmpReviewCount3Star = _cursor.getLong(_cursorIndexOfReviewCount3Star);
          final long _tmpReviewCount4Star;
          _tmpReviewCount4Star = _cursor.getLong(_cursorIndexOfReviewCount4Star);
          final long _tmpReviewCount5Star;
          _tmpReviewCount5Star = _cursor.getLong(_cursorIndexOfReviewCount5Star);
          final long _tmpReviewCount;
          _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
          final String _tmpReviewSourceName;
          if (_cursor.isNull(_cursorIndexOfReviewSourceName)) {
            _tmpReviewSourceName = null;
          } else {
            _tmpReviewSourceName = _cursor.getString(_cursorIndexOfReviewSourceName);
          }
          final String _tmpReviewSourceUrl;
          if (_cursor.isNull(_cursorIndexOfReviewSourceUrl)) {
            _tmpReviewSourceUrl = null;
          } else {
            _tmpReviewSourceUrl = _cursor.getString(_cursorIndexOfReviewSourceUrl);
          }
          final double _tmpStarRating;
          // star_rating, the six review counts, and entry_type are read without null checks. Only
          // the source name, source URL and last-updated date can come back null.
          _tmpStarRating = _cursor.getDouble(_cursorIndexOfStarRating);
          final String _tmpDateLastUpdated;
          if (_cursor.isNull(_cursorIndexOfDateLastUpdated)) {
            _tmpDateLastUpdated = null;
          } else {
            _tmpDateLastUpdated = _cursor.getString(_cursorIndexOfDateLastUpdated);
          }
          final String _tmpEntryType;
          _tmpEntryType = _cursor.getString(_cursorIndexOfEntryType);
          _item_1 = new ActivityRatingEntity(_tmpActivityRatingId,_tmpIncludeInAggregate,_tmpPctsInsteadOfCounts,_tmpReviewCount1Star,_tmpReviewCount2Star,_tmpReviewCount3Star,_tmpReviewCount4Star,_tmpReviewCount5Star,_tmpReviewCount,_tmpReviewSourceName,_tmpReviewSourceUrl,_tmpStarRating,_tmpDateLastUpdated,_tmpEntryType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads currencies by id into a map of placeholders, with the same flow as the ontrip-document
   * helper. A currency id with no matching row keeps its null placeholder, which leaves that
   * activity with a null currency.
   */
  private void __fetchRelationshipcurrencyAscomSolvodexClientV2DataModelsEntityCurrencyEntity(
      final LongSparseArray<CurrencyEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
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
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // The key column is found by name. If it is absent the method returns early, and every
      // activity's currency stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "currency_id");
      if (_itemKeyIndex == -1) {
        return;
      }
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
        if (_map.containsKey(_tmpKey)) {
          final CurrencyEntity _item_1;
          final long _tmpCurrencyId;
          _tmpCurrencyId = _cursor.getLong(_cursorIndexOfCurrencyId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpShortName;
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
          // align, usd_rate and usd_rate_timestamp are read without null checks, unlike
          // short_name, which can come back null.
          _tmpAlign = _cursor.getInt(_cursorIndexOfAlign);
          final double _tmpUsdRate;
          _tmpUsdRate = _cursor.getDouble(_cursorIndexOfUsdRate);
          final String _tmpUsdRateTimestamp;
          _tmpUsdRateTimestamp = _cursor.getString(_cursorIndexOfUsdRateTimestamp);
          _item_1 = new CurrencyEntity(_tmpCurrencyId,_tmpVersion,_tmpName,_tmpShortName,_tmpIso,_tmpSymbol,_tmpAlign,_tmpUsdRate,_tmpUsdRateTimestamp);
          // Replaces the placeholder for this currency id. Every activity that carries this id
          // then receives the same CurrencyEntity instance.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
