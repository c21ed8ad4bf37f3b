/*
 * Room DAO for the messages table, where rows are keyed by an id string and grouped by
 * conversation_sid. The reads marked @Transaction load MessageRelation objects inside a single
 * transaction, and the Observable variants emit again whenever the queried tables change. The
 * suspend queries return the lowest and highest message_index of a conversation, or null if it has
 * no messages.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity
import com.solvodex.client.features.feature_chat.data.model.relation.MessageRelation
import io.reactivex.Observable

@Dao
interface MessageDao {

    @Transaction
    @Query("SELECT * FROM messages")
    fun getLastMessages(): List<MessageRelation>

    /**
     * Matches the id column, not sid; returns null when there is no match.
     */
    @Transaction
    @Query("SELECT * FROM messages WHERE id = :uuid LIMIT 1")
    fun getByUuid(uuid: String): MessageRelation?

    @Transaction
    @Query("SELECT * FROM messages WHERE conversation_sid = :sid ORDER BY CASE WHEN `message_index` < 0 THEN created_timestamp ELSE `message_index` END DESC LIMIT 1")
    fun getLastMessage(sid: String): MessageRelation?

    @Transaction
    @Query("SELECT * FROM messages WHERE conversation_sid = :sid")
    fun getAll(sid: String): List<MessageRelation>

    /**
     * Re-emits the conversation's full message list each time the observed tables change, in no
     * specified order.
     */
    @Transaction
    @Query("SELECT * FROM messages WHERE conversation_sid = :sid")
    fun observeByConversationId(sid: String): Observable<List<MessageRelation>>

    @Transaction
    @Query("SELECT * FROM messages")
    fun observe(): Observable<List<MessageRelation>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: MessageEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<MessageEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(e: MessageEntity)

    /**
     * Unlike the delete methods, this matches the sid column rather than id.
     */
    @Query("UPDATE messages SET status = :status WHERE sid = :id")
    fun setSentStatus(id: String, status: Int)

    @Query("DELETE FROM messages WHERE conversation_sid = :sid")
    fun deleteBySid(sid: String)

    /**
     * Runs the same statement as deleteByUuid: both delete by the id column.
     */
    @Query("DELETE FROM messages WHERE id = :id")
    fun deleteById(id: String)

    @Query("DELETE FROM messages WHERE id = :uuid")
    fun deleteByUuid(uuid: String)

    @Query("DELETE FROM messages")
    fun deleteAll()

    /**
     * Highest message_index in the conversation with this sid; null when none match.
     */
    @Query("SELECT MAX(message_index) FROM messages WHERE conversation_sid = :sid")
    suspend fun getLastMessageIndex(sid: String): Long?

    @Query("SELECT MIN(message_index) FROM messages WHERE conversation_sid = :sid")
    suspend fun getFirstMessageIndex(sid: String): Long?
}
