/*
 * Room table linking tour tags to conversations, storing one row per tag and conversation pair.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key names columns, so it must match the ColumnInfo names below.
 */
@Entity(tableName = "tour_tag_and_conversation_join", primaryKeys = ["tour_tag_id", "conversation_sid"])
data class TourTagAndConversationJoin(
    @ColumnInfo(name = "tour_tag_id")
    val tourTagId: Long,
    @ColumnInfo(name = "conversation_sid")
    val conversationSid: String,
)
