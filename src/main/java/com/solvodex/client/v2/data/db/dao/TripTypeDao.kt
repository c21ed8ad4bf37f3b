/*
 * Syncs trip types by version and links them to itineraries. upsert loads every stored id and
 * version once, then inserts unknown ids, updates those with a higher incoming version and skips
 * the rest, all in one transaction. The table can also be read as a list, observed, checked for
 * one id, or deleted whole or by id batches.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TripTypeEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndTripTypeJoin
import io.reactivex.Observable

@Dao
interface TripTypeDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tripType: TripTypeEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tripTypes: List<TripTypeEntity>): List<Long>

    /**
     * Carries no explicit strategy, so Room's default ABORT applies on conflict.
     */
    @Update
    fun update(tripType: TripTypeEntity): Int

    fun innerUpsert(tripType: TripTypeEntity, existingVersion: Long?): Long {
        // Example: with the stored map {1 → 2}, incoming id 1 at version 3 updates, at version 2
        // it skips, and id 4, being absent, is inserted.
        if(existingVersion == null) {
            insert(tripType)
        } else if(tripType.version > existingVersion) {
            update(tripType)
        }

        return tripType.tripTypeId
    }

    @Transaction
    fun upsert(tripTypes: List<TripTypeEntity>): List<Long> {
        val versionById = getVersionByIds()

        return tripTypes.map {
            innerUpsert(it, versionById[it.tripTypeId])
        }
    }

    @Transaction
    @Query("SELECT * FROM TripType")
    fun getAll(): List<TripTypeEntity>

    @Query("DELETE FROM TripType")
    fun deleteAll()

    // Chunked to stay under SQLite's bound-parameter limit
    fun deleteByIds(ids: List<Long>) = ids.chunked(999).forEach(::deleteByIdsInner)

    @Query("DELETE FROM TripType WHERE tripTypeId IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("SELECT tripTypeId, version FROM TripType")
    fun getVersionByIds(): Map<Long, Long>

    @Query("SELECT * FROM TripType WHERE tripTypeId = :id")
    fun getById(id: Long): TripTypeEntity?

    @Query("SELECT * FROM TripType")
    fun observableAll(): Observable<List<TripTypeEntity>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTourAndItineraryAndTripTypeJoin(join: ItineraryAndTripTypeJoin): Long

    /**
     * IGNORE skips join rows whose key already exists instead of failing the batch, and the
     * returned list holds -1 at those positions.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTourAndItineraryAndTripTypeJoin(join: List<ItineraryAndTripTypeJoin>): List<Long>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM TripType WHERE tripTypeId = :id)")
    fun isTripTypeExists(id: Long): Boolean
}
