/*
 * Room access to the check_in_state table, which holds one state string per tour: write, read by
 * tour, clear all.
 */
package com.solvodex.client.features.feature_check_in.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvodex.client.features.feature_check_in.data.database.model.CheckInStateEntity

@Dao
interface CheckInStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(entity: CheckInStateEntity)

    @Query("DELETE FROM check_in_state")
    suspend fun deleteAll()

    /**
     * Returns null when nothing is stored for that tour.
     */
    @Query("SELECT * FROM check_in_state WHERE tourId = :tourId")
    suspend fun getById(tourId: Long): CheckInStateEntity?
}
