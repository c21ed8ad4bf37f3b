/*
 * Stores chat messages in a Room-managed SQLite database and reads them back, each message paired
 * with its media rows as a MessageRelation. Writes go through reusable insert, update and
 * single-statement helpers, and each write runs in its own transaction. Every read of full
 * messages follows the same two passes: it collects the message ids from the cursor, loads all
 * matching media rows in one query through __fetchRelationshipMediaEntity, then rewinds and builds
 * one relation per row. Reads come in blocking, RxJava Observable and coroutine forms, and the
 * observables re-query whenever the messages or media tables change.
 */
package com.solvodex.client.features.feature_chat.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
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

import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity;
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity;
import com.solvodex.client.features.feature_chat.data.model.relation.MessageRelation;
import com.solvodex.client.v2.data.db.converter.StringListConverter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method shares the one database held in __db, and most blocking methods first check that no
 * suspending transaction is running on the calling path. The fields below are each built once in
 * the constructor and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The database that all statements, queries and transactions run against; it is supplied from
  // outside and never replaced.
  private final RoomDatabase __db;

  // Binds a MessageEntity into the fourteen-column insert below and runs it. The same compiled
  // statement is reused across calls.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Binds all fourteen columns plus the id again for the WHERE clause, so one entity maps to one
  // row update.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

  // This field and the four after it each hold one fixed SQL statement that is compiled on demand
  // and handed out by acquire and taken back by release. A caller that never releases keeps the
  // next caller from reusing the compiled form.
  private final SharedSQLiteStatement __preparedStmtOfSetSentStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // No database work happens here; each adapter and shared statement only supplies its SQL text,
  // which is compiled the first time it is acquired.
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a uniqueness or primary-key rule
        // instead of failing. The existing row is kept unchanged, and no error reaches the caller.
        return "INSERT OR IGNORE INTO `messages` (`id`,`uuid`,`conversation_sid`,`conversation_unique_name`,`author_id`,`message_index`,`text`,`created_timestamp`,`created_date`,`updated_date`,`sent_status`,`direction`,`delivery_methods`,`attributes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Bind positions follow the column list in the INSERT text, from 1 to 14. Reordering
        // either side without the other writes values into the wrong columns.
        stmt.bindString(1, value.getId());
        // uuid may be null and is stored as SQL NULL. The id, conversation, author, text and
        // created-date strings are bound with no null check, so they must be non-null; Android's
        // bindString rejects null.
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        stmt.bindString(3, value.getConversationSid());
        stmt.bindString(4, value.getConversationUniqueName());
        stmt.bindString(5, value.getAuthorId());
        // The message index and created timestamp go in as 64-bit integers, while sent status and
        // direction are ints widened to long for binding.
        stmt.bindLong(6, value.getIndex());
        stmt.bindString(7, value.getText());
        stmt.bindLong(8, value.getCreatedTimestamp());
        stmt.bindString(9, value.getCreatedDate());
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedDate());
        }
        stmt.bindLong(11, value.getSentStatus());
        stmt.bindLong(12, value.getDirection());
        // The delivery-method list is flattened to one string by StringListConverter. If the
        // converter gives null, the column is stored as NULL rather than as an empty string.
        final String _tmp = StringListConverter.from(value.getDeliveryMethods());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        // attributes is nullable and is written as SQL NULL when absent.
        if (value.getAttributes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttributes());
        }
      }
    };
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      protected String createQuery() {
        // The row is found by id. OR REPLACE means that if the new values clash with a uniqueness
        // rule on another row, SQLite deletes that other row instead of failing the update.
        return "UPDATE OR REPLACE `messages` SET `id` = ?,`uuid` = ?,`conversation_sid` = ?,`conversation_unique_name` = ?,`author_id` = ?,`message_index` = ?,`text` = ?,`created_timestamp` = ?,`created_date` = ?,`updated_date` = ?,`sent_status` = ?,`direction` = ?,`delivery_methods` = ?,`attributes` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Positions 1 to 14 mirror the insert binding; only the trailing WHERE argument differs.
        stmt.bindString(1, value.getId());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        stmt.bindString(3, value.getConversationSid());
        stmt.bindString(4, value.getConversationUniqueName());
        stmt.bindString(5, value.getAuthorId());
        stmt.bindLong(6, value.getIndex());
        stmt.bindString(7, value.getText());
        stmt.bindLong(8, value.getCreatedTimestamp());
        stmt.bindString(9, value.getCreatedDate());
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedDate());
        }
        stmt.bindLong(11, value.getSentStatus());
        stmt.bindLong(12, value.getDirection());
        final String _tmp = StringListConverter.from(value.getDeliveryMethods());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        if (value.getAttributes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttributes());
        }
        // Position 15 is the WHERE id. Because the same getId value also fills position 1, an
        // update can never move a message to a different id; it only rewrites the row whose id
        // already matches.
        stmt.bindString(15, value.getId());
      }
    };
    this.__preparedStmtOfSetSentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the status and placeholder 2 is the id, and setSentStatus binds them in
        // that order.
        final String _query = "UPDATE messages SET sent_status = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row whose uuid is NULL never equals a bound value, so it is never removed by this
        // statement.
        final String _query = "DELETE FROM messages WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every message of one conversation in a single statement.
        final String _query = "DELETE FROM messages WHERE conversation_sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of messages goes; this statement itself does not touch
        // the media table.
        final String _query = "DELETE FROM messages";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either all rows are attempted and committed or
  // an exception rolls every one back. The returned row ids line up with the input order. An empty
  // input gives an empty list.
  @Override
  public List<Long> insert(final List<MessageEntity> entities) {
    // Blocking DAO calls are refused inside a suspending Room transaction, where running on a
    // different thread could deadlock against the transaction's own connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row skipped by OR IGNORE comes back as -1 in its slot, not as a row id. This lets
      // callers tell new rows from ones that already existed.
      final List<Long> _result = __insertionAdapterOfMessageEntity.insertAndReturnIdsList(entities);
      // Only a call that gets this far commits. If the adapter throws, endTransaction in the
      // finally block rolls back instead.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final MessageEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMessageEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MessageEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setSentStatus(final String id, final int status) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another thread holds it.
    // The matching release in the outer finally must run even on failure so the statement can be
    // reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSentStatus.acquire();
    int _argIndex = 1;
    // Status is bound to placeholder 1 and id to placeholder 2, matching the order of the question
    // marks in the SQL.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindString(_argIndex, id);
    try {
      // Running the single update inside a transaction means that when endTransaction finishes,
      // Room's invalidation tracker learns that messages changed and re-runs the observing
      // queries.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing outside the transaction block keeps the statement pooled even when
      // beginTransaction itself throws.
      __preparedStmtOfSetSentStatus.release(_stmt);
    }
  }

  @Override
  public void deleteByUuid(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, uuid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByUuid.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteBySid(final String sid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySid.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, sid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteBySid.release(_stmt);
    }
  }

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

  @Override
  public MessageRelation getByUuid(final String uuid) {
    final String _sql = "SELECT * FROM messages WHERE uuid = ?";
    // The query object comes from a small pool sized for one argument and goes back to the pool in
    // the inner finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    __db.assertNotSuspendingTransaction();
    // The message query and the follow-up media query run in one transaction, so both see the same
    // database state and media cannot change between the two reads.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are looked up by name because the query is SELECT *, whose order follows the
        // table. A missing column throws at once instead of reading the wrong data.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
        final int _cursorIndexOfConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unique_name");
        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
        final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "message_index");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
        final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
        final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
        final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
        final int _cursorIndexOfDeliveryMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_methods");
        final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
        // The map is keyed by message id, and each value is the list that will receive that
        // message's media. Filling it before the media query lets one IN query serve every row.
        final ArrayMap<String, ArrayList<MediaEntity>> _collectionMedia = new ArrayMap<String, ArrayList<MediaEntity>>();
        // First pass over the cursor only collects ids; a repeated id keeps its first empty list,
        // so rows with the same id would share one list.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionMedia.containsKey(_tmpKey)) {
            _collectionMedia.put(_tmpKey, new ArrayList<MediaEntity>());
          }
        }
        // Moving back to position -1 puts the cursor before the first row. Without it, the later
        // moveToFirst or moveToNext would find the cursor already exhausted.
        _cursor.moveToPosition(-1);
        // Fills the lists in the map in place; after this call each list holds the media whose
        // message_sid equals that key.
        __fetchRelationshipMediaEntity(_collectionMedia);
        final MessageRelation _result;
        // Only the first row is turned into a result; any further rows were still used as media
        // keys but are dropped here.
        if (_cursor.moveToFirst()) {
          final MessageEntity _tmpContext;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUuid;
          // uuid is the one nullable column among the leading fields, so it is checked with isNull
          // before being read.
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          final String _tmpConversationSid;
          _tmpConversationSid = _cursor.getString(_cursorIndexOfConversationSid);
          final String _tmpConversationUniqueName;
          _tmpConversationUniqueName = _cursor.getString(_cursorIndexOfConversationUniqueName);
          final String _tmpAuthorId;
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
          final long _tmpIndex;
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final long _tmpCreatedTimestamp;
          _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
          final String _tmpCreatedDate;
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          final String _tmpUpdatedDate;
          if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
            _tmpUpdatedDate = null;
          } else {
            _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
          }
          final int _tmpSentStatus;
          _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
          final int _tmpDirection;
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
          final String _tmpDeliveryMethods;
          if (_cursor.isNull(_cursorIndexOfDeliveryMethods)) {
            _tmpDeliveryMethods = null;
          } else {
            _tmpDeliveryMethods = _cursor.getString(_cursorIndexOfDeliveryMethods);
          }
          // The stored string is split back into a list only when present. A NULL column yields a
          // null list, not an empty one.
          final List<String> _tmpDeliveryMethods_1 = _tmpDeliveryMethods == null ? null : StringListConverter.to(_tmpDeliveryMethods);
          final String _tmpAttributes;
          if (_cursor.isNull(_cursorIndexOfAttributes)) {
            _tmpAttributes = null;
          } else {
            _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
          }
          _tmpContext = new MessageEntity(_tmpId,_tmpUuid,_tmpConversationSid,_tmpConversationUniqueName,_tmpAuthorId,_tmpIndex,_tmpText,_tmpCreatedTimestamp,_tmpCreatedDate,_tmpUpdatedDate,_tmpSentStatus,_tmpDirection,_tmpDeliveryMethods_1,_tmpAttributes);
          ArrayList<MediaEntity> _tmpMediaCollection = null;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          // Because every id was put in the map during the first pass, this lookup gives an empty
          // list rather than null for a message with no media.
          _tmpMediaCollection = _collectionMedia.get(_tmpKey_1);
          _result = new MessageRelation(_tmpContext,_tmpMediaCollection);
        } else {
          // An empty cursor gives null, and the transaction is still marked successful, since a
          // read with no match is not an error.
          _result = null;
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

  @Override
  public Observable<List<MessageRelation>> observeByConversationId(final String sid) {
    final String _sql = "SELECT * FROM messages WHERE conversation_sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The sid is bound once, when the Observable is built, so every re-query for this Observable
    // uses that same conversation.
    _statement.bindString(_argIndex, sid);
    // Listing both table names makes Room's invalidation tracker re-run the callable when either
    // table changes. The true flag runs each query in a transaction.
    return RxRoom.createObservable(__db, true, new String[]{"media", "messages"}, new Callable<List<MessageRelation>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<MessageRelation> call() throws Exception {
        // Each emission runs the message query and the media query in one transaction, so a list
        // never mixes messages and media from different moments.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
            final int _cursorIndexOfConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unique_name");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "message_index");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfDeliveryMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_methods");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final ArrayMap<String, ArrayList<MediaEntity>> _collectionMedia = new ArrayMap<String, ArrayList<MediaEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionMedia.containsKey(_tmpKey)) {
                _collectionMedia.put(_tmpKey, new ArrayList<MediaEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipMediaEntity(_collectionMedia);
            // The list is sized to the row count up front; rows come out in the order SQLite
            // returns them, since the query has no ORDER BY.
            final List<MessageRelation> _result = new ArrayList<MessageRelation>(_cursor.getCount());
            // Second pass; the cursor was rewound above, so this starts again from the first row.
            while (_cursor.moveToNext()) {
              final MessageRelation _item;
              final MessageEntity _tmpContext;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUuid;
              if (_cursor.isNull(_cursorIndexOfUuid)) {
                _tmpUuid = null;
              } else {
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              }
              final String _tmpConversationSid;
              _tmpConversationSid = _cursor.getString(_cursorIndexOfConversationSid);
              final String _tmpConversationUniqueName;
              _tmpConversationUniqueName = _cursor.getString(_cursorIndexOfConversationUniqueName);
              final String _tmpAuthorId;
              _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
              final long _tmpIndex;
              _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              final long _tmpCreatedTimestamp;
              _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
              final String _tmpCreatedDate;
              _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
              final String _tmpUpdatedDate;
              if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                _tmpUpdatedDate = null;
              } else {
                _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
              }
              final int _tmpSentStatus;
              _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
              final int _tmpDirection;
              _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
              final String _tmpDeliveryMethods;
              if (_cursor.isNull(_cursorIndexOfDeliveryMethods)) {
                _tmpDeliveryMethods = null;
              } else {
                _tmpDeliveryMethods = _cursor.getString(_cursorIndexOfDeliveryMethods);
              }
              final List<String> _tmpDeliveryMethods_1 = _tmpDeliveryMethods == null ? null : StringListConverter.to(_tmpDeliveryMethods);
              final String _tmpAttributes;
              if (_cursor.isNull(_cursorIndexOfAttributes)) {
                _tmpAttributes = null;
              } else {
                _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
              }
              _tmpContext = new MessageEntity(_tmpId,_tmpUuid,_tmpConversationSid,_tmpConversationUniqueName,_tmpAuthorId,_tmpIndex,_tmpText,_tmpCreatedTimestamp,_tmpCreatedDate,_tmpUpdatedDate,_tmpSentStatus,_tmpDirection,_tmpDeliveryMethods_1,_tmpAttributes);
              ArrayList<MediaEntity> _tmpMediaCollection = null;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              // Each built relation takes the very list object that was filled by the media fetch,
              // not a copy.
              _tmpMediaCollection = _collectionMedia.get(_tmpKey_1);
              _item = new MessageRelation(_tmpContext,_tmpMediaCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run; the query object stays alive for later re-runs of
            // this Observable.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object is returned to the pool only when this callable is garbage collected,
      // since every emission reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<MessageRelation>> observe() {
    final String _sql = "SELECT * FROM messages";
    // A zero-argument query; nothing is bound, so every re-query reads the whole table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, true, new String[]{"media", "messages"}, new Callable<List<MessageRelation>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<MessageRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
            final int _cursorIndexOfConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unique_name");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "message_index");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfDeliveryMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_methods");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final ArrayMap<String, ArrayList<MediaEntity>> _collectionMedia = new ArrayMap<String, ArrayList<MediaEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionMedia.containsKey(_tmpKey)) {
                _collectionMedia.put(_tmpKey, new ArrayList<MediaEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipMediaEntity(_collectionMedia);
            // One relation per message row, built from the rewound cursor in the order SQLite
            // returns the rows.
            final List<MessageRelation> _result = new ArrayList<MessageRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MessageRelation _item;
              final MessageEntity _tmpContext;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUuid;
              if (_cursor.isNull(_cursorIndexOfUuid)) {
                _tmpUuid = null;
              } else {
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
              }
              final String _tmpConversationSid;
              _tmpConversationSid = _cursor.getString(_cursorIndexOfConversationSid);
              final String _tmpConversationUniqueName;
              _tmpConversationUniqueName = _cursor.getString(_cursorIndexOfConversationUniqueName);
              final String _tmpAuthorId;
              _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
              final long _tmpIndex;
              _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              final long _tmpCreatedTimestamp;
              _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
              final String _tmpCreatedDate;
              _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
              final String _tmpUpdatedDate;
              if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                _tmpUpdatedDate = null;
              } else {
                _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
              }
              final int _tmpSentStatus;
              _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
              final int _tmpDirection;
              _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
              final String _tmpDeliveryMethods;
              if (_cursor.isNull(_cursorIndexOfDeliveryMethods)) {
                _tmpDeliveryMethods = null;
              } else {
                _tmpDeliveryMethods = _cursor.getString(_cursorIndexOfDeliveryMethods);
              }
              final List<String> _tmpDeliveryMethods_1 = _tmpDeliveryMethods == null ? null : StringListConverter.to(_tmpDeliveryMethods);
              final String _tmpAttributes;
              if (_cursor.isNull(_cursorIndexOfAttributes)) {
                _tmpAttributes = null;
              } else {
                _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
              }
              _tmpContext = new MessageEntity(_tmpId,_tmpUuid,_tmpConversationSid,_tmpConversationUniqueName,_tmpAuthorId,_tmpIndex,_tmpText,_tmpCreatedTimestamp,_tmpCreatedDate,_tmpUpdatedDate,_tmpSentStatus,_tmpDirection,_tmpDeliveryMethods_1,_tmpAttributes);
              ArrayList<MediaEntity> _tmpMediaCollection = null;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpMediaCollection = _collectionMedia.get(_tmpKey_1);
              _item = new MessageRelation(_tmpContext,_tmpMediaCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MessageRelation> getAll(final String sid) {
    final String _sql = "SELECT * FROM messages WHERE conversation_sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
        final int _cursorIndexOfConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unique_name");
        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
        final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "message_index");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
        final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
        final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
        final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
        final int _cursorIndexOfDeliveryMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_methods");
        final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
        final ArrayMap<String, ArrayList<MediaEntity>> _collectionMedia = new ArrayMap<String, ArrayList<MediaEntity>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionMedia.containsKey(_tmpKey)) {
            _collectionMedia.put(_tmpKey, new ArrayList<MediaEntity>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipMediaEntity(_collectionMedia);
        // An empty cursor gives an empty list, never null.
        final List<MessageRelation> _result = new ArrayList<MessageRelation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MessageRelation _item;
          final MessageEntity _tmpContext;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          final String _tmpConversationSid;
          _tmpConversationSid = _cursor.getString(_cursorIndexOfConversationSid);
          final String _tmpConversationUniqueName;
          _tmpConversationUniqueName = _cursor.getString(_cursorIndexOfConversationUniqueName);
          final String _tmpAuthorId;
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
          final long _tmpIndex;
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final long _tmpCreatedTimestamp;
          _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
          final String _tmpCreatedDate;
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          final String _tmpUpdatedDate;
          if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
            _tmpUpdatedDate = null;
          } else {
            _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
          }
          final int _tmpSentStatus;
          _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
          final int _tmpDirection;
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
          final String _tmpDeliveryMethods;
          if (_cursor.isNull(_cursorIndexOfDeliveryMethods)) {
            _tmpDeliveryMethods = null;
          } else {
            _tmpDeliveryMethods = _cursor.getString(_cursorIndexOfDeliveryMethods);
          }
          final List<String> _tmpDeliveryMethods_1 = _tmpDeliveryMethods == null ? null : StringListConverter.to(_tmpDeliveryMethods);
          final String _tmpAttributes;
          if (_cursor.isNull(_cursorIndexOfAttributes)) {
            _tmpAttributes = null;
          } else {
            _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
          }
          _tmpContext = new MessageEntity(_tmpId,_tmpUuid,_tmpConversationSid,_tmpConversationUniqueName,_tmpAuthorId,_tmpIndex,_tmpText,_tmpCreatedTimestamp,_tmpCreatedDate,_tmpUpdatedDate,_tmpSentStatus,_tmpDirection,_tmpDeliveryMethods_1,_tmpAttributes);
          ArrayList<MediaEntity> _tmpMediaCollection = null;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          _tmpMediaCollection = _collectionMedia.get(_tmpKey_1);
          _item = new MessageRelation(_tmpContext,_tmpMediaCollection);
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

  @Override
  public List<MessageRelation> getLastMessages() {
    // The sort key is created_timestamp when message_index is negative and message_index
    // otherwise. For rows with index 3 and 7 and one with index -1 and timestamp 1000, the keys
    // are 3, 7 and 1000, so the index -1 row is the one chosen. The inner subquery picks that
    // row's id for each conversation, and the outer WHERE keeps only rows with that id.
    final String _sql = "SELECT * FROM messages AS m WHERE m.`id` = (SELECT `id` FROM messages WHERE `conversation_sid` = m.`conversation_sid` ORDER BY CASE WHEN `message_index` < 0 THEN created_timestamp ELSE `message_index` END DESC LIMIT 1) ORDER BY CASE WHEN m.`message_index` < 0 THEN m.created_timestamp ELSE m.`message_index` END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Both the last-message query and the media query for those messages run in the transaction
      // started above.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
        final int _cursorIndexOfConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unique_name");
        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
        final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "message_index");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
        final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
        final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
        final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
        final int _cursorIndexOfDeliveryMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_methods");
        final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
        final ArrayMap<String, ArrayList<MediaEntity>> _collectionMedia = new ArrayMap<String, ArrayList<MediaEntity>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionMedia.containsKey(_tmpKey)) {
            _collectionMedia.put(_tmpKey, new ArrayList<MediaEntity>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipMediaEntity(_collectionMedia);
        // Rows arrive already sorted by the outer ORDER BY, and the loop keeps that order in the
        // result.
        final List<MessageRelation> _result = new ArrayList<MessageRelation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MessageRelation _item;
          final MessageEntity _tmpContext;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          final String _tmpConversationSid;
          _tmpConversationSid = _cursor.getString(_cursorIndexOfConversationSid);
          final String _tmpConversationUniqueName;
          _tmpConversationUniqueName = _cursor.getString(_cursorIndexOfConversationUniqueName);
          final String _tmpAuthorId;
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
          final long _tmpIndex;
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final long _tmpCreatedTimestamp;
          _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
          final String _tmpCreatedDate;
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          final String _tmpUpdatedDate;
          if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
            _tmpUpdatedDate = null;
          } else {
            _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
          }
          final int _tmpSentStatus;
          _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
          final int _tmpDirection;
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
          final String _tmpDeliveryMethods;
          if (_cursor.isNull(_cursorIndexOfDeliveryMethods)) {
            _tmpDeliveryMethods = null;
          } else {
            _tmpDeliveryMethods = _cursor.getString(_cursorIndexOfDeliveryMethods);
          }
          final List<String> _tmpDeliveryMethods_1 = _tmpDeliveryMethods == null ? null : StringListConverter.to(_tmpDeliveryMethods);
          final String _tmpAttributes;
          if (_cursor.isNull(_cursorIndexOfAttributes)) {
            _tmpAttributes = null;
          } else {
            _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
          }
          _tmpContext = new MessageEntity(_tmpId,_tmpUuid,_tmpConversationSid,_tmpConversationUniqueName,_tmpAuthorId,_tmpIndex,_tmpText,_tmpCreatedTimestamp,_tmpCreatedDate,_tmpUpdatedDate,_tmpSentStatus,_tmpDirection,_tmpDeliveryMethods_1,_tmpAttributes);
          ArrayList<MediaEntity> _tmpMediaCollection = null;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          _tmpMediaCollection = _collectionMedia.get(_tmpKey_1);
          _item = new MessageRelation(_tmpContext,_tmpMediaCollection);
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

  @Override
  public MessageRelation getLastMessage(final String sid) {
    // Uses the same key as getLastMessages. With indices 2 and 9 and no negative index, the row
    // with index 9 wins; LIMIT 1 leaves at most one row.
    final String _sql = "SELECT * FROM messages WHERE conversation_sid = ? ORDER BY CASE WHEN `message_index` < 0 THEN created_timestamp ELSE `message_index` END DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
        final int _cursorIndexOfConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unique_name");
        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
        final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "message_index");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
        final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
        final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_status");
        final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
        final int _cursorIndexOfDeliveryMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_methods");
        final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
        final ArrayMap<String, ArrayList<MediaEntity>> _collectionMedia = new ArrayMap<String, ArrayList<MediaEntity>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionMedia.containsKey(_tmpKey)) {
            _collectionMedia.put(_tmpKey, new ArrayList<MediaEntity>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipMediaEntity(_collectionMedia);
        final MessageRelation _result;
        // The query returns at most one row, so moveToFirst either finds it or reports an empty
        // result.
        if (_cursor.moveToFirst()) {
          final MessageEntity _tmpContext;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          final String _tmpConversationSid;
          _tmpConversationSid = _cursor.getString(_cursorIndexOfConversationSid);
          final String _tmpConversationUniqueName;
          _tmpConversationUniqueName = _cursor.getString(_cursorIndexOfConversationUniqueName);
          final String _tmpAuthorId;
          _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
          final long _tmpIndex;
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final long _tmpCreatedTimestamp;
          _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
          final String _tmpCreatedDate;
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          final String _tmpUpdatedDate;
          if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
            _tmpUpdatedDate = null;
          } else {
            _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
          }
          final int _tmpSentStatus;
          _tmpSentStatus = _cursor.getInt(_cursorIndexOfSentStatus);
          final int _tmpDirection;
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
          final String _tmpDeliveryMethods;
          if (_cursor.isNull(_cursorIndexOfDeliveryMethods)) {
            _tmpDeliveryMethods = null;
          } else {
            _tmpDeliveryMethods = _cursor.getString(_cursorIndexOfDeliveryMethods);
          }
          final List<String> _tmpDeliveryMethods_1 = _tmpDeliveryMethods == null ? null : StringListConverter.to(_tmpDeliveryMethods);
          final String _tmpAttributes;
          if (_cursor.isNull(_cursorIndexOfAttributes)) {
            _tmpAttributes = null;
          } else {
            _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
          }
          _tmpContext = new MessageEntity(_tmpId,_tmpUuid,_tmpConversationSid,_tmpConversationUniqueName,_tmpAuthorId,_tmpIndex,_tmpText,_tmpCreatedTimestamp,_tmpCreatedDate,_tmpUpdatedDate,_tmpSentStatus,_tmpDirection,_tmpDeliveryMethods_1,_tmpAttributes);
          ArrayList<MediaEntity> _tmpMediaCollection = null;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          _tmpMediaCollection = _collectionMedia.get(_tmpKey_1);
          _result = new MessageRelation(_tmpContext,_tmpMediaCollection);
        } else {
          _result = null;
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

  @Override
  public Object getLastMessageIndex(final String sid, final Continuation<? super Long> $completion) {
    // MAX looks at every message_index of the conversation, including negative ones. For indices
    // -1, 3 and 8 it gives 8; if every index is negative, the least negative one comes back.
    final String _sql = "SELECT MAX(message_index) FROM messages WHERE conversation_sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sid);
    // The signal lets coroutine cancellation abort the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened, since this is a single read. Room runs the callable
    // off the caller's thread and resumes the coroutine with its value.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // MAX over no rows is SQL NULL, which becomes a null Long here; a conversation with no
            // messages therefore yields null, not zero.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            // An aggregate query without GROUP BY always returns one row, so in practice a null
            // result comes from the NULL branch above.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Each call gets its own query object, released as soon as the single read ends.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFirstMessageIndex(final String sid, final Continuation<? super Long> $completion) {
    // For indices -1, 3 and 8 the result is -1, so a negative index present in the conversation
    // will be the one returned.
    final String _sql = "SELECT MIN(message_index) FROM messages WHERE conversation_sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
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
    }, $completion);
  }

  // Empty because StringListConverter is only called through static methods here, so no converter
  // instance has to be supplied to the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the media rows whose message_sid equals that list's key. It
  // must run after the caller has put every message id in the map and before the caller reads the
  // lists. It opens no transaction of its own, so callers above wrap it in theirs.
  private void __fetchRelationshipMediaEntity(final ArrayMap<String, ArrayList<MediaEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no messages, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches below SQLite's bind-parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // RelationUtil splits the map into chunks of at most MAX_BIND_PARAMETER_CNT keys and calls
      // this method on each. The chunks hold the same list objects, so media added to a chunk
      // shows up in the caller's map. For example, 2500 keys with a limit of 999 gives three runs
      // of 999, 999 and 502.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipMediaEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order in this SELECT is what the fixed indices 0 to 7 below rely on.
    _stringBuilder.append("SELECT `sid`,`message_sid`,`content_type`,`category`,`file_name`,`file_url`,`file_size`,`local_file_uri` FROM `media` WHERE `message_sid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one question mark per key, comma separated; three keys give "?,?,?" inside the IN
    // list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The count is exactly the number of keys, since the SQL has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at index 1; the order only has to match the
    // placeholder count, not any row order.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // This cursor is not copied and is read only within this method; the finally block closes it
    // whatever happens.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If message_sid is not in the result, there is no way to match rows to messages, so the
      // lists are left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_sid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are used instead of name lookups because the SELECT names its columns
      // explicitly.
      final int _cursorIndexOfSid = 0;
      final int _cursorIndexOfMessageSid = 1;
      final int _cursorIndexOfContentType = 2;
      final int _cursorIndexOfCategory = 3;
      final int _cursorIndexOfFileName = 4;
      final int _cursorIndexOfFileUrl = 5;
      final int _cursorIndexOfFileSize = 6;
      final int _cursorIndexOfLocalFileUri = 7;
      while (_cursor.moveToNext()) {
        // The media row's message_sid is the key that links it back to a message id in the map.
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<MediaEntity> _tmpRelation = _map.get(_tmpKey);
        // A row whose message_sid has no entry is skipped; this cannot come from the IN query
        // itself, but the null check keeps a stray key from throwing.
        if (_tmpRelation != null) {
          final MediaEntity _item_1;
          final String _tmpSid;
          _tmpSid = _cursor.getString(_cursorIndexOfSid);
          final String _tmpMessageSid;
          _tmpMessageSid = _cursor.getString(_cursorIndexOfMessageSid);
          final String _tmpContentType;
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          final String _tmpCategory;
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          final String _tmpFileName;
          // File name, file URL, file size and local file URI are nullable and each is read only
          // when not NULL.
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          final String _tmpFileUrl;
          if (_cursor.isNull(_cursorIndexOfFileUrl)) {
            _tmpFileUrl = null;
          } else {
            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
          }
          // A boxed Long keeps a missing size as null instead of turning it into 0.
          final Long _tmpFileSize;
          if (_cursor.isNull(_cursorIndexOfFileSize)) {
            _tmpFileSize = null;
          } else {
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          }
          final String _tmpLocalFileUri;
          if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
            _tmpLocalFileUri = null;
          } else {
            _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
          }
          _item_1 = new MediaEntity(_tmpSid,_tmpMessageSid,_tmpContentType,_tmpCategory,_tmpFileName,_tmpFileUrl,_tmpFileSize,_tmpLocalFileUri);
          // Appending to the list taken from the map is what delivers the media to the caller,
          // since the caller reads that same list afterwards.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally, so the early return above also closes the cursor.
      _cursor.close();
    }
  }
}
