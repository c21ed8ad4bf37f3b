/*
 * Immutable data class for one tour operator; Kotlin generates equals, hashCode and copy over all
 * nineteen constructor properties.
 */
package com.solvodex.client.v2.data.models.entity

/**
 * Only the id, version, name and code are non-null, so readers must handle every other flag or
 * text being absent.
 */
data class TourOperatorEntity(
    val tourOperatorId: Long,
    val version: Long,
    val name: String,
    val code: String,
    val email: String?,
    val url: String?,
    val bio: String?,
    val tripTypeText: String?,
    val searchBarText: String?,
    val searchBarTitle: String?,
    val externalPaymentProcessing: Boolean?,
    val paymentUrl: String?,
    val hideAlternativesForPrepaid: Boolean?,
    val allowCustomActivities: Boolean?,
    val logoEmbedded: ImageEmbedded?,
    val twistWorkspaceId: String?,
    val ctaButtonText: String?,
    val ctaButtonBehavior: Int?,
    val config: ConfigEntity?
)
