/*
 * Room row for a message template topic, keyed by a Long id and holding only a name.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MessageTemplateTopicEntity.TABLE_NAME)
data class MessageTemplateTopicEntity(
    @PrimaryKey
    val id: Long,
    val name: String,
) {

    companion object {
        const val TABLE_NAME = "message_template_topics"
    }
}
