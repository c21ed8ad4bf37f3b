/*
 * Waits five seconds, then stops the chat sync foreground service with the context from the
 * repository's provider.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.push.ChatSyncForegroundService

import kotlinx.coroutines.delay

internal class ChatSyncDelayLambda(private val repository: ConversationRepositoryImpl) {

    suspend operator fun invoke() {
        delay(5_000)
        ChatSyncForegroundService.stop(repository.contextProvider.get())
    }
}
