/*
 * For each emitted list of messages without a stored participant, keeps those the user authored,
 * reduces them to one per conversation, logs them, and starts a participant fetch for the first
 * conversation only.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.data.model.relation.NotExistingParticipant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.logger.Logger

import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches the participants of the first conversation that has messages
 * of the user but no such participant in the database.
 */
internal class ParticipantsCollector(private val repository: ConversationRepositoryImpl) :
    FlowCollector<List<NotExistingParticipant>> {

    override suspend fun emit(value: List<NotExistingParticipant>) {
        // An empty list skips filtering and logging entirely.
        if (value.isEmpty()) return

        value.filter { repository.isUserIdentity(it.authorId) }
            .distinctBy { it.conversationSid }.also {
                Logger.log(Logger.Priority.DEBUG, 
                    "ConversationRepository",
                    "Received conversations that has messages without participant in database, count=${it.size}."
                )
                it.forEach { conversation -> Logger.log(Logger.Priority.DEBUG, "ConversationRepository", "$conversation") }
            }
            .firstOrNull()
            ?.also { participant ->
                // Without a unique name participants
                // are not fetched.
                participant.conversationUniqueName?.let { name ->
                    repository.fetchParticipants(
                        Sid(participant.conversationSid),
                        name,
                    )
                }
            }
    }
}
