/*
 * Syncs transport types by version. upsert loads each stored id's version once, then inserts
 * unknown ids, updates those whose incoming version is higher and skips the rest. Bulk deletion by
 * ids runs in batches through deleteByIdsInner.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity

@Dao
interface TransportTypeDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(transportType: TransportTypeEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(transportType: List<TransportTypeEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(transportType: TransportTypeEntity): Int

    fun innerUpsert(transportType: TransportTypeEntity, existingVersion: Long?): Long {
        if(existingVersion == null) {
            // Both inserts use IGNORE. An id repeated in one input list is absent from the version
            // map taken at the start, so it is inserted once and its later copies are ignored.
            insert(transportType)
        } else if(transportType.version > existingVersion) {
            update(transportType)
        }

        return transportType.transportTypeId
    }

    @Transaction
    fun upsert(transportTypes: List<TransportTypeEntity>): List<Long> {
        // Read once before the loop, so rows written during this upsert do not change the versions
        // compared below.
        val versionById = getVersionByIds()

        return transportTypes.map {
            innerUpsert(it, versionById[it.transportTypeId])
        }
    }

    @Transaction
    @Query("SELECT * FROM TransportType")
    fun getAll(): List<TransportTypeEntity>?

    @Query("SELECT * FROM TransportType WHERE transportTypeId = :id")
    fun getById(id: Long): TransportTypeEntity?

    @Query("SELECT transportTypeId, version FROM TransportType")
    fun getVersionByIds(): Map<Long, Long>

    // Chunked to stay under SQLite's bound-parameter limit
    fun deleteByIds(ids: List<Long>) = ids.chunked(999).forEach(::deleteByIdsInner)

    @Transaction
    @Query("DELETE FROM TransportType WHERE transportTypeId IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)
}
