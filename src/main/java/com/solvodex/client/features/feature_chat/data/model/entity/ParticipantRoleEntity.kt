/*
 * Records the role string that one identity holds within one conversation sid.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

data class ParticipantRoleEntity(
    val identity: String,
    val conversationSid: String,
    val conversationRole: String
) {
    companion object {
        const val TABLE_NAME = "participant_roles"
    }
}
