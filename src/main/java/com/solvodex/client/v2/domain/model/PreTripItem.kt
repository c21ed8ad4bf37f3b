/*
 * Describes a named, versioned item with a PreTripItemType, optional text and link, and a flag
 * marking the link as a deep link.
 */
package com.solvodex.client.v2.domain.model

data class PreTripItem(
    val preTripItemId: Long,
    val version: Long,
    val name: String,
    val preTripItemType: PreTripItemType,
    val text: String?,
    val link: String?,
    val isDeepLink: Boolean,
)
