/*
 * Finishes a deferred push token registration: when the deferred flag is set, registers the stored
 * FCM token with the chat client and clears the flag.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.extensions.registerFCMToken

@Suppress("TooGenericExceptionCaught")
internal suspend fun ConversationRepositoryImpl.registerDeferredPushToken() {
    if (!authStorage.pushTokenDeferred) return

    Logger.log(Logger.Priority.DEBUG, "ConversationRepository", "Register deferred token.")
    val token = authStorage.pushToken
    // A missing token clears the flag, so later calls return early.
    if (token == null) {
        authStorage.pushTokenDeferred = false
        Logger.log(Logger.Priority.DEBUG, "ConversationRepository", "Deferred token is null.")
        return
    }
    try {
        getChatClient().registerFCMToken(ConversationsClient.FCMToken(token))
        // Cleared only after success, so after a failure the flag stays set and a later call
        // retries.
        authStorage.pushTokenDeferred = false
    } catch (e: Throwable) {
        // Cancellation propagates, while other errors are only logged.
        e.rethrowCancellationException()
        Logger.log(Logger.Priority.ERROR, "ConversationRepository", "Failed to register deferred token.", e)
    }
}
