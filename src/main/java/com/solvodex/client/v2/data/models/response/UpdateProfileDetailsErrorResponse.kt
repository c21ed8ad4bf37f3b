package com.solvodex.client.v2.data.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of a 406 answer to a profile update: the validation errors.
 */
@JsonClass(generateAdapter = true)
data class UpdateProfileDetailsErrorResponse(
    @Json(name = "errors") val errors: List<UpdateProfileDetailsError>
)

/**
 * One validation error of the 406 body; its message may be missing or null.
 */
data class UpdateProfileDetailsError(
    @Json(name = "message") val message: String?
)
