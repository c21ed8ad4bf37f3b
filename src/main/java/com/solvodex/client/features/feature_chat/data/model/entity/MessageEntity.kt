/*
 * Room row for one chat message keyed by id; sentStatus and direction are stored as raw Int codes.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room can only store the List<String> deliveryMethods column through a TypeConverter registered
 * on the database.
 */
@Entity(tableName = MessageEntity.TABLE_NAME)
data class MessageEntity(

    @PrimaryKey
    val id: String,
    val uuid: String?,
    val conversationSid: String,
    val conversationUniqueName: String,
    val authorId: String,
    val index: Long,
    val text: String,
    val createdTimestamp: Long,
    val createdDate: String,
    val updatedDate: String?,
    val sentStatus: Int,
    val direction: Int,
    val deliveryMethods: List<String>?,
    val attributes: String?,
) {
    companion object {
        const val TABLE_NAME = "messages"
    }
}
