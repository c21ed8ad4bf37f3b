/*
 * Stores and reads tour operator rows in the `tour_operator` table through Room, then rebuilds
 * each row as a `TourOperatorRelation` that also carries its support contacts. Writes go through
 * three reusable statements: an insert that skips existing ids, an update keyed by
 * `tour_operator_id`, and a delete of every row. Reads map the 24 columns back into a
 * `TourOperatorEntity`, including the nested logo and config objects. A second query then loads
 * the support contacts through the join table, keyed by operator id in a `LongSparseArray`.
 * Relation reads, upserts and deletes by id each run inside one transaction, so the steps they
 * combine commit or roll back together.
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

import com.solvodex.client.v2.data.models.entity.ConfigEntity;
import com.solvodex.client.v2.data.models.entity.ImageCompressionEntity;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.SupportContactEntity;
import com.solvodex.client.v2.data.models.entity.TourOperatorEntity;
import com.solvodex.client.v2.data.models.entity.relation.TourOperatorRelation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements `TourOperatorDao` against one `RoomDatabase`. Every method opens, commits and closes
 * its own transaction. Calls made while another transaction is open on the same database join it
 * as a nested transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourOperatorDao_Impl implements TourOperatorDao {
  // The database that every query, statement and transaction in this class uses; the adapters
  // below are built on the same instance.
  private final RoomDatabase __db;

  // Inserts with `INSERT OR IGNORE`, so a row whose key already exists is skipped instead of
  // raising an error, and SQLite reports -1 as the row id for that item.
  private final EntityInsertionAdapter<TourOperatorEntity> __insertionAdapterOfTourOperatorEntity;

  // Rewrites every column of an existing row, matched by its current `tour_operator_id`; it
  // inserts nothing when no row matches.
  private final EntityDeletionOrUpdateAdapter<TourOperatorEntity> __updateAdapterOfTourOperatorEntity;

  // One shared `DELETE FROM tour_operator` statement, reused across calls by `acquire` and
  // `release` in `deleteAll`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the three statement holders once, all bound to the given database; the SQL text is only
  // fetched when a statement is first needed.
  public TourOperatorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourOperatorEntity = new EntityInsertionAdapter<TourOperatorEntity>(__db) {
      @Override
      protected String createQuery() {
        // The 24 placeholders follow this column order exactly; each `bind` index below refers to
        // this list, so adding or reordering a column means changing both the SQL and every index.
        return "INSERT OR IGNORE INTO `tour_operator` (`tour_operator_id`,`version`,`name`,`code`,`email`,`url`,`bio`,`trip_type_text`,`search_bar_text`,`search_bar_title`,`external_payment_processing`,`payment_url`,`hide_alternatives_for_prepaid`,`allow_custom_activities`,`twist_workspace_id`,`cta_button_text`,`cta_button_behavior`,`image_prefix`,`image_suffix`,`config_checkin_start_delta_minutes`,`config_checkin_end_delta_minutes`,`config_client_image_compression_compression_rate`,`config_client_image_compression_max_pixel_width`,`config_client_image_compression_max_pixel_height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TourOperatorEntity value) {
        // Id, version, name and code are bound with no null check, so the entity must supply
        // non-null values for them; all later columns accept SQL NULL.
        stmt.bindLong(1, value.getTourOperatorId());
        stmt.bindLong(2, value.getVersion());
        stmt.bindString(3, value.getName());
        stmt.bindString(4, value.getCode());
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getBio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBio());
        }
        if (value.getTripTypeText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTripTypeText());
        }
        if (value.getSearchBarText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSearchBarText());
        }
        if (value.getSearchBarTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSearchBarTitle());
        }
        // Nullable Booleans are stored as integers: true becomes 1, false becomes 0, and null
        // stays SQL NULL, so the three states survive the round trip.
        final Integer _tmp;
        if (value.getExternalPaymentProcessing() == null) {
          _tmp = null;
        } else {
          _tmp = value.getExternalPaymentProcessing() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.getPaymentUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPaymentUrl());
        }
        final Integer _tmp_1;
        if (value.getHideAlternativesForPrepaid() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHideAlternativesForPrepaid() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getAllowCustomActivities() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getAllowCustomActivities() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        if (value.getTwistWorkspaceId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTwistWorkspaceId());
        }
        if (value.getCtaButtonText() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCtaButtonText());
        }
        // A nullable `Integer`, stored as a plain integer or NULL; its meaning is not checked
        // here.
        if (value.getCtaButtonBehavior() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCtaButtonBehavior());
        }
        // The embedded logo is flattened into `image_prefix` and `image_suffix`. A missing logo
        // writes NULL to both. A present logo binds both strings without a null check, so neither
        // may be null.
        final ImageEmbedded _tmpLogoEmbedded = value.getLogoEmbedded();
        if (_tmpLogoEmbedded != null) {
          stmt.bindString(18, _tmpLogoEmbedded.getPrefix());
          stmt.bindString(19, _tmpLogoEmbedded.getSuffix());
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The config object covers columns 20 to 24. The two check-in deltas are nullable one by
        // one. The image compression part fills 22 to 24 as a group. A null config writes five
        // NULLs, which the readers later turn back into a null config.
        final ConfigEntity _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          if (_tmpConfig.getCheckInStartDeltaMinutes() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmpConfig.getCheckInStartDeltaMinutes());
          }
          if (_tmpConfig.getCheckInEndDeltaMinutes() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpConfig.getCheckInEndDeltaMinutes());
          }
          final ImageCompressionEntity _tmpClientImageCompression = _tmpConfig.getImageCompression();
          if (_tmpClientImageCompression != null) {
            // Rate, width and height are primitives here, so a present compression object always
            // writes three non-null values, for example 0.8, 1920 and 1080.
            stmt.bindDouble(22, _tmpClientImageCompression.getCompressionRate());
            stmt.bindLong(23, _tmpClientImageCompression.getMaxPixelWidth());
            stmt.bindLong(24, _tmpClientImageCompression.getMaxPixelHeight());
          } else {
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    // Uses the same column binding as the insert adapter, plus the key for the WHERE clause.
    this.__updateAdapterOfTourOperatorEntity = new EntityDeletionOrUpdateAdapter<TourOperatorEntity>(__db) {
      @Override
      protected String createQuery() {
        // `UPDATE OR ABORT` stops this statement on a constraint violation and throws, which rolls
        // back the surrounding transaction in `update`. The 25th placeholder is the WHERE key.
        return "UPDATE OR ABORT `tour_operator` SET `tour_operator_id` = ?,`version` = ?,`name` = ?,`code` = ?,`email` = ?,`url` = ?,`bio` = ?,`trip_type_text` = ?,`search_bar_text` = ?,`search_bar_title` = ?,`external_payment_processing` = ?,`payment_url` = ?,`hide_alternatives_for_prepaid` = ?,`allow_custom_activities` = ?,`twist_workspace_id` = ?,`cta_button_text` = ?,`cta_button_behavior` = ?,`image_prefix` = ?,`image_suffix` = ?,`config_checkin_start_delta_minutes` = ?,`config_checkin_end_delta_minutes` = ?,`config_client_image_compression_compression_rate` = ?,`config_client_image_compression_max_pixel_width` = ?,`config_client_image_compression_max_pixel_height` = ? WHERE `tour_operator_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TourOperatorEntity value) {
        // Parameters 1 to 24 mirror the insert binding index for index; the two must change
        // together or updates will write values into the wrong columns.
        stmt.bindLong(1, value.getTourOperatorId());
        stmt.bindLong(2, value.getVersion());
        stmt.bindString(3, value.getName());
        stmt.bindString(4, value.getCode());
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getBio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBio());
        }
        if (value.getTripTypeText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTripTypeText());
        }
        if (value.getSearchBarText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSearchBarText());
        }
        if (value.getSearchBarTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSearchBarTitle());
        }
        final Integer _tmp;
        if (value.getExternalPaymentProcessing() == null) {
          _tmp = null;
        } else {
          _tmp = value.getExternalPaymentProcessing() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.getPaymentUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPaymentUrl());
        }
        final Integer _tmp_1;
        if (value.getHideAlternativesForPrepaid() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHideAlternativesForPrepaid() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getAllowCustomActivities() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getAllowCustomActivities() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        if (value.getTwistWorkspaceId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTwistWorkspaceId());
        }
        if (value.getCtaButtonText() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCtaButtonText());
        }
        if (value.getCtaButtonBehavior() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCtaButtonBehavior());
        }
        final ImageEmbedded _tmpLogoEmbedded = value.getLogoEmbedded();
        if (_tmpLogoEmbedded != null) {
          stmt.bindString(18, _tmpLogoEmbedded.getPrefix());
          stmt.bindString(19, _tmpLogoEmbedded.getSuffix());
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        final ConfigEntity _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          if (_tmpConfig.getCheckInStartDeltaMinutes() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmpConfig.getCheckInStartDeltaMinutes());
          }
          if (_tmpConfig.getCheckInEndDeltaMinutes() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpConfig.getCheckInEndDeltaMinutes());
          }
          final ImageCompressionEntity _tmpClientImageCompression = _tmpConfig.getImageCompression();
          if (_tmpClientImageCompression != null) {
            stmt.bindDouble(22, _tmpClientImageCompression.getCompressionRate());
            stmt.bindLong(23, _tmpClientImageCompression.getMaxPixelWidth());
            stmt.bindLong(24, _tmpClientImageCompression.getMaxPixelHeight());
          } else {
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Parameter 25 is the entity's own id. Because SET also writes that same id, an update
        // never moves a row to a new key; it only refreshes the row that already has it.
        stmt.bindLong(25, value.getTourOperatorId());
      }
    };
    // The query takes no arguments, so one compiled statement can be shared and rerun by each
    // `deleteAll` call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_operator";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction and returns one row id per item, in input order.
  // Items skipped by OR IGNORE yield -1 instead of failing the batch.
  @Override
  public List<Long> insert(final List<TourOperatorEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfTourOperatorEntity.insertAndReturnIdsList(items);
      // Marking success just before `endTransaction` commits. If the adapter throws first,
      // `endTransaction` in the finally block rolls back every row inserted by this call.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Single-item form of the insert. It returns the new row id, or -1 when a row with the same
  // `tour_operator_id` already exists and the insert was ignored.
  @Override
  public long insert(final TourOperatorEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTourOperatorEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The count of changed rows from `handle` is dropped, so updating an id that is not stored
  // silently changes nothing.
  @Override
  public void update(final TourOperatorEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTourOperatorEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default `innerUpsert` body, passing the item, the version and this
  // instance, inside one transaction. Any reads and writes that body makes through this DAO join
  // the transaction and commit together. Its returned id is passed straight back.
  @Override
  public long innerUpsert(final TourOperatorEntity item, final Long version) {
    __db.beginTransaction();
    try {
      long _result = TourOperatorDao.DefaultImpls.innerUpsert(TourOperatorDao_Impl.this, item, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default `upsert` body for a list of relations in one transaction. A failure partway
  // through rolls back every operator and contact written by this call.
  @Override
  public List<Long> upsert(final List<TourOperatorRelation> items) {
    __db.beginTransaction();
    try {
      List<Long> _result = TourOperatorDao.DefaultImpls.upsert(TourOperatorDao_Impl.this, items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default `deleteByIds` body in a transaction, so the deletes it issues through this
  // DAO are applied as one unit.
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      TourOperatorDao.DefaultImpls.deleteByIds(TourOperatorDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every tour operator row. The join table and the support contacts are not touched by
  // this statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder and returned in the outer finally block, so it
    // goes back for reuse even when the delete or the commit throws.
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

  // Returns every stored id with its version, as a map in cursor order thanks to `LinkedHashMap`.
  // It reads only these two columns, so it can compare versions cheaply without building entities.
  @Override
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "SELECT tour_operator_id, version FROM tour_operator";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A plain cursor query with no transaction and no copying; the cursor is read once and closed
    // in the finally block, which also releases the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTourOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_operator_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while(_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfTourOperatorId);
        // A NULL version is stored as a null value and the loop moves on. That put is
        // unconditional, so it overwrites an earlier value for the same id.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_key, null);
          continue;
        }
        final Long _value;
        _value = _cursor.getLong(_cursorIndexOfVersion);
        // For a repeated id the first non-null version wins. For example, rows (5, 3) then (5, 4)
        // give {5=3}, while rows (5, 3) then (5, NULL) give {5=null}.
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

  // Loads one operator by id together with its support contacts. It returns null when no row has
  // that id.
  @Override
  public TourOperatorRelation getById(final long id) {
    // One bind argument, set to the id on the next lines; the `RoomSQLiteQuery` is released in the
    // inner finally block.
    final String _sql = "SELECT * FROM tour_operator WHERE tour_operator_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The main query and the support contact query run in one transaction, so both read the same
    // database state.
    __db.beginTransaction();
    try {
      // The cursor is walked twice: first to collect the operator ids, then to build the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Each column index is looked up by name once, before the loops; `getColumnIndexOrThrow`
        // fails at once if the table lacks a column.
        final int _cursorIndexOfTourOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_operator_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
        final int _cursorIndexOfTripTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type_text");
        final int _cursorIndexOfSearchBarText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_bar_text");
        final int _cursorIndexOfSearchBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_bar_title");
        final int _cursorIndexOfExternalPaymentProcessing = CursorUtil.getColumnIndexOrThrow(_cursor, "external_payment_processing");
        final int _cursorIndexOfPaymentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_url");
        final int _cursorIndexOfHideAlternativesForPrepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_alternatives_for_prepaid");
        final int _cursorIndexOfAllowCustomActivities = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_activities");
        final int _cursorIndexOfTwistWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_workspace_id");
        final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
        final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
        final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
        final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
        final int _cursorIndexOfCheckInStartDeltaMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "config_checkin_start_delta_minutes");
        final int _cursorIndexOfCheckInEndDeltaMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "config_checkin_end_delta_minutes");
        final int _cursorIndexOfCompressionRate = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_compression_rate");
        final int _cursorIndexOfMaxPixelWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_max_pixel_width");
        final int _cursorIndexOfMaxPixelHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_max_pixel_height");
        // The first pass puts one empty list in the map for each distinct operator id in the
        // result. The relation loader then queries exactly these keys and fills the lists in
        // place.
        final LongSparseArray<ArrayList<SupportContactEntity>> _collectionSupportContact = new LongSparseArray<ArrayList<SupportContactEntity>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTourOperatorId);
          if (!_collectionSupportContact.containsKey(_tmpKey)) {
            _collectionSupportContact.put(_tmpKey, new ArrayList<SupportContactEntity>());
          }
        }
        // Rewinds to before the first row so the second pass starts at the top; without it the
        // cursor would still sit past the last row.
        _cursor.moveToPosition(-1);
        __fetchRelationshipsupportContactAscomSolvodexClientV2DataModelsEntitySupportContactEntity(_collectionSupportContact);
        final TourOperatorRelation _result;
        // Only the first row is used. An empty cursor gives a null result, and the support contact
        // loader has already returned early for the empty map.
        if (_cursor.moveToFirst()) {
          final TourOperatorEntity _tmpTourOperator;
          final long _tmpTourOperatorId;
          _tmpTourOperatorId = _cursor.getLong(_cursorIndexOfTourOperatorId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpBio;
          if (_cursor.isNull(_cursorIndexOfBio)) {
            _tmpBio = null;
          } else {
            _tmpBio = _cursor.getString(_cursorIndexOfBio);
          }
          final String _tmpTripTypeText;
          if (_cursor.isNull(_cursorIndexOfTripTypeText)) {
            _tmpTripTypeText = null;
          } else {
            _tmpTripTypeText = _cursor.getString(_cursorIndexOfTripTypeText);
          }
          final String _tmpSearchBarText;
          if (_cursor.isNull(_cursorIndexOfSearchBarText)) {
            _tmpSearchBarText = null;
          } else {
            _tmpSearchBarText = _cursor.getString(_cursorIndexOfSearchBarText);
          }
          final String _tmpSearchBarTitle;
          if (_cursor.isNull(_cursorIndexOfSearchBarTitle)) {
            _tmpSearchBarTitle = null;
          } else {
            _tmpSearchBarTitle = _cursor.getString(_cursorIndexOfSearchBarTitle);
          }
          final Boolean _tmpExternalPaymentProcessing;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfExternalPaymentProcessing)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfExternalPaymentProcessing);
          }
          // An integer column read back as Boolean: NULL gives null, 0 gives false, and any other
          // value gives true, so 1 and 2 both become true.
          _tmpExternalPaymentProcessing = _tmp == null ? null : _tmp != 0;
          final String _tmpPaymentUrl;
          if (_cursor.isNull(_cursorIndexOfPaymentUrl)) {
            _tmpPaymentUrl = null;
          } else {
            _tmpPaymentUrl = _cursor.getString(_cursorIndexOfPaymentUrl);
          }
          final Boolean _tmpHideAlternativesForPrepaid;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfHideAlternativesForPrepaid)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfHideAlternativesForPrepaid);
          }
          _tmpHideAlternativesForPrepaid = _tmp_1 == null ? null : _tmp_1 != 0;
          final Boolean _tmpAllowCustomActivities;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAllowCustomActivities)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowCustomActivities);
          }
          _tmpAllowCustomActivities = _tmp_2 == null ? null : _tmp_2 != 0;
          final String _tmpTwistWorkspaceId;
          if (_cursor.isNull(_cursorIndexOfTwistWorkspaceId)) {
            _tmpTwistWorkspaceId = null;
          } else {
            _tmpTwistWorkspaceId = _cursor.getString(_cursorIndexOfTwistWorkspaceId);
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
          final ImageEmbedded _tmpLogoEmbedded;
          // The logo is null only when both columns are NULL, matching how the insert writes a
          // missing logo. If just one is NULL, the object is still built, with the NULL side read
          // by `getString`.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpLogoEmbedded = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpLogoEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          final ConfigEntity _tmpConfig;
          // Config is null only when all five config columns are NULL. So a config whose check-in
          // deltas and compression are all null was stored as five NULLs and comes back as a null
          // config, not an empty object.
          if (_cursor.isNull(_cursorIndexOfCheckInStartDeltaMinutes) && _cursor.isNull(_cursorIndexOfCheckInEndDeltaMinutes) && _cursor.isNull(_cursorIndexOfCompressionRate) && _cursor.isNull(_cursorIndexOfMaxPixelWidth) && _cursor.isNull(_cursorIndexOfMaxPixelHeight)) {
            _tmpConfig = null;
          } else {
            final Integer _tmpCheckInStartDeltaMinutes;
            if (_cursor.isNull(_cursorIndexOfCheckInStartDeltaMinutes)) {
              _tmpCheckInStartDeltaMinutes = null;
            } else {
              _tmpCheckInStartDeltaMinutes = _cursor.getInt(_cursorIndexOfCheckInStartDeltaMinutes);
            }
            final Integer _tmpCheckInEndDeltaMinutes;
            if (_cursor.isNull(_cursorIndexOfCheckInEndDeltaMinutes)) {
              _tmpCheckInEndDeltaMinutes = null;
            } else {
              _tmpCheckInEndDeltaMinutes = _cursor.getInt(_cursorIndexOfCheckInEndDeltaMinutes);
            }
            final ImageCompressionEntity _tmpClientImageCompression;
            // Compression is built unless all three columns are NULL. The values are then read as
            // primitives with no per-column null check.
            if (_cursor.isNull(_cursorIndexOfCompressionRate) && _cursor.isNull(_cursorIndexOfMaxPixelWidth) && _cursor.isNull(_cursorIndexOfMaxPixelHeight)) {
              _tmpClientImageCompression = null;
            } else {
              final double _tmpCompressionRate;
              _tmpCompressionRate = _cursor.getDouble(_cursorIndexOfCompressionRate);
              final int _tmpMaxPixelWidth;
              _tmpMaxPixelWidth = _cursor.getInt(_cursorIndexOfMaxPixelWidth);
              final int _tmpMaxPixelHeight;
              _tmpMaxPixelHeight = _cursor.getInt(_cursorIndexOfMaxPixelHeight);
              _tmpClientImageCompression = new ImageCompressionEntity(_tmpCompressionRate,_tmpMaxPixelWidth,_tmpMaxPixelHeight);
            }
            // The constructor takes compression first, then the start and end deltas, unlike the
            // column order; keep this order if `ConfigEntity` changes.
            _tmpConfig = new ConfigEntity(_tmpClientImageCompression,_tmpCheckInStartDeltaMinutes,_tmpCheckInEndDeltaMinutes);
          }
          // The constructor places the logo after the allow-custom-activities flag and before the
          // workspace id. This differs from the column order, so a new field must go in the
          // matching constructor position.
          _tmpTourOperator = new TourOperatorEntity(_tmpTourOperatorId,_tmpVersion,_tmpName,_tmpCode,_tmpEmail,_tmpUrl,_tmpBio,_tmpTripTypeText,_tmpSearchBarText,_tmpSearchBarTitle,_tmpExternalPaymentProcessing,_tmpPaymentUrl,_tmpHideAlternativesForPrepaid,_tmpAllowCustomActivities,_tmpLogoEmbedded,_tmpTwistWorkspaceId,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpConfig);
          // Every id was seeded in the first pass, so this lookup returns a list; it is empty when
          // the operator has no linked contacts.
          final ArrayList<SupportContactEntity> _tmpSupportContactsCollection = _collectionSupportContact.get(_cursor.getLong(_cursorIndexOfTourOperatorId));
          _result = new TourOperatorRelation(_tmpTourOperator,_tmpSupportContactsCollection);
        } else {
          _result = null;
        }
        // Marks the read transaction successful before returning; the finally blocks then close
        // the cursor, release the query and end the transaction.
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

  // Same mapping as `getById`, but for every row. It returns a list in cursor order with one
  // relation per row, and an empty list for an empty table.
  @Override
  public List<TourOperatorRelation> getAll() {
    final String _sql = "SELECT * FROM tour_operator";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTourOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_operator_id");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
        final int _cursorIndexOfTripTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type_text");
        final int _cursorIndexOfSearchBarText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_bar_text");
        final int _cursorIndexOfSearchBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_bar_title");
        final int _cursorIndexOfExternalPaymentProcessing = CursorUtil.getColumnIndexOrThrow(_cursor, "external_payment_processing");
        final int _cursorIndexOfPaymentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_url");
        final int _cursorIndexOfHideAlternativesForPrepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_alternatives_for_prepaid");
        final int _cursorIndexOfAllowCustomActivities = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_activities");
        final int _cursorIndexOfTwistWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_workspace_id");
        final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
        final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
        final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
        final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
        final int _cursorIndexOfCheckInStartDeltaMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "config_checkin_start_delta_minutes");
        final int _cursorIndexOfCheckInEndDeltaMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "config_checkin_end_delta_minutes");
        final int _cursorIndexOfCompressionRate = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_compression_rate");
        final int _cursorIndexOfMaxPixelWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_max_pixel_width");
        final int _cursorIndexOfMaxPixelHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_max_pixel_height");
        final LongSparseArray<ArrayList<SupportContactEntity>> _collectionSupportContact = new LongSparseArray<ArrayList<SupportContactEntity>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTourOperatorId);
          if (!_collectionSupportContact.containsKey(_tmpKey)) {
            _collectionSupportContact.put(_tmpKey, new ArrayList<SupportContactEntity>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipsupportContactAscomSolvodexClientV2DataModelsEntitySupportContactEntity(_collectionSupportContact);
        // Sized to the row count so the list does not need to grow while rows are added.
        final List<TourOperatorRelation> _result = new ArrayList<TourOperatorRelation>(_cursor.getCount());
        // The second pass starts from the rewound cursor and builds one relation per row; each
        // row's contact list is taken from the map filled above.
        while(_cursor.moveToNext()) {
          final TourOperatorRelation _item;
          final TourOperatorEntity _tmpTourOperator;
          final long _tmpTourOperatorId;
          _tmpTourOperatorId = _cursor.getLong(_cursorIndexOfTourOperatorId);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpBio;
          if (_cursor.isNull(_cursorIndexOfBio)) {
            _tmpBio = null;
          } else {
            _tmpBio = _cursor.getString(_cursorIndexOfBio);
          }
          final String _tmpTripTypeText;
          if (_cursor.isNull(_cursorIndexOfTripTypeText)) {
            _tmpTripTypeText = null;
          } else {
            _tmpTripTypeText = _cursor.getString(_cursorIndexOfTripTypeText);
          }
          final String _tmpSearchBarText;
          if (_cursor.isNull(_cursorIndexOfSearchBarText)) {
            _tmpSearchBarText = null;
          } else {
            _tmpSearchBarText = _cursor.getString(_cursorIndexOfSearchBarText);
          }
          final String _tmpSearchBarTitle;
          if (_cursor.isNull(_cursorIndexOfSearchBarTitle)) {
            _tmpSearchBarTitle = null;
          } else {
            _tmpSearchBarTitle = _cursor.getString(_cursorIndexOfSearchBarTitle);
          }
          final Boolean _tmpExternalPaymentProcessing;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfExternalPaymentProcessing)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfExternalPaymentProcessing);
          }
          _tmpExternalPaymentProcessing = _tmp == null ? null : _tmp != 0;
          final String _tmpPaymentUrl;
          if (_cursor.isNull(_cursorIndexOfPaymentUrl)) {
            _tmpPaymentUrl = null;
          } else {
            _tmpPaymentUrl = _cursor.getString(_cursorIndexOfPaymentUrl);
          }
          final Boolean _tmpHideAlternativesForPrepaid;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfHideAlternativesForPrepaid)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfHideAlternativesForPrepaid);
          }
          _tmpHideAlternativesForPrepaid = _tmp_1 == null ? null : _tmp_1 != 0;
          final Boolean _tmpAllowCustomActivities;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAllowCustomActivities)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfAllowCustomActivities);
          }
          _tmpAllowCustomActivities = _tmp_2 == null ? null : _tmp_2 != 0;
          final String _tmpTwistWorkspaceId;
          if (_cursor.isNull(_cursorIndexOfTwistWorkspaceId)) {
            _tmpTwistWorkspaceId = null;
          } else {
            _tmpTwistWorkspaceId = _cursor.getString(_cursorIndexOfTwistWorkspaceId);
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
          final ImageEmbedded _tmpLogoEmbedded;
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpLogoEmbedded = null;
          } else {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpLogoEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }
          final ConfigEntity _tmpConfig;
          if (_cursor.isNull(_cursorIndexOfCheckInStartDeltaMinutes) && _cursor.isNull(_cursorIndexOfCheckInEndDeltaMinutes) && _cursor.isNull(_cursorIndexOfCompressionRate) && _cursor.isNull(_cursorIndexOfMaxPixelWidth) && _cursor.isNull(_cursorIndexOfMaxPixelHeight)) {
            _tmpConfig = null;
          } else {
            final Integer _tmpCheckInStartDeltaMinutes;
            if (_cursor.isNull(_cursorIndexOfCheckInStartDeltaMinutes)) {
              _tmpCheckInStartDeltaMinutes = null;
            } else {
              _tmpCheckInStartDeltaMinutes = _cursor.getInt(_cursorIndexOfCheckInStartDeltaMinutes);
            }
            final Integer _tmpCheckInEndDeltaMinutes;
            if (_cursor.isNull(_cursorIndexOfCheckInEndDeltaMinutes)) {
              _tmpCheckInEndDeltaMinutes = null;
            } else {
              _tmpCheckInEndDeltaMinutes = _cursor.getInt(_cursorIndexOfCheckInEndDeltaMinutes);
            }
            final ImageCompressionEntity _tmpClientImageCompression;
            if (_cursor.isNull(_cursorIndexOfCompressionRate) && _cursor.isNull(_cursorIndexOfMaxPixelWidth) && _cursor.isNull(_cursorIndexOfMaxPixelHeight)) {
              _tmpClientImageCompression = null;
            } else {
              final double _tmpCompressionRate;
              _tmpCompressionRate = _cursor.getDouble(_cursorIndexOfCompressionRate);
              final int _tmpMaxPixelWidth;
              _tmpMaxPixelWidth = _cursor.getInt(_cursorIndexOfMaxPixelWidth);
              final int _tmpMaxPixelHeight;
              _tmpMaxPixelHeight = _cursor.getInt(_cursorIndexOfMaxPixelHeight);
              _tmpClientImageCompression = new ImageCompressionEntity(_tmpCompressionRate,_tmpMaxPixelWidth,_tmpMaxPixelHeight);
            }
            _tmpConfig = new ConfigEntity(_tmpClientImageCompression,_tmpCheckInStartDeltaMinutes,_tmpCheckInEndDeltaMinutes);
          }
          _tmpTourOperator = new TourOperatorEntity(_tmpTourOperatorId,_tmpVersion,_tmpName,_tmpCode,_tmpEmail,_tmpUrl,_tmpBio,_tmpTripTypeText,_tmpSearchBarText,_tmpSearchBarTitle,_tmpExternalPaymentProcessing,_tmpPaymentUrl,_tmpHideAlternativesForPrepaid,_tmpAllowCustomActivities,_tmpLogoEmbedded,_tmpTwistWorkspaceId,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpConfig);
          final ArrayList<SupportContactEntity> _tmpSupportContactsCollection = _collectionSupportContact.get(_cursor.getLong(_cursorIndexOfTourOperatorId));
          _item = new TourOperatorRelation(_tmpTourOperator,_tmpSupportContactsCollection);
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

  // Returns an RxJava observable that reruns the full query and emits a new list whenever Room
  // sees a change to any of the three named tables.
  @Override
  public Observable<List<TourOperatorRelation>> observeAll() {
    final String _sql = "SELECT * FROM tour_operator";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `true` argument makes each run happen inside a transaction. The table list includes the
    // join and contact tables, so editing a contact or a link also triggers a fresh emission, not
    // only operator changes.
    return RxRoom.createObservable(__db, true, new String[]{"tour_operator_and_support_contact_join","support_contact","tour_operator"}, new Callable<List<TourOperatorRelation>>() {
      @Override
      public List<TourOperatorRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTourOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_operator_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            final int _cursorIndexOfTripTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_type_text");
            final int _cursorIndexOfSearchBarText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_bar_text");
            final int _cursorIndexOfSearchBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_bar_title");
            final int _cursorIndexOfExternalPaymentProcessing = CursorUtil.getColumnIndexOrThrow(_cursor, "external_payment_processing");
            final int _cursorIndexOfPaymentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_url");
            final int _cursorIndexOfHideAlternativesForPrepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_alternatives_for_prepaid");
            final int _cursorIndexOfAllowCustomActivities = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_activities");
            final int _cursorIndexOfTwistWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_workspace_id");
            final int _cursorIndexOfCtaButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_text");
            final int _cursorIndexOfCtaButtonBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_button_behavior");
            final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
            final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
            final int _cursorIndexOfCheckInStartDeltaMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "config_checkin_start_delta_minutes");
            final int _cursorIndexOfCheckInEndDeltaMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "config_checkin_end_delta_minutes");
            final int _cursorIndexOfCompressionRate = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_compression_rate");
            final int _cursorIndexOfMaxPixelWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_max_pixel_width");
            final int _cursorIndexOfMaxPixelHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "config_client_image_compression_max_pixel_height");
            // As in `getAll`, ids are gathered in a first pass and their contact lists are filled
            // before the cursor is rewound and read again.
            final LongSparseArray<ArrayList<SupportContactEntity>> _collectionSupportContact = new LongSparseArray<ArrayList<SupportContactEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfTourOperatorId);
              if (!_collectionSupportContact.containsKey(_tmpKey)) {
                _collectionSupportContact.put(_tmpKey, new ArrayList<SupportContactEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsupportContactAscomSolvodexClientV2DataModelsEntitySupportContactEntity(_collectionSupportContact);
            final List<TourOperatorRelation> _result = new ArrayList<TourOperatorRelation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final TourOperatorRelation _item;
              final TourOperatorEntity _tmpTourOperator;
              final long _tmpTourOperatorId;
              _tmpTourOperatorId = _cursor.getLong(_cursorIndexOfTourOperatorId);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpCode;
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final String _tmpBio;
              if (_cursor.isNull(_cursorIndexOfBio)) {
                _tmpBio = null;
              } else {
                _tmpBio = _cursor.getString(_cursorIndexOfBio);
              }
              final String _tmpTripTypeText;
              if (_cursor.isNull(_cursorIndexOfTripTypeText)) {
                _tmpTripTypeText = null;
              } else {
                _tmpTripTypeText = _cursor.getString(_cursorIndexOfTripTypeText);
              }
              final String _tmpSearchBarText;
              if (_cursor.isNull(_cursorIndexOfSearchBarText)) {
                _tmpSearchBarText = null;
              } else {
                _tmpSearchBarText = _cursor.getString(_cursorIndexOfSearchBarText);
              }
              final String _tmpSearchBarTitle;
              if (_cursor.isNull(_cursorIndexOfSearchBarTitle)) {
                _tmpSearchBarTitle = null;
              } else {
                _tmpSearchBarTitle = _cursor.getString(_cursorIndexOfSearchBarTitle);
              }
              final Boolean _tmpExternalPaymentProcessing;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfExternalPaymentProcessing)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfExternalPaymentProcessing);
              }
              _tmpExternalPaymentProcessing = _tmp == null ? null : _tmp != 0;
              final String _tmpPaymentUrl;
              if (_cursor.isNull(_cursorIndexOfPaymentUrl)) {
                _tmpPaymentUrl = null;
              } else {
                _tmpPaymentUrl = _cursor.getString(_cursorIndexOfPaymentUrl);
              }
              final Boolean _tmpHideAlternativesForPrepaid;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfHideAlternativesForPrepaid)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfHideAlternativesForPrepaid);
              }
              _tmpHideAlternativesForPrepaid = _tmp_1 == null ? null : _tmp_1 != 0;
              final Boolean _tmpAllowCustomActivities;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfAllowCustomActivities)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfAllowCustomActivities);
              }
              _tmpAllowCustomActivities = _tmp_2 == null ? null : _tmp_2 != 0;
              final String _tmpTwistWorkspaceId;
              if (_cursor.isNull(_cursorIndexOfTwistWorkspaceId)) {
                _tmpTwistWorkspaceId = null;
              } else {
                _tmpTwistWorkspaceId = _cursor.getString(_cursorIndexOfTwistWorkspaceId);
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
              final ImageEmbedded _tmpLogoEmbedded;
              if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
                _tmpLogoEmbedded = null;
              } else {
                final String _tmpPrefix;
                _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
                _tmpLogoEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
              }
              final ConfigEntity _tmpConfig;
              if (_cursor.isNull(_cursorIndexOfCheckInStartDeltaMinutes) && _cursor.isNull(_cursorIndexOfCheckInEndDeltaMinutes) && _cursor.isNull(_cursorIndexOfCompressionRate) && _cursor.isNull(_cursorIndexOfMaxPixelWidth) && _cursor.isNull(_cursorIndexOfMaxPixelHeight)) {
                _tmpConfig = null;
              } else {
                final Integer _tmpCheckInStartDeltaMinutes;
                if (_cursor.isNull(_cursorIndexOfCheckInStartDeltaMinutes)) {
                  _tmpCheckInStartDeltaMinutes = null;
                } else {
                  _tmpCheckInStartDeltaMinutes = _cursor.getInt(_cursorIndexOfCheckInStartDeltaMinutes);
                }
                final Integer _tmpCheckInEndDeltaMinutes;
                if (_cursor.isNull(_cursorIndexOfCheckInEndDeltaMinutes)) {
                  _tmpCheckInEndDeltaMinutes = null;
                } else {
                  _tmpCheckInEndDeltaMinutes = _cursor.getInt(_cursorIndexOfCheckInEndDeltaMinutes);
                }
                final ImageCompressionEntity _tmpClientImageCompression;
                if (_cursor.isNull(_cursorIndexOfCompressionRate) && _cursor.isNull(_cursorIndexOfMaxPixelWidth) && _cursor.isNull(_cursorIndexOfMaxPixelHeight)) {
                  _tmpClientImageCompression = null;
                } else {
                  final double _tmpCompressionRate;
                  _tmpCompressionRate = _cursor.getDouble(_cursorIndexOfCompressionRate);
                  final int _tmpMaxPixelWidth;
                  _tmpMaxPixelWidth = _cursor.getInt(_cursorIndexOfMaxPixelWidth);
                  final int _tmpMaxPixelHeight;
                  _tmpMaxPixelHeight = _cursor.getInt(_cursorIndexOfMaxPixelHeight);
                  _tmpClientImageCompression = new ImageCompressionEntity(_tmpCompressionRate,_tmpMaxPixelWidth,_tmpMaxPixelHeight);
                }
                _tmpConfig = new ConfigEntity(_tmpClientImageCompression,_tmpCheckInStartDeltaMinutes,_tmpCheckInEndDeltaMinutes);
              }
              _tmpTourOperator = new TourOperatorEntity(_tmpTourOperatorId,_tmpVersion,_tmpName,_tmpCode,_tmpEmail,_tmpUrl,_tmpBio,_tmpTripTypeText,_tmpSearchBarText,_tmpSearchBarTitle,_tmpExternalPaymentProcessing,_tmpPaymentUrl,_tmpHideAlternativesForPrepaid,_tmpAllowCustomActivities,_tmpLogoEmbedded,_tmpTwistWorkspaceId,_tmpCtaButtonText,_tmpCtaButtonBehavior,_tmpConfig);
              final ArrayList<SupportContactEntity> _tmpSupportContactsCollection = _collectionSupportContact.get(_cursor.getLong(_cursorIndexOfTourOperatorId));
              _item = new TourOperatorRelation(_tmpTourOperator,_tmpSupportContactsCollection);
              _result.add(_item);
            }
            // Commits the read transaction for this emission; an exception from the mapping
            // instead ends it without success and reaches the subscriber as an error.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run; the shared query stays alive for the next
            // emission.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the shared query only when the callable itself is garbage collected, since every
      // emission of the observable reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes the rows whose ids are in the list in one statement. It builds the IN list with one
  // placeholder per id, so three ids give `IN (?,?,?)`.
  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tour_operator WHERE tour_operator_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so the statement is compiled afresh on each call
    // instead of being held in a shared holder.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are unboxed to `long` while binding, so a null element in the list throws a
    // `NullPointerException` before any row is deleted.
    for (long _item : ids) {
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

  // No type converters are needed, since every column maps directly to a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the lists already in the map with the support contacts linked to each key, through the
  // join table. Callers seed one empty list per operator id, and this method only appends to those
  // lists.
  private void __fetchRelationshipsupportContactAscomSolvodexClientV2DataModelsEntitySupportContactEntity(
      final LongSparseArray<ArrayList<SupportContactEntity>> _map) {
    // An empty map means there are no operators to load, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With more keys than `MAX_BIND_PARAMETER_CNT`, `RelationUtil` splits the map into smaller
      // maps that hold the same list objects and calls this method for each one. The contacts
      // therefore land in the caller's lists.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipsupportContactAscomSolvodexClientV2DataModelsEntitySupportContactEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are aliased in a fixed order: indexes 0 to 5 feed the constructor, 6 is the contact
    // id and 7 is the join table's operator id. The reads below use these positions, not names.
    // The inner join drops join rows whose contact id matches no contact.
    _stringBuilder.append("SELECT `support_contact`.`contact_type` AS `contact_type`,`support_contact`.`sub_type` AS `sub_type`,`support_contact`.`name` AS `name`,`support_contact`.`contact` AS `contact`,`support_contact`.`enabled` AS `enabled`,`support_contact`.`sequence` AS `sequence`,`support_contact`.`support_contact_id` AS `support_contact_id`,_junction.`tour_operator_id` FROM `tour_operator_and_support_contact_join` AS _junction INNER JOIN `support_contact` ON (_junction.`support_contact_id` = `support_contact`.`support_contact_id`) WHERE _junction.`tour_operator_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query takes one bind slot per key; the keys are bound next in the map's key order.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (int _keyIndex = 0; _keyIndex < _map.size(); _keyIndex++) {
      final long _item = _map.keyAt(_keyIndex);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // This runs without a transaction of its own; the callers shown here open one first, so this
    // query sees the same state as their main query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The query has no ORDER BY, so contacts are appended in whatever order SQLite returns them;
      // `sequence` is only copied onto each entity, not used for sorting here.
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        // A NULL operator id in the join row means the row cannot be matched to any list, so it is
        // skipped.
        if (_cursor.isNull(7)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(7);
        }
        if (_tmpKey != null) {
          final ArrayList<SupportContactEntity> _tmpRelation = _map.get(_tmpKey);
          // Only ids present in the map receive contacts. A contact linked to two queried
          // operators appears once in each of their lists, as separate objects.
          if (_tmpRelation != null) {
            final Integer _tmpContactType;
            if (_cursor.isNull(0)) {
              _tmpContactType = null;
            } else {
              _tmpContactType = _cursor.getInt(0);
            }
            final Integer _tmpSubType;
            if (_cursor.isNull(1)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getInt(1);
            }
            final String _tmpName;
            if (_cursor.isNull(2)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(2);
            }
            final String _tmpContact;
            if (_cursor.isNull(3)) {
              _tmpContact = null;
            } else {
              _tmpContact = _cursor.getString(3);
            }
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(4);
            }
            // Same integer-to-Boolean rule as the operator flags: NULL gives null, 0 gives false,
            // and other values give true.
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            final Integer _tmpSequence;
            if (_cursor.isNull(5)) {
              _tmpSequence = null;
            } else {
              _tmpSequence = _cursor.getInt(5);
            }
            // The constructor takes the six contact fields. The id is not a constructor parameter,
            // so it is set through its setter right after.
            final SupportContactEntity _item_1 = new SupportContactEntity(_tmpContactType,_tmpSubType,_tmpName,_tmpContact,_tmpEnabled,_tmpSequence);
            final Long _tmpId;
            if (_cursor.isNull(6)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(6);
            }
            // The contact id can be null when the column is NULL; it is set as read, without a
            // check.
            _item_1.setSupportContactId(_tmpId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even when building a contact throws, and the exception then reaches
      // the calling read method.
      _cursor.close();
    }
  }
}
