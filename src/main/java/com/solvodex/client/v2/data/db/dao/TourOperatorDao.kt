/*
 * Syncs tour operators by version. upsert reads every stored id and version once, then for each
 * incoming relation it inserts unknown ids, updates those with a newer version and leaves the rest
 * untouched. Reads return relations as a list or as an Observable that re-emits on table changes.
 * Deletion by ids runs in batches through deleteByIdsInner.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TourOperatorEntity
import com.solvodex.client.v2.data.models.entity.relation.TourOperatorRelation
import io.reactivex.Observable

@Dao
interface TourOperatorDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(tourOperator: TourOperatorEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(tourOperator: List<TourOperatorEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(tourOperator: TourOperatorEntity)

    fun innerUpsert(tourOperator: TourOperatorEntity, existingVersion: Long?): Long {
        // A null version means the id is not stored yet. Both inserts here use ABORT, so a key
        // conflict, including an id repeated within one input list, throws out of upsert rather
        // than returning -1.
        if(existingVersion == null) {
            insert(tourOperator)
        } else if(tourOperator.version > existingVersion) {
            update(tourOperator)
        }

        return tourOperator.tourOperatorId
    }

    @Transaction
    fun upsert(tourOperators: List<TourOperatorRelation>): List<Long> {
        val versionById = getVersionByIds()

        return tourOperators.map {
            innerUpsert(it.tourOperator, versionById[it.tourOperator.tourOperatorId])
        }
    }

    @Transaction
    @Query("SELECT * FROM TourOperator")
    fun observeAll(): Observable<List<TourOperatorRelation>>

    @Transaction
    @Query("SELECT * FROM TourOperator")
    fun getAll(): List<TourOperatorRelation>

    @Transaction
    @Query("SELECT * FROM TourOperator WHERE tourOperatorId = :id")
    fun getById(id: Long): TourOperatorRelation?

    // Chunked to stay under SQLite's bound-parameter limit
    fun deleteByIds(ids: List<Long>) = ids.chunked(999).forEach(::deleteByIdsInner)

    @Query("SELECT tourOperatorId, version FROM TourOperator")
    fun getVersionByIds(): Map<Long, Long>

    @Query("DELETE FROM TourOperator WHERE tourOperatorId IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("DELETE FROM TourOperator")
    fun deleteAll()
}
