/*
 * Saves tour time slots and their join rows to tour days, and reads or deletes slots by id. upsert
 * inserts a slot while skipping an existing key, and updates it when the insert was ignored. The
 * list form applies this to each slot in one transaction, returning the ids in input order.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TourTimeSlotEntity
import com.solvodex.client.v2.data.models.entity.join.TourDayAndTourTimeSlotJoin
import com.solvodex.client.v2.data.models.entity.relation.TourTimeSlotRelation

@Dao
interface TourTimeSlotDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(timeSlot: TourTimeSlotEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(timeSlot: List<TourTimeSlotEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(timeSlot: TourTimeSlotEntity): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourDayAndTourTimeSlotJoin(join: TourDayAndTourTimeSlotJoin): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourDayAndTourTimeSlotJoin(join: List<TourDayAndTourTimeSlotJoin>): List<Long>

    @Transaction
    fun upsert(timeSlot: TourTimeSlotEntity): Long {
        // A result of -1 marks an ignored insert, meaning the key is already stored, so the row is
        // rewritten from this entity.
        if(insert(timeSlot) == -1L) {
            update(timeSlot)
        }

        return timeSlot.tourTimeSlotId
    }

    @Transaction
    fun upsert(timeSlots: List<TourTimeSlotEntity>): List<Long> {
        return timeSlots.map { upsert(it) }
    }

    @Transaction
    @Query("SELECT * FROM tourTimeSlot WHERE tourTimeSlotId = :id")
    fun getById(id: Long): TourTimeSlotRelation?

    @Query("DELETE FROM TourDayAndTourTimeSlotJoin WHERE tourTimeSlotId = :id")
    fun deleteTourDayAndTourTimeSlotJoins(id: Long)

    /**
     * Deletes from tourTimeSlot alone. The day link rows have their own delete,
     * deleteTourDayAndTourTimeSlotJoins.
     */
    @Query("DELETE FROM tourTimeSlot WHERE tourTimeSlotId = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM tourTimeSlot")
    fun deleteAll()
}
