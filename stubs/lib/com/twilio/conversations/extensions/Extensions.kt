// Stand-in for Twilio Conversations (Kotlin extensions, com.twilio.conversations.extensions): the SDK is not served on Maven and needs its native core and cloud; only the members the app calls.
package com.twilio.conversations.extensions

import com.twilio.conversations.CallbackListener
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.Message
import com.twilio.conversations.StatusListener
import com.twilio.conversations.User
import com.twilio.util.ErrorInfo
import com.twilio.util.TwilioException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ConversationsClient.getConversation(sidOrUniqueName: String): Conversation =
    suspendCancellableCoroutine { continuation -> getConversation(sidOrUniqueName, continuation.callback()) }

suspend fun Conversation.UnsentMessage.send(): Message =
    suspendCancellableCoroutine { continuation -> send(continuation.callback()) }

suspend fun ConversationsClient.registerFCMToken(token: ConversationsClient.FCMToken) =
    suspendCancellableCoroutine<Unit> { continuation ->
        registerFCMToken(token, object : StatusListener {
            override fun onSuccess() = continuation.resume(Unit)
            override fun onError(errorInfo: ErrorInfo) = continuation.resumeWithException(TwilioException(errorInfo))
        })
    }

/**
 * Adds a listener made of the given callbacks; the others do nothing.
 */
fun ConversationsClient.addListener(
    onConnectionStateChange: (ConversationsClient.ConnectionState) -> Unit = {},
): ConversationsClientListener {
    // Only the connection state callback can be given here and every other one does nothing, while
    // the SDK's extension takes a lambda for each listener callback.
    val onStateChange = onConnectionStateChange
    val listener = object : ConversationsClientListener {
        override fun onConversationAdded(conversation: Conversation) {}
        override fun onConversationUpdated(conversation: Conversation, reason: Conversation.UpdateReason) {}
        override fun onConversationDeleted(conversation: Conversation) {}
        override fun onConversationSynchronizationChange(conversation: Conversation) {}
        override fun onError(errorInfo: ErrorInfo) {}
        override fun onUserUpdated(user: User, reason: User.UpdateReason) {}
        override fun onUserSubscribed(user: User) {}
        override fun onUserUnsubscribed(user: User) {}
        override fun onClientSynchronization(status: ConversationsClient.SynchronizationStatus) {}
        override fun onNewMessageNotification(conversationSid: String, messageSid: String, messageIndex: Long) {}
        override fun onAddedToConversationNotification(conversationSid: String) {}
        override fun onRemovedFromConversationNotification(conversationSid: String) {}
        override fun onNotificationSubscribed() {}
        override fun onNotificationFailed(errorInfo: ErrorInfo) {}
        override fun onConnectionStateChange(state: ConversationsClient.ConnectionState) = onStateChange(state)
        override fun onTokenExpired() {}
        override fun onTokenAboutToExpire() {}
    }
    addListener(listener)
    return listener
}

private fun <T> kotlinx.coroutines.CancellableContinuation<T>.callback(): CallbackListener<T> =
    object : CallbackListener<T> {
        override fun onSuccess(result: T) = resume(result)
        override fun onError(errorInfo: ErrorInfo) = resumeWithException(TwilioException(errorInfo))
    }
