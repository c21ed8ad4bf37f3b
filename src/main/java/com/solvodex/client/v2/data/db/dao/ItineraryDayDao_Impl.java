/*
 * Stores itinerary days in a Room-backed SQLite database and loads one day together with its time
 * slots. The constructor builds the insert, update and delete statement holders once, and they are
 * reused for every call. Each public write runs in its own transaction on the shared RoomDatabase,
 * so a failure part-way through is rolled back. getById reads the day row, collects its id as a
 * key in a LongSparseArray, and passes that map to the private relation fetcher. The fetcher fills
 * one time-slot list per key from the junction table, and only then is the day entity paired with
 * its list.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvodex.client.v2.data.models.entity.ImageEmbedded;
import com.solvodex.client.v2.data.models.entity.ItineraryDayEntity;
import com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity;
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndItineraryDayJoin;
import com.solvodex.client.v2.data.models.entity.relation.ItineraryDayRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/** @noinspection unused, NullableProblems */
@SuppressWarnings("all")
public final class ItineraryDayDao_Impl implements ItineraryDayDao {
    /**
     * Shared by every adapter, statement and query here; each public method begins and ends its
     * transaction on this instance.
     */
    private final RoomDatabase db;
    /**
     * Its bind and the update adapter's bind fill the same nine columns in the same way. Keep the
     * two in step when a column changes.
     */
    private final EntityInsertionAdapter<ItineraryDayEntity> insertionAdapterOfItineraryDayEntity;
    private final EntityInsertionAdapter<ItineraryAndItineraryDayJoin> insertionAdapterOfItineraryAndItineraryDayJoin;
    private final EntityDeletionOrUpdateAdapter<ItineraryDayEntity> updateAdapterOfItineraryDayEntity;
    /**
     * Holds one reusable compiled DELETE statement. Each acquire must be matched by a release, as
     * deleteAll does in its outer finally.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;
    public ItineraryDayDao_Impl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfItineraryDayEntity = new EntityInsertionAdapter<ItineraryDayEntity>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // With OR IGNORE, a row whose key already exists is left unchanged. Following
                // Android's executeInsert convention, the id reported for that row is -1 rather
                // than the existing id.
                return "INSERT OR IGNORE INTO `itinerary_day` (`itinerary_day_id`,`day_span`,`sequence`,`title`,`subtitle`,`description`,`footer`,`image_prefix`,`image_suffix`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final ItineraryDayEntity entity) {
                // Placeholder numbers follow the column list above: 1 is the id, 2 is day_span, 3
                // is sequence, 4 to 7 are the text columns and 8 to 9 are the image parts.
                statement.bindLong(1, entity.getItineraryDayId());
                statement.bindLong(2, entity.getDaySpan());
                statement.bindLong(3, entity.getSequence());
                // A null text field is never passed to bindString. It is bound as SQL NULL
                // instead, which getById reads back as null.
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getSubtitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSubtitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDescription());
                }
                if (entity.getFooter() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getFooter());
                }
                // The embedded image is stored in two flat columns. A null image writes NULL to
                // both, and getById rebuilds a null image only when both columns are NULL.
                final ImageEmbedded _tmpImageEmbedded = entity.getImageEmbedded();
                if (_tmpImageEmbedded != null) {
                    statement.bindString(8, _tmpImageEmbedded.getPrefix());
                    statement.bindString(9, _tmpImageEmbedded.getSuffix());
                } else {
                    statement.bindNull(8);
                    statement.bindNull(9);
                }
            }
        };
        this.insertionAdapterOfItineraryAndItineraryDayJoin = new EntityInsertionAdapter<ItineraryAndItineraryDayJoin>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Links an itinerary id to a day id. Linking the same pair again is ignored rather
                // than raising an error, assuming the table's key or constraint covers that pair.
                return "INSERT OR IGNORE INTO `itinerary_and_itinerary_day_join` (`itinerary_id`,`itinerary_day_id`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final ItineraryAndItineraryDayJoin entity) {
                statement.bindLong(1, entity.getItineraryId());
                statement.bindLong(2, entity.getItineraryDayId());
            }
        };
        this.updateAdapterOfItineraryDayEntity = new EntityDeletionOrUpdateAdapter<ItineraryDayEntity>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Every column is rewritten, including the key. The WHERE clause matches on the id
                // the entity holds now. OR ABORT makes a constraint violation abort the statement,
                // and the exception rolls back the caller's transaction.
                return "UPDATE OR ABORT `itinerary_day` SET `itinerary_day_id` = ?,`day_span` = ?,`sequence` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`footer` = ?,`image_prefix` = ?,`image_suffix` = ? WHERE `itinerary_day_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final ItineraryDayEntity entity) {
                // Placeholders 1 to 9 are bound exactly as in the insert adapter, so a stored row
                // and an updated row hold the same shape.
                statement.bindLong(1, entity.getItineraryDayId());
                statement.bindLong(2, entity.getDaySpan());
                statement.bindLong(3, entity.getSequence());
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getSubtitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSubtitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDescription());
                }
                if (entity.getFooter() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getFooter());
                }
                final ImageEmbedded _tmpImageEmbedded = entity.getImageEmbedded();
                if (_tmpImageEmbedded != null) {
                    statement.bindString(8, _tmpImageEmbedded.getPrefix());
                    statement.bindString(9, _tmpImageEmbedded.getSuffix());
                } else {
                    statement.bindNull(8);
                    statement.bindNull(9);
                }
                // Placeholder 10 is the WHERE key. It gets the same id as placeholder 1, so the
                // key column is rewritten with its own value.
                statement.bindLong(10, entity.getItineraryDayId());
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                // Has no WHERE clause, so every itinerary_day row is removed. Only this one table
                // is named, and join rows are not touched by this statement.
                final String _query = "DELETE FROM itinerary_day";
                return _query;
            }
        };
    }

    /**
     * The whole batch shares one transaction. If any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row from this call. The ids come back in input
     * order, with -1 for each ignored row.
     */
    @Override
    public List<Long> insert(final List<ItineraryDayEntity> itineraryDays) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            final List<Long> _result = this.insertionAdapterOfItineraryDayEntity.insertAndReturnIdsList(itineraryDays);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Same flow as the batch insert for one entity. It returns the new row id, or -1 when OR
     * IGNORE skipped an existing key.
     */
    @Override
    public long insert(final ItineraryDayEntity itineraryDay) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            final long _result = this.insertionAdapterOfItineraryDayEntity.insertAndReturnId(itineraryDay);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Inserts one itinerary-to-day link in its own transaction. It returns the row id, or -1 when
     * the same link already exists and was ignored.
     */
    @Override
    public long insertItineraryAndItineraryDayJoin(final ItineraryAndItineraryDayJoin join) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            final long _result = this.insertionAdapterOfItineraryAndItineraryDayJoin.insertAndReturnId(join);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Links are inserted atomically as one batch, with ids returned in input order. An ignored
     * duplicate shows up as -1 at its position in the list.
     */
    @Override
    public List<Long> insertItineraryAndItineraryDayJoin(
            final List<ItineraryAndItineraryDayJoin> joins) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            final List<Long> _result = this.insertionAdapterOfItineraryAndItineraryDayJoin.insertAndReturnIdsList(joins);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * The handle call returns how many rows changed. For example, it returns 0 when no row has
     * that id, and 1 when the row was found.
     */
    @Override
    public int update(final ItineraryDayEntity itineraryDay) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            final int _total = this.updateAdapterOfItineraryDayEntity.handle(itineraryDay);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Delegates to the default upsert defined on the DAO interface, passing this instance so it
     * can call back into insert and update. The outer transaction makes any statements it runs
     * commit or roll back together.
     */
    @Override
    public long upsert(final ItineraryDayEntity itineraryDay) {
        this.db.beginTransaction();
        try {
            final long _result = ItineraryDayDao.DefaultImpls.upsert(ItineraryDayDao_Impl.this, itineraryDay);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Same as the single upsert, with the list handed to the interface default. The whole list
     * succeeds or fails together under one transaction.
     */
    @Override
    public List<Long> upsert(final List<ItineraryDayEntity> itineraryDays) {
        this.db.beginTransaction();
        try {
            final List<Long> _result = ItineraryDayDao.DefaultImpls.upsert(ItineraryDayDao_Impl.this, itineraryDays);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction opens and released in the outer finally.
     * That way it goes back to its holder even when the delete or the commit throws.
     */
    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteAll.acquire();
        try {
            this.db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns null when no row has this id. Otherwise it returns the day with its time-slot list,
     * which is empty when the day has no linked slots.
     */
    @Override
    public ItineraryDayRelation getById(final long id) {
        final String _sql = "SELECT * FROM itinerary_day WHERE itinerary_day_id = ?";
        // Takes a pooled query with room for one argument. It is returned to the pool in the inner
        // finally once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.db.assertNotSuspendingTransaction();
        // The transaction keeps the day row and its time slots read from one consistent database
        // state, since they come from two separate queries.
        this.db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(this.db, _statement, true, null);
            try {
                // Columns are looked up by name because SELECT * fixes no order. A missing column
                // throws here, before any row is read.
                final int _cursorIndexOfItineraryDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_day_id");
                final int _cursorIndexOfDaySpan = CursorUtil.getColumnIndexOrThrow(_cursor, "day_span");
                final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "footer");
                final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_prefix");
                final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "image_suffix");
                // Maps each day id to the list its time slots will be added to. The first pass
                // over the cursor fills only the keys.
                final LongSparseArray<ArrayList<ItineraryTimeSlotEntity>> _collectionItineraryTimeSlots = new LongSparseArray<ArrayList<ItineraryTimeSlotEntity>>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfItineraryDayId);
                    // Creates one empty list per distinct id. For example, a single row with id 7
                    // gives {7: []}. That list stays empty if the day has no slots, which is why
                    // the result never carries a null list.
                    if (!_collectionItineraryTimeSlots.containsKey(_tmpKey)) {
                        _collectionItineraryTimeSlots.put(_tmpKey, new ArrayList<ItineraryTimeSlotEntity>());
                    }
                }
                // Rewinds the cursor to before its first row after the key-collecting pass, ready
                // for the second pass that builds the entity.
                _cursor.moveToPosition(-1);
                // Fills the lists in place before the entity is built, so the lookup below finds
                // each list already complete.
                __fetchRelationshipItineraryTimeSlotEntity(_collectionItineraryTimeSlots);
                final ItineraryDayRelation _result;
                // Only the first row is used. The id is the table key, so at most one row is
                // expected.
                if (_cursor.moveToFirst()) {
                    final ItineraryDayEntity _tmpDay;
                    final long _tmpItineraryDayId;
                    _tmpItineraryDayId = _cursor.getLong(_cursorIndexOfItineraryDayId);
                    final int _tmpDaySpan;
                    _tmpDaySpan = _cursor.getInt(_cursorIndexOfDaySpan);
                    final int _tmpSequence;
                    _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpSubtitle;
                    if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpFooter;
                    if (_cursor.isNull(_cursorIndexOfFooter)) {
                        _tmpFooter = null;
                    } else {
                        _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
                    }
                    final ImageEmbedded _tmpImageEmbedded;
                    // An image object is built when at least one of its two columns is non-NULL.
                    // Only when both are NULL is the embedded image null.
                    if (!_cursor.isNull(_cursorIndexOfPrefix) || !_cursor.isNull(_cursorIndexOfSuffix)) {
                        final String _tmpPrefix;
                        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                        final String _tmpSuffix;
                        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
                        _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
                    } else {
                        _tmpImageEmbedded = null;
                    }
                    _tmpDay = new ItineraryDayEntity(_tmpItineraryDayId,_tmpDaySpan,_tmpSequence,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImageEmbedded);
                    final ArrayList<ItineraryTimeSlotEntity> _tmpItineraryTimeSlotsCollection;
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryDayId);
                    // Reads the list from the map by the same id collected in the first pass, so
                    // the key is always present.
                    _tmpItineraryTimeSlotsCollection = _collectionItineraryTimeSlots.get(_tmpKey_1);
                    _result = new ItineraryDayRelation(_tmpDay,_tmpItineraryTimeSlotsCollection);
                } else {
                    _result = null;
                }
                // Marks the read-only transaction successful before returning. The finally blocks
                // then close the cursor and query and end the transaction.
                this.db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * This DAO declares no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Fills each list in the given map with the time slots linked to that map's key through the
     * day/time-slot junction table. Keys with no linked slots keep their empty list.
     */
    private void __fetchRelationshipItineraryTimeSlotEntity(
            final LongSparseArray<ArrayList<ItineraryTimeSlotEntity>> _map) {
        // With no keys there is nothing to bind, and an empty IN clause would not be valid SQL, so
        // it returns at once.
        if (_map.isEmpty()) {
            return;
        }
        // When there are more keys than SQLite will bind in one statement, the map is passed to
        // RelationUtil. That callback calls this method again with smaller maps, and each one
        // takes the normal path below.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
                __fetchRelationshipItineraryTimeSlotEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects the thirteen time-slot columns, then the junction's day id as the fourteenth
        // column. The loop below uses that day id to send each row to its day's list.
        _stringBuilder.append("SELECT `itinerary_time_slot`.`itinerary_time_slot_id` AS `itinerary_time_slot_id`,`itinerary_time_slot`.`type` AS `type`,`itinerary_time_slot`.`time` AS `time`,`itinerary_time_slot`.`title` AS `title`,`itinerary_time_slot`.`subtitle` AS `subtitle`,`itinerary_time_slot`.`description` AS `description`,`itinerary_time_slot`.`footer` AS `footer`,`itinerary_time_slot`.`timeline_type` AS `timeline_type`,`itinerary_time_slot`.`next_transport` AS `next_transport`,`itinerary_time_slot`.`transport_text` AS `transport_text`,`itinerary_time_slot`.`order_by` AS `order_by`,`itinerary_time_slot`.`image_prefix` AS `image_prefix`,`itinerary_time_slot`.`image_suffix` AS `image_suffix`,_junction.`itinerary_day_id` FROM `itinerary_day_and_itinerary_time_slot_join` AS _junction INNER JOIN `itinerary_time_slot` ON (_junction.`itinerary_time_slot_id` = `itinerary_time_slot`.`itinerary_time_slot_id`) WHERE _junction.`itinerary_day_id` IN (");
        final int _inputSize = _map.size();
        // Adds one placeholder per key. For example, three keys give "?,?,?", and the closing
        // parenthesis completes the IN list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in the map's own order, starting at placeholder 1, so argument n is the
        // key at map index n-1.
        for (int _mapIndex = 0; _mapIndex < _map.size(); _mapIndex++) {
            final long _item = _map.keyAt(_mapIndex);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(this.db, _stmt, false, null);
        try {
            // These indexes are fixed by the column order in the SELECT above, which is why they
            // can be set without a name lookup. Index 13 is the junction day id used as the map
            // key.
            final int _itemKeyIndex = 13;
            final int _cursorIndexOfItineraryTimeSlotId = 0;
            final int _cursorIndexOfType = 1;
            final int _cursorIndexOfTime = 2;
            final int _cursorIndexOfTitle = 3;
            final int _cursorIndexOfSubtitle = 4;
            final int _cursorIndexOfDescription = 5;
            final int _cursorIndexOfFooter = 6;
            final int _cursorIndexOfTimelineType = 7;
            final int _cursorIndexOfNextTransport = 8;
            final int _cursorIndexOfTransportText = 9;
            final int _cursorIndexOfOrderBy = 10;
            final int _cursorIndexOfPrefix = 11;
            final int _cursorIndexOfSuffix = 12;
            while (_cursor.moveToNext()) {
                // A row whose day id is not a key in the map is skipped. Otherwise the row is
                // built and appended to that day's list.
                final ArrayList<ItineraryTimeSlotEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final ItineraryTimeSlotEntity _item_1;
                    final long _tmpItineraryTimeSlotId;
                    _tmpItineraryTimeSlotId = _cursor.getLong(_cursorIndexOfItineraryTimeSlotId);
                    final int _tmpType;
                    // Type and time are read without a NULL check, unlike the text columns below.
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    final String _tmpTime;
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpSubtitle;
                    if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpFooter;
                    if (_cursor.isNull(_cursorIndexOfFooter)) {
                        _tmpFooter = null;
                    } else {
                        _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
                    }
                    // The three integer columns read as boxed Integer so that SQL NULL stays null
                    // rather than becoming 0.
                    final Integer _tmpTimelineType;
                    if (_cursor.isNull(_cursorIndexOfTimelineType)) {
                        _tmpTimelineType = null;
                    } else {
                        _tmpTimelineType = _cursor.getInt(_cursorIndexOfTimelineType);
                    }
                    final Integer _tmpNextTransport;
                    if (_cursor.isNull(_cursorIndexOfNextTransport)) {
                        _tmpNextTransport = null;
                    } else {
                        _tmpNextTransport = _cursor.getInt(_cursorIndexOfNextTransport);
                    }
                    final String _tmpTransportText;
                    if (_cursor.isNull(_cursorIndexOfTransportText)) {
                        _tmpTransportText = null;
                    } else {
                        _tmpTransportText = _cursor.getString(_cursorIndexOfTransportText);
                    }
                    final Integer _tmpOrderBy;
                    if (_cursor.isNull(_cursorIndexOfOrderBy)) {
                        _tmpOrderBy = null;
                    } else {
                        _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
                    }
                    final ImageEmbedded _tmpImageEmbedded;
                    // Uses the same rule as getById: the image is kept when at least one of prefix
                    // or suffix is non-NULL.
                    if (!_cursor.isNull(_cursorIndexOfPrefix) || !_cursor.isNull(_cursorIndexOfSuffix)) {
                        final String _tmpPrefix;
                        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                        final String _tmpSuffix;
                        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
                        _tmpImageEmbedded = new ImageEmbedded(_tmpPrefix,_tmpSuffix);
                    } else {
                        _tmpImageEmbedded = null;
                    }
                    _item_1 = new ItineraryTimeSlotEntity(_tmpItineraryTimeSlotId,_tmpType,_tmpTime,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpFooter,_tmpImageEmbedded,_tmpTimelineType,_tmpNextTransport,_tmpTransportText,_tmpOrderBy);
                    // Slots are appended in the order the cursor returns them. The query has no
                    // ORDER BY, so nothing here sorts them, including by order_by.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closes the cursor even when building a row throws. The callers' transaction then
            // decides whether the work is committed.
            _cursor.close();
        }
    }
}
