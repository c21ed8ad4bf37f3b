/*
 * Moshi-mapped record tying an id and sequence position to an optional document; id and sequence
 * are required.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityDocumentDto(
    @Json(name = "id")
	val activityDocumentId: Long,
    @Json(name = "document")
	val document: OntripDocumentDto?,
    @Json(name = "sequence")
	val sequence: Int
)
