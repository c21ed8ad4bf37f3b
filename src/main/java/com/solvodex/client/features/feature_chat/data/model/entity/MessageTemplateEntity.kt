/*
 * Room row for one message template keyed by id, with a language code and an optional topicId kept
 * as plain columns.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MessageTemplateEntity.TABLE_NAME)
data class MessageTemplateEntity(

    @PrimaryKey
    val id: Long,
    val title: String,
    val text: String,
    val languageCode: String,
    val topicId: Long?,
) {

    companion object {
        const val TABLE_NAME = "message_templates"
    }
}
