/*
 * Stores the languages offered for message templates as code and name pairs in
 * message_template_languages. Batch insert, full replace, delete-all and read-all each block the
 * caller and run against the one RoomDatabase passed in. replaceLanguages wraps the interface's
 * own replaceLanguages body in an outer transaction so its writes land together. The insert
 * adapter and the delete statement are created once and reused.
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

import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateLanguageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageTemplatesLanguageDao_Impl implements MessageTemplatesLanguageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageTemplateLanguageEntity> __insertionAdapterOfMessageTemplateLanguageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageTemplatesLanguageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageTemplateLanguageEntity = new EntityInsertionAdapter<MessageTemplateLanguageEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE turns a clash on the table's key into an overwrite of the stored row.
        return "INSERT OR REPLACE INTO `message_template_languages` (`code`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, MessageTemplateLanguageEntity value) {
        // Both fields bind as strings at positions matching the column list: code at 1, name at 2.
        statement.bindString(1, value.getCode());
        statement.bindString(2, value.getName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message_template_languages";
        return _query;
      }
    };
  }

  @Override
  public void insertLanguages(final List<MessageTemplateLanguageEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All languages in the list commit together; if one insert throws, endTransaction rolls back
      // the ones written before it.
      __insertionAdapterOfMessageTemplateLanguageEntity.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceLanguages(final List<MessageTemplateLanguageEntity> e) {
    // Outer transaction: anything the delegated body begins nests inside it and commits only when
    // this one ends successfully.
    __db.beginTransaction();
    try {
      // Passes this instance so the default body's calls go through this class.
      MessageTemplatesLanguageDao.DefaultImpls.replaceLanguages(MessageTemplatesLanguageDao_Impl.this, e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the compiled delete
    // stays reusable after a failure.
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
  public List<MessageTemplateLanguageEntity> getLanguages() {
    // Reads the full table with no filter or order; an empty table returns an empty list.
    final String _sql = "SELECT * FROM message_template_languages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<MessageTemplateLanguageEntity> _result = new ArrayList<MessageTemplateLanguageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        // Each row becomes one new entity; nothing is cached between calls.
        _result.add(new MessageTemplateLanguageEntity(_tmpCode,_tmpName));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
