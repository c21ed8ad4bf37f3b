package com.solvodex.client.push

import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.Flow

/**
 * Receives what FirebasePushMessagingService gets and hands it on to the chat repository.
 */
interface PushService {
    fun onNewMessage(message: RemoteMessage)
    /**
     * Each new token replaces the previous one, and observeToken emits it to collectors.
     */
    fun onNewToken(token: String)

    /**
     * Emits the latest FCM token first, then every new one.
     */
    fun observeToken(): Flow<String>
    fun observeMessages(): Flow<RemoteMessage>
}
