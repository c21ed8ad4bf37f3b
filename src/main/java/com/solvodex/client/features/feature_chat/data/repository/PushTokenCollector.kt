package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.extensions.registerFCMToken

import kotlinx.coroutines.flow.FlowCollector

internal class PushTokenCollector(private val repository: ConversationRepositoryImpl) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        // An unchanged token is skipped, so a deferred token is not retried here when emitted
        // again.
        if (repository.authStorage.pushToken == value) return

        val chatClient = repository.getChatClient()

        // While not connected, the token is stored and flagged deferred instead of being sent.
        if (chatClient.connectionState != ConversationsClient.ConnectionState.CONNECTED) {
            Logger.log(Logger.Priority.DEBUG, "ConversationRepository", "Defer fcm token registration.")
            repository.authStorage.pushToken = value
            repository.authStorage.pushTokenDeferred = true
            return
        }

        Logger.log(Logger.Priority.DEBUG, "ConversationRepository", "Register new fcm token.")
        try {
            chatClient.registerFCMToken(ConversationsClient.FCMToken(value))
            repository.authStorage.pushTokenDeferred = false
        } catch (failure: Throwable) {
            // Cancellation must propagate; only other failures fall through to deferral.
            failure.rethrowCancellationException()

            Logger.log(Logger.Priority.WARN, "ConversationRepository", "Failed to register new fcm token. Registration deferred.", failure)
            // On failure the token is saved and flagged deferred; a successful registration
            // clears the flag above, so an older deferred token is not registered later. The
            // registered token is not saved, so a later client (another sign-in) registers it too.
            repository.authStorage.pushToken = value
            repository.authStorage.pushTokenDeferred = true
        }
    }
}
