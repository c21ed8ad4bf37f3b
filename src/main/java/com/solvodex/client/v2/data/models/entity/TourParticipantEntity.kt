/*
 * Immutable link between a tour participant id, a user id and an optional roleParticipantEmbedded.
 */
package com.solvodex.client.v2.data.models.entity

data class TourParticipantEntity(
    val tourParticipantId: Long,
    val tourParticipantUserId: Long,
    val roleParticipantEmbedded: RoleParticipantEmbedded?
)
