/*
 * Declares the Room queries over scheduled_events: read all rows, test one id, upsert by id, and
 * clear the table.
 */
package com.solvodex.client.events.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvodex.client.events.data.db.entity.ScheduledEventEntity

@Dao
internal interface ScheduledEventsDao {
    @Query("SELECT * FROM scheduled_events")
    fun getAll(): List<ScheduledEventEntity>

    @Query("SELECT EXISTS(SELECT 1 FROM scheduled_events WHERE eventId = :eventId)")
    fun exist(eventId: String): Boolean

    /**
     * A row with an existing eventId has its requestCode overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: ScheduledEventEntity)

    @Query("DELETE FROM scheduled_events")
    fun deleteAll()
}
