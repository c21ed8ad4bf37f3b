/*
 * Stores itinerary time slots and their join rows to itinerary days. Upsert first tries an insert
 * that ignores conflicts, and updates only when that insert reports a clash, so each slot is
 * written once whether or not it was already stored.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryDayAndItineraryTimeSlotJoin

@Dao
interface ItineraryTimeSlotDao {

    @Query("delete from itinerary_time_slot")
    fun deleteAll()

    @Transaction
    @Query("select * from itinerary_time_slot where itinerary_time_slot_id =:id")
    fun getById(id: Long): ItineraryTimeSlotEntity?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(jTimeSlot: ItineraryTimeSlotEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<ItineraryTimeSlotEntity>): List<Long>

    @Update
    fun update(jTimeSlot: ItineraryTimeSlotEntity): Int

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItineraryDayAndItineraryTimeSlotJoin(itineraryDayAndItineraryTimeSlotJoin: ItineraryDayAndItineraryTimeSlotJoin): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItineraryDayAndItineraryTimeSlotJoin(list: List<ItineraryDayAndItineraryTimeSlotJoin>): List<Long>

    @Transaction
    fun upsert(e: ItineraryTimeSlotEntity): Long {
        // insert reports -1 when the row already exists
        if (insert(e) == -1L)
            update(e)
        // The slot's own id is returned in both branches rather than the insert result, so callers
        // get a usable id even when the insert was ignored and gave -1.
        return e.itineraryTimeSlotId
    }

    @Transaction
    fun upsert(e: List<ItineraryTimeSlotEntity>): List<Long> {
        // Each slot goes through the single upsert in list order inside one transaction, so the
        // result holds one id per input slot.
        return e.map {
            upsert(it)
        }.toList()
    }
}
