/*
 * Wraps one unsent message as a suspending no-argument function, so retry can take it as its
 * block; each invoke calls send on that same message.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.twilio.conversations.Conversation
import com.twilio.conversations.Message
import com.twilio.conversations.extensions.send

internal class SendMessageRef(
  private val receiver: Conversation.UnsentMessage
) : suspend () -> Message {

  override suspend fun invoke(): Message {
    return receiver.send()
  }
}
