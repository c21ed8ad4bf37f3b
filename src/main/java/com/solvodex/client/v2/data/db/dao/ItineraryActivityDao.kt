/*
 * Stores itinerary activities and links them to itinerary time slots through a join table. The
 * upsert here chooses between insert and update by whether the entity already carries an id, not
 * by an insert conflict.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ItineraryActivityEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryTimeSlotAndItineraryActivityJoin
import com.solvodex.client.v2.data.models.entity.relation.ItineraryActivityRelation

/**
 * DAO for [ItineraryActivityEntity] table. Performs CRUD operations on itinerary activities.
 */
@Dao
interface ItineraryActivityDao {

    @Transaction
    @Query("SELECT * FROM itinerary_activity WHERE itinerary_activity.id = :id")
    fun getById(id: Long): ItineraryActivityRelation?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: ItineraryActivityEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<ItineraryActivityEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: ItineraryActivityEntity): Int

    @Transaction
    fun upsert(e: ItineraryActivityEntity): Long {
        // A non-null id means the row is updated and that id returned. A null id means a fresh
        // insert, and the row id Room returns, or -1 if the insert was ignored, becomes the
        // result.
        return e.itineraryActivityId?.also { update(e) } ?: insert(e)
    }

    @Transaction
    fun upsert(e: List<ItineraryActivityEntity>): List<Long> {
        return e.map { p -> upsert(p) }
    }

    /**
     * Empties the whole table, not only one itinerary's activities.
     */
    @Query("DELETE FROM itinerary_activity")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItineraryTimeSlotAndItineraryActivityJoin(e: ItineraryTimeSlotAndItineraryActivityJoin): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItineraryTimeSlotAndItineraryActivityJoin(e: List<ItineraryTimeSlotAndItineraryActivityJoin>): List<Long>
}
