/*
 * Reads itineraries with their related data as ItineraryRelation: by id, by several ids, by
 * region, or as observable streams. It writes them with a version check. upsert loads all stored
 * id-to-version pairs once, then innerUpsert inserts an unseen itinerary and updates a known one
 * only when its version is higher. The whole batch runs in one transaction. Deletes can target all
 * rows, or ids in chunks of 999.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ItineraryEntity
import com.solvodex.client.v2.data.models.entity.relation.ItineraryRelation
import io.reactivex.Observable

/**
 * DAO for [ItineraryEntity] table. Performs CRUD operations on itineraries.
 */
@Dao
interface ItineraryDao {

    @Transaction
    @Query("SELECT * FROM itineraries")
    fun getAll(): List<ItineraryRelation>

    @Transaction
    @Query("SELECT * FROM itineraries WHERE itineraries.id = :id")
    fun getById(id: Long): ItineraryRelation?

    @Query("SELECT CASE WHEN EXISTS(SELECT 1 FROM itineraries WHERE id = :id) THEN 1 ELSE 0 END")
    fun isItineraryExists(id: Long): Boolean

    /**
     * Each change to a table read by this query makes Room emit the itinerary again.
     */
    @Transaction
    @Query("SELECT * FROM itineraries WHERE itineraries.id = :id")
    fun observeById(id: Long): Observable<ItineraryRelation>

    @Transaction
    @Query("SELECT * FROM itineraries")
    fun observableAll(): Observable<List<ItineraryRelation>>

    @Transaction
    @Query("SELECT * FROM itineraries WHERE itineraries.id IN (:ids)")
    fun getByIds(ids: List<Long>): List<ItineraryRelation>

    @Transaction
    @Query("SELECT * FROM itineraries WHERE itineraries.region_id = :regionId")
    fun getByRegionId(regionId: Long): List<ItineraryRelation>

    /**
     * Builds a map keyed by itinerary id from the aliased columns; upsert uses it to decide
     * whether each row is inserted, updated or skipped.
     */
    @Query("SELECT id as itineraryId, version FROM itineraries")
    fun getVersionByIds(): Map<@MapColumn("itineraryId") Long, @MapColumn("version") Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: ItineraryEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<ItineraryEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: ItineraryEntity): Int

    @Transaction
    fun upsert(e: List<ItineraryRelation>): List<Long> {
        val versions = getVersionByIds()
        // Only the ItineraryEntity of each relation is saved; with stored {12: 4}, itinerary 12 at
        // version 5 is updated and itinerary 12 at version 4 is skipped.
        return e.map { it.itinerary }.map { p -> innerUpsert(p, versions[p.itineraryId]) }
    }

    @Transaction
    fun innerUpsert(e: ItineraryEntity, version: Long?): Long {
        if (version == null) {
            insert(e)
        } else if (e.version > version) {
            update(e)
        }
        return e.itineraryId
    }

    fun deleteByIds(ids: List<Long>) {
        ids.chunked(999).forEach { chunk -> deleteByIdsInner(chunk) }
    }

    @Query("DELETE FROM itineraries WHERE id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("DELETE FROM itineraries")
    fun deleteAll()
}
