/*
 * Pairs a conversation with its list of participants.
 */
package com.solvodex.client.features.feature_chat.domain.model

data class Members(
    val conversation: Conversation,
    val members: List<Participant>
)
