/*
 * Stores tour tickets in tour_tickets and links them to tour items through the
 * tour_item_and_tour_ticket_join table, on the Room database given to the constructor. Ticket and
 * join inserts use INSERT OR IGNORE, so existing rows are kept and the returned ids show which
 * rows were new; updates match on tour_ticket_id. Deletes work either by tour item or on the whole
 * ticket table, and each write runs in its own transaction. The ticket delete by item finds its
 * tickets through the join rows, so tickets for an item must be removed before that item's join
 * rows.
 */
package com.solvodex.client.v2.data.db.dao.tour;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.tour.TourItemAndTourTicketJoin;
import com.solvodex.client.v2.data.models.entity.tour.TourTicketEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTicketsDao_Impl implements TourTicketsDao {
  private final RoomDatabase __db;

  // Ticket inserts ignore conflicts, and Room reports -1 as the id of a row that was skipped.
  private final EntityInsertionAdapter<TourTicketEntity> __insertionAdapterOfTourTicketEntity;

  // Each join row pairs one tour item id with one ticket id; a pair that conflicts is skipped
  // without error.
  private final EntityInsertionAdapter<TourItemAndTourTicketJoin> __insertionAdapterOfTourItemAndTourTicketJoin;

  // Updates a ticket found by its tour_ticket_id, rewriting every column including the key itself.
  private final EntityDeletionOrUpdateAdapter<TourTicketEntity> __updateAdapterOfTourTicketEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTourItemAndTourTicketJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TourTicketsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourTicketEntity = new EntityInsertionAdapter<TourTicketEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tour_tickets` (`tour_ticket_id`,`ticket_id`,`format`,`value`,`label`,`unit`,`created_ts`,`redeemed_at`,`sequence`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourTicketEntity entity) {
        statement.bindLong(1, entity.getTourTicketId());
        // ticketId, value, label and createdTs are bound as non-null strings; redeemed_at below is
        // the only column that may be NULL.
        statement.bindString(2, entity.getTicketId());
        statement.bindLong(3, entity.getFormat());
        statement.bindString(4, entity.getValue());
        statement.bindString(5, entity.getLabel());
        statement.bindLong(6, entity.getUnit());
        statement.bindString(7, entity.getCreatedTs());
        if (entity.getRedeemedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRedeemedAt());
        }
        statement.bindLong(9, entity.getSequence());
      }
    };
    this.__insertionAdapterOfTourItemAndTourTicketJoin = new EntityInsertionAdapter<TourItemAndTourTicketJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tour_item_and_tour_ticket_join` (`tour_item_id`,`tour_ticket_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourItemAndTourTicketJoin entity) {
        statement.bindLong(1, entity.getTourItemId());
        statement.bindLong(2, entity.getTourTicketId());
      }
    };
    this.__updateAdapterOfTourTicketEntity = new EntityDeletionOrUpdateAdapter<TourTicketEntity>(__db) {
      @Override
      protected String createQuery() {
        // With UPDATE OR ABORT, a constraint conflict aborts the statement and surfaces as an
        // exception instead of replacing or skipping rows.
        return "UPDATE OR ABORT `tour_tickets` SET `tour_ticket_id` = ?,`ticket_id` = ?,`format` = ?,`value` = ?,`label` = ?,`unit` = ?,`created_ts` = ?,`redeemed_at` = ?,`sequence` = ? WHERE `tour_ticket_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourTicketEntity entity) {
        statement.bindLong(1, entity.getTourTicketId());
        statement.bindString(2, entity.getTicketId());
        statement.bindLong(3, entity.getFormat());
        statement.bindString(4, entity.getValue());
        statement.bindString(5, entity.getLabel());
        statement.bindLong(6, entity.getUnit());
        statement.bindString(7, entity.getCreatedTs());
        if (entity.getRedeemedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRedeemedAt());
        }
        statement.bindLong(9, entity.getSequence());
        // Index 10 fills the WHERE clause with the same id bound at index 1, so the key keeps its
        // value and only the matching row is rewritten.
        statement.bindLong(10, entity.getTourTicketId());
      }
    };
    this.__preparedStmtOfDeleteTourItemAndTourTicketJoin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_item_and_tour_ticket_join WHERE tour_item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_tickets";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(List<TourTicketEntity> ticketsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returned ids line up with the input list by position; a ticket that was ignored shows -1
      // at its position.
      List<Long> _result = __insertionAdapterOfTourTicketEntity.insertAndReturnIdsList(ticketsEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(TourTicketEntity ticketsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id of the ticket, or -1 when the insert was ignored.
      long _result = __insertionAdapterOfTourTicketEntity.insertAndReturnId(ticketsEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertTourItemAndTourTicketJoin(List<TourItemAndTourTicketJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfTourItemAndTourTicketJoin.insertAndReturnIdsList(joins);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TourTicketEntity entity) {
    __db.assertNotSuspendingTransaction();
    // handle returns the number of rows the UPDATE changed, so the result is 0 when no ticket has
    // that id.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfTourTicketEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsert(TourTicketEntity entity) {
    __db.beginTransaction();
    try {
      // The interface's default upsert body runs inside this transaction, so whatever it reads and
      // writes commits together; its return value is passed back unchanged.
      long _result = TourTicketsDao.DefaultImpls.upsert(TourTicketsDao_Impl.this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTourItemIds(List<Long> tourItemIds) {
    // As with upsert, the delegated default body is kept atomic by this transaction.
    __db.beginTransaction();
    try {
      TourTicketsDao.DefaultImpls.deleteByTourItemIds(TourTicketsDao_Impl.this, tourItemIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteJoinsByTourItemIds(List<Long> tourItemIds) {
    __db.beginTransaction();
    try {
      TourTicketsDao.DefaultImpls.deleteJoinsByTourItemIds(TourTicketsDao_Impl.this, tourItemIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTourItemAndTourTicketJoin(long tourItemId) {
    __db.assertNotSuspendingTransaction();
    // Removes every join row for one tour item; the tickets themselves stay in tour_tickets.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourItemAndTourTicketJoin.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tourItemId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is freed for the next caller even if
      // the transaction fails to open.
      __preparedStmtOfDeleteTourItemAndTourTicketJoin.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Clears tour_tickets only; join rows that pointed at those tickets remain in
    // tour_item_and_tour_ticket_join.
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

  @Override
  public void deleteByTourItemIdsInner(List<Long> tourItemIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Tickets are found through the join table: for items [7,9] the SQL ends in WHERE tour_item_id
    // IN (?,?)), with 7 and 9 bound at indexes 1 and 2. Only tickets are deleted, so this must run
    // while the join rows still exist.
    _stringBuilder.append("DELETE FROM tour_tickets WHERE tour_ticket_id IN (SELECT tour_ticket_id FROM tour_item_and_tour_ticket_join WHERE tour_item_id IN (");
    final int _inputSize = tourItemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : tourItemIds) {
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

  @Override
  public void deleteJoinsByTourItemIdsInner(List<Long> tourItemIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Deletes only the links for the given items; a ticket they pointed at stays in tour_tickets
    // unless deleteByTourItemIdsInner removed it first.
    _stringBuilder.append("DELETE FROM tour_item_and_tour_ticket_join WHERE tour_item_id IN (");
    final int _inputSize = tourItemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : tourItemIds) {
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

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed since every column is a long or a String.
    return Collections.emptyList();
  }
}
