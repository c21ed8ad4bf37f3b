/*
 * Bridges push callbacks to flows: the latest token is held in a state flow, and messages are
 * pushed to a shared flow for collectors.
 */
package com.solvodex.client.push

import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class PushServiceImpl : PushService {

    private val token = MutableStateFlow<String?>(null)
    private val messages = MutableSharedFlow<RemoteMessage>(extraBufferCapacity = 64)

    override fun onNewMessage(message: RemoteMessage) {
        // tryEmit never suspends; a message that arrives while nobody collects is not kept.
        messages.tryEmit(message)
    }

    override fun onNewToken(token: String) {
        this.token.value = token
    }

    override fun observeToken(): Flow<String> = token.filterNotNull()

    override fun observeMessages(): Flow<RemoteMessage> = messages
}
