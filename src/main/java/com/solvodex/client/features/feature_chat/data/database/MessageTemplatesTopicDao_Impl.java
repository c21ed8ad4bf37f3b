/*
 * Keeps message template topics, as id and name pairs, in message_template_topics. Writes use an
 * INSERT OR REPLACE adapter and a reusable delete-all statement, each wrapped in a transaction;
 * replaceTopics runs the interface's own replaceTopics body inside one outer transaction.
 * getTopics reads every row into a list of MessageTemplateTopicEntity.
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

import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateTopicEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageTemplatesTopicDao_Impl implements MessageTemplatesTopicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageTemplateTopicEntity> __insertionAdapterOfMessageTemplateTopicEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageTemplatesTopicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageTemplateTopicEntity = new EntityInsertionAdapter<MessageTemplateTopicEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message_template_topics` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, MessageTemplateTopicEntity value) {
        // The id binds as a long and the name as a string, in the column order of the insert
        // query.
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message_template_topics";
        return _query;
      }
    };
  }

  @Override
  public void insertTopics(final List<MessageTemplateTopicEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the list element by element inside one transaction, so a failure part way through
      // keeps none of them.
      __insertionAdapterOfMessageTemplateTopicEntity.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceTopics(final List<MessageTemplateTopicEntity> e) {
    // Starts the outer transaction before delegating; transactions begun inside nest here, and an
    // exception skips setTransactionSuccessful so the whole replace rolls back.
    __db.beginTransaction();
    try {
      // This instance is passed so the interface body can call the methods of this class.
      MessageTemplatesTopicDao.DefaultImpls.replaceTopics(MessageTemplatesTopicDao_Impl.this, e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquire and release pair across the outer finally, leaving the compiled statement free for
    // the next call.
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
  public List<MessageTemplateTopicEntity> getTopics() {
    // No WHERE or ORDER BY: every topic row comes back in SQLite's own order, and an empty table
    // gives an empty list.
    final String _sql = "SELECT * FROM message_template_topics";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads straight from the live cursor, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<MessageTemplateTopicEntity> _result = new ArrayList<MessageTemplateTopicEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.add(new MessageTemplateTopicEntity(_tmpId,_tmpName));
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query to its pool, on success or failure.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
