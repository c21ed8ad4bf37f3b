/*
 * Response model for the check-in state: a required status string plus an optional data block
 * giving an id, name, departure string and the list of users.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInStateDto(
    @Json(name = "status")
    val status: String,
    @Json(name = "data")
    val data: Data?
){
    /**
     * Every field here is required, so a missing or null one fails parsing of the whole response.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "id")
        val id: Long,
        @Json(name = "name")
        val name: String,
        @Json(name = "departure")
        val departure: String,
        @Json(name = "users")
        val users: List<CheckInUserDto>
    )
}
