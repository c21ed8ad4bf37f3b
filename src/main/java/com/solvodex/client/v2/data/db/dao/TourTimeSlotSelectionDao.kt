/*
 * Declares Room queries for time-slot selection rows. Insert replaces a conflicting row, deleteAll
 * empties the table, and both observe methods return Observables that emit the matching rows again
 * when the table changes.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity
import io.reactivex.Observable

@Dao
interface TourTimeSlotSelectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: TourTimeSlotSelectionEntity)

    @Query("DELETE FROM tour_time_slot_selections")
    fun deleteAll()

    @Query("SELECT * FROM tour_time_slot_selections WHERE tour_id = :tourId")
    fun observeByTourId(tourId: Long): Observable<List<TourTimeSlotSelectionEntity>>

    /**
     * Filters on both tour and slot ids, and still emits a list.
     */
    @Query("SELECT * FROM tour_time_slot_selections WHERE tour_id = :tourId AND time_slot_id = :slotId")
    fun observeBySlotId(tourId: Long, slotId: Long): Observable<List<TourTimeSlotSelectionEntity>>
}
