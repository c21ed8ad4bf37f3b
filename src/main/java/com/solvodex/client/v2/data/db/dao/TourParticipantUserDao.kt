/*
 * Stores the user records attached to tour participants, with upserts that accept null input. A
 * single upsert inserts while skipping an existing key, and updates when the insert was ignored.
 * The list form runs it for each user inside one transaction.
 */
package com.solvodex.client.v2.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.v2.data.models.entity.TourParticipantUserEntity

@Dao
interface TourParticipantUserDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(tourParticipantUser: TourParticipantUserEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(tourParticipantUsers: List<TourParticipantUserEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(tourParticipantUser: TourParticipantUserEntity)

    @Transaction
    fun upsert(tourParticipantUser: TourParticipantUserEntity?): Long {
        // A null user writes nothing and returns -1.
        tourParticipantUser ?: return -1

        if(insert(tourParticipantUser) == -1L) {
            update(tourParticipantUser)
        }

        return tourParticipantUser.tourParticipantUserId
    }

    @Transaction
    fun upsert(tourParticipantUsers: List<TourParticipantUserEntity>?): List<Long> {
        // A null list yields an empty list rather than null, so callers can iterate the result
        // directly.
        return tourParticipantUsers?.map { upsert(it) } ?: emptyList()
    }

    @Transaction
    @Query("SELECT * FROM TourParticipantUser")
    fun getAll(): List<TourParticipantUserEntity>?

    @Query("SELECT * FROM TourParticipantUser WHERE tourParticipantUserId = :id")
    fun getById(id: Long): TourParticipantUserEntity?

    @Query("DELETE FROM TourParticipantUser")
    fun deleteAll()
}
