/*
 * Stores message templates in the message_templates table: batch inserts, a full replace, a delete
 * of every row, and a read of the whole table. The insert adapter and the delete-all statement are
 * built once in the constructor and reused on every call. replaceTemplates runs the interface's
 * own replaceTemplates body inside one outer transaction, so any writes it makes through this DAO
 * commit or roll back together. Reads map each row to a MessageTemplateEntity, keeping a NULL
 * topic as null.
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

import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageTemplatesDao_Impl implements MessageTemplatesDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE lets a template with an existing key overwrite the stored row instead of
  // raising a constraint error.
  private final EntityInsertionAdapter<MessageTemplateEntity> __insertionAdapterOfMessageTemplateEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageTemplatesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageTemplateEntity = new EntityInsertionAdapter<MessageTemplateEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message_templates` (`id`,`title`,`text`,`language`,`topic`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, MessageTemplateEntity value) {
        // Entity and column names differ: the language code binds into the language column at 4
        // and the topic id into topic at 5.
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getTitle());
        statement.bindString(3, value.getText());
        statement.bindString(4, value.getLanguageCode());
        // A template without a topic stores NULL; bindLong takes a primitive, so a null Long
        // cannot be passed to it.
        if (value.getTopicId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getTopicId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message_templates";
        return _query;
      }
    };
  }

  @Override
  public void insertTemplates(final List<MessageTemplateEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is inserted in order; an exception on any of them leaves
      // setTransactionSuccessful unreached, so none are kept.
      __insertionAdapterOfMessageTemplateEntity.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceTemplates(final List<MessageTemplateEntity> e) {
    // Opens the outer transaction; any transactions the delegated body begins nest in this one,
    // and nothing commits until this one ends successfully.
    __db.beginTransaction();
    try {
      // Delegates to the interface's default replaceTemplates, passing this instance so its calls
      // reach the methods of this class.
      MessageTemplatesDao.DefaultImpls.replaceTemplates(MessageTemplatesDao_Impl.this, e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is returned in the outer finally so the next deleteAll can reuse it.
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
  public List<MessageTemplateEntity> getTemplates() {
    // No ORDER BY, so list order is whatever SQLite returns; an empty table gives an empty list.
    final String _sql = "SELECT * FROM message_templates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final List<MessageTemplateEntity> _result = new ArrayList<MessageTemplateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpLanguageCode;
        _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguage);
        final Long _tmpTopicId;
        // A NULL topic must become null, because getLong would report 0, indistinguishable from a
        // topic whose id is 0.
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmpTopicId = null;
        } else {
          _tmpTopicId = _cursor.getLong(_cursorIndexOfTopic);
        }
        _result.add(new MessageTemplateEntity(_tmpId,_tmpTitle,_tmpText,_tmpLanguageCode,_tmpTopicId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed for these columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
