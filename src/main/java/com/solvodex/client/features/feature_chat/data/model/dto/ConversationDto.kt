/*
 * Holds one chat conversation as Moshi reads it from JSON, with each snake_case key mapped onto a
 * Kotlin property through its Json annotation. Several properties take a name unlike their key:
 * name, lastMessageText, lastMessageDateTime, subjectImage, userTags and tourTimeZone.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.solvodex.client.v2.data.models.dto.SyncData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter needs every non-null property without a default, such as id,
 * unreadMessageCount and channelCategoryType, to be present and non-null in the JSON, or parsing
 * throws JsonDataException. Nullable properties become null when their key is missing. The
 * deprecated travelDate and lastDateOfTour still map from their keys.
 */
@JsonClass(generateAdapter = true)
data class ConversationDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "twilio_conversation_sid")
    val twilioConversationSid: String,
    @Json(name = "twilio_conversation_unique_name")
    val twilioConversationUniqueName: String,
    @Json(name = "twilio_conversation_friendly_name")
    val twilioConversationFriendlyName: String,
    @Json(name = "non_guest_participants_state")
    val nonGuestParticipantsState: String,
    @Json(name = "default_channel_name_without_date_or_tags")
    val name: String?,

    @Deprecated("Remove after several releases")
    @Json(name = "travel_date")
    val travelDate: String?,
    @Deprecated("Remove after several releases")
    @Json(name = "last_date_of_tour")
    val lastDateOfTour: String?,

    @Json(name = "unread_message_count")
    val unreadMessageCount: Long,
    @Json(name = "group_tour_id")
    val groupTourId: Long?,
    @Json(name = "group_tour_chat_channel_id")
    val groupTourChatChannelId: Long?,
    @Json(name = "channel_category_type")
    val channelCategoryType: String,
    @Json(name = "cover_image")
    val coverImage: ImageDto?,
    @Json(name = "most_recent_msg_datetime")
    val lastMessageDateTime: String?,
    @Json(name = "latest_message_in_conversation")
    val lastMessageText: String?,
    @Json(name = "date_created")
    val dateCreated: String?,
    @Json(name = "subject_user_profile_img")
    val subjectImage: ImageDto?,
    @Json(name = "notification_level")
    val notificationLevel: String?,
    @Json(name = "tour_tags")
    val tourTags: List<TourTagDto>?,
    @Json(name = "visible_only_chat_tags")
    val userTags: List<TourTagDto>?,
    @Json(name = "tour_start_datetime")
    val tourStartDatetime: String?,
    @Json(name = "tour_end_datetime")
    val tourEndDatetime: String?,
    @Json(name = "group_tour_timezone")
    val tourTimeZone: String?
) : SyncData
