/*
 * Room row pairing a template language code with a name; the code is the primary key, so each code
 * appears once.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MessageTemplateLanguageEntity.TABLE_NAME)
data class MessageTemplateLanguageEntity(
    @PrimaryKey
    val code: String,
    val name: String,
) {

    companion object {
        const val TABLE_NAME = "message_template_languages"
    }
}
