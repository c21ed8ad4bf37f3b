/*
 * Describes a tour participant; anyone with a non-null participant role counts as a guide.
 */
package com.solvodex.client.v2.domain.model

data class TourParticipant(
    val tourParticipantId: Long,
    val tourParticipantUser: TourParticipantUser,
    val roleParticipant: RoleParticipant?,
    val isUserSelf: Boolean
) {
    fun isGuide(): Boolean {
        return roleParticipant != null
    }
}
