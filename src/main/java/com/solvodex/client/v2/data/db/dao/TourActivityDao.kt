/*
 * Stores tour activities and the join rows that tie them to tour time slots, using Room. Writes go
 * through upsert, which tries an insert that skips existing keys and falls back to an update. The
 * list form repeats that for each item inside one transaction. Reads return the relation type
 * either once or as an Observable that re-emits when the queried tables change.
 */
package com.solvodex.client.v2.data.db.dao

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.models.entity.TourActivityEntity
import com.solvodex.client.v2.data.models.entity.join.TourTimeSlotAndTourActivityJoin
import com.solvodex.client.v2.data.models.entity.relation.TourActivityRelation
import io.reactivex.Observable

@Dao
interface TourActivityDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tourActivity: TourActivityEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(tourActivity: List<TourActivityEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(tourActivity: TourActivityEntity): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourTimeSlotAndTourActivityJoin(join: TourTimeSlotAndTourActivityJoin): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourTimeSlotAndTourActivityJoin(join: List<TourTimeSlotAndTourActivityJoin>): List<Long>

    @Query("DELETE FROM TourTimeSlotAndTourActivityJoin WHERE tourActivityId = :id")
    fun deleteTourTimeSlotAndTourActivityJoins(id: Long)

    @Transaction
    fun upsert(tourActivity: TourActivityEntity): Long {
        try {
            // IGNORE makes insert return -1 instead of throwing when the row already exists, and
            // that -1 is the signal to update the stored row instead.
            if(insert(tourActivity) == -1L) {
                update(tourActivity)
            }
        } catch (exception: SQLiteConstraintException) {
            Logger.log(Logger.Priority.ERROR, "TourActivityDao", "Failed to save tour activity", exception, mapOf(
                "tour_activity_id" to tourActivity.tourActivityId.toString()
            ))
        }

        return tourActivity.tourActivityId
    }

    @Transaction
    fun upsert(tourActivity: List<TourActivityEntity>): List<Long> {
        return tourActivity.map { upsert(it) }
    }

    @Transaction
    @Query("SELECT * FROM tourActivity WHERE tourActivityId = :id")
    fun getById(id: Long): TourActivityRelation?

    @Transaction
    @Query("SELECT * FROM tourActivity WHERE tourActivityId = :id")
    fun observeById(id: Long): Observable<TourActivityRelation>

    @Query("DELETE FROM tourActivity")
    fun deleteAll()
}
