/*
 * Stores and reads tour template rows in the tour_template table through Room, turning each
 * TourTemplateEntity into fifteen bound columns and turning query rows back into dates parts,
 * single versions or an id-to-version map. The constructor builds one insert adapter, one update
 * adapter and two reusable delete statements, all tied to the same __db. Each write borrows a
 * transaction from __db: it begins, marks success only after the statement runs, and ends in a
 * finally block, so an exception skips the commit. The upsert, innerUpsert and deleteByIds methods
 * run the interface's own default bodies inside one such transaction, so any calls those bodies
 * make back into this DAO share its commit or rollback.
 */
package com.solvodex.client.v2.data.db.dao.tour;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateDatesPart;
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All members share the one RoomDatabase passed to the constructor, and the adapters and
 * statements built there hold it too.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTemplateDao_Impl implements TourTemplateDao {
  private final RoomDatabase __db;

  // Binds all fifteen columns for INSERT OR IGNORE, so a row that conflicts, such as one with an
  // existing id, is skipped instead of raising an error.
  private final EntityInsertionAdapter<TourTemplateEntity> __insertionAdapterOfTourTemplateEntity;

  // Binds the same fifteen columns, then the id again at position 16 for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<TourTemplateEntity> __updateAdapterOfTourTemplateEntity;

  // Reused across calls: acquire hands out the compiled statement and release gives it back, so
  // every acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdInner;

  // Holds a statement with no WHERE clause, so it removes every row of tour_template; deleteAll
  // uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdInner_1;

  public TourTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourTemplateEntity = new EntityInsertionAdapter<TourTemplateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tour_template` (`tour_template_id`,`version`,`name`,`description`,`length`,`is_bespoke`,`display_currency`,`location_sharing`,`kml_file`,`start_timezone`,`position_track_start_delta`,`position_track_end_delta`,`has_departures`,`cover_image_prefix`,`cover_image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull TourTemplateEntity entity) {
        // Positions 1 to 15 follow the column list of the query above, so adding or reordering a
        // column means changing both together.
        statement.bindLong(1, entity.getTourTemplateId());
        statement.bindLong(2, entity.getVersion());
        statement.bindString(3, entity.getName());
        // Nullable fields bind SQL NULL instead of a value, so description, display currency,
        // location sharing, KML file and timezone may all be absent.
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        statement.bindLong(5, entity.getLengthSeconds());
        // Booleans are stored as integers: true binds 1 and false binds 0.
        final int _tmp = entity.isBespoke() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getDisplayCurrency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDisplayCurrency());
        }
        if (entity.getLocationSharing() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLocationSharing());
        }
        if (entity.getKmlFile() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getKmlFile());
        }
        if (entity.getTourTimeZone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTourTimeZone());
        }
        statement.bindLong(11, entity.getPositionTrackStartDeltaSeconds());
        statement.bindLong(12, entity.getPositionTrackEndDeltaSeconds());
        final Integer _tmp_1;
        // hasDepartures has three states: null stays NULL, true becomes 1 and false becomes 0, and
        // getDates reverses this mapping.
        if (entity.getHasDepartures() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getHasDepartures() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_1);
        }
        // The embedded cover image spreads over two columns; a missing image nulls both, while a
        // present one binds prefix and suffix together.
        final ImageEmbedded _tmpCoverImage = entity.getCoverImage();
        if (_tmpCoverImage != null) {
          statement.bindString(14, _tmpCoverImage.getPrefix());
          statement.bindString(15, _tmpCoverImage.getSuffix());
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
        }
      }
    };
    this.__updateAdapterOfTourTemplateEntity = new EntityDeletionOrUpdateAdapter<TourTemplateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful in
        // update and so leaves the change uncommitted.
        return "UPDATE OR ABORT `tour_template` SET `tour_template_id` = ?,`version` = ?,`name` = ?,`description` = ?,`length` = ?,`is_bespoke` = ?,`display_currency` = ?,`location_sharing` = ?,`kml_file` = ?,`start_timezone` = ?,`position_track_start_delta` = ?,`position_track_end_delta` = ?,`has_departures` = ?,`cover_image_prefix` = ?,`cover_image_suffix` = ? WHERE `tour_template_id` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull TourTemplateEntity entity) {
        statement.bindLong(1, entity.getTourTemplateId());
        statement.bindLong(2, entity.getVersion());
        statement.bindString(3, entity.getName());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        statement.bindLong(5, entity.getLengthSeconds());
        final int _tmp = entity.isBespoke() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getDisplayCurrency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDisplayCurrency());
        }
        if (entity.getLocationSharing() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLocationSharing());
        }
        if (entity.getKmlFile() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getKmlFile());
        }
        if (entity.getTourTimeZone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTourTimeZone());
        }
        statement.bindLong(11, entity.getPositionTrackStartDeltaSeconds());
        statement.bindLong(12, entity.getPositionTrackEndDeltaSeconds());
        final Integer _tmp_1;
        if (entity.getHasDepartures() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getHasDepartures() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_1);
        }
        final ImageEmbedded _tmpCoverImage = entity.getCoverImage();
        if (_tmpCoverImage != null) {
          statement.bindString(14, _tmpCoverImage.getPrefix());
          statement.bindString(15, _tmpCoverImage.getSuffix());
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
        }
        // The WHERE parameter repeats the entity's own id, so the row updated is the one keyed by
        // that id, and its id column is rewritten to the same value.
        statement.bindLong(16, entity.getTourTemplateId());
      }
    };
    this.__preparedStmtOfDeleteByIdInner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tour_template WHERE tour_template_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIdInner_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tour_template";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TourTemplateEntity tourTemplateEntity) {
    // Checks first that the call is not made from inside a suspending transaction, as the other
    // plain reads and writes here also do.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the insert because of a conflict.
      final long _result = __insertionAdapterOfTourTemplateEntity.insertAndReturnId(tourTemplateEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TourTemplateEntity tourTemplateEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has this id.
      final int _total = __updateAdapterOfTourTemplateEntity.handle(tourTemplateEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside a transaction
  @Override
  public long upsert(final TourTemplateEntity tourTemplateEntity) {
    __db.beginTransaction();
    try {
      // TourTemplateDao_Impl.this is passed so the default body calls back into this DAO, whose
      // own begin and end calls nest inside the transaction begun here.
      final long _result = TourTemplateDao.DefaultImpls.upsert(TourTemplateDao_Impl.this, tourTemplateEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsert(final List<TourTemplateEntity> entities) {
    __db.beginTransaction();
    try {
      // If the default body throws partway through the list, changes already made for earlier
      // entities are not committed either.
      final List<Long> _result = TourTemplateDao.DefaultImpls.upsert(TourTemplateDao_Impl.this, entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long innerUpsert(final TourTemplateEntity tourTemplateEntity, final Long version) {
    __db.beginTransaction();
    try {
      final long _result = TourTemplateDao.DefaultImpls.innerUpsert(TourTemplateDao_Impl.this, tourTemplateEntity, version);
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
      // The default body receives this DAO, so any deleteByIdsInner or deleteById calls it makes
      // join this transaction.
      TourTemplateDao.DefaultImpls.deleteByIds(TourTemplateDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the try, and the outer finally returns the statement for reuse even
    // when the delete or the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdInner.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByIdInner.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdInner_1.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row; the count that executeUpdateDelete returns is dropped.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByIdInner_1.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<TourTemplateDatesPart> getDates() {
    // Columns are read by position 0 to 6, matching this SELECT list, so reordering the list
    // without the reads would mix up fields.
    final String _sql = "SELECT tour_template_id, version, length, start_timezone, position_track_start_delta, position_track_end_delta, has_departures FROM tour_template";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list to the row count avoids regrowth; an empty table gives an empty list,
      // never null.
      final List<TourTemplateDatesPart> _result = new ArrayList<TourTemplateDatesPart>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpTourTemplateId;
        _tmpTourTemplateId = _cursor.getLong(0);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(1);
        final int _tmpLengthSeconds;
        _tmpLengthSeconds = _cursor.getInt(2);
        final String _tmpTourTimeZone;
        if (_cursor.isNull(3)) {
          _tmpTourTimeZone = null;
        } else {
          _tmpTourTimeZone = _cursor.getString(3);
        }
        final int _tmpPositionTrackStartDeltaSeconds;
        _tmpPositionTrackStartDeltaSeconds = _cursor.getInt(4);
        final int _tmpPositionTrackEndDeltaSeconds;
        _tmpPositionTrackEndDeltaSeconds = _cursor.getInt(5);
        final Boolean _tmpHasDepartures;
        final Integer _tmp;
        // A NULL has_departures becomes a null Boolean, and any nonzero integer becomes true, e.g.
        // 0 gives false while 1 or 2 gives true.
        if (_cursor.isNull(6)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(6);
        }
        if (_tmp == null) {
          _tmpHasDepartures = null;
        } else {
          _tmpHasDepartures = _tmp != 0;
        }
        _result.add(new TourTemplateDatesPart(_tmpTourTemplateId,_tmpVersion,_tmpLengthSeconds,_tmpTourTimeZone,_tmpPositionTrackStartDeltaSeconds,_tmpPositionTrackEndDeltaSeconds,_tmpHasDepartures));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled RoomSQLiteQuery
      // even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @Nullable
  public Long getTourTemplateVersion(final long tourId) {
    final String _sql = "SELECT version FROM tour_template WHERE tour_template_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // Yields null both when no row matches tourId and when that row's version is NULL, so the
      // result alone does not tell these cases apart.
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
  @NonNull
  public Map<Long, Long> getVersionByIds() {
    final String _sql = "SELECT tour_template_id, version FROM tour_template";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name here, so the lookup throws if the query stops returning either
      // one.
      final int _cursorIndexOfTourTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_template_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // LinkedHashMap keeps ids in the order the cursor returned them.
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfTourTemplateId);
        // A NULL version maps the id to null; otherwise only the first version seen for an id is
        // kept, e.g. rows (7, 3) then (7, 5) leave 7 mapped to 3.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_tmpKey, null);
        } else {
          final Long _value;
          _value = _cursor.getLong(_cursorIndexOfVersion);
          if (!_result.containsKey(_tmpKey)) {
            _result.put(_tmpKey, _value);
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
  public void deleteByIdsInner(final List<Long> tourIds) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per id, e.g. three ids build IN (?,?,?) bound at positions
    // 1 to 3, while an empty list leaves IN () with nothing bound.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tour_template WHERE tour_template_id IN (");
    final int _inputSize = tourIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled on each call because the SQL text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : tourIds) {
      // Each Long is unboxed when bound, so a null element in tourIds throws before the
      // transaction begins.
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

  // Returns an empty list because every conversion here, the booleans and the embedded image, is
  // written inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
