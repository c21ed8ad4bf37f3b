/*
 * Sets one participant's role in place by writing into the supplied map under Sid(sid), replacing
 * any earlier role for that sid. It returns the same map.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.domain.model.ConversationRole
import com.solvodex.client.features.feature_chat.domain.model.Sid

internal class ParticipantRoleSetter(
    private val existingRoles: MutableMap<Sid, ConversationRole>,
    private val sid: String
) : (ConversationRole) -> Map<Sid, ConversationRole> {
    override fun invoke(role: ConversationRole): Map<Sid, ConversationRole> {
        existingRoles[Sid(sid)] = role
        return existingRoles
    }
}
