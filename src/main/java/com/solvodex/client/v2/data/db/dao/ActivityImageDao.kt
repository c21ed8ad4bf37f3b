/*
 * Saves activity images with an insert-then-update upsert and links them to activities through a
 * join table. Join rows are inserted with conflicts ignored and can be cleared per activity.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ActivityImageEntity
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityImageJoin

/**
 * DAO for [ActivityImageEntity] table. Performs CRUD operations on activity images.
 */
@Dao
interface ActivityImageDao {

    @Transaction
    @Query("SELECT * FROM activity_image WHERE activity_image.activity_image_id = :id")
    fun getById(id: Long): ActivityImageEntity?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: ActivityImageEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<ActivityImageEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: ActivityImageEntity): Int

    @Transaction
    fun upsert(e: ActivityImageEntity): Long {
        // Insert with IGNORE yields -1 on a conflicting key, and only then is the row updated, so
        // a new image costs one statement and an existing one costs two.
        if (insert(e) == -1L) update(e)
        return e.activityImageId
    }

    @Transaction
    fun upsert(e: List<ActivityImageEntity>): List<Long> {
        return e.map { p -> upsert(p) }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertActivityAndImageWrapperJoin(e: ActivityAndActivityImageJoin): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertActivityAndImageWrapperJoin(e: List<ActivityAndActivityImageJoin>): List<Long>

    /**
     * Removes only the links for the given activity; the image rows themselves stay in
     * activity_image.
     */
    @Query("DELETE FROM activity_and_activity_image_join WHERE activity_id = :id")
    fun deleteActivityAndImageWrapperJoins(id: Long)
}
