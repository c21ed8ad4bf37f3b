/*
 * Defines the closed set of events a Twilio ConversationsClient can report, as data classes or
 * singleton objects, so callers can handle them with exhaustive when expressions. Each event
 * carries the SDK objects or identifiers it describes. The conversation events override toString
 * so that only identifying fields, plus the status or reason, are printed instead of the whole
 * Conversation.
 */
package com.solvodex.client.features.feature_chat.data.twilio

import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.util.ErrorInfo

sealed interface TwilioClientEvent {
    /**
     * Uses the runtime class's simple name, for example ConversationAdded. The custom toString
     * overrides below build on it.
     */
    val name: String get() = javaClass.simpleName

    data class ConnectionStateChange(val state: ConversationsClient.ConnectionState) :
        TwilioClientEvent

    data class ConversationAdded(val conversation: Conversation) : TwilioClientEvent {
        override fun toString(): String {
            return "${name}(sid=${conversation.sid}, uniqueName=${conversation.uniqueName}, friendlyName=${conversation.friendlyName})"
        }
    }

    data class ConversationUpdated(
        val conversation: Conversation,
        val reason: Conversation.UpdateReason
    ) : TwilioClientEvent {
        override fun toString(): String {
            return "${name}(sid=${conversation.sid}, uniqueName=${conversation.uniqueName}, friendlyName=${conversation.friendlyName}, reason=$reason)"
        }
    }

    data class ConversationDeleted(val conversation: Conversation) : TwilioClientEvent {
        override fun toString(): String {
            return "${name}(sid=${conversation.sid}, uniqueName=${conversation.uniqueName}, friendlyName=${conversation.friendlyName})"
        }
    }

    data class ConversationSynchronizationChange(val conversation: Conversation) :
        TwilioClientEvent {
        override fun toString(): String {
            return "${name}(sid=${conversation.sid}, uniqueName=${conversation.uniqueName}, friendlyName=${conversation.friendlyName}, synchronizationStatus=${conversation.synchronizationStatus})"
        }
    }

    /**
     * Holds only plain identifiers rather than a Conversation, so its generated toString prints
     * them directly.
     */
    data class NewMessageNotification(
        val conversationSid: String,
        val messageSid: String,
        val messageIndex: Long
    ) : TwilioClientEvent

    /**
     * TokenExpired and TokenAboutToExpire carry no data, so each is a single shared instance
     * compared by identity.
     */
    object TokenExpired : TwilioClientEvent

    object TokenAboutToExpire : TwilioClientEvent

    data class Error(val errorInfo: ErrorInfo) : TwilioClientEvent

    data class ClientSynchronization(val status: ConversationsClient.SynchronizationStatus) :
        TwilioClientEvent
}
