/*
 * Moshi model of a queued check-in request: the tour ID plus a map of users under string keys,
 * each with local and remote status, contact fields, notes, and lists of numeric IDs under string
 * keys.
 */
package com.solvodex.client.features.feature_check_in.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingCheckInRequestDto(
    @Json(name = "tourId")
    val tourId: Long,
    @Json(name = "users")
    val users: Map<String, User>,
) {
    /**
     * local_status, remote_status and email are non-null. phone, checkin_notes and tags may be
     * null.
     */
    @JsonClass(generateAdapter = true)
    data class User(
        @Json(name = "local_status")
        val localStatus: String,
        @Json(name = "remote_status")
        val remoteStatus: String,
        @Json(name = "email")
        val email: String,
        @Json(name = "phone")
        val phone: String?,
        @Json(name = "checkin_notes")
        val checkInNotes: String?,
        @Json(name = "tags")
        val tags: Map<String, List<Long>>?,
    )
}
