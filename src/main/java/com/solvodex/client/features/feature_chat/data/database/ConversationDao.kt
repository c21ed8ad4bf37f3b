/*
 * Room DAO for the conversations table, where rows are found by twilio_conversation_sid or by
 * numeric id. upsert reads every stored version and every nonzero modification timestamp once,
 * then innerUpsert decides per entity whether to insert, update or skip. setModificationTimestamp
 * writes the timestamps that upsert consults, so a conversation marked there holds off incoming
 * newer versions for 10 seconds. The list-based update and delete methods split their input into
 * chunks of ChatDatabase.MAX_TRANSACTION_ITEMS inside one transaction. observe streams each
 * conversation joined to its last message, most recently modified first.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity
import com.solvodex.client.features.feature_chat.data.model.entity.ConversationRelation
import com.solvodex.client.features.feature_chat.data.model.relation.MessageRelation
import com.solvodex.client.logger.Logger
import io.reactivex.Observable

@Dao
interface ConversationDao {

    /**
     * Because of the INNER JOIN, a conversation whose last_message_id matches no row in messages
     * does not appear in the result at all.
     */
    @Transaction
    @Query("SELECT * FROM conversations INNER JOIN messages ON conversations.last_message_id == messages.id ORDER BY conversations.modification_timestamp DESC")
    fun observe(): Observable<List<ConversationRelation>>

    /**
     * Runs the same join as observe, but once instead of as a stream, and returns each
     * conversation paired with its last message.
     */
    @Transaction
    @Query("SELECT * FROM conversations INNER JOIN messages ON conversations.last_message_id == messages.id ORDER BY conversations.modification_timestamp DESC")
    fun getWithLastMessage(): Map<ConversationRelation, MessageRelation>

    @Query("SELECT * FROM conversations WHERE twilio_conversation_sid = :sid")
    fun get(sid: String): ConversationEntity?

    @Transaction
    @Query("SELECT * FROM conversations")
    fun getAll(): List<ConversationEntity>

    /**
     * Returns null when no conversation has this sid.
     */
    @Query("SELECT id FROM conversations WHERE twilio_conversation_sid = :sid")
    fun getChannelIdBySid(sid: String): Long?

    @Transaction
    fun upsert(entities: List<ConversationEntity>) {
        // Versions are read once, before the loop, so looking up each entity is a map read rather
        // than a query; entities that share a sid all compare against this one snapshot.
        val dbVersions = getVersionByIds()
        // A sid missing from this map counts as never modified locally, so it is never held back
        // by the 10-second window.
        val inMemorySkipList = getModifications()

        entities.map { entity ->
            val version = dbVersions[entity.twilioConversationSid]
            val modificationTimestamp = inMemorySkipList[entity.twilioConversationSid]

            return@map innerUpsert(
                entity,
                version,
                modificationTimestamp
            )
        }
    }

    // Newer versions are not written while the conversation was modified locally within the last 10 seconds.
    fun innerUpsert(
        e: ConversationEntity,
        version: Long?,
        modificationTimestamp: Long?
    ): Long {
        // A null version means the sid is not stored yet, so the entity is inserted; an incoming
        // version equal to or lower than the stored one leads to no write at all.
        if (version == null) {
            insert(e)
        } else if (e.version > version) {
            if (modificationTimestamp != null) {
                // Example: if the row was modified locally at 1_000_000 ms and it is now
                // 1_005_000, then 1_010_000 is not below now and the update is skipped; at
                // 1_010_001 it goes through, while exactly 10_000 ms later it is still skipped.
                if ((modificationTimestamp + 10000) < System.currentTimeMillis()) {
                    update(e)
                } else {
                    Logger.log(priority = Logger.Priority.DEBUG, tag =  "ConversationDao", message = "Skip update, ${e.twilioConversationSid}")
                }
            } else {
                update(e)
            }
        }

        // Returns the id carried by the entity whether or not it was written, not the rowid
        // returned by insert.
        return e.id
    }

    /**
     * Room builds the map from the two selected columns, with the sid as the key and version as
     * the value.
     */
    @Query("SELECT twilio_conversation_sid, version FROM conversations")
    fun getVersionByIds(): Map<String, Long>

    @Query(
        """
        SELECT twilio_conversation_sid, modification_timestamp 
        FROM conversations WHERE modification_timestamp IS NOT 0
        """
    )
    /**
     * Rows whose modification_timestamp is 0 are left out, so 0 serves as the "not modified
     * locally" value.
     */
    fun getModifications(): Map<String, Long>

    /**
     * With REPLACE, a row that conflicts on a unique key is deleted and the new one is inserted;
     * the return value is the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: ConversationEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(e: List<ConversationEntity>): List<Long>

    /**
     * Matches the row by primary key; if no row matches, nothing is written.
     */
    @Update
    fun update(e: ConversationEntity)

    @Transaction
    fun deleteByIds(ids: List<Long>) {
        // Each chunk is deleted in its own IN statement so no list exceeds the limit, and the
        // surrounding transaction makes the chunks succeed or fail together.
        ids.chunked(ChatDatabase.MAX_TRANSACTION_ITEMS).forEach { chunk ->
            deleteByIdsInner(chunk)
        }
    }

    @Query("DELETE FROM conversations WHERE id IN (:ids)")
    fun deleteByIdsInner(ids: List<Long>)

    @Query("DELETE FROM conversations")
    fun deleteAll()

    @Query("UPDATE conversations SET status = :state WHERE twilio_conversation_sid = :sid")
    fun setStatus(sid: String, state: String)

    @Transaction
    fun setModificationTimestamp(sids: List<String>, timestamp: Long) {
        // A list at or below the limit is written in a single statement; a longer one is split
        // into chunks.
        if (sids.size <= ChatDatabase.MAX_TRANSACTION_ITEMS) {
            setModificationTimestampInternal(sids, timestamp)
        } else {
            sids.chunked(ChatDatabase.MAX_TRANSACTION_ITEMS).forEach { ids ->
                setModificationTimestampInternal(ids, timestamp)
            }
        }
    }

    @Query("UPDATE conversations SET modification_timestamp = :timestamp WHERE twilio_conversation_sid IN (:sids)")
    fun setModificationTimestampInternal(sids: List<String>, timestamp: Long)

    @Query("UPDATE conversations SET modification_timestamp = :timestamp WHERE twilio_conversation_sid = :sid")
    fun setModificationTimestamp(sid: String, timestamp: Long)

    @Transaction
    fun setNotificationLevel(sids: List<String>, level: String) {
        // Same chunking as setModificationTimestamp, applied to notification_level.
        if (sids.size <= ChatDatabase.MAX_TRANSACTION_ITEMS) {
            setNotificationLevelInternal(sids, level)
        } else {
            sids.chunked(ChatDatabase.MAX_TRANSACTION_ITEMS).forEach { ids ->
                setNotificationLevelInternal(ids, level)
            }
        }
    }

    @Query("UPDATE conversations SET notification_level = :level WHERE twilio_conversation_sid IN (:sids)")
    fun setNotificationLevelInternal(sids: List<String>, level: String)

    @Query("UPDATE conversations SET notification_level = :level WHERE twilio_conversation_sid = :sid")
    fun setNotificationLevel(sid: String, level: String)
    @Query("UPDATE conversations SET unread_count = :unreadCount WHERE twilio_conversation_sid = :sid")
    fun setUnreadCount(sid: String, unreadCount: Long)

    /**
     * Returns null when no conversation has this unique_name.
     */
    @Query("SELECT * FROM conversations where unique_name = :uniqueName")
    fun getByUniqueName(uniqueName: String): ConversationEntity?

    @Query("DELETE FROM conversations WHERE twilio_conversation_sid = :sid")
    fun deleteBySid(sid: String)
}
