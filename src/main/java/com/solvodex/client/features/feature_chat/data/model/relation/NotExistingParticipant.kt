/*
 * Holds conversation and author identifiers, with unique name and participant identity possibly
 * absent.
 */
package com.solvodex.client.features.feature_chat.data.model.relation

data class NotExistingParticipant(
    val conversationSid: String,
    val conversationUniqueName: String?,
    val authorId: String,
    val participantIdentity: String?,
)
