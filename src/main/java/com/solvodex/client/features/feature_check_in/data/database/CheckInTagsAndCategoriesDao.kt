/*
 * Room access to the check_in_tags_categories table, which holds one tags-and-categories string
 * per tour.
 */
package com.solvodex.client.features.feature_check_in.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvodex.client.features.feature_check_in.data.database.model.CheckInTagsAndCategoriesEntity

@Dao
interface CheckInTagsAndCategoriesDao {
    /**
     * REPLACE overwrites a row with the same tourId instead of failing, so repeated saves leave a
     * single row per tour.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(entity: CheckInTagsAndCategoriesEntity)

    @Query("DELETE FROM check_in_tags_categories")
    suspend fun deleteAll()

    @Query("SELECT * FROM check_in_tags_categories WHERE tourId = :tourId")
    suspend fun getById(tourId: Long): CheckInTagsAndCategoriesEntity?
}
