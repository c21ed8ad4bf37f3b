/*
 * Room access to check-in requests waiting to be sent, one row per tour: store, list all, read or
 * remove one tour, or clear everything.
 */
package com.solvodex.client.features.feature_check_in.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvodex.client.features.feature_check_in.data.database.model.PendingCheckInRequestEntity

@Dao
interface PendingCheckInRequestDao {
    /**
     * A newer request for a tour that already has a row replaces the older one instead of adding a
     * second row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(entity: PendingCheckInRequestEntity)

    @Query("DELETE FROM pending_check_in_request WHERE tourId = :tourId")
    suspend fun delete(tourId: Long)

    @Query("DELETE FROM pending_check_in_request")
    suspend fun deleteAll()

    @Query("SELECT * FROM pending_check_in_request")
    suspend fun getAll(): List<PendingCheckInRequestEntity>

    @Query("SELECT * FROM pending_check_in_request WHERE tourId = :tourId")
    suspend fun getById(tourId: Long): PendingCheckInRequestEntity
}
