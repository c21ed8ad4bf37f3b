/*
 * Stores and reads chat conversations in the `conversations` table of a Room database, mapping
 * each row to and from a ConversationEntity whose two embedded images take two columns each.
 * Single-row writes go through shared prepared statements or entity adapters, each wrapped in its
 * own transaction. List-based writes either build an `IN (...)` statement with one placeholder per
 * element, or hand this instance to the interface's default implementations inside one
 * transaction. The relation reads (observe and getWithLastMessage) pass over one cursor several
 * times: first they gather conversation sids or message ids as map keys, then they fill those keys
 * with tour tags and media through the private fetch helpers, and last they build the result
 * objects. The database handle and the shared statement holders are set in the constructor and
 * used by every method after that.
 */
package com.solvodex.client.features.feature_chat.data.database;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.AmbiguousColumnResolver;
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

import com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity;
import com.solvodex.client.features.feature_chat.data.model.entity.ConversationRelation;
import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity;
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity;
import com.solvodex.client.features.feature_chat.data.model.entity.TourTagEntity;
import com.solvodex.client.features.feature_chat.data.model.relation.MessageRelation;
import com.solvodex.client.v2.data.db.converter.StringListConverter;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements ConversationDao over one RoomDatabase. The entity readers resolve 26 columns by name
 * and build ConversationEntity through a 24-argument constructor, because each embedded image
 * collapses two columns into one argument. Rows are matched by the sid column for updates and for
 * most single-row statements, but by the integer id for the list delete. None of the methods keep
 * cursor or result state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl implements ConversationDao {
  // The database every statement and query runs against. Write methods open and close their own
  // transaction on it, and the relation reads also wrap their tag and media lookups in a
  // transaction on it.
  private final RoomDatabase __db;

  // Writes whole conversation rows with INSERT OR REPLACE. A conflict on a primary or unique key
  // removes the existing row and inserts the new one, so reinserting a known conversation replaces
  // it instead of failing.
  private final EntityInsertionAdapter<ConversationEntity> __insertionAdapterOfConversationEntity;

  // Rewrites all 26 columns of the row whose sid equals the entity's sid. The OR REPLACE clause
  // lets the update displace another row that would otherwise clash on a unique key.
  private final EntityDeletionOrUpdateAdapter<ConversationEntity> __updateAdapterOfConversationEntity;

  // Shared statement holders: acquire hands out a compiled statement, and release hands it back
  // for the next caller. Each of the six covers one fixed SQL text, and apart from deleteAll each
  // one binds its parameters on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySid;

  private final SharedSQLiteStatement __preparedStmtOfSetStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfSetNotificationLevel;

  private final SharedSQLiteStatement __preparedStmtOfSetModificationTimestamp;

  // Only builds the adapters and statement holders around the given database. No SQL runs here, so
  // constructing this object does not touch the database file.
  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationEntity = new EntityInsertionAdapter<ConversationEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list fixes placeholder positions 1 to 26, and bind below must keep exactly
        // this order. Moving a column here without moving its bind call would write values into
        // the wrong columns.
        return "INSERT OR REPLACE INTO `conversations` (`id`,`version`,`twilio_conversation_sid`,`twilio_conversation_unique_name`,`twilio_conversation_friendly_name`,`twilio_cover_image_url`,`state`,`default_channel_name`,`name`,`tour_start_date`,`tour_end_date`,`tour_timezone`,`unread_message_count`,`group_tour_id`,`group_tour_chat_channel_id`,`channel_category_type`,`last_message_date_time`,`last_message_text`,`user_id`,`date_created`,`notification_level`,`modification_timestamp`,`cover_image_prefix`,`cover_image_suffix`,`subject_image_prefix`,`subject_image_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConversationEntity value) {
        // SQLite parameter indices start at 1. Columns bound directly with bindString or bindLong
        // take non-null values, while nullable values are checked first and bound with bindNull.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVersion());
        // The sid, unique name and friendly name are bound with no null check, and so are state at
        // 7, default channel name at 8 and channel category type at 16, so an entity needs
        // non-null values in all of them to be inserted.
        stmt.bindString(3, value.getTwilioConversationSid());
        stmt.bindString(4, value.getTwilioConversationUniqueName());
        stmt.bindString(5, value.getTwilioConversationFriendlyName());
        if (value.getTwilioCoverImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTwilioCoverImageUrl());
        }
        stmt.bindString(7, value.getState());
        stmt.bindString(8, value.getDefaultChannelName());
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getTourStartDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTourStartDate());
        }
        if (value.getTourEndDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTourEndDate());
        }
        if (value.getTourTimeZone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTourTimeZone());
        }
        // The unread count is a primitive long, so it is always bound as a number and can never be
        // NULL.
        stmt.bindLong(13, value.getUnreadMessageCount());
        // Group tour id, chat channel id, user id and modification timestamp are nullable Long
        // values: null becomes SQL NULL, and anything else is bound as an integer.
        if (value.getGroupTourId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getGroupTourId());
        }
        if (value.getGroupTourChatChannelId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getGroupTourChatChannelId());
        }
        stmt.bindString(16, value.getChannelCategoryType());
        if (value.getLastMessageDateTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLastMessageDateTime());
        }
        if (value.getLastMessageText() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLastMessageText());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getUserId());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDateCreated());
        }
        if (value.getNotificationLevel() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNotificationLevel());
        }
        if (value.getModificationTimestamp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getModificationTimestamp());
        }
        // An embedded image fills two adjacent columns. With a cover image, its prefix goes to 23
        // and its suffix to 24; with none, both columns are NULL. Reading turns the pair back into
        // an image unless both columns are NULL.
        final ImageEmbedded _tmpCoverImage = value.getCoverImage();
        if (_tmpCoverImage != null) {
          stmt.bindString(23, _tmpCoverImage.getPrefix());
          stmt.bindString(24, _tmpCoverImage.getSuffix());
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // The subject image follows the same two-column rule at positions 25 and 26, independently
        // of the cover image.
        final ImageEmbedded _tmpSubjectImage = value.getSubjectImage();
        if (_tmpSubjectImage != null) {
          stmt.bindString(25, _tmpSubjectImage.getPrefix());
          stmt.bindString(26, _tmpSubjectImage.getSuffix());
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    this.__updateAdapterOfConversationEntity = new EntityDeletionOrUpdateAdapter<ConversationEntity>(__db) {
      @Override
      protected String createQuery() {
        // Sets every column, the id included, and matches the row by sid. The WHERE value is
        // placeholder 27, after the 26 SET values.
        return "UPDATE OR REPLACE `conversations` SET `id` = ?,`version` = ?,`twilio_conversation_sid` = ?,`twilio_conversation_unique_name` = ?,`twilio_conversation_friendly_name` = ?,`twilio_cover_image_url` = ?,`state` = ?,`default_channel_name` = ?,`name` = ?,`tour_start_date` = ?,`tour_end_date` = ?,`tour_timezone` = ?,`unread_message_count` = ?,`group_tour_id` = ?,`group_tour_chat_channel_id` = ?,`channel_category_type` = ?,`last_message_date_time` = ?,`last_message_text` = ?,`user_id` = ?,`date_created` = ?,`notification_level` = ?,`modification_timestamp` = ?,`cover_image_prefix` = ?,`cover_image_suffix` = ?,`subject_image_prefix` = ?,`subject_image_suffix` = ? WHERE `twilio_conversation_sid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConversationEntity value) {
        // Positions 1 to 26 are bound exactly as in the insert adapter, so the two bind bodies
        // must change together if a column is added or reordered.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVersion());
        stmt.bindString(3, value.getTwilioConversationSid());
        stmt.bindString(4, value.getTwilioConversationUniqueName());
        stmt.bindString(5, value.getTwilioConversationFriendlyName());
        if (value.getTwilioCoverImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTwilioCoverImageUrl());
        }
        stmt.bindString(7, value.getState());
        stmt.bindString(8, value.getDefaultChannelName());
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getTourStartDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTourStartDate());
        }
        if (value.getTourEndDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTourEndDate());
        }
        if (value.getTourTimeZone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTourTimeZone());
        }
        stmt.bindLong(13, value.getUnreadMessageCount());
        if (value.getGroupTourId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getGroupTourId());
        }
        if (value.getGroupTourChatChannelId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getGroupTourChatChannelId());
        }
        stmt.bindString(16, value.getChannelCategoryType());
        if (value.getLastMessageDateTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLastMessageDateTime());
        }
        if (value.getLastMessageText() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLastMessageText());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getUserId());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDateCreated());
        }
        if (value.getNotificationLevel() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNotificationLevel());
        }
        if (value.getModificationTimestamp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getModificationTimestamp());
        }
        final ImageEmbedded _tmpCoverImage = value.getCoverImage();
        if (_tmpCoverImage != null) {
          stmt.bindString(23, _tmpCoverImage.getPrefix());
          stmt.bindString(24, _tmpCoverImage.getSuffix());
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        final ImageEmbedded _tmpSubjectImage = value.getSubjectImage();
        if (_tmpSubjectImage != null) {
          stmt.bindString(25, _tmpSubjectImage.getPrefix());
          stmt.bindString(26, _tmpSubjectImage.getSuffix());
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // The WHERE sid comes from the same entity as the SET value at position 3. An update can
        // therefore only target the row whose sid already equals the entity's sid, and it cannot
        // rename a row's sid.
        stmt.bindString(27, value.getTwilioConversationSid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every conversation row in one statement. Rows in the join tables named by
        // observe are not deleted here.
        final String _query = "DELETE FROM conversations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes one parameter, the sid, bound by deleteBySid. If no row matches, the statement
        // simply affects nothing.
        final String _query = "DELETE FROM conversations WHERE twilio_conversation_sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new state and parameter 2 is the sid, and setStatus binds them in
        // that order.
        final String _query = "UPDATE conversations SET state = ? WHERE twilio_conversation_sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new count and parameter 2 is the sid. The statement sets the absolute
        // value; it does not add to the count already stored.
        final String _query = "UPDATE conversations SET unread_message_count = ? WHERE twilio_conversation_sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetNotificationLevel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the level and parameter 2 is the sid. The single-sid setNotificationLevel
        // overload binds a non-null level string here.
        final String _query = "UPDATE conversations SET notification_level = ? WHERE twilio_conversation_sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetModificationTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the timestamp and parameter 2 is the sid. The per-sid overload of
        // setModificationTimestamp uses it, and the list overload builds its own IN statement
        // instead.
        final String _query = "UPDATE conversations SET modification_timestamp = ? WHERE twilio_conversation_sid = ?";
        return _query;
      }
    };
  }

  // Inserts all entities in one transaction, so either every row is written or, when one insert
  // throws, none is kept. The returned row ids follow the order of the input list.
  @Override
  public List<Long> insert(final List<ConversationEntity> conversations) {
    // Room throws here if the calling thread is inside a suspending Room transaction, where
    // blocking database work is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfConversationEntity.insertAndReturnIdsList(conversations);
      // Marking the transaction successful before endTransaction is what commits it. If insertion
      // throws, this line is skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one row and returns its SQLite row id from the insertion adapter.
  @Override
  public long insert(final ConversationEntity conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConversationEntity.insertAndReturnId(conversation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the entity over the row with the same sid. If no row has that sid, nothing changes and
  // no error is raised; the affected-row count from handle is discarded.
  @Override
  public void update(final ConversationEntity conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfConversationEntity.handle(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default upsert with this instance as the DAO, inside one outer
  // transaction. Any DAO calls the default body makes through this instance open nested
  // transactions that commit only with this one, so the whole list succeeds or rolls back
  // together.
  @Override
  public void upsert(final List<ConversationEntity> conversations) {
    __db.beginTransaction();
    try {
      ConversationDao.DefaultImpls.upsert(ConversationDao_Impl.this, conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default deleteByIds body in one transaction so all of its DAO calls commit or roll
  // back together. Unlike the single-statement methods, these wrappers do not assert anything
  // about suspending transactions.
  @Override
  public void deleteByIds(final List<Long> conversationsIds) {
    __db.beginTransaction();
    try {
      ConversationDao.DefaultImpls.deleteByIds(ConversationDao_Impl.this, conversationsIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the default innerUpsert with the given version and modification timestamp inside a
  // transaction and returns whatever long it produces. An exception from the body skips
  // setTransactionSuccessful, so its writes are rolled back.
  @Override
  public long innerUpsert(final ConversationEntity conversation, final Long version, final Long modificationTimestamp) {
    __db.beginTransaction();
    try {
      long _result = ConversationDao.DefaultImpls.innerUpsert(ConversationDao_Impl.this, conversation, version, modificationTimestamp);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List overload: the whole body of the default setNotificationLevel runs in one transaction. It
  // is distinct from the single-sid overload further down, which runs one shared UPDATE.
  @Override
  public void setNotificationLevel(final List<String> conversationSids, final String level) {
    __db.beginTransaction();
    try {
      ConversationDao.DefaultImpls.setNotificationLevel(ConversationDao_Impl.this, conversationSids, level);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List overload of the timestamp update: the default body receives this instance and the list
  // and runs inside one transaction, so a failure partway through leaves no sid updated.
  @Override
  public void setModificationTimestamp(final List<String> conversationSids, final long timestamp) {
    __db.beginTransaction();
    try {
      ConversationDao.DefaultImpls.setModificationTimestamp(ConversationDao_Impl.this, conversationSids, timestamp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The outer finally returns the statement to its holder even when the transaction throws, so a
  // failed delete does not keep the shared statement out of use.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, but deleteAll discards it.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes at most the rows whose sid matches exactly. The sid is bound before the transaction
  // opens because binding does not touch the database.
  @Override
  public void deleteBySid(final String sid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySid.acquire();
    int _argIndex = 1;
    // bindString is passed the sid directly, so callers pass a non-null sid.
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

  // Sets the state column of the matching row to the given status. Binding order follows the SQL
  // text: the SET value first, then the WHERE sid.
  @Override
  public void setStatus(final String sid, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetStatus.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, status);
    _argIndex = 2;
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
      __preparedStmtOfSetStatus.release(_stmt);
    }
  }

  // Overwrites the unread count for one sid. Example: setUnreadCount("s1", 0) binds 0 to position
  // 1 and "s1" to position 2, so a stored count of 5 for s1 becomes 0.
  @Override
  public void setUnreadCount(final String sid, final long count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUnreadCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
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
      __preparedStmtOfSetUnreadCount.release(_stmt);
    }
  }

  // Single-sid overload, run through the shared prepared statement. The level is passed to
  // bindString, so this path needs a non-null level, while the insert adapter allows a null
  // notification level.
  @Override
  public void setNotificationLevel(final String sid, final String level) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNotificationLevel.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, level);
    _argIndex = 2;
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
      __preparedStmtOfSetNotificationLevel.release(_stmt);
    }
  }

  // Writes the timestamp for one sid. The matching row's stored value is replaced whether it was
  // NULL or not.
  @Override
  public void setModificationTimestamp(final String sid, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetModificationTimestamp.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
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
      __preparedStmtOfSetModificationTimestamp.release(_stmt);
    }
  }

  // Returns an Observable that runs the query when subscribed and runs it again each time Room
  // reports a change to any of the four listed tables. Each emission is a fresh list of relations
  // in which every conversation has its own tour-join tag list and its own user-join tag list.
  @Override
  public Observable<List<ConversationRelation>> observe() {
    final String _sql = "SELECT * FROM conversations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The join tables and tour_tags are listed because the emitted relations contain tags from
    // them. A tag change with no change to conversations therefore still produces a new emission.
    return RxRoom.createObservable(__db, true, new String[] {"tour_tag_and_conversation_join",
        "tour_tags","user_tag_and_conversation_join","conversations"}, new Callable<List<ConversationRelation>>() {
      @Override
      public List<ConversationRelation> call() throws Exception {
        // Reading conversations and then both tag sets inside one transaction keeps the three
        // queries on the same database state, so a tag list cannot come from a later write than
        // its conversation.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name and not by position. getColumnIndexOrThrow throws if
            // the table lacks a column, which stops a schema mismatch at once instead of silently
            // reading wrong values.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfTwilioConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_sid");
            final int _cursorIndexOfTwilioConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_unique_name");
            final int _cursorIndexOfTwilioConversationFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_friendly_name");
            final int _cursorIndexOfTwilioCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_cover_image_url");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfDefaultChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_channel_name");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTourStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_start_date");
            final int _cursorIndexOfTourEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_end_date");
            final int _cursorIndexOfTourTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_timezone");
            final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_count");
            final int _cursorIndexOfGroupTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tour_id");
            final int _cursorIndexOfGroupTourChatChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tour_chat_channel_id");
            final int _cursorIndexOfChannelCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_category_type");
            final int _cursorIndexOfLastMessageDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_date_time");
            final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfNotificationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_level");
            final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_timestamp");
            final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
            final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
            final int _cursorIndexOfSubjectImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_image_prefix");
            final int _cursorIndexOfSubjectImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_image_suffix");
            // Two maps keyed by conversation sid: the first receives tags from
            // tour_tag_and_conversation_join and the second tags from
            // user_tag_and_conversation_join.
            final ArrayMap<String, ArrayList<TourTagEntity>> _collectionTags = new ArrayMap<String, ArrayList<TourTagEntity>>();
            final ArrayMap<String, ArrayList<TourTagEntity>> _collectionTags_1 = new ArrayMap<String, ArrayList<TourTagEntity>>();
            // First pass: an empty list is put under every sid in both maps, so a conversation
            // with no tags still gets an empty list later and not null. If the same sid appears
            // twice, containsKey keeps the first list.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfTwilioConversationSid);
              if (!_collectionTags.containsKey(_tmpKey)) {
                _collectionTags.put(_tmpKey, new ArrayList<TourTagEntity>());
              }
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfTwilioConversationSid);
              if (!_collectionTags_1.containsKey(_tmpKey_1)) {
                _collectionTags_1.put(_tmpKey_1, new ArrayList<TourTagEntity>());
              }
            }
            // Rewinds to before the first row so the building loop's first moveToNext lands on row
            // 0. Without the rewind that loop would find the cursor already past the end and
            // return an empty list.
            _cursor.moveToPosition(-1);
            // The tag fetches run only after every sid is collected, so each join needs one query
            // (or one per chunk of 999 keys) instead of one per conversation.
            ConversationDao_Impl.this.fetchTourTagsForTourJoin(_collectionTags);
            ConversationDao_Impl.this.fetchTourTagsForUserJoin(_collectionTags_1);
            // The list is sized to the row count, one relation for each conversation row.
            final List<ConversationRelation> _result = new ArrayList<ConversationRelation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ConversationRelation _item;
              final ConversationEntity _tmpConversation;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpVersion;
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
              final String _tmpTwilioConversationSid;
              // The sid, unique name, friendly name, state, default channel name and category are
              // read without a null check, matching the insert path, which binds them as non-null
              // strings.
              _tmpTwilioConversationSid = _cursor.getString(_cursorIndexOfTwilioConversationSid);
              final String _tmpTwilioConversationUniqueName;
              _tmpTwilioConversationUniqueName = _cursor.getString(_cursorIndexOfTwilioConversationUniqueName);
              final String _tmpTwilioConversationFriendlyName;
              _tmpTwilioConversationFriendlyName = _cursor.getString(_cursorIndexOfTwilioConversationFriendlyName);
              final String _tmpTwilioCoverImageUrl;
              if (_cursor.isNull(_cursorIndexOfTwilioCoverImageUrl)) {
                _tmpTwilioCoverImageUrl = null;
              } else {
                _tmpTwilioCoverImageUrl = _cursor.getString(_cursorIndexOfTwilioCoverImageUrl);
              }
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfState);
              final String _tmpDefaultChannelName;
              _tmpDefaultChannelName = _cursor.getString(_cursorIndexOfDefaultChannelName);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpTourStartDate;
              if (_cursor.isNull(_cursorIndexOfTourStartDate)) {
                _tmpTourStartDate = null;
              } else {
                _tmpTourStartDate = _cursor.getString(_cursorIndexOfTourStartDate);
              }
              final String _tmpTourEndDate;
              if (_cursor.isNull(_cursorIndexOfTourEndDate)) {
                _tmpTourEndDate = null;
              } else {
                _tmpTourEndDate = _cursor.getString(_cursorIndexOfTourEndDate);
              }
              final String _tmpTourTimeZone;
              if (_cursor.isNull(_cursorIndexOfTourTimeZone)) {
                _tmpTourTimeZone = null;
              } else {
                _tmpTourTimeZone = _cursor.getString(_cursorIndexOfTourTimeZone);
              }
              final long _tmpUnreadMessageCount;
              _tmpUnreadMessageCount = _cursor.getLong(_cursorIndexOfUnreadMessageCount);
              final Long _tmpGroupTourId;
              if (_cursor.isNull(_cursorIndexOfGroupTourId)) {
                _tmpGroupTourId = null;
              } else {
                _tmpGroupTourId = _cursor.getLong(_cursorIndexOfGroupTourId);
              }
              final Long _tmpGroupTourChatChannelId;
              if (_cursor.isNull(_cursorIndexOfGroupTourChatChannelId)) {
                _tmpGroupTourChatChannelId = null;
              } else {
                _tmpGroupTourChatChannelId = _cursor.getLong(_cursorIndexOfGroupTourChatChannelId);
              }
              final String _tmpChannelCategoryType;
              _tmpChannelCategoryType = _cursor.getString(_cursorIndexOfChannelCategoryType);
              final String _tmpLastMessageDateTime;
              if (_cursor.isNull(_cursorIndexOfLastMessageDateTime)) {
                _tmpLastMessageDateTime = null;
              } else {
                _tmpLastMessageDateTime = _cursor.getString(_cursorIndexOfLastMessageDateTime);
              }
              final String _tmpLastMessageText;
              if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
                _tmpLastMessageText = null;
              } else {
                _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
              }
              final Long _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              }
              final String _tmpDateCreated;
              if (_cursor.isNull(_cursorIndexOfDateCreated)) {
                _tmpDateCreated = null;
              } else {
                _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
              }
              final String _tmpNotificationLevel;
              if (_cursor.isNull(_cursorIndexOfNotificationLevel)) {
                _tmpNotificationLevel = null;
              } else {
                _tmpNotificationLevel = _cursor.getString(_cursorIndexOfNotificationLevel);
              }
              final Long _tmpModificationTimestamp;
              if (_cursor.isNull(_cursorIndexOfModificationTimestamp)) {
                _tmpModificationTimestamp = null;
              } else {
                _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
              }
              final ImageEmbedded _tmpCoverImage;
              // An image object is built whenever at least one of its two columns is non-null;
              // only when prefix and suffix are both NULL is the image null. This is the reverse
              // of the bind step, which writes two NULLs for a null image.
              if (((_cursor.isNull(_cursorIndexOfCoverImagePrefix)) && (_cursor.isNull(_cursorIndexOfCoverImageSuffix))) == false) {
                final String _tmpPrefix;
                _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
                _tmpCoverImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
              }  else  {
                _tmpCoverImage = null;
              }
              final ImageEmbedded _tmpSubjectImage;
              if (((_cursor.isNull(_cursorIndexOfSubjectImagePrefix)) && (_cursor.isNull(_cursorIndexOfSubjectImageSuffix))) == false) {
                final String _tmpPrefix_1;
                _tmpPrefix_1 = _cursor.getString(_cursorIndexOfSubjectImagePrefix);
                final String _tmpSuffix_1;
                _tmpSuffix_1 = _cursor.getString(_cursorIndexOfSubjectImageSuffix);
                _tmpSubjectImage = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
              }  else  {
                _tmpSubjectImage = null;
              }
              // The constructor order differs from the column order: the cover image comes after
              // the last message text, and the subject image after the creation date. Reordering
              // fields in ConversationEntity has to be matched here.
              _tmpConversation = new ConversationEntity(_tmpId,_tmpVersion,_tmpTwilioConversationSid,_tmpTwilioConversationUniqueName,_tmpTwilioConversationFriendlyName,_tmpTwilioCoverImageUrl,_tmpState,_tmpDefaultChannelName,_tmpName,_tmpTourStartDate,_tmpTourEndDate,_tmpTourTimeZone,_tmpUnreadMessageCount,_tmpGroupTourId,_tmpGroupTourChatChannelId,_tmpChannelCategoryType,_tmpLastMessageDateTime,_tmpLastMessageText,_tmpCoverImage,_tmpUserId,_tmpDateCreated,_tmpSubjectImage,_tmpNotificationLevel,_tmpModificationTimestamp);
              final ArrayList<TourTagEntity> _tmpTourTagsCollection;
              final String _tmpKey_2;
              // The sid looks up the lists filled in earlier. Both lookups return a list, because
              // the first pass added every sid read from this same cursor.
              _tmpKey_2 = _cursor.getString(_cursorIndexOfTwilioConversationSid);
              _tmpTourTagsCollection = _collectionTags.get(_tmpKey_2);
              final ArrayList<TourTagEntity> _tmpTourTagsCollection_1;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfTwilioConversationSid);
              _tmpTourTagsCollection_1 = _collectionTags_1.get(_tmpKey_3);
              _item = new ConversationRelation(_tmpConversation,_tmpTourTagsCollection,_tmpTourTagsCollection_1);
              _result.add(_item);
            }
            // The read-only transaction is marked successful so endTransaction closes it normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object is released when the callable is garbage collected and not after one run,
      // because the callable runs the same query again on every table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Pairs every conversation with its most recent message, or with null when it has none. The LEFT
  // JOIN gives one row per message, the ORDER BY puts the newest message of each conversation
  // first, and the map keeps only the first row seen for each conversation.
  @Override
  public Map<ConversationRelation, MessageRelation> getWithLastMessage() {
    // The sort key is message_index, or created_timestamp when the index is negative. Example:
    // indexes 7, 2 and 5 sort as 7, 5, 2. A conversation with no messages has a NULL key, and
    // SQLite places NULL last when sorting descending.
    final String _sql = "SELECT * FROM conversations LEFT JOIN messages ON messages.conversation_sid == conversations.twilio_conversation_sid ORDER BY CASE WHEN `message_index` < 0 THEN created_timestamp ELSE `message_index` END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The join query, both tag fetches and the media fetch all run inside this one transaction, so
    // the relations are built from one consistent database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // [0] holds the conversation column indices, [1] the message column indices
        final int[][] _columnIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][] {{"id","version","twilio_conversation_sid","twilio_conversation_unique_name","twilio_conversation_friendly_name","twilio_cover_image_url","state","default_channel_name","name","tour_start_date","tour_end_date","tour_timezone","unread_message_count","group_tour_id","group_tour_chat_channel_id","channel_category_type","last_message_date_time","last_message_text","user_id","date_created","notification_level","modification_timestamp","cover_image_prefix","cover_image_suffix","subject_image_prefix","subject_image_suffix"},{"id","uuid","conversation_sid","conversation_unique_name","author_id","message_index","text","created_timestamp","created_date","updated_date","sent_status","direction","delivery_methods","attributes"}});
        final ArrayMap<String, ArrayList<TourTagEntity>> _collectionTags = new ArrayMap<String, ArrayList<TourTagEntity>>();
        final ArrayMap<String, ArrayList<TourTagEntity>> _collectionTags_1 = new ArrayMap<String, ArrayList<TourTagEntity>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // [0][2] is the conversation sid column. Because a conversation with several messages
          // appears on several rows, containsKey keeps one list per sid.
          _tmpKey = _cursor.getString(_columnIndices[0][2]);
          if (!_collectionTags.containsKey(_tmpKey)) {
            _collectionTags.put(_tmpKey, new ArrayList<TourTagEntity>());
          }
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_columnIndices[0][2]);
          if (!_collectionTags_1.containsKey(_tmpKey_1)) {
            _collectionTags_1.put(_tmpKey_1, new ArrayList<TourTagEntity>());
          }
        }
        // The cursor is rewound so the media pass can read every row from the start.
        _cursor.moveToPosition(-1);
        // Fills the empty tag lists before any relation is built; rows of later passes only look
        // these lists up.
        ConversationDao_Impl.this.fetchTourTagsForTourJoin(_collectionTags);
        ConversationDao_Impl.this.fetchTourTagsForUserJoin(_collectionTags_1);
        // Maps message id to that message's media list, filled by fetchMediaForMessages.
        final ArrayMap<String, ArrayList<MediaEntity>> _collectionMedia = new ArrayMap<String, ArrayList<MediaEntity>>();
        // Media is keyed by message id, read from column [1][0]. For a conversation with no
        // messages that column is NULL, and no key is added for that row.
        while (_cursor.moveToNext()) {
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_columnIndices[1][0]);
          if (_tmpKey_2 != null && !_collectionMedia.containsKey(_tmpKey_2)) {
            _collectionMedia.put(_tmpKey_2, new ArrayList<MediaEntity>());
          }
        }
        // Rewound again before the building pass; the cursor is read three times in all.
        _cursor.moveToPosition(-1);
        // Fills each message's media list. If no message rows were seen, the map is empty and the
        // helper returns without querying.
        ConversationDao_Impl.this.fetchMediaForMessages(_collectionMedia);
        // LinkedHashMap keeps insertion order, so conversations come out in the order of their
        // newest message from the ORDER BY.
        final Map<ConversationRelation, MessageRelation> _result = new LinkedHashMap<ConversationRelation, MessageRelation>();
        while(_cursor.moveToNext()) {
          final ConversationRelation _key;
          final ConversationEntity _tmpConversation;
          final long _tmpId;
          _tmpId = _cursor.getLong(_columnIndices[0][0]);
          final long _tmpVersion;
          _tmpVersion = _cursor.getLong(_columnIndices[0][1]);
          final String _tmpTwilioConversationSid;
          _tmpTwilioConversationSid = _cursor.getString(_columnIndices[0][2]);
          final String _tmpTwilioConversationUniqueName;
          _tmpTwilioConversationUniqueName = _cursor.getString(_columnIndices[0][3]);
          final String _tmpTwilioConversationFriendlyName;
          _tmpTwilioConversationFriendlyName = _cursor.getString(_columnIndices[0][4]);
          final String _tmpTwilioCoverImageUrl;
          if (_cursor.isNull(_columnIndices[0][5])) {
            _tmpTwilioCoverImageUrl = null;
          } else {
            _tmpTwilioCoverImageUrl = _cursor.getString(_columnIndices[0][5]);
          }
          final String _tmpState;
          _tmpState = _cursor.getString(_columnIndices[0][6]);
          final String _tmpDefaultChannelName;
          _tmpDefaultChannelName = _cursor.getString(_columnIndices[0][7]);
          final String _tmpName;
          if (_cursor.isNull(_columnIndices[0][8])) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_columnIndices[0][8]);
          }
          final String _tmpTourStartDate;
          if (_cursor.isNull(_columnIndices[0][9])) {
            _tmpTourStartDate = null;
          } else {
            _tmpTourStartDate = _cursor.getString(_columnIndices[0][9]);
          }
          final String _tmpTourEndDate;
          if (_cursor.isNull(_columnIndices[0][10])) {
            _tmpTourEndDate = null;
          } else {
            _tmpTourEndDate = _cursor.getString(_columnIndices[0][10]);
          }
          final String _tmpTourTimeZone;
          if (_cursor.isNull(_columnIndices[0][11])) {
            _tmpTourTimeZone = null;
          } else {
            _tmpTourTimeZone = _cursor.getString(_columnIndices[0][11]);
          }
          final long _tmpUnreadMessageCount;
          _tmpUnreadMessageCount = _cursor.getLong(_columnIndices[0][12]);
          final Long _tmpGroupTourId;
          if (_cursor.isNull(_columnIndices[0][13])) {
            _tmpGroupTourId = null;
          } else {
            _tmpGroupTourId = _cursor.getLong(_columnIndices[0][13]);
          }
          final Long _tmpGroupTourChatChannelId;
          if (_cursor.isNull(_columnIndices[0][14])) {
            _tmpGroupTourChatChannelId = null;
          } else {
            _tmpGroupTourChatChannelId = _cursor.getLong(_columnIndices[0][14]);
          }
          final String _tmpChannelCategoryType;
          _tmpChannelCategoryType = _cursor.getString(_columnIndices[0][15]);
          final String _tmpLastMessageDateTime;
          if (_cursor.isNull(_columnIndices[0][16])) {
            _tmpLastMessageDateTime = null;
          } else {
            _tmpLastMessageDateTime = _cursor.getString(_columnIndices[0][16]);
          }
          final String _tmpLastMessageText;
          if (_cursor.isNull(_columnIndices[0][17])) {
            _tmpLastMessageText = null;
          } else {
            _tmpLastMessageText = _cursor.getString(_columnIndices[0][17]);
          }
          final Long _tmpUserId;
          if (_cursor.isNull(_columnIndices[0][18])) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_columnIndices[0][18]);
          }
          final String _tmpDateCreated;
          if (_cursor.isNull(_columnIndices[0][19])) {
            _tmpDateCreated = null;
          } else {
            _tmpDateCreated = _cursor.getString(_columnIndices[0][19]);
          }
          final String _tmpNotificationLevel;
          if (_cursor.isNull(_columnIndices[0][20])) {
            _tmpNotificationLevel = null;
          } else {
            _tmpNotificationLevel = _cursor.getString(_columnIndices[0][20]);
          }
          final Long _tmpModificationTimestamp;
          if (_cursor.isNull(_columnIndices[0][21])) {
            _tmpModificationTimestamp = null;
          } else {
            _tmpModificationTimestamp = _cursor.getLong(_columnIndices[0][21]);
          }
          final ImageEmbedded _tmpCoverImage;
          if (((_cursor.isNull(_columnIndices[0][22])) && (_cursor.isNull(_columnIndices[0][23]))) == false) {
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_columnIndices[0][22]);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_columnIndices[0][23]);
            _tmpCoverImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
          }  else  {
            _tmpCoverImage = null;
          }
          final ImageEmbedded _tmpSubjectImage;
          if (((_cursor.isNull(_columnIndices[0][24])) && (_cursor.isNull(_columnIndices[0][25]))) == false) {
            final String _tmpPrefix_1;
            _tmpPrefix_1 = _cursor.getString(_columnIndices[0][24]);
            final String _tmpSuffix_1;
            _tmpSuffix_1 = _cursor.getString(_columnIndices[0][25]);
            _tmpSubjectImage = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
          }  else  {
            _tmpSubjectImage = null;
          }
          _tmpConversation = new ConversationEntity(_tmpId,_tmpVersion,_tmpTwilioConversationSid,_tmpTwilioConversationUniqueName,_tmpTwilioConversationFriendlyName,_tmpTwilioCoverImageUrl,_tmpState,_tmpDefaultChannelName,_tmpName,_tmpTourStartDate,_tmpTourEndDate,_tmpTourTimeZone,_tmpUnreadMessageCount,_tmpGroupTourId,_tmpGroupTourChatChannelId,_tmpChannelCategoryType,_tmpLastMessageDateTime,_tmpLastMessageText,_tmpCoverImage,_tmpUserId,_tmpDateCreated,_tmpSubjectImage,_tmpNotificationLevel,_tmpModificationTimestamp);
          final ArrayList<TourTagEntity> _tmpTourTagsCollection;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_columnIndices[0][2]);
          _tmpTourTagsCollection = _collectionTags.get(_tmpKey_3);
          final ArrayList<TourTagEntity> _tmpTourTagsCollection_1;
          final String _tmpKey_4;
          _tmpKey_4 = _cursor.getString(_columnIndices[0][2]);
          _tmpTourTagsCollection_1 = _collectionTags_1.get(_tmpKey_4);
          // Each row builds a new ConversationRelation, so a conversation with several messages
          // yields several equal-looking keys. The map treats them as one key only if
          // ConversationRelation's equals and hashCode say so.
          _key = new ConversationRelation(_tmpConversation,_tmpTourTagsCollection,_tmpTourTagsCollection_1);
          // a conversation without messages comes from the LEFT JOIN with all message columns null
          if (_cursor.isNull(_columnIndices[1][0]) && _cursor.isNull(_columnIndices[1][1]) && _cursor.isNull(_columnIndices[1][2]) && _cursor.isNull(_columnIndices[1][3]) && _cursor.isNull(_columnIndices[1][4]) && _cursor.isNull(_columnIndices[1][5]) && _cursor.isNull(_columnIndices[1][6]) && _cursor.isNull(_columnIndices[1][7]) && _cursor.isNull(_columnIndices[1][8]) && _cursor.isNull(_columnIndices[1][9]) && _cursor.isNull(_columnIndices[1][10]) && _cursor.isNull(_columnIndices[1][11]) && _cursor.isNull(_columnIndices[1][12]) && _cursor.isNull(_columnIndices[1][13])) {
            // The null value marks a conversation without messages; a LEFT JOIN gives such a
            // conversation a single row.
            _result.put(_key, null);
          } else {
            final MessageRelation _value;
            final MessageEntity _tmpMessage;
            final String _tmpId_1;
            // The message id, the conversation sid, unique name, author and text are read without
            // null checks once the row is known to carry a message.
            _tmpId_1 = _cursor.getString(_columnIndices[1][0]);
            final String _tmpUuid;
            if (_cursor.isNull(_columnIndices[1][1])) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_columnIndices[1][1]);
            }
            final String _tmpConversationSid;
            _tmpConversationSid = _cursor.getString(_columnIndices[1][2]);
            final String _tmpConversationUniqueName;
            _tmpConversationUniqueName = _cursor.getString(_columnIndices[1][3]);
            final String _tmpAuthorId;
            _tmpAuthorId = _cursor.getString(_columnIndices[1][4]);
            final long _tmpMessageIndex;
            // The index is read as stored, so a negative value, the case the ORDER BY sorts by
            // timestamp, appears unchanged in the entity.
            _tmpMessageIndex = _cursor.getLong(_columnIndices[1][5]);
            final String _tmpText;
            _tmpText = _cursor.getString(_columnIndices[1][6]);
            final long _tmpCreatedTimestamp;
            _tmpCreatedTimestamp = _cursor.getLong(_columnIndices[1][7]);
            final String _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getString(_columnIndices[1][8]);
            final String _tmpUpdatedDate;
            if (_cursor.isNull(_columnIndices[1][9])) {
              _tmpUpdatedDate = null;
            } else {
              _tmpUpdatedDate = _cursor.getString(_columnIndices[1][9]);
            }
            final int _tmpSentStatus;
            // Sent status and direction are plain int columns, read with getInt and passed
            // unconverted.
            _tmpSentStatus = _cursor.getInt(_columnIndices[1][10]);
            final int _tmpDirection;
            _tmpDirection = _cursor.getInt(_columnIndices[1][11]);
            final List<String> _tmpDeliveryMethods;
            final String _tmp;
            if (_cursor.isNull(_columnIndices[1][12])) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_columnIndices[1][12]);
            }
            // Delivery methods are stored as one string and split into a list by
            // StringListConverter.to. A NULL column stays a null list, and the converter is not
            // called for it.
            _tmpDeliveryMethods = _tmp == null ? null : StringListConverter.to(_tmp);
            final String _tmpAttributes;
            if (_cursor.isNull(_columnIndices[1][13])) {
              _tmpAttributes = null;
            } else {
              _tmpAttributes = _cursor.getString(_columnIndices[1][13]);
            }
            _tmpMessage = new MessageEntity(_tmpId_1,_tmpUuid,_tmpConversationSid,_tmpConversationUniqueName,_tmpAuthorId,_tmpMessageIndex,_tmpText,_tmpCreatedTimestamp,_tmpCreatedDate,_tmpUpdatedDate,_tmpSentStatus,_tmpDirection,_tmpDeliveryMethods,_tmpAttributes);
            final ArrayList<MediaEntity> _tmpMediaCollection;
            final String _tmpKey_5;
            _tmpKey_5 = _cursor.getString(_columnIndices[1][0]);
            // Finds the list filled for this message id. Every non-null message id was added as a
            // key before the fetch, so a message with no media gets an empty list here.
            _tmpMediaCollection = _collectionMedia.get(_tmpKey_5);
            _value = new MessageRelation(_tmpMessage,_tmpMediaCollection);
            // Only the first message row of each conversation is stored. Later rows for the same
            // conversation sort lower, so they are skipped.
            if (!_result.containsKey(_key)) {
              _result.put(_key, _value);
            }
          }
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the query object is released, and both happen even if
        // mapping throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the conversation with the given sid, or null when there is none. Only the first
  // matching row is mapped, and no tags are loaded.
  @Override
  public ConversationEntity get(final String sid) {
    final String _sql = "SELECT * FROM conversations WHERE twilio_conversation_sid = ?";
    // The argument count of 1 matches the single placeholder in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    // A single SELECT needs no explicit transaction, so this method, unlike the relation reads,
    // opens none.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTwilioConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_sid");
      final int _cursorIndexOfTwilioConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_unique_name");
      final int _cursorIndexOfTwilioConversationFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_friendly_name");
      final int _cursorIndexOfTwilioCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_cover_image_url");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDefaultChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_channel_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTourStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_start_date");
      final int _cursorIndexOfTourEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_end_date");
      final int _cursorIndexOfTourTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_timezone");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_count");
      final int _cursorIndexOfGroupTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tour_id");
      final int _cursorIndexOfGroupTourChatChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tour_chat_channel_id");
      final int _cursorIndexOfChannelCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_category_type");
      final int _cursorIndexOfLastMessageDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_date_time");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfNotificationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_level");
      final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_timestamp");
      final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
      final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
      final int _cursorIndexOfSubjectImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_image_prefix");
      final int _cursorIndexOfSubjectImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_image_suffix");
      final ConversationEntity _result;
      // moveToFirst returns false on an empty result, and the method then returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpTwilioConversationSid;
        _tmpTwilioConversationSid = _cursor.getString(_cursorIndexOfTwilioConversationSid);
        final String _tmpTwilioConversationUniqueName;
        _tmpTwilioConversationUniqueName = _cursor.getString(_cursorIndexOfTwilioConversationUniqueName);
        final String _tmpTwilioConversationFriendlyName;
        _tmpTwilioConversationFriendlyName = _cursor.getString(_cursorIndexOfTwilioConversationFriendlyName);
        final String _tmpTwilioCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfTwilioCoverImageUrl)) {
          _tmpTwilioCoverImageUrl = null;
        } else {
          _tmpTwilioCoverImageUrl = _cursor.getString(_cursorIndexOfTwilioCoverImageUrl);
        }
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpDefaultChannelName;
        _tmpDefaultChannelName = _cursor.getString(_cursorIndexOfDefaultChannelName);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpTourStartDate;
        if (_cursor.isNull(_cursorIndexOfTourStartDate)) {
          _tmpTourStartDate = null;
        } else {
          _tmpTourStartDate = _cursor.getString(_cursorIndexOfTourStartDate);
        }
        final String _tmpTourEndDate;
        if (_cursor.isNull(_cursorIndexOfTourEndDate)) {
          _tmpTourEndDate = null;
        } else {
          _tmpTourEndDate = _cursor.getString(_cursorIndexOfTourEndDate);
        }
        final String _tmpTourTimeZone;
        if (_cursor.isNull(_cursorIndexOfTourTimeZone)) {
          _tmpTourTimeZone = null;
        } else {
          _tmpTourTimeZone = _cursor.getString(_cursorIndexOfTourTimeZone);
        }
        final long _tmpUnreadMessageCount;
        _tmpUnreadMessageCount = _cursor.getLong(_cursorIndexOfUnreadMessageCount);
        final Long _tmpGroupTourId;
        if (_cursor.isNull(_cursorIndexOfGroupTourId)) {
          _tmpGroupTourId = null;
        } else {
          _tmpGroupTourId = _cursor.getLong(_cursorIndexOfGroupTourId);
        }
        final Long _tmpGroupTourChatChannelId;
        if (_cursor.isNull(_cursorIndexOfGroupTourChatChannelId)) {
          _tmpGroupTourChatChannelId = null;
        } else {
          _tmpGroupTourChatChannelId = _cursor.getLong(_cursorIndexOfGroupTourChatChannelId);
        }
        final String _tmpChannelCategoryType;
        _tmpChannelCategoryType = _cursor.getString(_cursorIndexOfChannelCategoryType);
        final String _tmpLastMessageDateTime;
        if (_cursor.isNull(_cursorIndexOfLastMessageDateTime)) {
          _tmpLastMessageDateTime = null;
        } else {
          _tmpLastMessageDateTime = _cursor.getString(_cursorIndexOfLastMessageDateTime);
        }
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final String _tmpNotificationLevel;
        if (_cursor.isNull(_cursorIndexOfNotificationLevel)) {
          _tmpNotificationLevel = null;
        } else {
          _tmpNotificationLevel = _cursor.getString(_cursorIndexOfNotificationLevel);
        }
        final Long _tmpModificationTimestamp;
        if (_cursor.isNull(_cursorIndexOfModificationTimestamp)) {
          _tmpModificationTimestamp = null;
        } else {
          _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
        }
        final ImageEmbedded _tmpCoverImage;
        // Same image rule as in the other readers: only two NULL columns give a null image.
        if (((_cursor.isNull(_cursorIndexOfCoverImagePrefix)) && (_cursor.isNull(_cursorIndexOfCoverImageSuffix))) == false) {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
          _tmpCoverImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        }  else  {
          _tmpCoverImage = null;
        }
        final ImageEmbedded _tmpSubjectImage;
        if (((_cursor.isNull(_cursorIndexOfSubjectImagePrefix)) && (_cursor.isNull(_cursorIndexOfSubjectImageSuffix))) == false) {
          final String _tmpPrefix_1;
          _tmpPrefix_1 = _cursor.getString(_cursorIndexOfSubjectImagePrefix);
          final String _tmpSuffix_1;
          _tmpSuffix_1 = _cursor.getString(_cursorIndexOfSubjectImageSuffix);
          _tmpSubjectImage = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
        }  else  {
          _tmpSubjectImage = null;
        }
        // Built with the same argument order as the other readers, images placed out of column
        // order.
        _result = new ConversationEntity(_tmpId,_tmpVersion,_tmpTwilioConversationSid,_tmpTwilioConversationUniqueName,_tmpTwilioConversationFriendlyName,_tmpTwilioCoverImageUrl,_tmpState,_tmpDefaultChannelName,_tmpName,_tmpTourStartDate,_tmpTourEndDate,_tmpTourTimeZone,_tmpUnreadMessageCount,_tmpGroupTourId,_tmpGroupTourChatChannelId,_tmpChannelCategoryType,_tmpLastMessageDateTime,_tmpLastMessageText,_tmpCoverImage,_tmpUserId,_tmpDateCreated,_tmpSubjectImage,_tmpNotificationLevel,_tmpModificationTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks a conversation up by its unique-name column. Without an ORDER BY, SQLite does not define
  // which row is first when several share the name, and only that row is returned.
  @Override
  public ConversationEntity getByUniqueName(final String uniqueName) {
    final String _sql = "SELECT * FROM conversations WHERE twilio_conversation_unique_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The name is passed to bindString directly, so callers pass a non-null value.
    _statement.bindString(_argIndex, uniqueName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTwilioConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_sid");
      final int _cursorIndexOfTwilioConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_unique_name");
      final int _cursorIndexOfTwilioConversationFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_friendly_name");
      final int _cursorIndexOfTwilioCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_cover_image_url");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDefaultChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_channel_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTourStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_start_date");
      final int _cursorIndexOfTourEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_end_date");
      final int _cursorIndexOfTourTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_timezone");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_count");
      final int _cursorIndexOfGroupTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tour_id");
      final int _cursorIndexOfGroupTourChatChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tour_chat_channel_id");
      final int _cursorIndexOfChannelCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_category_type");
      final int _cursorIndexOfLastMessageDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_date_time");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfNotificationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_level");
      final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_timestamp");
      final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
      final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
      final int _cursorIndexOfSubjectImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_image_prefix");
      final int _cursorIndexOfSubjectImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_image_suffix");
      final ConversationEntity _result;
      // No row means a null return, the same contract as get.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpTwilioConversationSid;
        _tmpTwilioConversationSid = _cursor.getString(_cursorIndexOfTwilioConversationSid);
        final String _tmpTwilioConversationUniqueName;
        _tmpTwilioConversationUniqueName = _cursor.getString(_cursorIndexOfTwilioConversationUniqueName);
        final String _tmpTwilioConversationFriendlyName;
        _tmpTwilioConversationFriendlyName = _cursor.getString(_cursorIndexOfTwilioConversationFriendlyName);
        final String _tmpTwilioCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfTwilioCoverImageUrl)) {
          _tmpTwilioCoverImageUrl = null;
        } else {
          _tmpTwilioCoverImageUrl = _cursor.getString(_cursorIndexOfTwilioCoverImageUrl);
        }
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpDefaultChannelName;
        _tmpDefaultChannelName = _cursor.getString(_cursorIndexOfDefaultChannelName);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpTourStartDate;
        if (_cursor.isNull(_cursorIndexOfTourStartDate)) {
          _tmpTourStartDate = null;
        } else {
          _tmpTourStartDate = _cursor.getString(_cursorIndexOfTourStartDate);
        }
        final String _tmpTourEndDate;
        if (_cursor.isNull(_cursorIndexOfTourEndDate)) {
          _tmpTourEndDate = null;
        } else {
          _tmpTourEndDate = _cursor.getString(_cursorIndexOfTourEndDate);
        }
        final String _tmpTourTimeZone;
        if (_cursor.isNull(_cursorIndexOfTourTimeZone)) {
          _tmpTourTimeZone = null;
        } else {
          _tmpTourTimeZone = _cursor.getString(_cursorIndexOfTourTimeZone);
        }
        final long _tmpUnreadMessageCount;
        _tmpUnreadMessageCount = _cursor.getLong(_cursorIndexOfUnreadMessageCount);
        final Long _tmpGroupTourId;
        if (_cursor.isNull(_cursorIndexOfGroupTourId)) {
          _tmpGroupTourId = null;
        } else {
          _tmpGroupTourId = _cursor.getLong(_cursorIndexOfGroupTourId);
        }
        final Long _tmpGroupTourChatChannelId;
        if (_cursor.isNull(_cursorIndexOfGroupTourChatChannelId)) {
          _tmpGroupTourChatChannelId = null;
        } else {
          _tmpGroupTourChatChannelId = _cursor.getLong(_cursorIndexOfGroupTourChatChannelId);
        }
        final String _tmpChannelCategoryType;
        _tmpChannelCategoryType = _cursor.getString(_cursorIndexOfChannelCategoryType);
        final String _tmpLastMessageDateTime;
        if (_cursor.isNull(_cursorIndexOfLastMessageDateTime)) {
          _tmpLastMessageDateTime = null;
        } else {
          _tmpLastMessageDateTime = _cursor.getString(_cursorIndexOfLastMessageDateTime);
        }
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final String _tmpNotificationLevel;
        if (_cursor.isNull(_cursorIndexOfNotificationLevel)) {
          _tmpNotificationLevel = null;
        } else {
          _tmpNotificationLevel = _cursor.getString(_cursorIndexOfNotificationLevel);
        }
        final Long _tmpModificationTimestamp;
        if (_cursor.isNull(_cursorIndexOfModificationTimestamp)) {
          _tmpModificationTimestamp = null;
        } else {
          _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
        }
        final ImageEmbedded _tmpCoverImage;
        // Cover image columns 23 and 24 are combined as in every other reader of this table.
        if (((_cursor.isNull(_cursorIndexOfCoverImagePrefix)) && (_cursor.isNull(_cursorIndexOfCoverImageSuffix))) == false) {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
          _tmpCoverImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        }  else  {
          _tmpCoverImage = null;
        }
        final ImageEmbedded _tmpSubjectImage;
        if (((_cursor.isNull(_cursorIndexOfSubjectImagePrefix)) && (_cursor.isNull(_cursorIndexOfSubjectImageSuffix))) == false) {
          final String _tmpPrefix_1;
          _tmpPrefix_1 = _cursor.getString(_cursorIndexOfSubjectImagePrefix);
          final String _tmpSuffix_1;
          _tmpSuffix_1 = _cursor.getString(_cursorIndexOfSubjectImageSuffix);
          _tmpSubjectImage = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
        }  else  {
          _tmpSubjectImage = null;
        }
        _result = new ConversationEntity(_tmpId,_tmpVersion,_tmpTwilioConversationSid,_tmpTwilioConversationUniqueName,_tmpTwilioConversationFriendlyName,_tmpTwilioCoverImageUrl,_tmpState,_tmpDefaultChannelName,_tmpName,_tmpTourStartDate,_tmpTourEndDate,_tmpTourTimeZone,_tmpUnreadMessageCount,_tmpGroupTourId,_tmpGroupTourChatChannelId,_tmpChannelCategoryType,_tmpLastMessageDateTime,_tmpLastMessageText,_tmpCoverImage,_tmpUserId,_tmpDateCreated,_tmpSubjectImage,_tmpNotificationLevel,_tmpModificationTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every conversation as a plain entity, with no tag lists and no messages, in whatever
  // order SQLite returns the rows.
  @Override
  public List<ConversationEntity> getAll() {
    final String _sql = "SELECT * FROM conversations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTwilioConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_sid");
      final int _cursorIndexOfTwilioConversationUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_unique_name");
      final int _cursorIndexOfTwilioConversationFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_friendly_name");
      final int _cursorIndexOfTwilioCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_cover_image_url");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDefaultChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_channel_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTourStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_start_date");
      final int _cursorIndexOfTourEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_end_date");
      final int _cursorIndexOfTourTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_timezone");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_count");
      final int _cursorIndexOfGroupTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tour_id");
      final int _cursorIndexOfGroupTourChatChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tour_chat_channel_id");
      final int _cursorIndexOfChannelCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_category_type");
      final int _cursorIndexOfLastMessageDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_date_time");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfNotificationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_level");
      final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_timestamp");
      final int _cursorIndexOfCoverImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_prefix");
      final int _cursorIndexOfCoverImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image_suffix");
      final int _cursorIndexOfSubjectImagePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_image_prefix");
      final int _cursorIndexOfSubjectImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_image_suffix");
      // Sized from the cursor count, so an empty table gives an empty list and never null.
      final List<ConversationEntity> _result = new ArrayList<ConversationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpTwilioConversationSid;
        _tmpTwilioConversationSid = _cursor.getString(_cursorIndexOfTwilioConversationSid);
        final String _tmpTwilioConversationUniqueName;
        _tmpTwilioConversationUniqueName = _cursor.getString(_cursorIndexOfTwilioConversationUniqueName);
        final String _tmpTwilioConversationFriendlyName;
        _tmpTwilioConversationFriendlyName = _cursor.getString(_cursorIndexOfTwilioConversationFriendlyName);
        final String _tmpTwilioCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfTwilioCoverImageUrl)) {
          _tmpTwilioCoverImageUrl = null;
        } else {
          _tmpTwilioCoverImageUrl = _cursor.getString(_cursorIndexOfTwilioCoverImageUrl);
        }
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpDefaultChannelName;
        _tmpDefaultChannelName = _cursor.getString(_cursorIndexOfDefaultChannelName);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpTourStartDate;
        if (_cursor.isNull(_cursorIndexOfTourStartDate)) {
          _tmpTourStartDate = null;
        } else {
          _tmpTourStartDate = _cursor.getString(_cursorIndexOfTourStartDate);
        }
        final String _tmpTourEndDate;
        if (_cursor.isNull(_cursorIndexOfTourEndDate)) {
          _tmpTourEndDate = null;
        } else {
          _tmpTourEndDate = _cursor.getString(_cursorIndexOfTourEndDate);
        }
        final String _tmpTourTimeZone;
        if (_cursor.isNull(_cursorIndexOfTourTimeZone)) {
          _tmpTourTimeZone = null;
        } else {
          _tmpTourTimeZone = _cursor.getString(_cursorIndexOfTourTimeZone);
        }
        final long _tmpUnreadMessageCount;
        _tmpUnreadMessageCount = _cursor.getLong(_cursorIndexOfUnreadMessageCount);
        final Long _tmpGroupTourId;
        if (_cursor.isNull(_cursorIndexOfGroupTourId)) {
          _tmpGroupTourId = null;
        } else {
          _tmpGroupTourId = _cursor.getLong(_cursorIndexOfGroupTourId);
        }
        final Long _tmpGroupTourChatChannelId;
        if (_cursor.isNull(_cursorIndexOfGroupTourChatChannelId)) {
          _tmpGroupTourChatChannelId = null;
        } else {
          _tmpGroupTourChatChannelId = _cursor.getLong(_cursorIndexOfGroupTourChatChannelId);
        }
        final String _tmpChannelCategoryType;
        _tmpChannelCategoryType = _cursor.getString(_cursorIndexOfChannelCategoryType);
        final String _tmpLastMessageDateTime;
        if (_cursor.isNull(_cursorIndexOfLastMessageDateTime)) {
          _tmpLastMessageDateTime = null;
        } else {
          _tmpLastMessageDateTime = _cursor.getString(_cursorIndexOfLastMessageDateTime);
        }
        final String _tmpLastMessageText;
        if (_cursor.isNull(_cursorIndexOfLastMessageText)) {
          _tmpLastMessageText = null;
        } else {
          _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        }
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final String _tmpNotificationLevel;
        if (_cursor.isNull(_cursorIndexOfNotificationLevel)) {
          _tmpNotificationLevel = null;
        } else {
          _tmpNotificationLevel = _cursor.getString(_cursorIndexOfNotificationLevel);
        }
        final Long _tmpModificationTimestamp;
        if (_cursor.isNull(_cursorIndexOfModificationTimestamp)) {
          _tmpModificationTimestamp = null;
        } else {
          _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
        }
        final ImageEmbedded _tmpCoverImage;
        if (((_cursor.isNull(_cursorIndexOfCoverImagePrefix)) && (_cursor.isNull(_cursorIndexOfCoverImageSuffix))) == false) {
          final String _tmpPrefix;
          _tmpPrefix = _cursor.getString(_cursorIndexOfCoverImagePrefix);
          final String _tmpSuffix;
          _tmpSuffix = _cursor.getString(_cursorIndexOfCoverImageSuffix);
          _tmpCoverImage = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
        }  else  {
          _tmpCoverImage = null;
        }
        final ImageEmbedded _tmpSubjectImage;
        // Subject image columns follow the same both-NULL rule as the cover image.
        if (((_cursor.isNull(_cursorIndexOfSubjectImagePrefix)) && (_cursor.isNull(_cursorIndexOfSubjectImageSuffix))) == false) {
          final String _tmpPrefix_1;
          _tmpPrefix_1 = _cursor.getString(_cursorIndexOfSubjectImagePrefix);
          final String _tmpSuffix_1;
          _tmpSuffix_1 = _cursor.getString(_cursorIndexOfSubjectImageSuffix);
          _tmpSubjectImage = new ImageEmbedded(_tmpPrefix_1,_tmpSuffix_1);
        }  else  {
          _tmpSubjectImage = null;
        }
        _item = new ConversationEntity(_tmpId,_tmpVersion,_tmpTwilioConversationSid,_tmpTwilioConversationUniqueName,_tmpTwilioConversationFriendlyName,_tmpTwilioCoverImageUrl,_tmpState,_tmpDefaultChannelName,_tmpName,_tmpTourStartDate,_tmpTourEndDate,_tmpTourTimeZone,_tmpUnreadMessageCount,_tmpGroupTourId,_tmpGroupTourChatChannelId,_tmpChannelCategoryType,_tmpLastMessageDateTime,_tmpLastMessageText,_tmpCoverImage,_tmpUserId,_tmpDateCreated,_tmpSubjectImage,_tmpNotificationLevel,_tmpModificationTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds a sid-to-version map in cursor order. Only the two selected columns are read, so this
  // costs far less than getAll when only versions are compared.
  @Override
  public Map<String, Long> getVersionByIds() {
    final String _sql = "SELECT twilio_conversation_sid, version FROM conversations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTwilioConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_sid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final Map<String, Long> _result = new LinkedHashMap<String, Long>();
      while(_cursor.moveToNext()) {
        final String _key;
        _key = _cursor.getString(_cursorIndexOfTwilioConversationSid);
        // A NULL version is stored as a null value at once. This put runs even if the key already
        // holds a value, while a non-null version is stored only when the key is absent.
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.put(_key, null);
          continue;
        }
        final Long _value;
        _value = _cursor.getLong(_cursorIndexOfVersion);
        // Keeps the first non-null version seen for a sid. Example: rows (s1, 3) then (s1, 4)
        // leave s1 mapped to 3.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps each sid to its modification timestamp. The column is nullable, so conversations never
  // given a timestamp show up with a null value and are not left out.
  @Override
  public Map<String, Long> getModifications() {
    final String _sql = "SELECT twilio_conversation_sid, modification_timestamp FROM conversations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTwilioConversationSid = CursorUtil.getColumnIndexOrThrow(_cursor, "twilio_conversation_sid");
      final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_timestamp");
      final Map<String, Long> _result = new LinkedHashMap<String, Long>();
      while(_cursor.moveToNext()) {
        final String _key;
        _key = _cursor.getString(_cursorIndexOfTwilioConversationSid);
        // NULL timestamps take this branch and store null, so the later null check never sees a
        // NULL column.
        if (_cursor.isNull(_cursorIndexOfModificationTimestamp)) {
          _result.put(_key, null);
          continue;
        }
        final Long _value;
        if (_cursor.isNull(_cursorIndexOfModificationTimestamp)) {
          _value = null;
        } else {
          _value = _cursor.getLong(_cursorIndexOfModificationTimestamp);
        }
        // For a repeated sid the first non-null timestamp is kept, the same rule as in
        // getVersionByIds.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the chat channel id of one conversation. Null comes back both when no row has the sid
  // and when its column is NULL, so the caller cannot tell those two cases apart.
  @Override
  public Long getChannelIdBySid(final String sid) {
    final String _sql = "SELECT group_tour_chat_channel_id FROM conversations WHERE twilio_conversation_sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column the query selects, so no lookup by name is needed.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes by integer id, not by sid. The SQL is built per call with one placeholder per id: for
  // ids [4, 9, 12] it reads "DELETE FROM conversations WHERE id IN (?,?,?)" and binds 4, 9 and 12
  // to positions 1 to 3.
  @Override
  public void deleteByIdsInner(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM conversations WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call, because its placeholder count depends on the
    // list size and cannot be held by a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The delete runs in its own transaction. When called from the deleteByIds wrapper, this
    // transaction is nested inside that one and commits with it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets one level on many sids with a single UPDATE. The level takes position 1 and the sids
  // follow from 2: for sids [a, b] the SQL ends "IN (?,?)", with a at 2 and b at 3.
  @Override
  public void setNotificationLevelInternal(final List<String> conversationsSids,
      final String level) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE conversations SET notification_level = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE twilio_conversation_sid IN (");
    final int _inputSize = conversationsSids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The level is bound before the sids to match its place in the SQL text; swapping the two
    // binds would compare sids with the level value.
    _stmt.bindString(_argIndex, level);
    _argIndex = 2;
    for (String _item : conversationsSids) {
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

  // Same shape as the level update: position 1 holds the timestamp and positions 2 onward hold the
  // sids in list order, each bound as a string.
  @Override
  public void setModificationTimestampInternal(final List<String> conversationsSids,
      final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE conversations SET modification_timestamp = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE twilio_conversation_sid IN (");
    final int _inputSize = conversationsSids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The timestamp is a primitive long here, so this path cannot write NULL into
    // modification_timestamp.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    for (String _item : conversationsSids) {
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

  // Lists the type converter classes this DAO needs instances of. It is empty because the one
  // converter used here, StringListConverter, is called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Appends to each list in the map the tags linked to that sid through
  // tour_tag_and_conversation_join. The keys are sids, and a tag row is added only to the list of
  // a key that was passed in.
  private void fetchTourTagsForTourJoin(final ArrayMap<String, ArrayList<TourTagEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no conversations to look up, so no query runs and the lists stay as they
    // are.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Over 999 keys, RelationUtil splits the map into smaller maps and calls this method once for
    // each, so every query binds at most 999 parameters.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        ConversationDao_Impl.this.fetchTourTagsForTourJoin(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the four tag columns and then the junction's conversation sid as a fifth column. The
    // sid tells each tag row which map entry it belongs to.
    _stringBuilder.append("SELECT `tour_tags`.`id` AS `id`,`tour_tags`.`name` AS `name`,`tour_tags`.`friendly_name` AS `friendly_name`,`tour_tags`.`category` AS `category`,_junction.`conversation_sid` FROM `tour_tag_and_conversation_join` AS _junction INNER JOIN `tour_tags` ON (_junction.`tour_tag_id` = `tour_tags`.`id`) WHERE _junction.`conversation_sid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound parameter per key, and no others, so the count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction is opened here; the callers run this inside theirs, so the tag rows match the
    // conversation rows they read.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.conversation_sid
      final int _itemKeyIndex = 4;
      // Fixed positions 0 to 3 follow the SELECT list order, id, name, friendly_name, category, so
      // the SQL and these indices must change together.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfFriendlyName = 2;
      final int _cursorIndexOfCategory = 3;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A tag linked to two requested conversations arrives as two rows and is added, as two
        // separate objects, to both lists.
        final ArrayList<TourTagEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final TourTagEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpFriendlyName;
          // Friendly name is the only nullable tag column; name and category are read as non-null
          // strings.
          if (_cursor.isNull(_cursorIndexOfFriendlyName)) {
            _tmpFriendlyName = null;
          } else {
            _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
          }
          final String _tmpCategory;
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          _item_1 = new TourTagEntity(_tmpId,_tmpName,_tmpFriendlyName,_tmpCategory);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Mirrors fetchTourTagsForTourJoin but reads through user_tag_and_conversation_join, matching on
  // user_tag_id. It fills the second tag list of each relation.
  private void fetchTourTagsForUserJoin(final ArrayMap<String, ArrayList<TourTagEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same 999-key split as the other fetch helpers, calling this method again on each chunk.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        ConversationDao_Impl.this.fetchTourTagsForUserJoin(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects tag columns plus the junction sid in fifth position; only the junction table and its
    // tag-id column differ from the tour-join query.
    _stringBuilder.append("SELECT `tour_tags`.`id` AS `id`,`tour_tags`.`name` AS `name`,`tour_tags`.`friendly_name` AS `friendly_name`,`tour_tags`.`category` AS `category`,_junction.`conversation_sid` FROM `user_tag_and_conversation_join` AS _junction INNER JOIN `tour_tags` ON (_junction.`user_tag_id` = `tour_tags`.`id`) WHERE _junction.`conversation_sid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // Runs inside the caller's transaction, like the tour-join fetch.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.conversation_sid
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfFriendlyName = 2;
      final int _cursorIndexOfCategory = 3;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose sid is not a key in the map are skipped, which can happen for chunked calls
        // where the map holds only a subset.
        final ArrayList<TourTagEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final TourTagEntity _item_1;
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
          _item_1 = new TourTagEntity(_tmpId,_tmpName,_tmpFriendlyName,_tmpCategory);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each message id's list the media rows whose message_sid equals that id. The keys
  // are message ids collected from the joined cursor in getWithLastMessage.
  private void fetchMediaForMessages(final ArrayMap<String, ArrayList<MediaEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 message ids, the map is split and fetched in chunks through RelationUtil, as in
    // the tag helpers.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        ConversationDao_Impl.this.fetchMediaForMessages(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // All eight media columns are selected by name in a fixed order; the positions 0 to 7 below
    // depend on this order.
    _stringBuilder.append("SELECT `sid`,`message_sid`,`content_type`,`category`,`file_name`,`file_url`,`file_size`,`local_file_uri` FROM `media` WHERE `message_sid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name; if the result has no message_sid column, the method
      // returns and leaves every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_sid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSid = 0;
      final int _cursorIndexOfMessageSid = 1;
      final int _cursorIndexOfContentType = 2;
      final int _cursorIndexOfCategory = 3;
      final int _cursorIndexOfFileName = 4;
      final int _cursorIndexOfFileUrl = 5;
      final int _cursorIndexOfFileSize = 6;
      final int _cursorIndexOfLocalFileUri = 7;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Media for a message id that is not in this map, as with a chunk holding only some ids,
        // is ignored.
        final ArrayList<MediaEntity> _tmpRelation = _map.get(_tmpKey);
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
          // File name, URL, size and local URI are nullable; sid, message sid, content type and
          // category are read as non-null strings.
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
          // Built in column order, the list order of this method's SELECT, then appended to that
          // message's list, so rows keep the cursor's order within each list.
          _item_1 = new MediaEntity(_tmpSid,_tmpMessageSid,_tmpContentType,_tmpCategory,_tmpFileName,_tmpFileUrl,_tmpFileSize,_tmpLocalFileUri);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
