/*
 * Holds one document record read from JSON: id, name and link must be present, and the six other
 * fields may be null or absent; it can be used wherever SyncData is expected.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OntripDocumentDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "link") val link: String,
    @Json(name = "type") val type: Int?,
    @Json(name = "deep_link") val deepLink: Boolean?,
    @Json(name = "sequence") val sequence: Int?,
    @Json(name = "content_type") val contentType: String?,
    @Json(name = "is_360_degree") val is360Degree: Boolean?,
    @Json(name = "offset_360_degree") val degreeOffset: Double?,
) : SyncData
