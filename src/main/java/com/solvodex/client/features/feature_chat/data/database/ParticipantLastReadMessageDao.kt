/*
 * Room DAO for participants_last_messages: rows are added or replaced one at a time or in bulk,
 * read back grouped, and cleared all at once.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantLastReadMessageEntity

@Dao
interface ParticipantLastReadMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: ParticipantLastReadMessageEntity)

    /**
     * Room groups the rows into lists under String keys; a key with no rows does not appear in the
     * map.
     */
    @Query("SELECT * FROM participants_last_messages")
    fun getAll(): Map<String, List<ParticipantLastReadMessageEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<ParticipantLastReadMessageEntity>)

    @Query("DELETE FROM participants_last_messages")
    fun deleteAll()
}
