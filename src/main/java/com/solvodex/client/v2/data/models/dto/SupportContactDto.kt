/*
 * Holds one support contact read from JSON, with every field nullable so that any key may be
 * missing or null without failing the parse.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportContactDto(
    @Json(name = "contact_type") val contactType: Int?,
    @Json(name = "subtype") val subType: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "contact") val contact: String?,
    @Json(name = "enabled") val enabled: Boolean?,
    @Json(name = "sequence") val sequence: Int?
)
