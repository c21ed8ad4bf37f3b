package com.solvodex.client.features.feature_chat.data.repository

import com.twilio.conversations.Message

/**
 * Resolves the identity of a message's author, preferring the participant's identity.
 */
@Suppress("DEPRECATION")
internal object ParticipantIdentityResolver : (Message) -> String? {
    /**
     * Falls back to the deprecated author field when the message carries no participant.
     */
    override fun invoke(message: Message): String? {
        return message.participant?.identity ?: message.author
    }
}
