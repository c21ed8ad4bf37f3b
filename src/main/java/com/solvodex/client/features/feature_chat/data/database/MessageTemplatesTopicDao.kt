/*
 * Room DAO for message_templates_topics, where replaceTopics discards every stored topic and
 * writes the given list atomically.
 */
package com.solvodex.client.features.feature_chat.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvodex.client.features.feature_chat.data.model.entity.MessageTemplateTopicEntity

@Dao
interface MessageTemplatesTopicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTopics(e: List<MessageTemplateTopicEntity>)

    @Transaction
    fun replaceTopics(e: List<MessageTemplateTopicEntity>) {
        // The delete has to come before the insert, because otherwise the newly written topics
        // would be wiped; the transaction keeps both steps all-or-nothing.
        deleteAll()
        insertTopics(e)
    }

    @Query("SELECT * FROM message_templates_topics")
    fun getTopics(): List<MessageTemplateTopicEntity>

    @Query("DELETE FROM message_templates_topics")
    fun deleteAll()
}
