/*
 * Records the index of the last message read, per participant identity and conversation sid.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

data class ParticipantLastReadMessageEntity(
    val identity: String,
    val conversationSid: String,
    val lastReadMessageIndex: Long
) {
    companion object {
        const val TABLE_NAME = "participant_last_read_messages"
    }
}
