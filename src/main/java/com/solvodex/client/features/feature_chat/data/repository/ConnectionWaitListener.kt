/*
 * Bridges the conversations client's callback listener to a coroutine: whoever holds the
 * CompletableDeferred can await it until the client reports the connected state. Only
 * connection-state changes are acted on. Every other callback is an empty override, so the
 * interface is satisfied without reacting to conversation, user, notification or error events.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ConversationsClientListener
import com.twilio.conversations.User
import com.twilio.util.ErrorInfo
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred once the client reports it is connected
class ConnectionWaitListener(
  private val completable: CompletableDeferred<Unit>
) : ConversationsClientListener {

  override fun onConnectionStateChange(connectionState: ConversationsClient.ConnectionState) {
    when (connectionState) {
      // complete returns false once the deferred is already done, so any CONNECTED report after
      // the first changes nothing.
      ConversationsClient.ConnectionState.CONNECTED -> completable.complete(Unit)
      else -> {}
    }
  }

  override fun onTokenAboutToExpire() {}

  override fun onTokenExpired() {}

  override fun onConversationAdded(conversation: Conversation) {}

  override fun onConversationUpdated(conversation: Conversation, updateReason: Conversation.UpdateReason) {}

  override fun onConversationDeleted(conversation: Conversation) {}

  override fun onConversationSynchronizationChange(conversation: Conversation) {}

  /**
   * Errors neither complete nor fail the deferred, so an awaiting caller keeps waiting until a
   * CONNECTED state arrives.
   */
  override fun onError(errorInfo: ErrorInfo) {}

  override fun onUserUpdated(user: User, updateReason: User.UpdateReason) {}

  override fun onUserSubscribed(user: User) {}

  override fun onUserUnsubscribed(user: User) {}

  override fun onAddedToConversationNotification(conversationSid: String) {}

  override fun onRemovedFromConversationNotification(conversationSid: String) {}

  override fun onNotificationSubscribed() {}

  override fun onNotificationFailed(errorInfo: ErrorInfo) {}

  override fun onNewMessageNotification(
    conversationSid: String,
    messageSid: String,
    messageIndex: Long
  ) {}

  override fun onClientSynchronization(synchronizationStatus: ConversationsClient.SynchronizationStatus) {}
}
