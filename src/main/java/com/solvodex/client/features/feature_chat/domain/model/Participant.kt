package com.solvodex.client.features.feature_chat.domain.model

import com.solvodex.client.v2.domain.model.Image
import com.solvodex.client.v2.domain.model.Permissions
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.anyOf
import com.solvodex.client.v2.domain.model.isGranted

/**
 * Represents a participant in a conversation, containing user details,
 * permissions, roles, and information about last read messages.
 *
 * @property id The identifier of this participant object.
 * @property identity The unique identity of the participant in the conversation.
 * @property avatar The image representing the participant's avatar, if available.
 * @property firstName The first name of the participant, if provided.
 * @property lastName The last name of the participant, if provided.
 * @property displayName The display name of the participant.
 * @property shortDisplayName A short version of the participant's name.
 * @property email The email of the participant, if provided.
 * @property phone The phone number of the participant, if provided.
 * @property isStaff Indicates if the participant is a staff member.
 * @property isAdmin Indicates if the participant is an admin.
 * @property isGuide Indicates if the participant is a guide.
 * @property isCurrentUser Indicates if the participant is the current user interacting with the conversation.
 * @property whatsappStatus The WhatsApp status of the participant.
 * @property roles A map of conversation SIDs to the roles assigned within those conversations.
 * @property lastReadMessages A map of conversation SIDs to the last message read by the participant.
 */
data class Participant(
    val id: Long,
    val identity: String,
    val avatar: Image?,
    val firstName: String?,
    val lastName: String?,
    val displayName: String?,
    val shortDisplayName: String?,
    val email: String?,
    val phone: String?,
    val isStaff: Boolean,
    val isAdmin: Boolean,
    val isGuide: Boolean,
    val isCurrentUser: Boolean,
    val whatsappStatus: WhatsappStatus,
    val roles: Map<Sid, ConversationRole>,
    val lastReadMessages: Map<Sid, Long>
) {

    /**
     * Determines whether the participant's contact information should be hidden
     * for the given user and conversation SID.
     *
     * @param user The user making the request.
     * @param sid The conversation SID.
     * @return `true` if the user does not have permission to read contact info,
     *         and the participant's role in the given conversation is GUEST.
     */
    fun hideContactInfo(user: User, sid: Sid): Boolean {
        // A missing entry gives null, which never equals GUEST, so a participant without a role
        // for this conversation is never hidden.
        val role = roles[sid]
        // Both conditions must hold: the permission is checked first, and only a GUEST role in
        // this conversation can hide contact info.
        return !user.permissions.isGranted(
            Permissions.Scope.USER,
            anyOf(Permissions.Action.READ_CONTACT_INFO)
        ) && role == ConversationRole.GUEST
    }

    /**
     * Determines whether the participant's full name should be hidden
     * for the given user and conversation SID.
     *
     * @param user The user making the request.
     * @param sid The conversation SID.
     * @return `true` if the user does not have permission to read full name,
     *         and the participant's role in the given conversation is GUEST.
     */
    fun hideFullName(user: User, sid: Sid): Boolean {
        // Same lookup as hideContactInfo, so a participant with no role for this SID never has the
        // full name hidden.
        val role = roles[sid]
        // Checked independently of READ_CONTACT_INFO, so a user may see the full name while
        // contact info stays hidden, or the other way round.
        return !user.permissions.isGranted(
            Permissions.Scope.USER,
            anyOf(Permissions.Action.READ_FULL_NAME)
        ) && role == ConversationRole.GUEST
    }

}
