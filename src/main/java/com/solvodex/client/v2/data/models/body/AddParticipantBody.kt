/*
 * Request body holding two required strings, date and time, for Moshi serialization.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddParticipantBody(
	@Json(name = "date")
	val date: String,
	@Json(name = "time")
	val time: String
)
