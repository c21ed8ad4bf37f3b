/*
 * Pairs one participant identity with one conversation sid as a plain value.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

data class ParticipantAndConversationJoin(
    val identity: String,
    val conversationSid: String
)
