/*
 * Immutable settings holder whose every field is nullable, so callers must handle absent values.
 */
package com.solvodex.client.v2.data.models.entity

data class ConfigEntity(
    val imageCompression: ImageCompressionEntity?,
    val checkInStartDeltaMinutes: Int?,
    val checkInEndDeltaMinutes: Int?
)
