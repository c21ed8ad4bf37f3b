/*
 * Builds the chat participant list from the local cache. It runs three DAO reads concurrently
 * inside the caller's coroutine scope and joins their results by participant identity. The current
 * identity from auth storage is read once per load and passed into every mapping.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.data.repository.toDomain
import com.solvodex.client.features.feature_chat.domain.model.Participant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ParticipantsLoader(private val cache: ChatCacheImpl) {
    // Loads participants, their roles and last read messages in parallel and maps them to domain models
    suspend fun CoroutineScope.load(): List<Participant> {
        val participantsDeferred = async { cache.participantsDao.getAll() }
        val rolesDeferred = async { cache.participantRolesDao.getAll() }
        val lastReadDeferred = async { cache.participantLastReadMessagesDao.getAll() }
        return cache.awaitAll(
            participantsDeferred, rolesDeferred, lastReadDeferred
        ) { participantsEntities, rolesEntities, lastReadMessagesEntities ->
            val twilioIdentity = cache.authStorage.twilioIdentity
            // A participant with no roles or last-read entries gets empty values rather than being
            // skipped.
            participantsEntities.map { entity ->
                entity.toDomain(
                    twilioIdentity,
                    rolesEntities[entity.identity].orEmpty(),
                    lastReadMessagesEntities[entity.identity].orEmpty()
                )
            }
        }
    }
}
