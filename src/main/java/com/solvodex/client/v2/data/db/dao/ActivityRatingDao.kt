/*
 * Stores activity ratings with insert-then-update upserts and links them to activities through a
 * join table. Rating rows can be deleted by id in chunks, and all join rows of one activity can be
 * deleted at once.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityRatingJoin

/**
 * DAO for [ActivityRatingEntity] table. Performs CRUD operations on activity ratings.
 */
@Dao
interface ActivityRatingDao {

    @Transaction
    @Query("SELECT * FROM activity_ratings")
    fun getAll(): List<ActivityRatingEntity>

    @Transaction
    @Query("SELECT * FROM activity_ratings WHERE activity_ratings.id = :id")
    fun getById(id: Long): ActivityRatingEntity?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: ActivityRatingEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(e: List<ActivityRatingEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: ActivityRatingEntity): Int

    @Transaction
    fun upsert(e: ActivityRatingEntity): Long {
        // An ignored insert returns -1, which triggers an update of the existing rating instead.
        if (insert(e).toInt() == -1) update(e)
        return e.activityRatingId
    }

    @Transaction
    fun upsert(e: List<ActivityRatingEntity>): List<Long> {
        return e.map { p -> upsert(p) }
    }

    fun deleteByIds(ids: List<Long>) {
        // With 2,500 ids this issues three DELETE statements of 999, 999 and 502 ids, keeping each
        // IN list within SQLite's default limit of 999 bound parameters.
        ids.chunked(999).forEach { chunk -> deleteByIdsInner(chunk) }
    }

    @Query("DELETE FROM activity_ratings WHERE id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    /**
     * Clears the rating links of one activity; the rating rows stay in activity_ratings.
     */
    @Query("DELETE FROM activityRatingAndActivityJoin WHERE activity_id = :id")
    fun deleteByActivityId(id: Long)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertActivityAndActivityRatingJoin(e: ActivityAndActivityRatingJoin): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertActivityAndActivityRatingJoin(e: List<ActivityAndActivityRatingJoin>): List<Long>
}
