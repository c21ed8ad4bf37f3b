/*
 * Maps UserEntity objects to rows of the `user` table and back through Room on Android. Writes go
 * through three statement adapters built once in the constructor: an insert that ignores
 * conflicts, an insert that replaces on conflict, and an update keyed by `user_id`. Each adapter
 * binds the same 23 columns in the same order. Reads turn cursor rows back into entities through
 * one shared column-to-field mapping, used by the one-shot getters and by an RxJava stream that
 * re-queries whenever the table changes. Every write runs inside a database transaction, so one
 * failing row leaves the table as it was.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.db.converter.PermissionsEmbeddedConverter;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.PermissionsEmbedded;
import com.solvodex.client.v2.data.models.entity.UserEntity;
import com.solvodex.client.v2.data.models.entity.UserLatestPositionEmbedded;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Unchecked and deprecation warnings are silenced for the whole class because it uses Room's raw
 * statement and cursor helpers throughout.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database that every statement is compiled on and every transaction is opened on; all methods
  // below share it.
  private final RoomDatabase __db;

  // Adapter whose INSERT OR IGNORE leaves an existing row with the same key untouched; SQLite then
  // reports row id -1 for that entity.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // Adapter whose INSERT OR REPLACE deletes a conflicting row and writes the new one in its place,
  // so every column is taken from the new entity.
  private final EntityInsertionAdapter<UserEntity> __replaceAdapterOfUserEntity;

  // Adapter for UPDATE by primary key; the entity's `user_id` picks the row, so an entity with no
  // stored row changes nothing.
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  // Reusable compiled statement for deleteAll, handed out by acquire and taken back by release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds all four statements against the given database; Room's shared statements compile their
  // SQL from createQuery when first acquired, not here.
  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binding order here must match the column list in the SQL: placeholder n receives the n-th
    // column, so moving a column in one place without the other writes values into the wrong
    // columns.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Values are positional; the 23 placeholders line up one-to-one with the 23 backticked
        // columns.
        return "INSERT OR IGNORE INTO `user` (`user_id`,`version`,`login`,`email`,`first_name`,`last_name`,`display_name`,`phone`,`is_staff`,`is_admin`,`is_guide`,`is_observer`,`is_rbac_user`,`position_status`,`twist_id`,`twist_api_key`,`avatar_image_local_uri`,`permissions`,`latest_position_timestamp`,`latest_position_latitude`,`latest_position_longitude`,`avatar_image_prefix`,`avatar_image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into placeholders 1 to 23; nullable fields become SQL NULL instead of
      // being skipped, so the column count stays fixed.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        // Id and version are primitive longs and are bound without a null check.
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getVersion());
        // Login, email and display name are bound without a null check, so the entity must hand
        // back non-null strings for these three.
        statement.bindString(3, entity.getLogin());
        statement.bindString(4, entity.getEmail());
        // Optional text columns follow one pattern: a null getter gives SQL NULL, any other value
        // is bound as text.
        if (entity.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLastName());
        }
        statement.bindString(7, entity.getDisplayName());
        if (entity.getPhone() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhone());
        }
        // Tri-state flags: a null Boolean is stored as NULL, true as 1 and false as 0, so readers
        // can tell "unknown" apart from "false".
        final Integer _tmp;
        if (entity.isStaff() == null) {
          _tmp = null;
        } else {
          // Example: isStaff() returning true binds 1 at placeholder 9; returning false binds 0.
          _tmp = entity.isStaff() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isAdmin() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isAdmin() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.isGuide() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isGuide() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.isObserver() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.isObserver() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.isRbacUser() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isRbacUser() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_4);
        }
        if (entity.getPositionStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getPositionStatus());
        }
        if (entity.getTwistId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTwistId());
        }
        if (entity.getTwistApiKey() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTwistApiKey());
        }
        if (entity.getAvatarImageLocalUri() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAvatarImageLocalUri());
        }
        // Permissions go through PermissionsEmbeddedConverter only when present; the converter's
        // string is what is stored, and null permissions are stored as NULL without calling it.
        final String _tmp_5;
        if (entity.getPermissions() != null) {
          _tmp_5 = PermissionsEmbeddedConverter.to(entity.getPermissions());
        } else {
          _tmp_5 = null;
        }
        if (_tmp_5 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_5);
        }
        // The latest position is flattened into three columns; a present position binds all three
        // at once.
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded = entity.getLatestPositionEmbedded();
        if (_tmpLatestPositionEmbedded != null) {
          // The timestamp is bound without a null check, so a present position needs a non-null
          // timestamp.
          statement.bindString(19, _tmpLatestPositionEmbedded.getTimestamp());
          statement.bindDouble(20, _tmpLatestPositionEmbedded.getLatitude());
          statement.bindDouble(21, _tmpLatestPositionEmbedded.getLongitude());
        } else {
          // With no position, all three columns are cleared together, which is what lets readers
          // rebuild null from three NULLs.
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // Avatar image is flattened into a prefix and a suffix column and written or cleared as a
        // pair, with the same all-or-nothing rule as the position.
        final ImageEmbedded _tmpAvatarImageEmbedded = entity.getAvatarImageEmbedded();
        if (_tmpAvatarImageEmbedded != null) {
          statement.bindString(22, _tmpAvatarImageEmbedded.getPrefix());
          statement.bindString(23, _tmpAvatarImageEmbedded.getSuffix());
        } else {
          statement.bindNull(22);
          statement.bindNull(23);
        }
      }
    };
    // Same 23-column binding as the ignore adapter; only the conflict clause differs, so a change
    // to one binder has to be made in both.
    this.__replaceAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE removes the conflicting row before inserting, so columns left null in the entity
        // overwrite stored values rather than keeping them.
        return "INSERT OR REPLACE INTO `user` (`user_id`,`version`,`login`,`email`,`first_name`,`last_name`,`display_name`,`phone`,`is_staff`,`is_admin`,`is_guide`,`is_observer`,`is_rbac_user`,`position_status`,`twist_id`,`twist_api_key`,`avatar_image_local_uri`,`permissions`,`latest_position_timestamp`,`latest_position_latitude`,`latest_position_longitude`,`avatar_image_prefix`,`avatar_image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Column order and null handling match the ignore adapter's binder exactly.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getVersion());
        statement.bindString(3, entity.getLogin());
        statement.bindString(4, entity.getEmail());
        if (entity.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLastName());
        }
        statement.bindString(7, entity.getDisplayName());
        if (entity.getPhone() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhone());
        }
        final Integer _tmp;
        if (entity.isStaff() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isStaff() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isAdmin() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isAdmin() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.isGuide() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isGuide() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.isObserver() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.isObserver() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.isRbacUser() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isRbacUser() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_4);
        }
        if (entity.getPositionStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getPositionStatus());
        }
        if (entity.getTwistId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTwistId());
        }
        if (entity.getTwistApiKey() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTwistApiKey());
        }
        if (entity.getAvatarImageLocalUri() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAvatarImageLocalUri());
        }
        final String _tmp_5;
        if (entity.getPermissions() != null) {
          _tmp_5 = PermissionsEmbeddedConverter.to(entity.getPermissions());
        } else {
          _tmp_5 = null;
        }
        if (_tmp_5 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_5);
        }
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded = entity.getLatestPositionEmbedded();
        if (_tmpLatestPositionEmbedded != null) {
          statement.bindString(19, _tmpLatestPositionEmbedded.getTimestamp());
          statement.bindDouble(20, _tmpLatestPositionEmbedded.getLatitude());
          statement.bindDouble(21, _tmpLatestPositionEmbedded.getLongitude());
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        final ImageEmbedded _tmpAvatarImageEmbedded = entity.getAvatarImageEmbedded();
        if (_tmpAvatarImageEmbedded != null) {
          statement.bindString(22, _tmpAvatarImageEmbedded.getPrefix());
          statement.bindString(23, _tmpAvatarImageEmbedded.getSuffix());
        } else {
          statement.bindNull(22);
          statement.bindNull(23);
        }
      }
    };
    // Update adapter binds the same 23 SET values and then the key again for the WHERE clause, 24
    // placeholders in all.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception, which the
        // caller's transaction then rolls back.
        return "UPDATE OR ABORT `user` SET `user_id` = ?,`version` = ?,`login` = ?,`email` = ?,`first_name` = ?,`last_name` = ?,`display_name` = ?,`phone` = ?,`is_staff` = ?,`is_admin` = ?,`is_guide` = ?,`is_observer` = ?,`is_rbac_user` = ?,`position_status` = ?,`twist_id` = ?,`twist_api_key` = ?,`avatar_image_local_uri` = ?,`permissions` = ?,`latest_position_timestamp` = ?,`latest_position_latitude` = ?,`latest_position_longitude` = ?,`avatar_image_prefix` = ?,`avatar_image_suffix` = ? WHERE `user_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserEntity entity) {
        // `user_id` is also in the SET list, so placeholder 1 writes the key back unchanged.
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getVersion());
        statement.bindString(3, entity.getLogin());
        statement.bindString(4, entity.getEmail());
        if (entity.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLastName());
        }
        statement.bindString(7, entity.getDisplayName());
        if (entity.getPhone() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhone());
        }
        final Integer _tmp;
        if (entity.isStaff() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isStaff() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isAdmin() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isAdmin() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.isGuide() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isGuide() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.isObserver() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.isObserver() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.isRbacUser() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.isRbacUser() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_4);
        }
        if (entity.getPositionStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getPositionStatus());
        }
        if (entity.getTwistId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTwistId());
        }
        if (entity.getTwistApiKey() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTwistApiKey());
        }
        if (entity.getAvatarImageLocalUri() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAvatarImageLocalUri());
        }
        final String _tmp_5;
        if (entity.getPermissions() != null) {
          _tmp_5 = PermissionsEmbeddedConverter.to(entity.getPermissions());
        } else {
          _tmp_5 = null;
        }
        if (_tmp_5 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_5);
        }
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded = entity.getLatestPositionEmbedded();
        if (_tmpLatestPositionEmbedded != null) {
          statement.bindString(19, _tmpLatestPositionEmbedded.getTimestamp());
          statement.bindDouble(20, _tmpLatestPositionEmbedded.getLatitude());
          statement.bindDouble(21, _tmpLatestPositionEmbedded.getLongitude());
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        final ImageEmbedded _tmpAvatarImageEmbedded = entity.getAvatarImageEmbedded();
        if (_tmpAvatarImageEmbedded != null) {
          statement.bindString(22, _tmpAvatarImageEmbedded.getPrefix());
          statement.bindString(23, _tmpAvatarImageEmbedded.getSuffix());
        } else {
          statement.bindNull(22);
          statement.bindNull(23);
        }
        // Placeholder 24 is the WHERE key; it comes from the same getter as placeholder 1, so the
        // statement only ever targets the row it rewrites.
        statement.bindLong(24, entity.getUserId());
      }
    };
    // Shared statement for the full-table delete; it takes no arguments, so one compiled copy can
    // be reused across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  // Inserts a batch with conflict-ignore and returns the row ids in input order, with -1 for each
  // entity skipped because its key already exists.
  @Override
  public List<Long> insert(final List<UserEntity> entities) {
    // Room's guard that this blocking call is not made from inside a suspending (coroutine)
    // transaction on this thread.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole batch: an exception from any entity skips the success mark,
    // and endTransaction rolls back every row in the batch.
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfUserEntity.insertAndReturnIdsList(entities);
      // Must come after the insert and before endTransaction; without it the finally block would
      // roll back even a successful write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form of insert: returns the new row id, or -1 when an existing `user_id` made
  // SQLite ignore the row.
  @Override
  public long insert(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Batch insert-or-replace in one transaction; the ids list follows the input order, one id per
  // entity.
  @Override
  public List<Long> replace(final List<UserEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __replaceAdapterOfUserEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Replaces one row in its own transaction and discards the row id.
  @Override
  public void replace(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __replaceAdapterOfUserEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every column of the stored row whose `user_id` matches the entity; if no row matches,
  // the transaction commits with no change.
  @Override
  public void update(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE; an abort from a constraint surfaces here as
      // an exception and reaches the finally block before the success mark.
      __updateAdapterOfUserEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default interface body of innerUpsert in a transaction; any DAO write it issues
  // joins this one, so its steps commit or roll back together.
  @Override
  public long innerUpsert(final UserEntity entity, final Long version) {
    // No suspending-transaction guard is run on this path, unlike the single-statement methods
    // above.
    __db.beginTransaction();
    try {
      // The current DAO is passed in so the default body can call back into this class's query and
      // write methods.
      long _result = UserDao.DefaultImpls.innerUpsert(UserDao_Impl.this, entity, version);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Batch form of the upsert: the interface's default body runs inside one transaction, so a
  // failure partway through leaves no partial batch.
  @Override
  public List<Long> upsert(final List<UserEntity> entities) {
    __db.beginTransaction();
    try {
      List<Long> _result = UserDao.DefaultImpls.upsert(UserDao_Impl.this, entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default deleteByIds inside a transaction so whatever it does through
  // deleteByIdsInner is applied as one unit.
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.deleteByIds(UserDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the `user` table in one transaction using the shared prepared statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowing the shared statement means concurrent callers may get separate instances; each one
    // must be handed back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Row count returned by the delete is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally so the statement goes back to the shared slot even when
      // the delete or the transaction throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Builds a map from each stored `user_id` to its version, in cursor row order, without loading
  // full entities.
  @Override
  public Map<Long, Long> getVersionByIds() {
    // Only two columns are selected, which keeps this cheaper than getAll when callers just
    // compare versions.
    final String _sql = "SELECT user_id, version FROM user";
    // Query object from Room's pool with zero argument slots; it is returned in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Arguments: not copied into a window-backed cursor, no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop; a missing column throws here instead
      // of per row.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // LinkedHashMap keeps the keys in the order the cursor returned them.
      final Map<Long, Long> _result = new LinkedHashMap<Long, Long>();
      while (_cursor.moveToNext()) {
        final Long _key;
        _key = _cursor.getLong(_cursorIndexOfUserId);
        // A NULL version maps its id to null and always overwrites any earlier entry for that id.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_key, null);
          continue;
        }
        final Long _value;
        _value = _cursor.getLong(_cursorIndexOfVersion);
        // A non-null version is stored only when the id is not yet a key, so for repeated ids the
        // first such row wins; example rows (7, 3) then (7, 5) give {7=3}.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      // No rows give an empty map, never null.
      return _result;
    } finally {
      _cursor.close();
      // Cursor is closed before the pooled query is released; both run even if reading throws.
      _statement.release();
    }
  }

  // Loads the single user with the given id, or returns null when no row matches.
  @Override
  public UserEntity getById(final long id) {
    final String _sql = "SELECT * FROM user WHERE user_id = ?";
    // One argument slot, filled with the id at position 1 before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 23 column positions are looked up by name, so the SELECT * column order in the table
      // does not matter.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_staff");
      final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
      final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guide");
      final int _cursorIndexOfIsObserver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_observer");
      final int _cursorIndexOfIsRbacUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rbac_user");
      final int _cursorIndexOfPositionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "position_status");
      final int _cursorIndexOfTwistId = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_id");
      final int _cursorIndexOfTwistApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_api_key");
      final int _cursorIndexOfAvatarImageLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_local_uri");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_timestamp");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_longitude");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_suffix");
      // Result stays null unless the cursor has a first row.
      final UserEntity _result;
      // Only the first row is read; further rows with the same id would be ignored.
      if (_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpLogin;
        _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpFirstName;
        // Optional text columns read back as null when the cell is NULL, otherwise as the stored
        // string.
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
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        // Flags are read as nullable Integer first so NULL survives as null instead of becoming 0
        // or false.
        final Boolean _tmpIsStaff;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsStaff)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsStaff);
        }
        if (_tmp == null) {
          _tmpIsStaff = null;
        } else {
          // Any non-zero integer counts as true; for example a stored 2 reads back as true, 0 as
          // false.
          _tmpIsStaff = _tmp != 0;
        }
        final Boolean _tmpIsAdmin;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdmin);
        }
        if (_tmp_1 == null) {
          _tmpIsAdmin = null;
        } else {
          _tmpIsAdmin = _tmp_1 != 0;
        }
        final Boolean _tmpIsGuide;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsGuide)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsGuide);
        }
        if (_tmp_2 == null) {
          _tmpIsGuide = null;
        } else {
          _tmpIsGuide = _tmp_2 != 0;
        }
        final Boolean _tmpIsObserver;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsObserver)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsObserver);
        }
        if (_tmp_3 == null) {
          _tmpIsObserver = null;
        } else {
          _tmpIsObserver = _tmp_3 != 0;
        }
        final Boolean _tmpIsRbacUser;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsRbacUser)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRbacUser);
        }
        if (_tmp_4 == null) {
          _tmpIsRbacUser = null;
        } else {
          _tmpIsRbacUser = _tmp_4 != 0;
        }
        final String _tmpPositionStatus;
        if (_cursor.isNull(_cursorIndexOfPositionStatus)) {
          _tmpPositionStatus = null;
        } else {
          _tmpPositionStatus = _cursor.getString(_cursorIndexOfPositionStatus);
        }
        final String _tmpTwistId;
        if (_cursor.isNull(_cursorIndexOfTwistId)) {
          _tmpTwistId = null;
        } else {
          _tmpTwistId = _cursor.getString(_cursorIndexOfTwistId);
        }
        final String _tmpTwistApiKey;
        if (_cursor.isNull(_cursorIndexOfTwistApiKey)) {
          _tmpTwistApiKey = null;
        } else {
          _tmpTwistApiKey = _cursor.getString(_cursorIndexOfTwistApiKey);
        }
        final String _tmpAvatarImageLocalUri;
        if (_cursor.isNull(_cursorIndexOfAvatarImageLocalUri)) {
          _tmpAvatarImageLocalUri = null;
        } else {
          _tmpAvatarImageLocalUri = _cursor.getString(_cursorIndexOfAvatarImageLocalUri);
        }
        // Permissions text is passed to the converter only when non-null; a NULL cell yields null
        // permissions.
        final PermissionsEmbedded _tmpPermissions;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPermissions)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPermissions);
        }
        if (_tmp_5 == null) {
          _tmpPermissions = null;
        } else {
          _tmpPermissions = PermissionsEmbeddedConverter.from(_tmp_5);
        }
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded;
        // The position object is rebuilt when at least one of its three columns holds a value; all
        // three NULL gives null, matching what the binder writes for a missing position.
        if (!_cursor.isNull(_cursorIndexOfTimestamp) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
          final String _tmpTimestamp;
          // Inside this branch the timestamp is read without its own null check, so a NULL
          // timestamp beside a stored latitude reaches the constructor as whatever getString
          // returns.
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          final double _tmpLatitude;
          // Latitude and longitude are read as primitive doubles, so a NULL cell here yields
          // whatever the cursor's getDouble returns for NULL.
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpLatestPositionEmbedded = new UserLatestPositionEmbedded(_tmpTimestamp,_tmpLatitude,_tmpLongitude);
        } else {
          _tmpLatestPositionEmbedded = null;
        }
        final ImageEmbedded _tmpAvatarImageEmbedded;
        // Same rule for the avatar: prefix or suffix present builds the image object, both NULL
        // gives null.
        if (!_cursor.isNull(_cursorIndexOfPrefix) || !_cursor.isNull(_cursorIndexOfSuffix)) {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpAvatarImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        } else {
          _tmpAvatarImageEmbedded = null;
        }
        // Constructor argument order differs from the column order: position, status and avatar
        // come before the two string ids, the local uri and permissions.
        _result = new UserEntity(_tmpUserId,_tmpVersion,_tmpLogin,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpPhone,_tmpIsStaff,_tmpIsAdmin,_tmpIsGuide,_tmpIsObserver,_tmpIsRbacUser,_tmpLatestPositionEmbedded,_tmpPositionStatus,_tmpAvatarImageEmbedded,_tmpTwistId,_tmpTwistApiKey,_tmpAvatarImageLocalUri,_tmpPermissions);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the query happen whether or not a row was found.
      _statement.release();
    }
  }

  // Reads every row of the table into a list, in the order SQLite returns them; an empty table
  // gives an empty list.
  @Override
  public List<UserEntity> getAll() {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_staff");
      final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
      final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guide");
      final int _cursorIndexOfIsObserver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_observer");
      final int _cursorIndexOfIsRbacUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rbac_user");
      final int _cursorIndexOfPositionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "position_status");
      final int _cursorIndexOfTwistId = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_id");
      final int _cursorIndexOfTwistApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_api_key");
      final int _cursorIndexOfAvatarImageLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_local_uri");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_timestamp");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_longitude");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_prefix");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_suffix");
      // Capacity is taken from the row count so the list does not grow while filling.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      // Each row goes through the same column mapping as getById, including the nullable flags and
      // the two embedded objects.
      while (_cursor.moveToNext()) {
        final UserEntity _item;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpLogin;
        _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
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
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final Boolean _tmpIsStaff;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsStaff)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsStaff);
        }
        // NULL flag gives null; otherwise 0 is false and any other integer is true.
        if (_tmp == null) {
          _tmpIsStaff = null;
        } else {
          _tmpIsStaff = _tmp != 0;
        }
        final Boolean _tmpIsAdmin;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdmin);
        }
        if (_tmp_1 == null) {
          _tmpIsAdmin = null;
        } else {
          _tmpIsAdmin = _tmp_1 != 0;
        }
        final Boolean _tmpIsGuide;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsGuide)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsGuide);
        }
        if (_tmp_2 == null) {
          _tmpIsGuide = null;
        } else {
          _tmpIsGuide = _tmp_2 != 0;
        }
        final Boolean _tmpIsObserver;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsObserver)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsObserver);
        }
        if (_tmp_3 == null) {
          _tmpIsObserver = null;
        } else {
          _tmpIsObserver = _tmp_3 != 0;
        }
        final Boolean _tmpIsRbacUser;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsRbacUser)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRbacUser);
        }
        if (_tmp_4 == null) {
          _tmpIsRbacUser = null;
        } else {
          _tmpIsRbacUser = _tmp_4 != 0;
        }
        final String _tmpPositionStatus;
        if (_cursor.isNull(_cursorIndexOfPositionStatus)) {
          _tmpPositionStatus = null;
        } else {
          _tmpPositionStatus = _cursor.getString(_cursorIndexOfPositionStatus);
        }
        final String _tmpTwistId;
        if (_cursor.isNull(_cursorIndexOfTwistId)) {
          _tmpTwistId = null;
        } else {
          _tmpTwistId = _cursor.getString(_cursorIndexOfTwistId);
        }
        final String _tmpTwistApiKey;
        if (_cursor.isNull(_cursorIndexOfTwistApiKey)) {
          _tmpTwistApiKey = null;
        } else {
          _tmpTwistApiKey = _cursor.getString(_cursorIndexOfTwistApiKey);
        }
        final String _tmpAvatarImageLocalUri;
        if (_cursor.isNull(_cursorIndexOfAvatarImageLocalUri)) {
          _tmpAvatarImageLocalUri = null;
        } else {
          _tmpAvatarImageLocalUri = _cursor.getString(_cursorIndexOfAvatarImageLocalUri);
        }
        final PermissionsEmbedded _tmpPermissions;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPermissions)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPermissions);
        }
        if (_tmp_5 == null) {
          _tmpPermissions = null;
        } else {
          _tmpPermissions = PermissionsEmbeddedConverter.from(_tmp_5);
        }
        final UserLatestPositionEmbedded _tmpLatestPositionEmbedded;
        // Position is kept unless all three of its columns are NULL.
        if (!_cursor.isNull(_cursorIndexOfTimestamp) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
          final String _tmpTimestamp;
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpLatestPositionEmbedded = new UserLatestPositionEmbedded(_tmpTimestamp,_tmpLatitude,_tmpLongitude);
        } else {
          _tmpLatestPositionEmbedded = null;
        }
        final ImageEmbedded _tmpAvatarImageEmbedded;
        if (!_cursor.isNull(_cursorIndexOfPrefix) || !_cursor.isNull(_cursorIndexOfSuffix)) {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpAvatarImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        } else {
          _tmpAvatarImageEmbedded = null;
        }
        // Same argument order as in getById; the two constructor calls have to stay in step with
        // UserEntity.
        _item = new UserEntity(_tmpUserId,_tmpVersion,_tmpLogin,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpPhone,_tmpIsStaff,_tmpIsAdmin,_tmpIsGuide,_tmpIsObserver,_tmpIsRbacUser,_tmpLatestPositionEmbedded,_tmpPositionStatus,_tmpAvatarImageEmbedded,_tmpTwistId,_tmpTwistApiKey,_tmpAvatarImageLocalUri,_tmpPermissions);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a stream of the rows matching the id, re-queried each time the `user` table is changed
  // through this database.
  @Override
  public Observable<List<UserEntity>> observeById(final long id) {
    final String _sql = "SELECT * FROM user WHERE user_id = ?";
    // The query is bound once here and reused by every re-run of the callable below, so it cannot
    // be released after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // RxRoom runs the callable when subscribed and again after each invalidation of the listed
    // tables; false means the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"user"}, new Callable<List<UserEntity>>() {
      @Override
      @NonNull
      public List<UserEntity> call() throws Exception {
        // A fresh cursor is opened on every emission from the shared, already-bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_staff");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
          final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guide");
          final int _cursorIndexOfIsObserver = CursorUtil.getColumnIndexOrThrow(_cursor, "is_observer");
          final int _cursorIndexOfIsRbacUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rbac_user");
          final int _cursorIndexOfPositionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "position_status");
          final int _cursorIndexOfTwistId = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_id");
          final int _cursorIndexOfTwistApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "twist_api_key");
          final int _cursorIndexOfAvatarImageLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_local_uri");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_timestamp");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_position_longitude");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_prefix");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image_suffix");
          // Emits a list rather than a nullable entity, so a missing user shows up as an empty
          // list instead of an error.
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserEntity _item;
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            final String _tmpLogin;
            _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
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
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final Boolean _tmpIsStaff;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsStaff)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsStaff);
            }
            if (_tmp == null) {
              _tmpIsStaff = null;
            } else {
              _tmpIsStaff = _tmp != 0;
            }
            final Boolean _tmpIsAdmin;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            if (_tmp_1 == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp_1 != 0;
            }
            final Boolean _tmpIsGuide;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsGuide)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsGuide);
            }
            if (_tmp_2 == null) {
              _tmpIsGuide = null;
            } else {
              _tmpIsGuide = _tmp_2 != 0;
            }
            final Boolean _tmpIsObserver;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsObserver)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsObserver);
            }
            if (_tmp_3 == null) {
              _tmpIsObserver = null;
            } else {
              _tmpIsObserver = _tmp_3 != 0;
            }
            final Boolean _tmpIsRbacUser;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsRbacUser)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsRbacUser);
            }
            if (_tmp_4 == null) {
              _tmpIsRbacUser = null;
            } else {
              _tmpIsRbacUser = _tmp_4 != 0;
            }
            final String _tmpPositionStatus;
            if (_cursor.isNull(_cursorIndexOfPositionStatus)) {
              _tmpPositionStatus = null;
            } else {
              _tmpPositionStatus = _cursor.getString(_cursorIndexOfPositionStatus);
            }
            final String _tmpTwistId;
            if (_cursor.isNull(_cursorIndexOfTwistId)) {
              _tmpTwistId = null;
            } else {
              _tmpTwistId = _cursor.getString(_cursorIndexOfTwistId);
            }
            final String _tmpTwistApiKey;
            if (_cursor.isNull(_cursorIndexOfTwistApiKey)) {
              _tmpTwistApiKey = null;
            } else {
              _tmpTwistApiKey = _cursor.getString(_cursorIndexOfTwistApiKey);
            }
            final String _tmpAvatarImageLocalUri;
            if (_cursor.isNull(_cursorIndexOfAvatarImageLocalUri)) {
              _tmpAvatarImageLocalUri = null;
            } else {
              _tmpAvatarImageLocalUri = _cursor.getString(_cursorIndexOfAvatarImageLocalUri);
            }
            final PermissionsEmbedded _tmpPermissions;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPermissions);
            }
            if (_tmp_5 == null) {
              _tmpPermissions = null;
            } else {
              _tmpPermissions = com.solvodex.client.v2.data.db.converter.PermissionsEmbeddedConverter.from(_tmp_5);
            }
            final UserLatestPositionEmbedded _tmpLatestPositionEmbedded;
            // Written as "all three NULL gives null", which selects the same cases as the "any
            // column non-null" test in getById and getAll.
            if (_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLatestPositionEmbedded = null;
            } else {
              final String _tmpTimestamp;
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpLatestPositionEmbedded = new UserLatestPositionEmbedded(_tmpTimestamp,_tmpLatitude,_tmpLongitude);
            }
            final ImageEmbedded _tmpAvatarImageEmbedded;
            // Avatar is null only when both prefix and suffix are NULL, as in the other readers.
            if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
              _tmpAvatarImageEmbedded = null;
            } else {
              final String _tmpPrefix;
              _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
              final String _tmpSuffix;
              _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
              _tmpAvatarImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
            }
            _item = new UserEntity(_tmpUserId,_tmpVersion,_tmpLogin,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpPhone,_tmpIsStaff,_tmpIsAdmin,_tmpIsGuide,_tmpIsObserver,_tmpIsRbacUser,_tmpLatestPositionEmbedded,_tmpPositionStatus,_tmpAvatarImageEmbedded,_tmpTwistId,_tmpTwistApiKey,_tmpAvatarImageLocalUri,_tmpPermissions);
            _result.add(_item);
          }
          // The list is emitted to subscribers; the cursor is closed each run, but the query stays
          // bound for the next run.
          return _result;
        } finally {
          // Only the cursor is closed per run; the pooled query is kept for later re-runs.
          _cursor.close();
        }
      }

      // The pooled query goes back to Room's pool only when this callable is garbage-collected,
      // since the stream may re-run it at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes all rows whose `user_id` is in the list using one statement with one placeholder per
  // id.
  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // SQL is built at call time because the number of placeholders depends on the list size.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM user WHERE user_id IN (");
    final int _inputSize = ids.size();
    // Appends one "?" per id separated by commas; three ids give "IN (?,?,?)", and an empty list
    // leaves the parentheses with no placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly on the database rather than taken from a shared statement, because the
    // text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound from position 1 in list order, so duplicates simply bind the same value twice;
    // a null element would fail when unboxed to long.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The delete runs in its own transaction, which nests inside the caller's when called from
    // deleteByIds.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list: the database does not need to supply any type-converter instance, as
  // PermissionsEmbeddedConverter is only called through its class.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
