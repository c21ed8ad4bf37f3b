/*
 * Represents the callbacks of a Twilio conversation as one closed set of event types, each holding
 * the SDK objects that came with the callback, so a `when` over them can be exhaustive. Most
 * variants override toString to print only identifiers, identities, reasons or sync status instead
 * of whole SDK objects.
 */
package com.solvodex.client.features.feature_chat.data.twilio

import com.twilio.conversations.Conversation
import com.twilio.conversations.Message
import com.twilio.conversations.Participant

sealed interface TwilioConversationEvent {
    /**
     * Taken from the runtime class, so every variant's toString starts with its own class name,
     * such as "MessageUpdated(".
     */
    val name: String
        get() = this::class.java.simpleName

    data class MessageAdded(val message: Message) : TwilioConversationEvent {
        override fun toString(): String =
            "$name(sid=${message.sid}, index=${message.messageIndex})"
    }

    data class MessageDeleted(val message: Message) : TwilioConversationEvent {
        override fun toString(): String =
            "$name(sid=${message.sid})"
    }

    /**
     * The reason says which part of the message changed, and toString prints it next to the sid.
     */
    data class MessageUpdated(val message: Message, val reason: Message.UpdateReason) : TwilioConversationEvent {
        override fun toString(): String =
            "$name(sid=${message.sid}, reason=$reason)"
    }

    /**
     * The participant's conversation sid is read through participant.conversation, so toString
     * needs that reference set.
     */
    data class ParticipantAdded(val participant: Participant) : TwilioConversationEvent {
        override fun toString(): String =
            "$name(sid=${participant.sid}, identity=${participant.identity}, " +
                "conversationSid=${participant.conversation.sid})"
    }

    data class ParticipantDeleted(val participant: Participant) : TwilioConversationEvent {
        override fun toString(): String =
            "$name(sid=${participant.sid}, identity=${participant.identity}, " +
                    "conversationSid=${participant.conversation.sid})"
    }
    data class ParticipantUpdated(
        val participant: Participant,
        val reason: Participant.UpdateReason
    ) : TwilioConversationEvent {
        override fun toString(): String =
            "$name(sid=${participant.sid}, identity=${participant.identity}, " +
                "conversationSid=${participant.conversation.sid}, reason=$reason)"
    }

    /**
     * Besides the sid, this prints both names and the current synchronization status of the
     * conversation.
     */
    data class SynchronizationChanged(val conversation: Conversation) : TwilioConversationEvent {
        override fun toString(): String =
            "$name(sid=${conversation.sid}, uniqueName=${conversation.uniqueName}, " +
                "friendlyName=${conversation.friendlyName}, " +
                "synchronizationStatus=${conversation.synchronizationStatus})"
    }

    /**
     * The typing events keep the default data class toString, which prints the SDK objects' own
     * toString.
     */
    data class TypingEnded(
        val conversation: Conversation,
        val participant: Participant
    ) : TwilioConversationEvent

    data class TypingStarted(
        val conversation: Conversation,
        val participant: Participant
    ) : TwilioConversationEvent
}
