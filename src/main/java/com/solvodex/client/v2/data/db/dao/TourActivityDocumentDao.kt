/*
 * Persists tour activity documents and their links to tour activities, and supports bulk lookup
 * and deletion by document id. upsert inserts each document, skipping existing keys, and updates
 * those whose insert was ignored, all inside one transaction. Deletion by ids is split into
 * batches, each run by deleteByIdsInner.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity
import com.solvodex.client.v2.data.models.entity.join.TourActivityAndTourActivityDocumentJoin

@Dao
interface TourActivityDocumentDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(document: TourActivityDocumentEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(document: List<TourActivityDocumentEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(document: TourActivityDocumentEntity): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourActivityAndTourActivityDocumentJoins(join: List<TourActivityAndTourActivityDocumentJoin>)

    /**
     * Removes every link for the given document id, whichever activities it was attached to.
     */
    @Query("DELETE FROM TourActivityAndTourActivityDocumentJoin WHERE documentId = :id")
    fun deleteTourActivityAndTourActivityDocumentJoins(id: Long)

    @Query("SELECT * FROM TourActivityDocument")
    fun getAll(): List<TourActivityDocumentEntity>

    // Chunked to stay under SQLite's bound-parameter limit
    fun deleteByIds(ids: List<Long>) = ids.chunked(999).forEach(::deleteByIdsInner)

    @Transaction
    @Query("DELETE FROM TourActivityDocument WHERE documentId IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Transaction
    @Query("SELECT * FROM TourActivityDocument WHERE documentId = :id")
    fun getById(id: Long): TourActivityDocumentEntity?

    @Transaction
    fun upsert(documents: List<TourActivityDocumentEntity>): List<Long> {
        // onEach hands back the original list, so the ids come out in input order. Example: for
        // documents 5 and 9 with 5 already stored, 5 is updated, 9 is inserted and [5, 9] is
        // returned.
        return documents.onEach {
            if(insert(it) == -1L) update(it)
        }.map { it.documentId }
    }
}
