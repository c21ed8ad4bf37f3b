/*
 * Room DAO for the media table, where rows are read and deleted either one at a time by sid or as
 * a group by const_message_id. Inserts replace rows that conflict.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity

@Dao
interface MediaDao {

    /**
     * Returns null when no media row has this sid.
     */
    @Query("SELECT * FROM media WHERE sid = :sid")
    fun getById(sid: String): MediaEntity?

    @Query("SELECT * FROM media WHERE const_message_id = :sid")
    fun getByMessageId(sid: String): List<MediaEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: MediaEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<MediaEntity>): List<Long>

    /**
     * Updates the row matching the entity's primary key; REPLACE only decides how a clash on
     * another unique constraint is resolved.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: MediaEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: List<MediaEntity>)

    @Query("DELETE FROM media WHERE sid = :sid")
    fun delete(sid: String)

    /**
     * Removes every media row attached to the given const_message_id in one statement.
     */
    @Query("DELETE FROM media WHERE const_message_id = :sid")
    fun deleteByMessageId(sid: String)

    @Query("DELETE FROM media")
    fun deleteAll()
}
