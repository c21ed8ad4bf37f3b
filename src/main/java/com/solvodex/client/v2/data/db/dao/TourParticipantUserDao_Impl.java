/*
 * Stores and loads tour participant users in the tour_participant_user table of a Room database,
 * implementing TourParticipantUserDao. Writes go through two adapters built once in the
 * constructor. One inserts and skips conflicting rows. The other updates rows matched by
 * tour_participant_user_id. Both map the entity onto nineteen positional parameters, including
 * three nullable embedded groups and an avatar pair. getById and getAll run SELECT * and rebuild
 * entities column by column, turning an all-NULL embedded group back into a null object. Every
 * write runs inside its own transaction on the shared database.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.TourParticipantUserEntity;
import com.solvodex.client.v2.data.models.entity.UserLatestAppVersionEmbedded;
import com.solvodex.client.v2.data.models.entity.UserLatestPositionEmbedded;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state beyond the database and three reusable write helpers, all created in the
 * constructor and used by the methods below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourParticipantUserDao_Impl implements TourParticipantUserDao {
  // Every method runs against this database; its transaction calls bracket each write, and its
  // query path serves both reads.
  private final RoomDatabase __db;

  // Binds an entity to the INSERT OR IGNORE statement, so a row that would break a constraint is
  // left out instead of raising an error.
  private final EntityInsertionAdapter<TourParticipantUserEntity> __insertionAdapterOfTourParticipantUserEntity;

  // Binds an entity to the UPDATE statement, finding the stored row by tour_participant_user_id.
  private final EntityDeletionOrUpdateAdapter<TourParticipantUserEntity> __updateAdapterOfTourParticipantUserEntity;

  // Reusable DELETE statement that deleteAll acquires and must release after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the three write helpers once, all bound to the same database, so later calls reuse them
  // instead of recreating them.
  public TourParticipantUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourParticipantUserEntity = new EntityInsertionAdapter<TourParticipantUserEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the parameter indices used in bind: 1 is the id, 9 to 11 the
        // position group, 12 to 14 the Android version, 15 to 17 the iOS version, and 18 and 19
        // the avatar. With OR IGNORE a skipped row produces no new row id, which Android reports
        // as -1.
        return "INSERT OR IGNORE INTO `tour_participant_user` (`tour_participant_user_id`,`first_name`,`last_name`,`display_name`,`position_status`,`location_status`,`notification_status`,`phone`,`latest_position_timestamp`,`latest_position_latitude`,`latest_position_longitude`,`latest_app_version_android_major`,`latest_app_version_android_minor`,`latest_app_version_android_patch`,`latest_app_version_ios_major`,`latest_app_version_ios_minor`,`latest_app_version_ios_patch`,`avatar_image_prefix`,`avatar_image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourParticipantUserEntity value) {
        // Each nullable field below is bound as NULL when absent. The id and the display name have
        // no null branch, so the entity must always supply them.
        statement.bindLong(1, value.getTourParticipantUserId());
        if (value.getFirstName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLastName());
        }
        // Display name is bound with bindString and no null check, so every entity written here
        // must carry one.
        statement.bindString(4, value.getDisplayName());
        if (value.getPositionStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPositionStatus());
        }
        if (value.getLocationStatus() == null) {
          statement.bindNull(6);
        } else {
          // Location status is a nullable Integer that bindLong unboxes, so the null check before
          // it is what keeps a missing value from throwing.
          statement.bindLong(6, value.getLocationStatus());
        }
        // The boolean is stored as 1 for true and 0 for false; the readers map any nonzero value
        // back to true.
        final int _tmp = value.getNotificationStatus() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (value.getPhone() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPhone());
        }
        // A missing position sets all three of its columns to NULL, which is exactly the state the
        // readers treat as no position and turn back into null.
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded = value.getLatestPositionEmbedded();
        if (_tmpLatestPositionEmbedded != null) {
          statement.bindString(9, _tmpLatestPositionEmbedded.getTimestamp());
          statement.bindDouble(10, _tmpLatestPositionEmbedded.getLatitude());
          statement.bindDouble(11, _tmpLatestPositionEmbedded.getLongitude());
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
        }
        // Android and iOS versions share one embedded type but use separate column triples, 12 to
        // 14 and 15 to 17. Swapping these indices would store one platform's version under the
        // other's columns.
        final UserLatestAppVersionEmbedded _tmpLatestAppVersionAndroid = value.getLatestAppVersionAndroid();
        if (_tmpLatestAppVersionAndroid != null) {
          statement.bindLong(12, _tmpLatestAppVersionAndroid.getMajor());
          statement.bindLong(13, _tmpLatestAppVersionAndroid.getMinor());
          statement.bindLong(14, _tmpLatestAppVersionAndroid.getPatch());
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
        final UserLatestAppVersionEmbedded _tmpLatestAppVersionIos = value.getLatestAppVersionIos();
        if (_tmpLatestAppVersionIos != null) {
          statement.bindLong(15, _tmpLatestAppVersionIos.getMajor());
          statement.bindLong(16, _tmpLatestAppVersionIos.getMinor());
          statement.bindLong(17, _tmpLatestAppVersionIos.getPatch());
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
        }
        // The avatar is a prefix and suffix pair in columns 18 and 19; both become NULL when the
        // entity has no avatar.
        final ImageEmbedded _tmpAvatarImageEmbedded = value.getAvatarImageEmbedded();
        if (_tmpAvatarImageEmbedded != null) {
          statement.bindString(18, _tmpAvatarImageEmbedded.getPrefix());
          statement.bindString(19, _tmpAvatarImageEmbedded.getSuffix());
        } else {
          statement.bindNull(18);
          statement.bindNull(19);
        }
      }
    };
    // Parameters 1 to 19 repeat the insert mapping, and a twentieth feeds the WHERE clause. The
    // two bind methods must stay in step with each other and with the column order. OR ABORT makes
    // a constraint failure undo this statement's changes and raise an error.
    this.__updateAdapterOfTourParticipantUserEntity = new EntityDeletionOrUpdateAdapter<TourParticipantUserEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `tour_participant_user` SET `tour_participant_user_id` = ?,`first_name` = ?,`last_name` = ?,`display_name` = ?,`position_status` = ?,`location_status` = ?,`notification_status` = ?,`phone` = ?,`latest_position_timestamp` = ?,`latest_position_latitude` = ?,`latest_position_longitude` = ?,`latest_app_version_android_major` = ?,`latest_app_version_android_minor` = ?,`latest_app_version_android_patch` = ?,`latest_app_version_ios_major` = ?,`latest_app_version_ios_minor` = ?,`latest_app_version_ios_patch` = ?,`avatar_image_prefix` = ?,`avatar_image_suffix` = ? WHERE `tour_participant_user_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourParticipantUserEntity value) {
        // Parameter 1 rewrites the key column with the same id that parameter 20 matches, so the
        // key itself does not change.
        statement.bindLong(1, value.getTourParticipantUserId());
        if (value.getFirstName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLastName());
        }
        statement.bindString(4, value.getDisplayName());
        if (value.getPositionStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPositionStatus());
        }
        if (value.getLocationStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getLocationStatus());
        }
        final int _tmp = value.getNotificationStatus() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (value.getPhone() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPhone());
        }
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded = value.getLatestPositionEmbedded();
        if (_tmpLatestPositionEmbedded != null) {
          statement.bindString(9, _tmpLatestPositionEmbedded.getTimestamp());
          statement.bindDouble(10, _tmpLatestPositionEmbedded.getLatitude());
          statement.bindDouble(11, _tmpLatestPositionEmbedded.getLongitude());
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
        }
        final UserLatestAppVersionEmbedded _tmpLatestAppVersionAndroid = value.getLatestAppVersionAndroid();
        if (_tmpLatestAppVersionAndroid != null) {
          statement.bindLong(12, _tmpLatestAppVersionAndroid.getMajor());
          statement.bindLong(13, _tmpLatestAppVersionAndroid.getMinor());
          statement.bindLong(14, _tmpLatestAppVersionAndroid.getPatch());
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
        final UserLatestAppVersionEmbedded _tmpLatestAppVersionIos = value.getLatestAppVersionIos();
        if (_tmpLatestAppVersionIos != null) {
          statement.bindLong(15, _tmpLatestAppVersionIos.getMajor());
          statement.bindLong(16, _tmpLatestAppVersionIos.getMinor());
          statement.bindLong(17, _tmpLatestAppVersionIos.getPatch());
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
        }
        final ImageEmbedded _tmpAvatarImageEmbedded = value.getAvatarImageEmbedded();
        if (_tmpAvatarImageEmbedded != null) {
          statement.bindString(18, _tmpAvatarImageEmbedded.getPrefix());
          statement.bindString(19, _tmpAvatarImageEmbedded.getSuffix());
        } else {
          statement.bindNull(18);
          statement.bindNull(19);
        }
        // Binds the WHERE key; an id with no stored row updates nothing and raises no error.
        statement.bindLong(20, value.getTourParticipantUserId());
      }
    };
    // Statement reused across deleteAll calls; acquire hands it out and release gives it back.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_participant_user";
        return _query;
      }
    };
  }

  // Inserts every entity in one transaction, so they all commit together, or none do if an
  // exception escapes. The returned list holds one id per input in input order, with the
  // ignored-row value for each entity skipped by OR IGNORE.
  @Override
  public List<Long> insert(final List<TourParticipantUserEntity> user) {
    // Throws if called from a coroutine inside a suspending transaction, where this blocking
    // transaction must not open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfTourParticipantUserEntity.insertAndReturnIdsList(user);
      // Marking success before endTransaction is what makes it commit. If the insert throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  // Uses the same transaction pattern for one entity. The result is the new row id, or the
  // ignored-row value when a conflict skipped the insert.
  @Override
  public long insert(final TourParticipantUserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTourParticipantUserEntity.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row whose id matches. The affected-row count from handle is dropped, so the caller
  // cannot tell whether a row was found.
  @Override
  public void update(final TourParticipantUserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTourParticipantUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default upsert with this instance, so any insert or update calls it makes
  // open nested transactions inside this one and commit with it. Unlike the other writes, it does
  // not check for a suspending transaction first.
  @Override
  public long upsert(final TourParticipantUserEntity user) {
    __db.beginTransaction();
    try {
      long _result = TourParticipantUserDao.DefaultImpls.upsert(this, user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of upsert: the whole batch commits or rolls back as one, and the returned ids come
  // from the default implementation.
  @Override
  public List<Long> upsert(final List<TourParticipantUserEntity> user) {
    __db.beginTransaction();
    try {
      List<Long> _result = TourParticipantUserDao.DefaultImpls.upsert(this, user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the table in one transaction. The statement is acquired before the transaction and
  // released in the outer finally, so it goes back even if the delete or the commit throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The row count this returns is dropped; deleting from an empty table succeeds and changes
        // nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the entity with this id, or null when no row matches; only the first row of the result
  // is read.
  @Override
  public TourParticipantUserEntity getById(final long id) {
    final String _sql = "SELECT * FROM tour_participant_user WHERE tour_participant_user_id = ?";
    // Takes a pooled query object sized for one argument; the release in the finally returns it,
    // so the method must not keep a reference.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy and null gives no cancellation signal; the cursor is closed in
    // the finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because SELECT * does not fix an order in this
      // code; a missing column throws before any row is read.
      final int _cursorIndexOfTourParticipantUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_participant_user_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPositionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "position_status");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfNotificationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_status");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_timestamp");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_longitude");
      final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_android_major");
      final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_android_minor");
      final int _cursorIndexOfPatch = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_android_patch");
      final int _cursorIndexOfMajor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_ios_major");
      final int _cursorIndexOfMinor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_ios_minor");
      final int _cursorIndexOfPatch_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_ios_patch");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_suffix");
      final TourParticipantUserEntity _result;
      // moveToFirst is false on an empty result, and that is the only way this method returns
      // null.
      if (_cursor.moveToFirst()) {
        final long _tmpTourParticipantUserId;
        _tmpTourParticipantUserId = _cursor.getLong(_cursorIndexOfTourParticipantUserId);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpDisplayName;
        // Display name is read without a null check, matching the insert side, which always binds
        // a string.
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpPositionStatus;
        if (_cursor.isNull(_cursorIndexOfPositionStatus)) {
          _tmpPositionStatus = null;
        } else {
          _tmpPositionStatus = _cursor.getString(_cursorIndexOfPositionStatus);
        }
        final Integer _tmpLocationStatus;
        if (_cursor.isNull(_cursorIndexOfLocationStatus)) {
          _tmpLocationStatus = null;
        } else {
          // The null check comes first so an absent value stays null instead of being read as 0
          // and boxed.
          _tmpLocationStatus = _cursor.getInt(_cursorIndexOfLocationStatus);
        }
        final boolean _tmpNotificationStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotificationStatus);
        // Any nonzero stored value counts as true: 1 or 2 both give true, and only 0 gives false.
        _tmpNotificationStatus = _tmp != 0;
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded;
        // The position object is built when at least one of its three columns is non-NULL, and is
        // null only when all three are NULL. A partly filled row still yields an object. With a
        // timestamp present and both coordinates NULL, getDouble reads 0.0 for each, giving a
        // position of timestamp, 0.0, 0.0.
        if (!(_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude))) {
          final String _tmpTimestamp;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          }
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpLatestPositionEmbedded = new UserLatestPositionEmbedded(_tmpTimestamp,_tmpLatitude,_tmpLongitude);
        } else {
          _tmpLatestPositionEmbedded = null;
        }
        final UserLatestAppVersionEmbedded _tmpLatestAppVersionAndroid;
        // The Android version follows the same all-NULL rule. If only major is set, say to 3,
        // minor and patch read as 0 and the version becomes 3, 0, 0.
        if (!(_cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfPatch))) {
          final long _tmpMajor;
          _tmpMajor = _cursor.getLong(_cursorIndexOfMajor);
          final long _tmpMinor;
          _tmpMinor = _cursor.getLong(_cursorIndexOfMinor);
          final long _tmpPatch;
          _tmpPatch = _cursor.getLong(_cursorIndexOfPatch);
          _tmpLatestAppVersionAndroid = new UserLatestAppVersionEmbedded(_tmpMajor,_tmpMinor,_tmpPatch);
        } else {
          _tmpLatestAppVersionAndroid = null;
        }
        final UserLatestAppVersionEmbedded _tmpLatestAppVersionIos;
        // The iOS triple uses the _1 indices; mixing them with the Android ones would cross the
        // platforms.
        if (!(_cursor.isNull(_cursorIndexOfMajor_1) && _cursor.isNull(_cursorIndexOfMinor_1) && _cursor.isNull(_cursorIndexOfPatch_1))) {
          final long _tmpMajor_1;
          _tmpMajor_1 = _cursor.getLong(_cursorIndexOfMajor_1);
          final long _tmpMinor_1;
          _tmpMinor_1 = _cursor.getLong(_cursorIndexOfMinor_1);
          final long _tmpPatch_1;
          _tmpPatch_1 = _cursor.getLong(_cursorIndexOfPatch_1);
          _tmpLatestAppVersionIos = new UserLatestAppVersionEmbedded(_tmpMajor_1,_tmpMinor_1,_tmpPatch_1);
        } else {
          _tmpLatestAppVersionIos = null;
        }
        final ImageEmbedded _tmpAvatarImageEmbedded;
        // The avatar is null only when both prefix and suffix are NULL. Unlike the numeric groups,
        // a single NULL part stays null inside the object instead of turning into a default.
        if (!(_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix))) {
          final String _tmpPrefix;
          if (_cursor.isNull(_cursorIndexOfPrefix)) {
            _tmpPrefix = null;
          } else {
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          }
          final String _tmpSuffix;
          if (_cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpSuffix = null;
          } else {
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          }
          _tmpAvatarImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        } else {
          _tmpAvatarImageEmbedded = null;
        }
        // The constructor order differs from the column order. The three embedded groups come
        // right after the display name, the two status fields follow, then the notification flag
        // and the avatar, and phone comes last.
        _result = new TourParticipantUserEntity(_tmpTourParticipantUserId,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpLatestPositionEmbedded,_tmpLatestAppVersionAndroid,_tmpLatestAppVersionIos,_tmpPositionStatus,_tmpLocationStatus,_tmpNotificationStatus,_tmpAvatarImageEmbedded,_tmpPhone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor before returning the query object to the pool. This runs on the found
      // path, the not-found path and when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row as an entity, in whatever order SQLite yields them, since the query has no
  // ORDER BY. An empty table gives an empty list, never null. The row mapping repeats getById, so
  // a change to either must be made to both.
  @Override
  public List<TourParticipantUserEntity> getAll() {
    final String _sql = "SELECT * FROM tour_participant_user";
    // The query takes zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTourParticipantUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_participant_user_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPositionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "position_status");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfNotificationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_status");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_timestamp");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_longitude");
      final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_android_major");
      final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_android_minor");
      final int _cursorIndexOfPatch = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_android_patch");
      final int _cursorIndexOfMajor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_ios_major");
      final int _cursorIndexOfMinor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_ios_minor");
      final int _cursorIndexOfPatch_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_app_version_ios_patch");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_suffix");
      // Presized to the row count, so the list does not grow while it fills.
      final List<TourParticipantUserEntity> _result = new ArrayList<TourParticipantUserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TourParticipantUserEntity _item;
        final long _tmpTourParticipantUserId;
        _tmpTourParticipantUserId = _cursor.getLong(_cursorIndexOfTourParticipantUserId);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpPositionStatus;
        if (_cursor.isNull(_cursorIndexOfPositionStatus)) {
          _tmpPositionStatus = null;
        } else {
          _tmpPositionStatus = _cursor.getString(_cursorIndexOfPositionStatus);
        }
        final Integer _tmpLocationStatus;
        if (_cursor.isNull(_cursorIndexOfLocationStatus)) {
          _tmpLocationStatus = null;
        } else {
          _tmpLocationStatus = _cursor.getInt(_cursorIndexOfLocationStatus);
        }
        final boolean _tmpNotificationStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotificationStatus);
        _tmpNotificationStatus = _tmp != 0;
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded;
        if (!(_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude))) {
          final String _tmpTimestamp;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          }
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpLatestPositionEmbedded = new UserLatestPositionEmbedded(_tmpTimestamp,_tmpLatitude,_tmpLongitude);
        } else {
          _tmpLatestPositionEmbedded = null;
        }
        final UserLatestAppVersionEmbedded _tmpLatestAppVersionAndroid;
        if (!(_cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfPatch))) {
          final long _tmpMajor;
          _tmpMajor = _cursor.getLong(_cursorIndexOfMajor);
          final long _tmpMinor;
          _tmpMinor = _cursor.getLong(_cursorIndexOfMinor);
          final long _tmpPatch;
          _tmpPatch = _cursor.getLong(_cursorIndexOfPatch);
          _tmpLatestAppVersionAndroid = new UserLatestAppVersionEmbedded(_tmpMajor,_tmpMinor,_tmpPatch);
        } else {
          _tmpLatestAppVersionAndroid = null;
        }
        final UserLatestAppVersionEmbedded _tmpLatestAppVersionIos;
        if (!(_cursor.isNull(_cursorIndexOfMajor_1) && _cursor.isNull(_cursorIndexOfMinor_1) && _cursor.isNull(_cursorIndexOfPatch_1))) {
          final long _tmpMajor_1;
          _tmpMajor_1 = _cursor.getLong(_cursorIndexOfMajor_1);
          final long _tmpMinor_1;
          _tmpMinor_1 = _cursor.getLong(_cursorIndexOfMinor_1);
          final long _tmpPatch_1;
          _tmpPatch_1 = _cursor.getLong(_cursorIndexOfPatch_1);
          _tmpLatestAppVersionIos = new UserLatestAppVersionEmbedded(_tmpMajor_1,_tmpMinor_1,_tmpPatch_1);
        } else {
          _tmpLatestAppVersionIos = null;
        }
        final ImageEmbedded _tmpAvatarImageEmbedded;
        if (!(_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix))) {
          final String _tmpPrefix;
          if (_cursor.isNull(_cursorIndexOfPrefix)) {
            _tmpPrefix = null;
          } else {
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          }
          final String _tmpSuffix;
          if (_cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpSuffix = null;
          } else {
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          }
          _tmpAvatarImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        } else {
          _tmpAvatarImageEmbedded = null;
        }
        _item = new TourParticipantUserEntity(_tmpTourParticipantUserId,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpLatestPositionEmbedded,_tmpLatestAppVersionAndroid,_tmpLatestAppVersionIos,_tmpPositionStatus,_tmpLocationStatus,_tmpNotificationStatus,_tmpAvatarImageEmbedded,_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed, because the boolean and the embedded groups are
  // mapped by hand in the methods above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
