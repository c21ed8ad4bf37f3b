/*
 * Pairs one Joda-Time DateTime with a list of messages, held together as a group.
 */
package com.solvodex.client.features.feature_chat.domain.model

import org.joda.time.DateTime

data class MessagesGroup(
  val date: DateTime,
  val messages: List<Message>
)
