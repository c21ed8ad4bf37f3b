/*
 * Holds the check-in reply; the JSON key tour_participant_id is read into userId, which may be
 * null.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrCodeCheckInResponse(
    @Json(name = "status")
    val status: String,
    @Json(name = "message")
    val message: String,
    @Json(name = "tour_participant_id")
    val userId: Long?
)
