/*
 * Holds one required boolean, read and written under the JSON name "id".
 */
package com.solvodex.client.v2.data.models.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateTourPreTripItemsBody(
    @Json(name = "id")
    val id: Boolean
)
