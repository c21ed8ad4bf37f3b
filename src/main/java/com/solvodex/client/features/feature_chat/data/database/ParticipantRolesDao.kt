/*
 * Room DAO for participant_roles with replacing inserts, a grouped read of every row and a full
 * clear.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantRoleEntity

@Dao
interface ParticipantRolesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: ParticipantRoleEntity)

    /**
     * Returns each role row inside a list under its String key; an empty table gives an empty map.
     */
    @Query("SELECT * FROM participant_roles")
    fun getAll(): Map<String, List<ParticipantRoleEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<ParticipantRoleEntity>)

    @Query("DELETE FROM participant_roles")
    fun deleteAll()
}
