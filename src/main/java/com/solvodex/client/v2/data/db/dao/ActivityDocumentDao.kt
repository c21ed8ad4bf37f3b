/*
 * Saves activity documents with an insert-or-update and links them to activities through a join
 * table. Single inserts ignore conflicts, so upsert first tries an insert and falls back to an
 * update of the same entity when Room reports -1 for an ignored row. A constraint failure from
 * either step is logged, not thrown. The list form repeats this per document inside one
 * transaction.
 */
package com.solvodex.client.v2.data.db.dao

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityDocumentJoin
import com.solvodex.client.v2.data.models.entity.relation.ActivityDocumentRelation

/**
 * DAO for [ActivityDocumentEntity] table. Performs CRUD operations on activity documents.
 */
@Dao
interface ActivityDocumentDao {

    @Transaction
    @Query("SELECT * FROM activity_documents WHERE activity_documents.id = :id")
    fun getById(id: Long): ActivityDocumentRelation?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: ActivityDocumentEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<ActivityDocumentEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: ActivityDocumentEntity): Int

    @Transaction
    fun upsert(e: ActivityDocumentEntity): Long {
        try {
            // An IGNORE insert returns -1 when a conflicting row already exists, so only then is
            // the existing row overwritten; a newly inserted document never reaches update.
            if (insert(e) == -1L) update(e)
        } catch (ex: SQLiteConstraintException) {
            Logger.log(
                Logger.Priority.ERROR,
                "ActivityDocumentDao",
                "Failed to save activity document",
                ex,
                mapOf(
                    "activity_document_id" to e.activityDocumentId.toString(),
                    "on_trip_document_id" to e.ontripDocumentId.toString(),
                )
            )
        }
        // The id comes from the entity, not from the insert result, so it is returned even when
        // the save failed and was only logged.
        return e.activityDocumentId
    }

    @Transaction
    fun upsert(e: List<ActivityDocumentEntity>): List<Long> {
        return e.map { p -> upsert(p) }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertActivityAndActivityDocumentJoin(e: ActivityAndActivityDocumentJoin): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertActivityAndActivityDocumentJoin(e: List<ActivityAndActivityDocumentJoin>): List<Long>

    @Query("DELETE FROM activityAndActivityDocumentJoin WHERE activity_id = :id")
    fun deleteByActivityId(id: Long)
}
