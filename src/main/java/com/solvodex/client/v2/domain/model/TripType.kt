/*
 * Holds one trip type's identity, version, name and optional display details.
 */
package com.solvodex.client.v2.domain.model

data class TripType(
    val tripTypeId: Long,
    val version: Long,
    val name: String,
    val image: Image?,
    val description: String?,
    val sequence: Int?
)
