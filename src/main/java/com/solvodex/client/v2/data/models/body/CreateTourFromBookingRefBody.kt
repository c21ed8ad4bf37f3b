/*
 * Holds three nullable strings, ref, name and publicId, which Moshi maps to the JSON keys ref,
 * name and public_id.
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class CreateTourFromBookingRefBody(
    @Json(
        name = "ref"
    )
    val ref: String?,
    @Json(
        name = "name"
    )
    val name: String?,
    @Json(
        name = "public_id"
    )
    val publicId: String?
)
