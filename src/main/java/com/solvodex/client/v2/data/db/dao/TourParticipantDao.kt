/*
 * Saves tour participants and their join rows to tours, and reads participants by id or by tour.
 * upsert inserts a participant while skipping an existing key, and updates it when the insert was
 * ignored. The list form applies this to each participant inside one transaction and returns the
 * ids in input order.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TourParticipantEntity
import com.solvodex.client.v2.data.models.entity.join.TourAndTourParticipantJoin
import com.solvodex.client.v2.data.models.entity.relation.TourParticipantRelation

@Dao
interface TourParticipantDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tourParticipant: TourParticipantEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(tourParticipants: List<TourParticipantEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(tourParticipant: TourParticipantEntity): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourAndTourParticipantJoin(join: TourAndTourParticipantJoin): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTourAndTourParticipantJoin(join: List<TourAndTourParticipantJoin>): List<Long>

    @Transaction
    fun upsert(tourParticipant: TourParticipantEntity): Long {
        // A result of -1 from the IGNORE insert means the row already exists, so the stored row is
        // overwritten with this entity's values.
        if(insert(tourParticipant) == -1L) {
            update(tourParticipant)
        }

        // The entity's own id is returned in both branches, not the row id from insert.
        return tourParticipant.tourParticipantId
    }

    @Transaction
    fun upsert(tourParticipants: List<TourParticipantEntity>): List<Long> {
        return tourParticipants.map { upsert(it) }
    }

    @Transaction
    @Query("SELECT * FROM TourParticipant WHERE tourParticipantId = :id")
    fun getById(id: Long): TourParticipantRelation?

    @Transaction
    @Query("SELECT * FROM TourParticipant WHERE tourId = :id")
    fun getTourParticipantsByTourId(id: Long): List<TourParticipantRelation>

    /**
     * Clears every tour link for one participant id. The participant row itself stays in
     * TourParticipant.
     */
    @Query("DELETE FROM TourAndTourParticipantJoin WHERE tourParticipantId = :id")
    fun deleteTourAndTourParticipantJoins(id: Long)

    @Query("DELETE FROM TourParticipant")
    fun deleteAll()
}
