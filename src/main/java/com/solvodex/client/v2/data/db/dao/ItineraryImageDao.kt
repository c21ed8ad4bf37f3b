/*
 * Saves itinerary images with an insert-then-update upsert, links them to itineraries through a
 * join table, and can clear all image rows.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ItineraryImageEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndImageWrapperJoin

/**
 * DAO for [ItineraryImageEntity] table. Performs CRUD operations on itinerary images.
 */
@Dao
interface ItineraryImageDao {

    @Transaction
    @Query("SELECT * FROM itinerary_image WHERE itinerary_image.itinerary_image_id = :id")
    fun getById(id: Long): ItineraryImageEntity?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: ItineraryImageEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<ItineraryImageEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: ItineraryImageEntity): Int

    @Transaction
    fun upsert(e: ItineraryImageEntity): Long {
        // Insert with IGNORE returns -1 when the image id already exists, and only then is the row
        // updated.
        if (insert(e) == -1L) update(e)
        // The entity's own id is returned, so the result is the same whether the image was
        // inserted or updated.
        return e.itineraryImageId
    }

    @Transaction
    fun upsert(e: List<ItineraryImageEntity>): List<Long> {
        return e.map { p -> upsert(p) }
    }

    @Query("DELETE FROM itinerary_image")
    fun deleteAll()

    /**
     * A link that conflicts with an existing row is skipped rather than raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItineraryAndImageWrapperJoin(e: ItineraryAndImageWrapperJoin): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertItineraryAndImageWrapperJoin(e: List<ItineraryAndImageWrapperJoin>): List<Long>
}
