/*
 * Describes the JSON shape of one check-in record, decoded by Moshi through generated adapters,
 * with the participant and search-index entries as nested types read from the same payload.
 * Nullable properties may be absent or null in the JSON; non-null ones without defaults, such as
 * id, status, user and tags, must be present or decoding fails.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInUserDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "main_booking")
    val mainBooking: Long?,
    @Json(name = "status")
    val status: String,
    @Json(name = "remote_checkin_enabled")
    val remoteCheckInEnabled: Boolean?,
    @Json(name = "checkin_url")
    val checkInUrl: String?,
    @Json(name = "user")
    val user: Participant,
    @Json(name = "tags")
    val tags: Map<String, List<Long>>,
    @Json(name = "checkin_error")
    val error: String?,
    @Json(name = "search_index")
    val searchIndex: List<SearchIndex>?,
    @Json(name = "checkin_notes")
    val checkinNotes: String?,
    @Json(name = "booking_notes")
    val bookingNotes: String?,
    @Json(name = "tour_conversation_unique_name")
    val tourConversationUniqueName: String?,
    @Json(name = "ticket_types_text")
    val ticketTypesText: String?
) {
    /**
     * Besides id, only email is required; avatar, phone and both name parts may be missing.
     */
    @JsonClass(generateAdapter = true)
    data class Participant(
        @Json(name = "id")
        val id: Long,
        @Json(name = "avatar")
        val avatar: ImageDto?,
        @Json(name = "email")
        val email: String,
        @Json(name = "phone")
        val phone: String?,
        @Json(name = "first_name")
        val firstName: String?,
        @Json(name = "last_name")
        val lastName: String?
    )

    /**
     * Because display is nullable, an entry without that key decodes with null rather than false.
     */
    @JsonClass(generateAdapter = true)
    data class SearchIndex(
        @Json(name = "id")
        val id: String,
        @Json(name = "value")
        val value: String,
        @Json(name = "label")
        val label: String,
        @Json(name = "match")
        val match: String,
        @Json(name = "display")
        val display: Boolean?
    )
}
