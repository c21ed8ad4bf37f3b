/*
 * Stores and reads support contacts in the `support_contact` table and tour-operator links in
 * `tour_operator_and_support_contact_join` on a Room database. Each write method opens its own
 * transaction and hands the entity or list to a prebuilt adapter. The adapter's `bind` copies the
 * fields, in a fixed order, into the positional parameters of its SQL statement. Nullable fields
 * become SQL NULL, and the `enabled` Boolean is stored as 1 or 0. `getById` reverses this mapping
 * column by column. The upsert methods wrap the interface's own upsert logic in a transaction.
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

import com.solvodex.client.v2.data.models.entity.SupportContactEntity;
import com.solvodex.client.v2.data.models.entity.join.TourOperatorAndSupportContactJoin;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SupportContactDao_Impl implements SupportContactDao {
  // Database shared by every adapter and query; all transactions begin and end on it.
  private final RoomDatabase __db;

  // Used only by the list `insert`; `INSERT OR IGNORE` leaves an existing row with the same key
  // untouched.
  private final EntityInsertionAdapter<SupportContactEntity> __insertionAdapterOfSupportContactEntity;

  // Used only by the single `insert`; `INSERT OR REPLACE` overwrites a row whose key already
  // exists.
  private final EntityInsertionAdapter<SupportContactEntity> __insertionAdapterOfSupportContactEntity_1;

  // Writes link rows with `INSERT OR IGNORE`, so inserting an existing link leaves the table
  // unchanged.
  private final EntityInsertionAdapter<TourOperatorAndSupportContactJoin> __insertionAdapterOfTourOperatorAndSupportContactJoin;

  // Rewrites all columns of the row whose `support_contact_id` matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<SupportContactEntity> __updateAdapterOfSupportContactEntity;

  // One reusable compiled DELETE that only clears link rows for a tour operator; `support_contact`
  // rows are not touched.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SupportContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSupportContactEntity = new EntityInsertionAdapter<SupportContactEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `support_contact` (`contact_type`,`sub_type`,`name`,`contact`,`enabled`,`sequence`,`support_contact_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SupportContactEntity value) {
        if (value.getContactType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getContactType());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSubType());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getContact() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContact());
        }
        // `enabled` becomes 1 for true and 0 for false, and stays NULL when unknown, so three
        // states survive the round trip.
        final Integer _tmp;
        if (value.getEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getSequence() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSequence());
        }
        if (value.getSupportContactId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSupportContactId());
        }
      }
    };
    this.__insertionAdapterOfSupportContactEntity_1 = new EntityInsertionAdapter<SupportContactEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `support_contact` (`contact_type`,`sub_type`,`name`,`contact`,`enabled`,`sequence`,`support_contact_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SupportContactEntity value) {
        if (value.getContactType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getContactType());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSubType());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getContact() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContact());
        }
        final Integer _tmp;
        if (value.getEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getSequence() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSequence());
        }
        if (value.getSupportContactId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSupportContactId());
        }
      }
    };
    this.__insertionAdapterOfTourOperatorAndSupportContactJoin = new EntityInsertionAdapter<TourOperatorAndSupportContactJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tour_operator_and_support_contact_join` (`tour_operator_id`,`support_contact_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TourOperatorAndSupportContactJoin value) {
        // Both ids are bound as plain longs, with no null branch.
        stmt.bindLong(1, value.getTourOperatorId());
        stmt.bindLong(2, value.getSupportContactId());
      }
    };
    this.__updateAdapterOfSupportContactEntity = new EntityDeletionOrUpdateAdapter<SupportContactEntity>(__db) {
      @Override
      protected String createQuery() {
        // The id appears twice: once in SET and once in WHERE. `OR ABORT` makes a constraint
        // failure throw, which cancels the surrounding transaction.
        return "UPDATE OR ABORT `support_contact` SET `contact_type` = ?,`sub_type` = ?,`name` = ?,`contact` = ?,`enabled` = ?,`sequence` = ?,`support_contact_id` = ? WHERE `support_contact_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SupportContactEntity value) {
        if (value.getContactType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getContactType());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSubType());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getContact() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContact());
        }
        final Integer _tmp;
        if (value.getEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getSequence() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSequence());
        }
        if (value.getSupportContactId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSupportContactId());
        }
        if (value.getSupportContactId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSupportContactId());
        }
      }
    };
    // The single parameter is the tour operator whose links are cleared.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_operator_and_support_contact_join WHERE tour_operator_id = ?";
        return _query;
      }
    };
  }

  // Returns one row id per entity, in list order. Under `INSERT OR IGNORE`, a row skipped on
  // conflict yields -1. The whole list shares one transaction, so a thrown error leaves none of
  // its rows stored.
  @Override
  public List<Long> insert(final List<SupportContactEntity> supportContact) {
    // Blocking DAO calls are not meant to run inside a suspending Room transaction; this check
    // fails fast in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfSupportContactEntity.insertAndReturnIdsList(supportContact);
      // Marked successful only after the insert returns. If it throws, `endTransaction` in the
      // finally block rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the REPLACE adapter, unlike the list overload. A conflicting row is removed and
  // re-inserted, and the new row id is returned.
  @Override
  public long insert(final SupportContactEntity supportContact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSupportContactEntity_1.insertAndReturnId(supportContact);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the link's row id, or -1 when an identical link already exists and the insert is
  // ignored.
  @Override
  public long insertTourOperatorAndSupportContactJoin(
      final TourOperatorAndSupportContactJoin tourOperatorAndSupportContactJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTourOperatorAndSupportContactJoin.insertAndReturnId(tourOperatorAndSupportContactJoin);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All links are inserted in one transaction, and the ids come back in input order.
  @Override
  public List<Long> insertTourOperatorAndSupportContactJoin(
      final List<TourOperatorAndSupportContactJoin> tourOperatorAndSupportContactJoins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfTourOperatorAndSupportContactJoin.insertAndReturnIdsList(tourOperatorAndSupportContactJoins);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Affects at most the row whose id matches the entity's id. An entity with no stored row is a
  // no-op, not an error.
  @Override
  public void update(final SupportContactEntity supportContact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSupportContactEntity.handle(supportContact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default `upsert` inside a transaction. Any inserts or updates it makes on
  // this DAO join that transaction and commit or roll back together.
  @Override
  public long upsert(final SupportContactEntity supportContact) {
    __db.beginTransaction();
    try {
      long _result = SupportContactDao.DefaultImpls.upsert(this, supportContact);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The list form shares a single transaction, so every contact in the list is written, or none
  // is.
  @Override
  public List<Long> upsert(final List<SupportContactEntity> supportContacts) {
    __db.beginTransaction();
    try {
      List<Long> _result = SupportContactDao.DefaultImpls.upsert(this, supportContacts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final long tourOperatorId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. The outer finally hands it back even if the delete
    // throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tourOperatorId);
    try {
      __db.beginTransaction();
      try {
        // Runs the DELETE inside its own transaction; the number of deleted rows is not returned.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns null when no row has this id. Because the key is a primary-key lookup, at most the
  // first row is read.
  @Override
  public SupportContactEntity getById(final long supportContactId) {
    final String _sql = "SELECT * FROM support_contact WHERE support_contact_id = ?";
    // A pooled query sized for one argument; it is released back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supportContactId);
    __db.assertNotSuspendingTransaction();
    // `false` asks for a live cursor rather than a copied one, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name because `SELECT *` fixes no column order; a missing
      // column throws here.
      final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfSupportContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "support_contact_id");
      final SupportContactEntity _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpContactType;
        if (_cursor.isNull(_cursorIndexOfContactType)) {
          _tmpContactType = null;
        } else {
          _tmpContactType = _cursor.getInt(_cursorIndexOfContactType);
        }
        final Integer _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpContact;
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _tmpContact = null;
        } else {
          _tmpContact = _cursor.getString(_cursorIndexOfContact);
        }
        final Boolean _tmpEnabled;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        }
        // Any non-zero stored value reads as true, so a stored 1 or 2 both give true, 0 gives
        // false, and NULL stays null.
        _tmpEnabled = _tmp == null ? null : _tmp != 0;
        final Integer _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        }
        // The constructor takes only the six data columns, so the id has to be applied afterwards
        // through its setter.
        _result = new SupportContactEntity(_tmpContactType,_tmpSubType,_tmpName,_tmpContact,_tmpEnabled,_tmpSequence);
        final Long _tmpSupportContactId;
        if (_cursor.isNull(_cursorIndexOfSupportContactId)) {
          _tmpSupportContactId = null;
        } else {
          _tmpSupportContactId = _cursor.getLong(_cursorIndexOfSupportContactId);
        }
        _result.setSupportContactId(_tmpSupportContactId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the found and the not-found
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that the DAO needs no type converters; the Boolean mapping is done inline in the bind
  // and read code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
