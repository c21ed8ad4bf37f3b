/*
 * Holds one chat participant as read from JSON, mapping each snake_case key to a Kotlin property
 * through its Json name.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this type's adapter. It rejects a missing or null value for the non-null id,
 * conversationRole and flag fields, while the nullable fields may be null.
 */
@JsonClass(generateAdapter = true)
data class ParticipantDto(
    @Json(name = "id") val id: Long,
    @Json(name = "twilio_identity") val twilioIdentity: String?,
    @Json(name = "conversation_role") val conversationRole: String,
    @Json(name = "last_read_msg_idx") val lastReadMessageIndex: Long?,
    @Json(name = "avatar") val avatar: ImageDto?,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "display_name") val displayName: String?,
    @Json(name = "shortened_display_name") val shortDisplayName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "is_staff") val isStaff: Boolean,
    @Json(name = "is_admin") val isAdmin: Boolean,
    @Json(name = "is_guide") val isGuide: Boolean,
    @Json(name = "whatsapp_status") val whatsappStatus: Int?
)
