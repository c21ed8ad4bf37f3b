/*
 * Stores tour participants and their links to tours in a Room database, and reads participants
 * back as TourParticipantRelation objects that pair each participant row with its user row. The
 * insertion and update adapters and the shared delete statements are built once in the constructor
 * and reused on every call. Each overridden DAO method runs inside its own transaction on the same
 * database. Reads take two passes over the participant cursor: the first gathers user ids into a
 * LongSparseArray, which one batched IN query over tour_participant_user then fills, and the
 * second builds each relation by looking up its user by id.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.RoleParticipantEmbedded;
import com.solvodex.client.v2.data.models.entity.TourParticipantEntity;
import com.solvodex.client.v2.data.models.entity.TourParticipantUserEntity;
import com.solvodex.client.v2.data.models.entity.UserLatestAppVersionEmbedded;
import com.solvodex.client.v2.data.models.entity.UserLatestPositionEmbedded;
import com.solvodex.client.v2.data.models.entity.join.TourAndTourParticipantJoin;
import com.solvodex.client.v2.data.models.entity.relation.TourParticipantRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourParticipantDao_Impl implements TourParticipantDao {
  // Every adapter and shared statement is bound to this database, and every method begins and ends
  // its transactions on it.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a participant that hits a constraint, such as an existing id, leaves
  // the stored row unchanged instead of throwing.
  private final EntityInsertionAdapter<TourParticipantEntity> __insertionAdapterOfTourParticipantEntity;

  private final EntityInsertionAdapter<TourAndTourParticipantJoin> __insertionAdapterOfTourAndTourParticipantJoin;

  // Matches rows by tour_participant_id. OR ABORT makes a constraint failure throw and undo only
  // this statement.
  private final EntityDeletionOrUpdateAdapter<TourParticipantEntity> __updateAdapterOfTourParticipantEntity;

  // Pooled statement: each call acquires it and must release it, so concurrent callers do not
  // share bound arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTourAndTourParticipantJoins;

  // Clears tour_participant only. Join rows and user rows are left in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TourParticipantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourParticipantEntity = new EntityInsertionAdapter<TourParticipantEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order must match the bind indexes below. The two role_ columns hold the
        // flattened RoleParticipantEmbedded.
        return "INSERT OR IGNORE INTO `tour_participant` (`tour_participant_id`,`tour_participant_user_id`,`role_role_id`,`role_name`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TourParticipantEntity entity) {
        statement.bindLong(1, entity.getTourParticipantId());
        statement.bindLong(2, entity.getTourParticipantUserId());
        final RoleParticipantEmbedded _tmpRoleParticipantEmbedded = entity.getRoleParticipantEmbedded();
        // A null role writes NULL to both role columns. On read, two NULL columns become a null
        // role again, so a role whose id and name are both null comes back as null, not as an
        // empty role object.
        if (_tmpRoleParticipantEmbedded != null) {
          if (_tmpRoleParticipantEmbedded.getRoleId() == null) {
            statement.bindNull(3);
          } else {
            statement.bindLong(3, _tmpRoleParticipantEmbedded.getRoleId());
          }
          if (_tmpRoleParticipantEmbedded.getName() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpRoleParticipantEmbedded.getName());
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
        }
      }
    };
    this.__insertionAdapterOfTourAndTourParticipantJoin = new EntityInsertionAdapter<TourAndTourParticipantJoin>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Links one tour id to one participant id. A link rejected by a constraint is skipped
        // without an exception.
        return "INSERT OR IGNORE INTO `tour_and_tour_participant_join` (`tour_id`,`tour_participant_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TourAndTourParticipantJoin entity) {
        statement.bindLong(1, entity.getTourId());
        statement.bindLong(2, entity.getTourParticipantId());
      }
    };
    this.__updateAdapterOfTourParticipantEntity = new EntityDeletionOrUpdateAdapter<TourParticipantEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The fifth placeholder is the WHERE key. Because it is bound to the same id as the SET
        // value, an update can never move a row to a different id.
        return "UPDATE OR ABORT `tour_participant` SET `tour_participant_id` = ?,`tour_participant_user_id` = ?,`role_role_id` = ?,`role_name` = ? WHERE `tour_participant_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TourParticipantEntity entity) {
        statement.bindLong(1, entity.getTourParticipantId());
        statement.bindLong(2, entity.getTourParticipantUserId());
        final RoleParticipantEmbedded _tmpRoleParticipantEmbedded = entity.getRoleParticipantEmbedded();
        if (_tmpRoleParticipantEmbedded != null) {
          if (_tmpRoleParticipantEmbedded.getRoleId() == null) {
            statement.bindNull(3);
          } else {
            statement.bindLong(3, _tmpRoleParticipantEmbedded.getRoleId());
          }
          if (_tmpRoleParticipantEmbedded.getName() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpRoleParticipantEmbedded.getName());
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
        }
        // Reuses the entity's own id as the WHERE key, so the row updated is the one with this id.
        statement.bindLong(5, entity.getTourParticipantId());
      }
    };
    this.__preparedStmtOfDeleteTourAndTourParticipantJoins = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every participant link for one tour. The participant rows themselves remain.
        final String _query = "DELETE FROM tour_and_tour_participant_join WHERE tour_and_tour_participant_join.tour_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tour_participant";
        return _query;
      }
    };
  }

  @Override
  @NonNull
  public List<Long> insert(@NonNull final List<TourParticipantEntity> items) {
    // Throws if called inside a coroutine-based Room transaction, where this blocking transaction
    // would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per item, in list order. Items ignored by OR IGNORE report -1 on
      // Android, not a new id.
      final List<Long> _result = __insertionAdapterOfTourParticipantEntity.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(@NonNull final TourParticipantEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is -1 when the insert was ignored.
      final long _result = __insertionAdapterOfTourParticipantEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTourAndTourParticipantJoin(@NonNull final TourAndTourParticipantJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-row insert, applied to the join table.
      final long _result = __insertionAdapterOfTourAndTourParticipantJoin.insertAndReturnId(join);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public List<Long> insertTourAndTourParticipantJoin(
      @NonNull final List<TourAndTourParticipantJoin> join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All links in the list commit together or none do.
      final List<Long> _result = __insertionAdapterOfTourAndTourParticipantJoin.insertAndReturnIdsList(join);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final TourParticipantEntity participant) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed. It is 0 when no row has this participant id, because
      // the update never inserts.
      final int _result = __updateAdapterOfTourParticipantEntity.handle(participant);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(@NonNull final TourParticipantEntity item) {
    // Runs the interface's default upsert inside one transaction, so its inserts and updates
    // commit or roll back together. Their own transactions nest inside this one.
    __db.beginTransaction();
    try {
      long _result = TourParticipantDao.DefaultImpls.upsert(TourParticipantDao_Impl.this, item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public List<Long> upsert(@NonNull final List<TourParticipantEntity> items) {
    __db.beginTransaction();
    try {
      // The list form has the same all-or-nothing behaviour across every item.
      List<Long> _result = TourParticipantDao.DefaultImpls.upsert(TourParticipantDao_Impl.this, items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTourAndTourParticipantJoins(final long tourId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction, and the outer finally releases it even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourAndTourParticipantJoins.acquire();
    int _argIndex = 1;
    // Binds the only placeholder: the tour whose links are removed.
    _stmt.bindLong(_argIndex, tourId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTourAndTourParticipantJoins.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // This statement has no arguments, so nothing is bound before executing.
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
  @Nullable
  public TourParticipantRelation getById(final long participantId) {
    final String _sql = "SELECT * FROM tour_participant WHERE tour_participant_id = ?";
    // Takes a pooled query object sized for one argument. The inner finally releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, participantId);
    __db.assertNotSuspendingTransaction();
    // The transaction keeps the participant read and the user fetch consistent with each other.
    __db.beginTransaction();
    try {
      final TourParticipantRelation _result;
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTourParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_participant_id");
        final int _cursorIndexOfTourParticipantUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_participant_user_id");
        final int _cursorIndexOfRoleRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_role_id");
        final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
        // Maps user id to user. Every key starts with a null value as a placeholder until the
        // fetch fills it.
        final LongSparseArray<TourParticipantUserEntity> _collectionTourParticipantUser = new LongSparseArray<TourParticipantUserEntity>();
        // First pass: gathers every user id. Repeated ids collapse into one key.
        while (_cursor.moveToNext()) {
          final long _key = _cursor.getLong(_cursorIndexOfTourParticipantUserId);
          _collectionTourParticipantUser.put(_key, null);
        }
        // Rewinds to before the first row so the second pass starts at row 0.
        _cursor.moveToPosition(-1);
        // One query fills every collected user. Ids with no user row keep their null value.
        __fetchRelationshiptourParticipantUserAscomSolvodexClientV2DataModelsEntityTourParticipantUserEntity(_collectionTourParticipantUser);
        // Only the first matching row is used. No row gives null.
        if (_cursor.moveToFirst()) {
          final TourParticipantEntity _tmpParticipant;
          final long _tmpTourParticipantId;
          _tmpTourParticipantId = _cursor.getLong(_cursorIndexOfTourParticipantId);
          final long _tmpTourParticipantUserId;
          _tmpTourParticipantUserId = _cursor.getLong(_cursorIndexOfTourParticipantUserId);
          final RoleParticipantEmbedded _tmpRoleParticipantEmbedded;
          // The role is null only when both role columns are NULL. For example, role_role_id 3
          // with role_name NULL gives RoleParticipantEmbedded(3, null).
          if (!(_cursor.isNull(_cursorIndexOfRoleRoleId) && _cursor.isNull(_cursorIndexOfRoleName))) {
            final Long _tmpRoleId;
            if (_cursor.isNull(_cursorIndexOfRoleRoleId)) {
              _tmpRoleId = null;
            } else {
              _tmpRoleId = _cursor.getLong(_cursorIndexOfRoleRoleId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfRoleName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfRoleName);
            }
            _tmpRoleParticipantEmbedded = new RoleParticipantEmbedded(_tmpRoleId,_tmpName);
          } else {
            _tmpRoleParticipantEmbedded = null;
          }
          _tmpParticipant = new TourParticipantEntity(_tmpTourParticipantId,_tmpTourParticipantUserId,_tmpRoleParticipantEmbedded);
          final TourParticipantUserEntity _tmpParticipantUser;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTourParticipantUserId);
          // Null when no tour_participant_user row has this id.
          _tmpParticipantUser = _collectionTourParticipantUser.get(_tmpKey);
          _result = new TourParticipantRelation(_tmpParticipant,_tmpParticipantUser);
        } else {
          _result = null;
        }
        // The read changes nothing, but marking the transaction successful ends it cleanly.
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
  @NonNull
  public List<TourParticipantRelation> getTourParticipantsByTourId(final long tourId) {
    // The inner joins return participants only when the tour_item row exists, even if join rows
    // exist for the id. DISTINCT drops repeats when the same participant is linked to the tour
    // more than once.
    final String _sql = "\n"
            + "            SELECT DISTINCT tour_participant.* FROM tour_item \n"
            + "            INNER JOIN tour_and_tour_participant_join ON tour_and_tour_participant_join.tour_id = tour_item.tour_item_id\n"
            + "            INNER JOIN tour_participant ON tour_participant.tour_participant_id = tour_and_tour_participant_join.tour_participant_id\n"
            + "            WHERE tour_item.tour_item_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<TourParticipantRelation> _result;
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTourParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_participant_id");
        final int _cursorIndexOfTourParticipantUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_participant_user_id");
        final int _cursorIndexOfRoleRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_role_id");
        final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
        // Same user-id map as in getById, shared by every row of this result.
        final LongSparseArray<TourParticipantUserEntity> _collectionTourParticipantUser = new LongSparseArray<TourParticipantUserEntity>();
        // First pass: collects user ids from all rows before any relation is built.
        while (_cursor.moveToNext()) {
          final long _key = _cursor.getLong(_cursorIndexOfTourParticipantUserId);
          _collectionTourParticipantUser.put(_key, null);
        }
        // Rewinds so the building loop below sees every row again.
        _cursor.moveToPosition(-1);
        __fetchRelationshiptourParticipantUserAscomSolvodexClientV2DataModelsEntityTourParticipantUserEntity(_collectionTourParticipantUser);
        // Sized to the row count, since each row yields exactly one relation.
        _result = new ArrayList<TourParticipantRelation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TourParticipantRelation _item;
          final TourParticipantEntity _tmpParticipant;
          final long _tmpTourParticipantId;
          _tmpTourParticipantId = _cursor.getLong(_cursorIndexOfTourParticipantId);
          final long _tmpTourParticipantUserId;
          _tmpTourParticipantUserId = _cursor.getLong(_cursorIndexOfTourParticipantUserId);
          final RoleParticipantEmbedded _tmpRoleParticipantEmbedded;
          // The same both-NULL rule as getById decides whether a role object is created.
          if (!(_cursor.isNull(_cursorIndexOfRoleRoleId) && _cursor.isNull(_cursorIndexOfRoleName))) {
            final Long _tmpRoleId;
            if (_cursor.isNull(_cursorIndexOfRoleRoleId)) {
              _tmpRoleId = null;
            } else {
              _tmpRoleId = _cursor.getLong(_cursorIndexOfRoleRoleId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfRoleName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfRoleName);
            }
            _tmpRoleParticipantEmbedded = new RoleParticipantEmbedded(_tmpRoleId,_tmpName);
          } else {
            _tmpRoleParticipantEmbedded = null;
          }
          _tmpParticipant = new TourParticipantEntity(_tmpTourParticipantId,_tmpTourParticipantUserId,_tmpRoleParticipantEmbedded);
          final TourParticipantUserEntity _tmpParticipantUser;
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfTourParticipantUserId);
          // Several participants with the same user id receive the same user object from the map.
          _tmpParticipantUser = _collectionTourParticipantUser.get(_tmpKey);
          _item = new TourParticipantRelation(_tmpParticipant,_tmpParticipantUser);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a primitive, String or embedded
    // field.
    return Collections.emptyList();
  }

  // Fills the values of the given map in place by loading the tour_participant_user rows whose ids
  // are its keys. Keys with no matching row keep their null value.
  private void __fetchRelationshiptourParticipantUserAscomSolvodexClientV2DataModelsEntityTourParticipantUserEntity(
      @NonNull final LongSparseArray<TourParticipantUserEntity> _map) {
    // With no keys there is nothing to fetch, and no empty IN () query is built.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks that fit the bind-parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks no larger than the limit and calls this method on each chunk,
      // merging the users found back into the given map.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiptourParticipantUserAscomSolvodexClientV2DataModelsEntityTourParticipantUserEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `tour_participant_user_id`,`first_name`,`last_name`,`display_name`,`position_status`,`location_status`,`notification_status`,`phone`,`latest_position_timestamp`,`latest_position_latitude`,`latest_position_longitude`,`latest_app_version_android_major`,`latest_app_version_android_minor`,`latest_app_version_android_patch`,`latest_app_version_ios_major`,`latest_app_version_ios_minor`,`latest_app_version_ios_patch`,`avatar_image_prefix`,`avatar_image_suffix` FROM `tour_participant_user` WHERE `tour_participant_user_id` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key: for 3 keys the clause ends IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Every argument is a key, so the count equals the map size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's ascending key order. IN ignores order, so rows may arrive in any
    // order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The read is a single forward pass, so the cursor is not copied.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tour_participant_user_id");
      // Leaves every value null if the key column is missing from the result.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the SELECT list above. Reordering or adding columns there
      // needs these indexes updated too.
      final int _cursorIndexOfTourParticipantUserId = 0;
      final int _cursorIndexOfFirstName = 1;
      final int _cursorIndexOfLastName = 2;
      final int _cursorIndexOfDisplayName = 3;
      final int _cursorIndexOfPositionStatus = 4;
      final int _cursorIndexOfLocationStatus = 5;
      final int _cursorIndexOfNotificationStatus = 6;
      final int _cursorIndexOfPhone = 7;
      final int _cursorIndexOfTimestamp = 8;
      final int _cursorIndexOfLatitude = 9;
      final int _cursorIndexOfLongitude = 10;
      final int _cursorIndexOfMajor = 11;
      final int _cursorIndexOfMinor = 12;
      final int _cursorIndexOfPatch = 13;
      // The _1 indexes are the latest_app_version_ios columns, at positions 14 to 16 of the SELECT
      // list.
      final int _cursorIndexOfMajor_1 = 14;
      final int _cursorIndexOfMinor_1 = 15;
      final int _cursorIndexOfPatch_1 = 16;
      final int _cursorIndexOfPrefix = 17;
      final int _cursorIndexOfSuffix = 18;
      while (_cursor.moveToNext()) {
        final long _key;
        _key = _cursor.getLong(_itemKeyIndex);
        // Only rows for requested ids are stored.
        if (_map.containsKey(_key)) {
          final TourParticipantUserEntity _item_1;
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
            // location_status stays null when NULL, instead of being read as an int.
            _tmpLocationStatus = _cursor.getInt(_cursorIndexOfLocationStatus);
          }
          final boolean _tmpNotificationStatus;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfNotificationStatus);
          // Stored as an integer where any nonzero value is true: 0 gives false, and 1 gives true.
          _tmpNotificationStatus = _tmp != 0;
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          final UserLatestPositionEmbedded _tmpLatestPosition;
          // The position is null only when all three position columns are NULL. If any of them
          // holds a value, the object is built.
          if (!(_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude))) {
            final String _tmpTimestamp;
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpLatestPosition = new UserLatestPositionEmbedded(_tmpTimestamp,_tmpLatitude,_tmpLongitude);
          } else {
            _tmpLatestPosition = null;
          }
          final UserLatestAppVersionEmbedded _tmpLatestAppVersionAndroid;
          // The Android version group follows the same rule: it is null only when major, minor and
          // patch are all NULL.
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
          // The iOS version group, read from positions 14 to 16, uses the same all-NULL rule.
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
          final ImageEmbedded _tmpAvatarImage;
          // The avatar is null only when both the prefix and the suffix are NULL.
          if (!(_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix))) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _tmpAvatarImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          } else {
            _tmpAvatarImage = null;
          }
          _item_1 = new TourParticipantUserEntity(_tmpTourParticipantUserId,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpLatestPosition,_tmpLatestAppVersionAndroid,_tmpLatestAppVersionIos,_tmpPositionStatus,_tmpLocationStatus,_tmpNotificationStatus,_tmpAvatarImage,_tmpPhone);
          // Replaces the null placeholder, so callers looking up this user id now get the user.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      // The cursor is closed even when reading a row throws.
      _cursor.close();
    }
  }
}
