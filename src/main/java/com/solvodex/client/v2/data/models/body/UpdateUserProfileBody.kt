/*
 * Carries three optional profile strings whose JSON names are first_name, last_name and phone; any
 * of them may be null.
 */
package com.solvodex.client.v2.data.models.body

import com.solvodex.client.v2.data.network.AlwaysSerializeNulls
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@AlwaysSerializeNulls
@JsonClass(generateAdapter = true)
data class UpdateUserProfileBody(
    @Json(name = "first_name")
    val firstName: String?,
    @Json(name = "last_name")
    val lastName: String?,
    @Json(name = "phone")
    val phone: String?
)
