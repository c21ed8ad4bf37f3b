/*
 * Records, for each participant identity and conversation sid, the index of the last message that
 * participant read. Single and batch inserts use INSERT OR REPLACE, so a new row can overwrite a
 * stored one when a key constraint clashes; deleteAll empties the table, and getAll groups every
 * row by identity. Each write runs in a transaction on the shared RoomDatabase, and the insert
 * adapter and delete statement are created once and reused.
 */
package com.solvodex.client.features.feature_chat.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantLastReadMessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParticipantLastReadMessageDao_Impl implements ParticipantLastReadMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ParticipantLastReadMessageEntity> __insertionAdapterOfParticipantLastReadMessageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ParticipantLastReadMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParticipantLastReadMessageEntity = new EntityInsertionAdapter<ParticipantLastReadMessageEntity>(__db) {
      @Override
      protected String createQuery() {
        // Whether a second insert for the same identity and conversation replaces the first
        // depends on the table's declared keys; OR REPLACE only acts on a constraint clash.
        return "INSERT OR REPLACE INTO `participant_last_read_messages` (`identity`,`conversation_sid`,`last_read_message_index`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ParticipantLastReadMessageEntity value) {
        statement.bindString(1, value.getIdentity());
        statement.bindString(2, value.getConversationSid());
        statement.bindLong(3, value.getLastReadMessageIndex());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM participant_last_read_messages";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ParticipantLastReadMessageEntity e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row commits on its own, or joins an enclosing transaction if the caller has one
      // open.
      __insertionAdapterOfParticipantLastReadMessageEntity.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ParticipantLastReadMessageEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list commits together; an exception on any element rolls back those already
      // written.
      __insertionAdapterOfParticipantLastReadMessageEntity.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement goes back for reuse in the outer finally, even if the delete
    // throws.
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
  public Map<String, List<ParticipantLastReadMessageEntity>> getAll() {
    // No GROUP BY in the SQL: grouping happens in the loop below while the cursor is walked once.
    final String _sql = "SELECT * FROM participant_last_read_messages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
      final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
      final int _cursorIndexOfLastReadMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_message_index");
      // Rows are grouped by participant identity, in cursor order.
      final Map<String, List<ParticipantLastReadMessageEntity>> _result = new LinkedHashMap<String, List<ParticipantLastReadMessageEntity>>();
      while (_cursor.moveToNext()) {
        final String _key;
        _key = _cursor.getString(_cursorIndexOfIdentity);
        // The first sighting of an identity creates its list. Example: rows (a, c1, 5), (b, c1,
        // 2), (a, c2, 9) give {a=[c1:5, c2:9], b=[c1:2]}.
        List<ParticipantLastReadMessageEntity> _values = _result.get(_key);
        if (_values == null) {
          _values = new ArrayList<ParticipantLastReadMessageEntity>();
          _result.put(_key, _values);
        }
        final String _tmpConversationSid;
        _tmpConversationSid = _cursor.getString(_cursorIndexOfConversationSid);
        // The map key is reused as the entity's identity, so every entry in a list carries that
        // list's identity.
        _values.add(new ParticipantLastReadMessageEntity(_key,_tmpConversationSid,_cursor.getLong(_cursorIndexOfLastReadMessageIndex)));
      }
      // An empty table yields an empty map, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters: identity and conversation sid are strings and the index is a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
