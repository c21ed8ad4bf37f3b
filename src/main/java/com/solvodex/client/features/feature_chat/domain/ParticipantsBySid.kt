/*
 * Keeps the participants whose roles map has a key equal to Sid(sid). Input order is preserved,
 * and an empty list results when nobody matches.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid

internal class ParticipantsBySid(
    private val sid: String
) : Function1<List<Participant>, List<Participant>> {
    override fun invoke(participants: List<Participant>) =
            participants.filter { participant -> participant.roles.containsKey(Sid(sid)) }
}
