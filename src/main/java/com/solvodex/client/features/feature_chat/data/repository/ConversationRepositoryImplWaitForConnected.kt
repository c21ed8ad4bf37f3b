package com.solvodex.client.features.feature_chat.data.repository

import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.extensions.addListener
import kotlinx.coroutines.CompletableDeferred

// Suspends until the client reports a connected state; the listener is always removed afterwards.
suspend fun ConversationsClient.waitForConnected() {
    // Completed only on CONNECTED; other states leave it pending, so this suspends until a connect
    // or cancellation.
    val deferred = CompletableDeferred<Unit>()
    val listener = addListener(
        onConnectionStateChange = { state ->
            if (state == ConversationsClient.ConnectionState.CONNECTED) deferred.complete(Unit)
        }
    )
    try {
        deferred.await()
    } finally {
        // Runs on cancellation too, so an abandoned wait never leaks the listener.
        removeListener(listener)
    }
}
