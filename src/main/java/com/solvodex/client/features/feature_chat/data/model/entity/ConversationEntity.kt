/*
 * Stores one chat conversation as a Room row: Twilio identifiers, tour dates and time zone, unread
 * count, last-message preview and notification level, with the cover and subject images flattened
 * into columns of the same row.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.solvodex.client.v2.data.models.entity.ImageEmbedded

/**
 * The two ImageEmbedded fields carry different prefixes, so their identically named columns stay
 * distinct in this one table.
 */
@Entity(tableName = ConversationEntity.TABLE_NAME)
data class ConversationEntity(
    @PrimaryKey val id: Long,
    val version: Long,
    val twilioConversationSid: String,
    val twilioConversationUniqueName: String,
    val twilioConversationFriendlyName: String,
    val twilioCoverImageUrl: String?,
    val state: String,
    val defaultChannelName: String,
    val name: String?,
    val tourStartDate: String?,
    val tourEndDate: String?,
    val tourTimeZone: String?,
    val unreadMessageCount: Long,
    val groupTourId: Long?,
    val groupTourChatChannelId: Long?,
    val channelCategoryType: String,
    val lastMessageDateTime: String?,
    val lastMessageText: String?,
    @Embedded(prefix = "cover_image_") val coverImage: ImageEmbedded?,
    val userId: Long?,
    val dateCreated: String?,
    @Embedded(prefix = "subject_image_") val subjectImage: ImageEmbedded?,
    val notificationLevel: String?,
    val modificationTimestamp: Long?
) {
    companion object {
        const val TABLE_NAME = "conversations"
    }
}
