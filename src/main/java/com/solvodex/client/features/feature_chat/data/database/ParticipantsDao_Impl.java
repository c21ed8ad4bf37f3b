/*
 * Reads and writes chat participants and their links to conversations in two tables, participants
 * and participant_conversation_join. Inserts go through two insertion adapters that bind entity
 * fields to positional parameters. Deletes go through two reusable shared statements run by one
 * private helper, and reads map cursor columns back into entities. Every blocking write, and
 * getAll, wraps its work in a transaction that commits only when setTransactionSuccessful is
 * reached, so an exception rolls it back. observeNotExistingParticipants hands its query to RxJava
 * and isExists hands its query to coroutines, so neither blocks the caller.
 */
package com.solvodex.client.features.feature_chat.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantAndConversationJoin;
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantEntity;
import com.solvodex.client.features.feature_chat.data.model.relation.NotExistingParticipant;
import com.solvodex.client.v2.data.models.entity.ImageEmbedded;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParticipantsDao_Impl implements ParticipantsDao {
  // The database every statement and transaction here runs against; the adapters and shared
  // statements below are bound to the same instance.
  private final RoomDatabase __db;

  // Writes whole participant rows. With INSERT OR REPLACE, a row that clashes on a key or unique
  // constraint is replaced instead of the insert failing.
  private final EntityInsertionAdapter<ParticipantEntity> __insertionAdapterOfParticipantEntity;

  // Writes identity to conversation links, also with replace on conflict, so a repeated link
  // overwrites the row it clashes with.
  private final EntityInsertionAdapter<ParticipantAndConversationJoin> __insertionAdapterOfParticipantAndConversationJoin;

  // Compiled once and shared by deleteParticipants calls; the execute helper acquires it and hands
  // it back on every run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteParticipants;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJoins;

  public ParticipantsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParticipantEntity = new EntityInsertionAdapter<ParticipantEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `participants` (`id`,`identity`,`first_name`,`last_name`,`display_name`,`shortened_display_name`,`email`,`phone`,`is_staff`,`is_admin`,`is_guide`,`whatsapp_status`,`avatar_prefix`,`avatar_suffix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ParticipantEntity value) {
        // Parameters are positional and must follow the column order of the INSERT above: id is 1,
        // identity is 2, and the avatar pair goes to 13 and 14.
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getIdentity());
        bindNullable(statement, 3, value.getFirstName());
        bindNullable(statement, 4, value.getLastName());
        bindNullable(statement, 5, value.getDisplayName());
        bindNullable(statement, 6, value.getShortDisplayName());
        bindNullable(statement, 7, value.getEmail());
        bindNullable(statement, 8, value.getPhone());
        // Booleans are stored as 1 or 0; getAll turns any non-zero value back into true.
        statement.bindLong(9, value.isStaff() ? 1 : 0);
        statement.bindLong(10, value.isAdmin() ? 1 : 0);
        statement.bindLong(11, value.isGuide() ? 1 : 0);
        // A null status is stored as SQL NULL rather than a number, so getAll can tell a missing
        // status from any stored value.
        if (value.getWhatsappStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getWhatsappStatus());
        }
        // One embedded avatar object is spread over two columns. A null avatar writes NULL to
        // both, which getAll reads back as a null avatar.
        final ImageEmbedded _tmpAvatar = value.getAvatar();
        if (_tmpAvatar != null) {
          statement.bindString(13, _tmpAvatar.getPrefix());
          statement.bindString(14, _tmpAvatar.getSuffix());
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
        }
      }
    };
    this.__insertionAdapterOfParticipantAndConversationJoin = new EntityInsertionAdapter<ParticipantAndConversationJoin>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `participant_conversation_join` (`identity`,`conversation_sid`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ParticipantAndConversationJoin value) {
        statement.bindString(1, value.getIdentity());
        statement.bindString(2, value.getConversationSid());
      }
    };
    // Deletes every participant row. The SQL has no WHERE clause and no parameters, so the
    // statement can be reused as it is.
    this.__preparedStmtOfDeleteParticipants = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM participants";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJoins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM participant_conversation_join";
        return _query;
      }
    };
  }

  // Binds a nullable text column, writing SQL NULL for null because the statement's bindString
  // takes a non-null value.
  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final ParticipantEntity e) {
    // Refuses to run inside a suspending Room transaction, because this call blocks the current
    // thread.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all or nothing; endTransaction in finally rolls back
    // whenever setTransactionSuccessful was not reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfParticipantEntity.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ParticipantEntity> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the statement once per list element inside this one transaction. A
      // failure part way keeps none of the list, and an empty list commits nothing.
      __insertionAdapterOfParticipantEntity.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertJoin(final ParticipantAndConversationJoin e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfParticipantAndConversationJoin.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertJoins(final List<ParticipantAndConversationJoin> e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as the participant list insert: a failing link discards the whole
      // list.
      __insertionAdapterOfParticipantAndConversationJoin.insert(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteParticipants() {
    execute(__preparedStmtOfDeleteParticipants);
  }

  @Override
  public void deleteJoins() {
    execute(__preparedStmtOfDeleteJoins);
  }

  // Runs a shared update or delete that takes no arguments, in its own transaction. The compiled
  // statement is always handed back, even when the update throws.
  private void execute(final SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a fresh one while the shared one is in
    // use, so the release in finally must follow every acquire.
    final SupportSQLiteStatement _stmt = statement.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      statement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // The interface's default deleteAll body runs inside this one transaction, so whatever it
    // deletes commits together or not at all.
    __db.beginTransaction();
    try {
      ParticipantsDao.DefaultImpls.deleteAll(ParticipantsDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ParticipantEntity> getAll() {
    final String _sql = "SELECT * FROM participants";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads the whole participants table in table order, with no sorting, inside a transaction.
    // The transaction ends in the outer finally, after the cursor is closed and the query is
    // released.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up by name once, before the loop; a missing column throws
        // instead of reading from a wrong position.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
        final int _cursorIndexOfShortDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortened_display_name");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_staff");
        final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
        final int _cursorIndexOfIsGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guide");
        final int _cursorIndexOfWhatsappStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "whatsapp_status");
        final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_prefix");
        final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_suffix");
        // getCount only sizes the list; an empty table yields an empty list, never null.
        final List<ParticipantEntity> _result = new ArrayList<ParticipantEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ImageEmbedded _tmpAvatar;
          // The avatar is null only when both columns are NULL. If just one holds a value,
          // ImageEmbedded is built with whatever getString returns for the other. For example,
          // prefix "a" with suffix NULL still produces an avatar.
          if (_cursor.isNull(_cursorIndexOfPrefix) && _cursor.isNull(_cursorIndexOfSuffix)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = new ImageEmbedded(_cursor.getString(_cursorIndexOfPrefix),_cursor.getString(_cursorIndexOfSuffix));
          }
          // A NULL status maps back to null, matching how insert binds a null status.
          final Integer _tmpWhatsappStatus = _cursor.isNull(_cursorIndexOfWhatsappStatus) ? null : _cursor.getInt(_cursorIndexOfWhatsappStatus);
          _result.add(new ParticipantEntity(
              _cursor.getLong(_cursorIndexOfId),
              _cursor.getString(_cursorIndexOfIdentity),
              _tmpAvatar,
              _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName),
              _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName),
              _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName),
              _cursor.isNull(_cursorIndexOfShortDisplayName) ? null : _cursor.getString(_cursorIndexOfShortDisplayName),
              _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail),
              _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone),
              _cursor.getInt(_cursorIndexOfIsStaff) != 0,
              _cursor.getInt(_cursorIndexOfIsAdmin) != 0,
              _cursor.getInt(_cursorIndexOfIsGuide) != 0,
              _tmpWhatsappStatus));
        }
        // Marked successful only after every row has been mapped, so a mapping exception rolls
        // back the read transaction.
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

  /**
   * Authors of stored messages that have no participant row yet, one row per message.
   */
  @Override
  public Observable<List<NotExistingParticipant>> observeNotExistingParticipants() {
    // The LEFT JOIN keeps messages whose author_id matches no participant identity, and the IS
    // NULL filter keeps only those. The identity column is therefore NULL in every returned row.
    // An unknown author with three messages yields three rows.
    final String _sql = "SELECT messages.conversation_sid AS conversation_sid, messages.conversation_unique_name AS conversation_unique_name, messages.author_id AS author_id, participants.identity AS identity FROM messages LEFT JOIN participants ON messages.author_id = participants.identity WHERE participants.identity IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The observable re-runs the query and emits a fresh list whenever the messages or
    // participants table changes. The true flag marks each run as a transaction.
    return RxRoom.createObservable(__db, true, new String[] {"messages", "participants"}, new Callable<List<NotExistingParticipant>>() {
      @Override
      public List<NotExistingParticipant> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<NotExistingParticipant> _result = new ArrayList<NotExistingParticipant>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              // Columns are read by position in SELECT order: 0 is the sid, 1 the unique name, 2
              // the author id and 3 the identity. Only 1 and 3 are read with a null check.
              _result.add(new NotExistingParticipant(
                  _cursor.getString(0),
                  _cursor.isNull(1) ? null : _cursor.getString(1),
                  _cursor.getString(2),
                  _cursor.isNull(3) ? null : _cursor.getString(3)));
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

      // Every re-run of call uses the same query object, so it is released only when the callable
      // itself is finalized, not after each read.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object isExists(final String identity, final Continuation<? super Boolean> $completion) {
    // EXISTS yields a single row holding 1 or 0, so a matching identity reads as true and no match
    // as false.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM participants WHERE identity = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, identity);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs through the coroutine executor without a transaction; the cancellation signal lets a
    // cancelled coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // A cursor with no row at all also answers false.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0) != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after this single read because, unlike the observable query, this
          // callable is not kept for later runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed: every column maps to a long, String, int, Integer or the
  // embedded avatar pair.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
