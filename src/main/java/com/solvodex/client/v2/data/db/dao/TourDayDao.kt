/*
 * Saves tour days and the join rows linking them to tour templates, and reads or deletes days by
 * id. upsert inserts a day, skipping an existing key, and updates it when the insert was ignored.
 * The list form does this for each day in one transaction.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TourDayEntity
import com.solvodex.client.v2.data.models.entity.relation.TourDayRelation
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateAndTourDayJoin

@Dao
interface TourDayDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tourDay: TourDayEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(tourDay: List<TourDayEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(tourDay: TourDayEntity): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourTemplateAndTourDayJoin(join: TourTemplateAndTourDayJoin): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourTemplateAndTourDayJoin(join: List<TourTemplateAndTourDayJoin>): List<Long>

    @Transaction
    fun upsert(tourDay: TourDayEntity): Long {
        // Example: if day 42 is already stored, insert returns -1, so update rewrites row 42 and
        // 42 is returned. A new day is simply inserted.
        if(insert(tourDay) == -1L) {
            update(tourDay)
        }
        // Returns the id carried by the entity rather than the insert's row id, so the result is
        // the same in both branches.
        return tourDay.tourDayId
    }

    @Transaction
    fun upsert(tourDays: List<TourDayEntity>): List<Long> {
        return tourDays.map { upsert(it) }
    }

    @Transaction
    @Query("SELECT * FROM tourDay WHERE tourDayId = :id")
    fun getById(id: Long): TourDayRelation?

    @Query("DELETE FROM TourTemplateAndTourDayJoin WHERE tourDayId = :id")
    fun deleteTourTemplateAndTourDayJoins(id: Long)

    @Query("DELETE FROM tourDay WHERE tourDayId = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM tourDay")
    fun deleteAll()
}
