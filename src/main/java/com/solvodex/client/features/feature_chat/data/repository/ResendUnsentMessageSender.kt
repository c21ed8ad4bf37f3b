/*
 * Wraps a Twilio unsent message as a suspend function; each invocation suspends while the message
 * is sent and returns the resulting Message.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.twilio.conversations.Conversation
import com.twilio.conversations.Message
import com.twilio.conversations.extensions.send

private class ResendUnsentMessageSender(private val receiver: Conversation.UnsentMessage) : suspend () -> Message {
    override suspend fun invoke(): Message = receiver.send()
}
