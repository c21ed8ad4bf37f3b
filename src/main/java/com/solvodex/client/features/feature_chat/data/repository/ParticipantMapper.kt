/*
 * Converts participant data between network DTOs, database entities and relations, and the domain
 * Participant model. Every DTO mapper returns null when twilioIdentity is missing, because that
 * identity keys the participant, role, last-read and join rows. Per-conversation role and
 * last-read data are written as separate rows keyed by identity plus conversation Sid. When
 * reading back, those rows are grouped into maps keyed by Sid. Role strings and WhatsApp status
 * ints pass through private converters that fall back to UNKNOWN.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.data.model.dto.ParticipantDto
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantAndConversationJoin
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantEntity
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantLastReadMessageEntity
import com.solvodex.client.features.feature_chat.data.model.entity.ParticipantRoleEntity
import com.solvodex.client.features.feature_chat.data.model.relation.ParticipantRelation
import com.solvodex.client.features.feature_chat.domain.model.ConversationRole
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.features.feature_chat.domain.model.WhatsappStatus
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.mapper.toEntity

/**
 * Yields null when twilioIdentity is null, so callers must skip such participants. whatsappStatus
 * stays as the raw int here and is converted only when mapping to domain.
 */
fun ParticipantDto.toEntity() = twilioIdentity?.let { twilioIdentity ->
    ParticipantEntity(
        id = id,
        identity = twilioIdentity,
        avatar = avatar?.toEntity(),
        firstName = firstName,
        lastName = lastName,
        displayName = displayName,
        shortDisplayName = shortDisplayName,
        email = email,
        phone = phone,
        isStaff = isStaff,
        isAdmin = isAdmin,
        isGuide = isGuide,
        whatsappStatus = whatsappStatus
    )
}

/**
 * The callbacks receive only this DTO's single role and last-read index and decide which
 * conversation Sids they cover. isCurrentUser is false whenever currentUserIdentity is null, since
 * the identity here is non-null.
 */
fun ParticipantDto.toDomain(
    currentUserIdentity: String?,
    mapRoles: (conversationRole: ConversationRole) -> Map<Sid, ConversationRole>,
    mapLastReadMessages: (lastReadMessage: Long) -> Map<Sid, Long>
) = twilioIdentity?.let {
    Participant(
        id = id,
        identity = it,
        avatar = avatar?.toDomain(),
        firstName = firstName,
        lastName = lastName,
        displayName = displayName,
        shortDisplayName = shortDisplayName,
        email = email,
        phone = phone,
        isStaff = isStaff,
        isAdmin = isAdmin,
        isGuide = isGuide,
        isCurrentUser = it == currentUserIdentity,
        whatsappStatus = whatsappStatus?.let(Int::toWhatsappStatus) ?: WhatsappStatus.UNKNOWN,
        roles = mapRoles(conversationRole.toConversationRole()),
        // -1 means no message has been read yet
        lastReadMessages = mapLastReadMessages(lastReadMessageIndex ?: -1L)
    )
}

/**
 * The role is stored as the raw string; it becomes a ConversationRole only in the relation and
 * entity mappers below.
 */
fun ParticipantDto.toRoleEntity(conversationSid: Sid): ParticipantRoleEntity? =
    twilioIdentity?.let {
        ParticipantRoleEntity(
            identity = it,
            conversationSid = conversationSid.value,
            conversationRole = conversationRole
        )
    }

/**
 * Stores -1 when the DTO has no index, the same default the domain mapper uses for "nothing read
 * yet".
 */
fun ParticipantDto.toLastMessageEntity(conversationSid: Sid): ParticipantLastReadMessageEntity? =
    twilioIdentity?.let {
        ParticipantLastReadMessageEntity(
            identity = it,
            conversationSid = conversationSid.value,
            lastReadMessageIndex = lastReadMessageIndex ?: -1L
        )
    }

/**
 * The join row links this identity to the conversation and is skipped, like the other rows, when
 * there is no identity.
 */
fun ParticipantDto.toJoin(conversationSid: Sid): ParticipantAndConversationJoin? =
    twilioIdentity?.let {
        ParticipantAndConversationJoin(identity = it, conversationSid = conversationSid.value)
    }

/**
 * associateBy keeps the last row for a repeated Sid. For example, rows (S1, "guest") then (S1,
 * "admin") give roles {S1: ADMIN}. Empty role or last-read lists give empty maps.
 */
fun ParticipantRelation.toDomain(currentUserIdentity: String?) = Participant(
    id = entity.id,
    identity = entity.identity,
    avatar = entity.avatar?.toDomain(),
    firstName = entity.firstName,
    lastName = entity.lastName,
    displayName = entity.displayName,
    shortDisplayName = entity.shortDisplayName,
    email = entity.email,
    phone = entity.phone,
    isStaff = entity.isStaff,
    isAdmin = entity.isAdmin,
    isGuide = entity.isGuide,
    isCurrentUser = entity.identity == currentUserIdentity,
    whatsappStatus = entity.whatsappStatus?.toWhatsappStatus() ?: WhatsappStatus.UNKNOWN,
    roles = roles
        .associateBy { Sid(it.conversationSid) }
        .mapValues { (_, value) -> value.conversationRole.toConversationRole() },
    lastReadMessages = lastReadMessages
        .associateBy { Sid(it.conversationSid) }
        .mapValues { (_, value) -> value.lastReadMessageIndex }
)

/**
 * Same mapping as the relation version, but the rows are passed in separately and are not filtered
 * by identity. The caller must supply only this participant's rows, or another participant's roles
 * would be merged in.
 */
fun ParticipantEntity.toDomain(
    currentUserIdentity: String?,
    roles: List<ParticipantRoleEntity>,
    lastReadMessages: List<ParticipantLastReadMessageEntity>
) = Participant(
    id = id,
    identity = identity,
    avatar = avatar?.toDomain(),
    firstName = firstName,
    lastName = lastName,
    displayName = displayName,
    shortDisplayName = shortDisplayName,
    email = email,
    phone = phone,
    isStaff = isStaff,
    isAdmin = isAdmin,
    isGuide = isGuide,
    isCurrentUser = identity == currentUserIdentity,
    whatsappStatus = whatsappStatus?.toWhatsappStatus() ?: WhatsappStatus.UNKNOWN,
    roles = roles
        .associateBy { Sid(it.conversationSid) }
        .mapValues { (_, value) -> value.conversationRole.toConversationRole() },
    lastReadMessages = lastReadMessages
        .associateBy { Sid(it.conversationSid) }
        .mapValues { (_, value) -> value.lastReadMessageIndex }
)

/**
 * Matching is exact and case-sensitive, so "Admin" or an empty string maps to UNKNOWN.
 */
private fun String.toConversationRole() = when (this) {
    "admin" -> ConversationRole.ADMIN
    "guide" -> ConversationRole.GUIDE
    "guest" -> ConversationRole.GUEST
    "observer" -> ConversationRole.OBSERVER
    else -> ConversationRole.UNKNOWN
}

/**
 * Both 0 and any unlisted value map to UNKNOWN; for example, 3 or -1 gives UNKNOWN.
 */
private fun Int.toWhatsappStatus() = when (this) {
    0 -> WhatsappStatus.UNKNOWN
    1 -> WhatsappStatus.AVAILABLE
    2 -> WhatsappStatus.NOT_AVAILABLE
    else -> WhatsappStatus.UNKNOWN
}
