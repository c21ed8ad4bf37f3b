/*
 * Room table linking user tags to conversations, one row per pair.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The tourTagId property is stored in the user_tag_id column, which forms half of the composite
 * key.
 */
@Entity(tableName = "user_tag_and_conversation_join", primaryKeys = ["user_tag_id", "conversation_sid"])
data class UserTagAndConversationJoin(
    @ColumnInfo(name = "user_tag_id")
    val tourTagId: Long,
    @ColumnInfo(name = "conversation_sid")
    val conversationSid: String,
)
