/*
 * Room DAO for participants and for the participant_conversation_join table that links them to
 * conversations. Participants and joins are written separately, each with a replacing insert, and
 * deleteAll clears both tables in one transaction. observeNotExistingParticipants streams the
 * participant rows as NotExistingParticipant relations, and isExists checks for an identity
 * without loading the row.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantAndConversationJoin
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantEntity
import com.solvodex.client.features.feature_chat.data.model.relation.NotExistingParticipant
import io.reactivex.Observable

@Dao
interface ParticipantsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: ParticipantEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertJoin(e: ParticipantAndConversationJoin)

    @Transaction
    @Query("SELECT * FROM participant")
    fun getAll(): List<ParticipantEntity>

    /**
     * Reads every participant row as a NotExistingParticipant relation and re-emits whenever the
     * observed tables change.
     */
    @Transaction
    @Query("SELECT * FROM participant")
    fun observeNotExistingParticipants(): Observable<List<NotExistingParticipant>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<ParticipantEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertJoins(e: List<ParticipantAndConversationJoin>)

    @Query("DELETE FROM participant")
    fun deleteParticipants()

    /**
     * Compares the identity against twilio_participant_id and returns false when no row matches.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM participant WHERE twilio_participant_id = :identity)")
    suspend fun isExists(identity: String): Boolean

    @Query("DELETE FROM participant_conversation_join")
    fun deleteJoins()

    /**
     * Both deletes run in one transaction, so participants and joins are cleared together or not
     * at all.
     */
    @Transaction
    fun deleteAll() {
        deleteParticipants()
        deleteJoins()
    }

}
