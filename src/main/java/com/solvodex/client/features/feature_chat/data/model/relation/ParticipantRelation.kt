/*
 * Bundles one participant entity with its lists of role entities and last-read-message entities,
 * so a participant and its related records travel as one value.
 */
package com.solvodex.client.features.feature_chat.data.model.relation

import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantEntity
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantLastReadMessageEntity
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantRoleEntity

data class ParticipantRelation(
    val entity: ParticipantEntity,
    val roles: List<ParticipantRoleEntity>,
    val lastReadMessages: List<ParticipantLastReadMessageEntity>
)
