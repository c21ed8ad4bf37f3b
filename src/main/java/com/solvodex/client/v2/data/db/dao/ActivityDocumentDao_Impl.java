/*
 * Implements ActivityDocumentDao on a Room database. It inserts and updates activity_document
 * rows, links activities to documents through activity_and_activity_document_join, deletes an
 * activity's links, and loads one activity document together with its ontrip_document row. The
 * constructor builds the statement adapters once, and every call shares them. Each public method
 * wraps its work in its own transaction and commits only after setTransactionSuccessful, so a
 * failure rolls back the whole call. getById reads the activity_document row, gathers its
 * ontrip_document_id keys, fills them with a batched IN query, and then assembles the relation
 * object.
 */
package com.solvodex.client.v2.data.db.dao;

import android.database.Cursor;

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

import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity;
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity;
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityDocumentJoin;
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityDocumentDao_Impl implements ActivityDocumentDao {
    private final RoomDatabase __db;

    // Both insert overloads share this adapter. INSERT OR IGNORE skips a row that conflicts with
    // an existing key instead of replacing it, and the id reported for a skipped row is -1.
    private final EntityInsertionAdapter<ActivityDocumentEntity> __insertionAdapterOfActivityDocumentEntity;

    // Shared delete statement. Each use must acquire it and release it afterwards, as
    // deleteByActivityId does, so that later calls can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByActivityId;

    private final EntityInsertionAdapter<ActivityAndActivityDocumentJoin> __insertionAdapterOfActivityAndActivityDocumentJoin;

    // Only update uses this adapter, and it matches rows on activity_document_id.
    private final EntityDeletionOrUpdateAdapter<ActivityDocumentEntity> __updateAdapterOfActivityDocumentEntity;

    public ActivityDocumentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfActivityDocumentEntity = new EntityInsertionAdapter<ActivityDocumentEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `activity_document` (`activity_document_id`,`ontrip_document_id`,`sequence`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ActivityDocumentEntity value) {
                // Bind positions follow the column list: 1 is the document id, 2 the ontrip
                // document id and 3 the sequence.
                stmt.bindLong(1, value.getActivityDocumentId());
                stmt.bindLong(2, value.getOntripDocumentId());
                stmt.bindLong(3, value.getSequence());
            }
        };
        this.__preparedStmtOfDeleteByActivityId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes only the activity's join rows; the activity_document rows they pointed
                // to stay in place.
                final String _query = "DELETE FROM activity_and_activity_document_join WHERE activity_id = ?";
                return _query;
            }
        };
        this.__insertionAdapterOfActivityAndActivityDocumentJoin = new EntityInsertionAdapter<ActivityAndActivityDocumentJoin>(__db) {
            @Override
            protected String createQuery() {
                // If the pair conflicts with a constraint on an existing row, the insert is
                // skipped rather than failing.
                return "INSERT OR IGNORE INTO `activity_and_activity_document_join` (`activity_id`,`activity_document_id`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ActivityAndActivityDocumentJoin value) {
                stmt.bindLong(1, value.getActivityId());
                stmt.bindLong(2, value.getActivityDocumentId());
            }
        };
        this.__updateAdapterOfActivityDocumentEntity = new EntityDeletionOrUpdateAdapter<ActivityDocumentEntity>(__db) {
            @Override
            protected String createQuery() {
                // UPDATE OR ABORT throws on a constraint conflict and undoes this statement's
                // changes.
                return "UPDATE OR ABORT `activity_document` SET `activity_document_id` = ?,`ontrip_document_id` = ?,`sequence` = ? WHERE `activity_document_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ActivityDocumentEntity value) {
                stmt.bindLong(1, value.getActivityDocumentId());
                stmt.bindLong(2, value.getOntripDocumentId());
                stmt.bindLong(3, value.getSequence());
                // The fourth placeholder is the WHERE key. Because the same id is also written in
                // SET, an update never changes a row's key.
                stmt.bindLong(4, value.getActivityDocumentId());
            }
        };
    }

    @Override
    public List<Long> insert(List<ActivityDocumentEntity> entities) {
        // Rejects this blocking call while a suspending Room transaction is in progress on another
        // context.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one row id per entity, in input order, with -1 for any entity that OR IGNORE
            // skipped.
            List<Long> _result = __insertionAdapterOfActivityDocumentEntity.insertAndReturnIdsList(entities);
            // Only a marked success commits. If the insert throws, this line is skipped and
            // endTransaction rolls back every row of the batch.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(ActivityDocumentEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfActivityDocumentEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertActivityAndActivityDocumentJoin(ActivityAndActivityDocumentJoin crossRef) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new join row's id, or -1 when OR IGNORE skipped it.
            long _result = __insertionAdapterOfActivityAndActivityDocumentJoin.insertAndReturnId(crossRef);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertActivityAndActivityDocumentJoin(List<ActivityAndActivityDocumentJoin> crossRefs) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfActivityAndActivityDocumentJoin.insertAndReturnIdsList(crossRefs);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(ActivityDocumentEntity activityDocumentEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, so 0 means no row had this
            // activity_document_id.
            int _total = __updateAdapterOfActivityDocumentEntity.handle(activityDocumentEntity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long upsert(ActivityDocumentEntity entity) {
        // The interface's default upsert runs inside this transaction and receives this DAO. Any
        // calls it makes through the DAO therefore join the transaction and commit or roll back
        // together.
        __db.beginTransaction();
        try {
            long _result = ActivityDocumentDao.DefaultImpls.upsert(this, entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> upsert(List<ActivityDocumentEntity> entities) {
        __db.beginTransaction();
        try {
            List<Long> _result = ActivityDocumentDao.DefaultImpls.upsert(this, entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByActivityId(long activityId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts. The outer finally
        // hands it back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByActivityId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activityId);
        try {
            __db.beginTransaction();
            try {
                // The count of deleted rows is discarded. Deleting for an activity that has no
                // links changes nothing.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByActivityId.release(_stmt);
        }
    }

    @Override
    public ActivityDocumentRelation getById(long activityDocumentId) {
        final String _sql = "SELECT * FROM activity_document WHERE activity_document_id = ?";
        // The inner finally releases this query object together with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, activityDocumentId);
        __db.assertNotSuspendingTransaction();
        // The transaction keeps the row read and the relation read consistent with each other.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfActivityDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_document_id");
                final int _cursorIndexOfOntripDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ontrip_document_id");
                final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                final LongSparseArray<OntripDocumentEntity> _collectionOntripDocument = new LongSparseArray<OntripDocumentEntity>();
                // First pass: records each row's ontrip_document_id with a null placeholder, so
                // repeated ids collapse into one key.
                while (_cursor.moveToNext()) {
                    _collectionOntripDocument.put(_cursor.getLong(_cursorIndexOfOntripDocumentId), null);
                }
                // Rewinds the cursor so the rows can be read again after the key-collecting pass.
                _cursor.moveToPosition(-1);
                __fetchRelationshipontripDocumentAsOntripDocumentEntity(_collectionOntripDocument);
                final ActivityDocumentRelation _result;
                // Only the first matching row becomes the result; when no row matches, the method
                // returns null.
                if (_cursor.moveToFirst()) {
                    final ActivityDocumentEntity _tmpActivityDocument;
                    final long _tmpActivityDocumentId;
                    _tmpActivityDocumentId = _cursor.getLong(_cursorIndexOfActivityDocumentId);
                    final long _tmpOntripDocumentId;
                    _tmpOntripDocumentId = _cursor.getLong(_cursorIndexOfOntripDocumentId);
                    final int _tmpSequence;
                    _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                    _tmpActivityDocument = new ActivityDocumentEntity(_tmpActivityDocumentId,_tmpOntripDocumentId,_tmpSequence);
                    final OntripDocumentEntity _tmpOntripDocument;
                    // This is null when no ontrip_document row has that id, because the fetch
                    // leaves unmatched keys at null.
                    _tmpOntripDocument = _collectionOntripDocument.get(_cursor.getLong(_cursorIndexOfOntripDocumentId));
                    _result = new ActivityDocumentRelation(_tmpActivityDocument,_tmpOntripDocument);
                } else {
                    _result = null;
                }
                // Success is also marked on the null path, so a missing row is not treated as an
                // error.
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

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Fills the values of a map keyed by ontrip_document_id with the matching ontrip_document rows
    // and leaves keys without a row at null. An empty map returns at once.
    private void __fetchRelationshipontripDocumentAsOntripDocumentEntity(
            final LongSparseArray<OntripDocumentEntity> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // When there are more keys than one statement's bind limit allows, RelationUtil splits
        // them into batches within the limit, runs this method on each batch and copies the
        // results back into this map.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
                __fetchRelationshipontripDocumentAsOntripDocumentEntity(_tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `ontrip_document_id`,`version`,`name`,`link`,`type`,`deep_link`,`content_type`,`is_panorama`,`panorama_offset` FROM `ontrip_document` WHERE `ontrip_document_id` IN (");
        final int _inputSize = _map.size();
        // Writes one placeholder per key: three keys give ?,?,? inside the IN list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in the map's index order, starting at argument 1, so they match the
        // placeholders one to one.
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ontrip_document_id");
            // If the key column is missing from the result, nothing is filled and every value
            // stays null.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Stores only rows whose id is one of the requested keys.
                if (_map.containsKey(_tmpKey)) {
                    final OntripDocumentEntity _item_1;
                    final long _tmpOntripDocumentId;
                    // Columns are read by position, 0 to 8, in the order of the SELECT list.
                    // Reordering that list requires changing these indices.
                    _tmpOntripDocumentId = _cursor.getLong(0);
                    final long _tmpVersion;
                    _tmpVersion = _cursor.getLong(1);
                    final String _tmpName;
                    if (_cursor.isNull(2)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(2);
                    }
                    final String _tmpLink;
                    if (_cursor.isNull(3)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(3);
                    }
                    final Integer _tmpOntripDocumentType;
                    if (_cursor.isNull(4)) {
                        _tmpOntripDocumentType = null;
                    } else {
                        _tmpOntripDocumentType = _cursor.getInt(4);
                    }
                    final boolean _tmpIsLocal;
                    final int _tmp;
                    // Column 5 (deep_link) is read as an integer flag: 0 gives false and any other
                    // value gives true.
                    _tmp = _cursor.getInt(5);
                    _tmpIsLocal = _tmp != 0;
                    final String _tmpContentType;
                    if (_cursor.isNull(6)) {
                        _tmpContentType = null;
                    } else {
                        _tmpContentType = _cursor.getString(6);
                    }
                    final Boolean _tmpIsPanorama;
                    final Integer _tmp_1;
                    if (_cursor.isNull(7)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(7);
                    }
                    // is_panorama keeps three states: NULL stays null, 0 becomes false and any
                    // other value becomes true.
                    _tmpIsPanorama = _tmp_1 == null ? null : _tmp_1 != 0;
                    final Double _tmpPanoramaOffset;
                    if (_cursor.isNull(8)) {
                        _tmpPanoramaOffset = null;
                    } else {
                        _tmpPanoramaOffset = _cursor.getDouble(8);
                    }
                    _item_1 = new OntripDocumentEntity(_tmpOntripDocumentId,_tmpVersion,_tmpName,_tmpLink,_tmpOntripDocumentType,_tmpIsLocal,_tmpContentType,_tmpIsPanorama,_tmpPanoramaOffset);
                    // Replaces the key's null placeholder with the loaded entity, which getById
                    // then reads back by the same key.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the key column
            // is missing.
            _cursor.close();
        }
    }
}
