/*
 * A request body that maps string keys to User entries under "users". In each User, status and
 * email are required, while phone, check-in notes and tags may be null.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCheckInBody(
    @Json(name = "users")
    val users: Map<String, User>
) {

    @JsonClass(generateAdapter = true)
    data class User(
        @Json(name = "status")
        val status: String,
        @Json(name = "email")
        val email: String,
        @Json(name = "phone")
        val phone: String?,
        @Json(name = "checkin_notes")
        val checkInNotes: String?,
        @Json(name = "tags")
        val tags: Map<String, List<Long>>?
    )
}
