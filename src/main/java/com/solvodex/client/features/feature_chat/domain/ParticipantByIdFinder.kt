/*
 * Returns the first participant whose id equals participantId, or null if none does.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Participant

internal class ParticipantByIdFinder(
    private val participantId: Long
) : Function1<List<Participant>, Participant?> {
    override fun invoke(participants: List<Participant>) =
            participants.firstOrNull { it.id == participantId }
}
