/*
 * Stores tour tags and two kinds of tag-to-conversation links in SQLite through Room, and reads
 * them back grouped by conversation. The constructor prepares one insertion adapter for each of
 * the three tables and one reusable full-table delete statement for each, all bound to the
 * database held in __db. Each insert and delete method here opens its own transaction and commits
 * only if setTransactionSuccessful runs before endTransaction, so an exception rolls that write
 * back. Both read methods join tour_tags to a link table and fold the rows into an ordered map
 * from conversation sid to its tags.
 */
package com.solvodex.client.features.feature_chat.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.features.feature_chat.data.model.entity.TourTagAndConversationJoin;
import com.solvodex.client.features.feature_chat.data.model.entity.TourTagEntity;
import com.solvodex.client.features.feature_chat.data.model.entity.UserTagAndConversationJoin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTagsDao_Impl implements TourTagsDao {
  // Every adapter and statement in this class is bound to this database, and all transactions
  // begin and end on it.
  private final RoomDatabase __db;

  // Writes tour_tags rows; the column order in its SQL must match bind indexes 1 to 4 in its bind
  // method.
  private final EntityInsertionAdapter<TourTagEntity> __insertionAdapterOfTourTagEntity;

  private final EntityInsertionAdapter<TourTagAndConversationJoin> __insertionAdapterOfTourTagAndConversationJoin;

  private final EntityInsertionAdapter<UserTagAndConversationJoin> __insertionAdapterOfUserTagAndConversationJoin;

  // Compiled on first acquire and reused by deleteTags; each acquire must be paired with a release
  // so a later call can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTags;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTourJoins;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserJoins;

  public TourTagsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTourTagEntity = new EntityInsertionAdapter<TourTagEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique or primary key
        // replaces that row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `tour_tags` (`id`,`name`,`friendly_name`,`category`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourTagEntity value) {
          statement.bindLong(1, value.getId());
          statement.bindString(2, value.getName());

          // friendly_name is the only column here that may be null; binding NULL explicitly stores
          // an SQL NULL rather than a string.
          if (value.getFriendlyName() == null) {
              statement.bindNull(3);
          } else {
              statement.bindString(3, value.getFriendlyName());
          }

          statement.bindString(4, value.getCategory());
      }
    };
    this.__insertionAdapterOfTourTagAndConversationJoin = new EntityInsertionAdapter<TourTagAndConversationJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tour_tag_and_conversation_join` (`tour_tag_id`,`conversation_sid`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TourTagAndConversationJoin value) {
        statement.bindLong(1, value.getTourTagId());
        statement.bindString(2, value.getConversationSid());
      }
    };
    this.__insertionAdapterOfUserTagAndConversationJoin = new EntityInsertionAdapter<UserTagAndConversationJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user_tag_and_conversation_join` (`user_tag_id`,`conversation_sid`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, UserTagAndConversationJoin value) {
        // The value from getTourTagId is bound into the user_tag_id column, and the second
        // placeholder takes the conversation sid.
        statement.bindLong(1, value.getTourTagId());
        statement.bindString(2, value.getConversationSid());
      }
    };
    this.__preparedStmtOfDeleteTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_tags";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTourJoins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_tag_and_conversation_join";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserJoins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_tag_and_conversation_join";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<TourTagEntity> tags) {
    // Room's guard against running this blocking call from inside a suspending transaction on the
    // current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so if any row fails, none of the rows
      // from this call are kept.
      __insertionAdapterOfTourTagEntity.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TourTagEntity tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTourTagEntity.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each link row pairs a tour tag id with a conversation sid; the same replace-on-conflict rule
  // applies as for tags.
  @Override
  public void insertTourJoins(final List<TourTagAndConversationJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTourTagAndConversationJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserJoins(final List<UserTagAndConversationJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserTagAndConversationJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default body inside a transaction opened here, so everything it writes
  // commits or rolls back together. Unlike the insert methods, no suspending-transaction check
  // runs first.
  @Override
  public void deleteTourJoinsByIds(final List<String> conversationSids) {
    __db.beginTransaction();
    try {
      TourTagsDao.DefaultImpls.deleteTourJoinsByIds(TourTagsDao_Impl.this, conversationSids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserJoinsByIds(final List<String> conversationSids) {
    __db.beginTransaction();
    try {
      TourTagsDao.DefaultImpls.deleteUserJoinsByIds(TourTagsDao_Impl.this, conversationSids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTags() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it is
    // handed back even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTags.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row of tour_tags; the link tables are cleared separately by
        // deleteTourJoins and deleteUserJoins.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTags.release(_stmt);
    }
  }

  @Override
  public void deleteTourJoins() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTourJoins.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTourJoins.release(_stmt);
    }
  }

  @Override
  public void deleteUserJoins() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserJoins.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteUserJoins.release(_stmt);
    }
  }

  // Maps each conversation sid to the tour tags linked to it through
  // tour_tag_and_conversation_join. The LinkedHashMap keeps keys in the order their first row
  // arrives: rows (c1, tag 1), (c2, tag 3), (c1, tag 2) give {c1=[1, 2], c2=[3]}. A conversation
  // with no link rows does not appear in the map.
  @Override
  public Map<String, List<TourTagEntity>> getAllTourTags() {
    final String _sql = "SELECT * FROM tour_tags JOIN tour_tag_and_conversation_join ON tour_tags.id == tour_tag_and_conversation_join.tour_tag_id";
    // The query takes no bind arguments, and the pooled query object is returned through release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * over a join gives no fixed column order; a
      // missing column throws.
      final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendly_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final Map<String, List<TourTagEntity>> _result = new LinkedHashMap<String, List<TourTagEntity>>();
      while (_cursor.moveToNext()) {
        final String _key;
        _key = _cursor.getString(_cursorIndexOfConversationSid);
        List<TourTagEntity> _tmpList = _result.get(_key);
        // A new list is created the first time a sid appears, so later rows for that sid append to
        // the same list.
        if (_tmpList == null) {
          _tmpList = new ArrayList<TourTagEntity>();
          _result.put(_key, _tmpList);
        }
        // When all four tag columns are null, the row adds no tag. The sid key was already put
        // above, though, so it stays in the map, possibly with an empty list.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfFriendlyName) && _cursor.isNull(_cursorIndexOfCategory)) {
          continue;
        }
        final TourTagEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpFriendlyName;
        // Only friendly_name is null-checked; id, name and category are read directly.
        if (_cursor.isNull(_cursorIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
        }
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item = new TourTagEntity(_tmpId,_tmpName,_tmpFriendlyName,_tmpCategory);
        _tmpList.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup or a row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same grouping as getAllTourTags, but through user_tag_and_conversation_join, matching
  // tour_tags.id to user_tag_id; the results are still TourTagEntity objects.
  @Override
  public Map<String, List<TourTagEntity>> getAllUserTags() {
    final String _sql = "SELECT * FROM tour_tags JOIN user_tag_and_conversation_join ON tour_tags.id == user_tag_and_conversation_join.user_tag_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_sid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendly_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final Map<String, List<TourTagEntity>> _result = new LinkedHashMap<String, List<TourTagEntity>>();
      while (_cursor.moveToNext()) {
        final String _key;
        _key = _cursor.getString(_cursorIndexOfConversationSid);
        List<TourTagEntity> _tmpList = _result.get(_key);
        if (_tmpList == null) {
          _tmpList = new ArrayList<TourTagEntity>();
          _result.put(_key, _tmpList);
        }
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfFriendlyName) && _cursor.isNull(_cursorIndexOfCategory)) {
          continue;
        }
        final TourTagEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpFriendlyName;
        if (_cursor.isNull(_cursorIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
        }
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item = new TourTagEntity(_tmpId,_tmpName,_tmpFriendlyName,_tmpCategory);
        _tmpList.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteTourJoinsByIdsInner(final List<String> conversationSids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tour_tag_and_conversation_join WHERE conversation_sid IN (");
    final int _inputSize = conversationSids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than shared, since its text changes with the input size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Bind indexes are 1-based, so _argIndex starts at 1 and advances once per sid, in list order.
    for (String _item : conversationSids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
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
  public void deleteUserJoinsByIdsInner(final List<String> conversationSids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM user_tag_and_conversation_join WHERE conversation_sid IN (");
    final int _inputSize = conversationSids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : conversationSids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates straight to the interface's default body; unlike deleteTourJoinsByIds, it opens no
  // transaction here.
  @Override
  public void deleteAll() {
    TourTagsDao.DefaultImpls.deleteAll(TourTagsDao_Impl.this);
  }

  // The list is empty because no column of these entities needs a Room type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
