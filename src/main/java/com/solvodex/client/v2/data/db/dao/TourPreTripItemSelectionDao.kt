/*
 * Records pre-trip item selections per tour, lets callers observe them for one tour, and clears
 * them all.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity
import io.reactivex.Observable

@Dao
interface TourPreTripItemSelectionDao {
    /**
     * REPLACE deletes any row with a conflicting key before inserting, so a repeated selection
     * overwrites the earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tourPreTripItemSelection: TourPreTripItemSelectionEntity)

    @Query("DELETE FROM tourPreTripItemSelection")
    fun deleteAll()

    @Query("SELECT * FROM tourPreTripItemSelection WHERE tourId = :tourId")
    fun observeByTourId(tourId: Long): Observable<List<TourPreTripItemSelectionEntity>>
}
