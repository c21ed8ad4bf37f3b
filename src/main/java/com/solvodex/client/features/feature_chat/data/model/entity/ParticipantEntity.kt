/*
 * Holds one participant's profile; id, identity and the three role flags are always present, while
 * every other field may be null.
 */
package com.solvodex.client.features.feature_chat.data.model.entity

import com.solvodex.client.v2.data.models.entity.ImageEmbedded

data class ParticipantEntity(
    val id: Long,
    val identity: String,
    val avatar: ImageEmbedded?,
    val firstName: String?,
    val lastName: String?,
    val displayName: String?,
    val shortDisplayName: String?,
    val email: String?,
    val phone: String?,
    val isStaff: Boolean,
    val isAdmin: Boolean,
    val isGuide: Boolean,
    val whatsappStatus: Int?
) {
    companion object {
        /**
         * Table name kept as a compile-time string constant.
         */
        const val TABLE_NAME = "participants"
    }
}
