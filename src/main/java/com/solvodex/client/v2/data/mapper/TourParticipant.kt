/*
 * Maps a tour participant from its DTO into a relation of a participant row plus a user row, and
 * from that relation into the domain model. The participant entity keeps only the user's id as a
 * link, while the user's details live in the separate user entity.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.TourParticipantDto
import com.solvodex.client.v2.data.models.entity.RoleParticipantEmbedded
import com.solvodex.client.v2.data.models.entity.TourParticipantEntity
import com.solvodex.client.v2.data.models.entity.relation.TourParticipantRelation
import com.solvodex.client.v2.domain.model.RoleParticipant
import com.solvodex.client.v2.domain.model.TourParticipant

fun TourParticipantDto.toRelation(): TourParticipantRelation {
    return TourParticipantRelation(
        tourParticipant = this.toEntity(),
        tourParticipantUser = tourParticipantUser.toEntity(),
    )
}

/**
 * The user id is taken from the nested user DTO, and the role is embedded only when the DTO
 * carries one.
 */
fun TourParticipantDto.toEntity(): TourParticipantEntity {
    return TourParticipantEntity(
        tourParticipantId = tourParticipantId,
        tourParticipantUserId = tourParticipantUser.tourParticipantUserId,
        roleParticipantEmbedded = roleParticipant?.let {
            RoleParticipantEmbedded(
                roleId = it.roleId,
                name = it.name,
            )
        },
    )
}

/**
 * isUserSelf is true only when the stored user id equals currentUserId, so the same cached
 * relation can yield different results for different callers.
 */
fun TourParticipantRelation.toDomain(currentUserId: Long): TourParticipant {
    return TourParticipant(
        tourParticipantId = tourParticipant.tourParticipantId,
        tourParticipantUser = tourParticipantUser.toDomain(),
        roleParticipant = tourParticipant.roleParticipantEmbedded?.let {
            RoleParticipant(
                roleId = it.roleId,
                name = it.name
            )
        },
        isUserSelf = tourParticipantUser.tourParticipantUserId == currentUserId
    )
}
