/*
 * Saves itinerary days with an insert-then-update upsert and links them to itineraries through a
 * join table whose rows are inserted with conflicts ignored.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ItineraryDayEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndItineraryDayJoin
import com.solvodex.client.v2.data.models.entity.relation.ItineraryDayRelation

/**
 * DAO for [ItineraryDayEntity] table. Performs CRUD operations on itinerary days.
 */
@Dao
interface ItineraryDayDao {

    @Transaction
    @Query("SELECT * FROM itinerary_days WHERE itinerary_days.id = :id")
    fun getById(id: Long): ItineraryDayRelation?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: ItineraryDayEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<ItineraryDayEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: ItineraryDayEntity): Int

    @Transaction
    fun upsert(e: ItineraryDayEntity?): Long {
        // A null day is accepted and reported as -1 without touching the database.
        if (e == null) return -1L
        // IGNORE makes the insert return -1 for an existing id, which switches to an update of
        // that row.
        if (insert(e) == -1L) update(e)
        return e.itineraryDayId
    }

    @Transaction
    fun upsert(e: List<ItineraryDayEntity>): List<Long> {
        // Days are saved one by one in a single transaction, and the result keeps the input order.
        return e.map { p -> upsert(p) }
    }

    /**
     * Removes every day row; this statement does not touch join rows.
     */
    @Query("DELETE FROM itinerary_days")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItineraryAndItineraryDayJoin(e: ItineraryAndItineraryDayJoin): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItineraryAndItineraryDayJoin(e: List<ItineraryAndItineraryDayJoin>): List<Long>
}
