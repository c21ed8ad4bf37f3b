/*
 * Converts Twilio Conversations SDK objects (conversations, messages and media) into the app's
 * stored entities and domain models. Conversation mapping merges a previously stored entity with
 * values read from the conversation's JSON attributes. Depending on the field, either the stored
 * value or the fresh attribute wins. Message mapping sets direction by comparing the author
 * identity with the current user, and reads delivery methods and a temporary uuid from the
 * attributes. The domain mapping also decodes reactions through a JsonConverter. Small private
 * getters each read one attribute key and turn empty strings or zero into null, so callers can
 * chain fallbacks with the elvis operator.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.data.model.dto.MessageReactionDto
import com.solvodex.client.features.feature_chat.data.model.entity.ConversationEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity
import com.solvodex.client.features.feature_chat.domain.model.Author
import com.solvodex.client.features.feature_chat.domain.model.Direction
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.SentStatus
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.features.feature_chat.domain.model.Media as DomainMedia
import com.solvodex.client.features.feature_chat.domain.model.Message as DomainMessage
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.mapper.date_time.toISODateTime
import com.solvodex.client.v2.data.mapper.getConversationId
import com.twilio.conversations.Conversation
import com.twilio.conversations.Media
import com.twilio.conversations.Message

import org.json.JSONObject

/**
 * Returns null when the conversation has no unique name, so callers must handle a skipped
 * conversation. Stored values win for names, tour dates, time zone and message preview fields.
 * Fresh attributes win for state, default channel name, tour id and category. Cover image URL
 * comes only from attributes.
 */
fun Conversation.toEntity(entity: ConversationEntity?): ConversationEntity? {
    if (uniqueName.isNullOrEmpty()) return null
    // The id falls back from the stored entity to backend_conversation_id, and ends at -1 when
    // neither exists. That value also feeds the userId lookup below.
    val serverId = entity?.id ?: getBackendId() ?: -1L
    // Each remap bumps the stored version: a stored version 3 becomes 4, and a first mapping
    // starts at 0.
    val version = entity?.version?.inc() ?: 0
    val groupTourChatChannelId = entity?.groupTourChatChannelId

    // Tour dates prefer the newer tour_start_datetime and tour_end_datetime keys over the
    // deprecated travel_date and last_date_of_tour. Unread count defaults to 0, and state defaults
    // to "active_synced".
    return ConversationEntity(
        id = serverId,
        version = version,
        twilioConversationSid = sid,
        twilioConversationUniqueName = entity?.twilioConversationUniqueName ?: this.uniqueName,
        twilioConversationFriendlyName = entity?.twilioConversationFriendlyName ?: this.friendlyName,
        twilioCoverImageUrl = getCoverImageUrl(),
        state = getSyncState() ?: entity?.state ?: "active_synced",
        defaultChannelName = getChannelFriendlyName() ?: entity?.defaultChannelName ?: "",
        name = entity?.name ?: getName(),
        tourStartDate = entity?.tourStartDate ?: getTourStartDatetime() ?: getTourStartDate(),
        tourEndDate = entity?.tourEndDate ?: getTourEndDatetime() ?: getTourEndDate(),
        tourTimeZone = entity?.tourTimeZone ?: getTourTimeZone(),
        unreadMessageCount = entity?.unreadMessageCount ?: 0,
        groupTourId = getTourId() ?: entity?.groupTourId,
        groupTourChatChannelId = groupTourChatChannelId,
        channelCategoryType = getChannelCategory() ?: entity?.channelCategoryType ?: "",
        lastMessageDateTime = entity?.lastMessageDateTime,
        lastMessageText = entity?.lastMessageText,
        coverImage = entity?.coverImage,
        userId = getConversationId(serverId).userId?.toLongOrNull(),
        dateCreated = dateCreated,
        subjectImage = entity?.subjectImage,
        notificationLevel = notificationLevel.toEntity(),
        modificationTimestamp = entity?.modificationTimestamp
    )
}

private fun Conversation.getBackendId(): Long? {
    // optLong yields 0 for a missing or non-numeric key, so 0 is treated as absent.
    return attributes.jsonObject?.optLong("backend_conversation_id")?.takeIf { it != 0L }
}

private fun Conversation.getChannelCategory(): String? {
    // optString yields an empty string for a missing key, which takeIf maps to null. The other
    // string getters here follow the same pattern.
    return attributes.jsonObject?.optString("channel_category")?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getChannelFriendlyName(): String? {
    return attributes.jsonObject?.optString("channel_friendly_name")?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getConversationSubject(): String? {
    return attributes.jsonObject?.optString("conversation_subject")?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getTourId(): Long? {
    return attributes.jsonObject?.optLong("tour_id")?.takeIf { it != 0L }
}

@Deprecated("Remove after several releases")
private fun Conversation.getTourStartDate(): String? {
    /**
     * This is the old travel_date field.
     * We have to use tour_start_datetime first if both are available
     */
    return attributes.jsonObject?.optString("travel_date")?.takeIf { it.isNotEmpty() }
}

@Deprecated("Remove after several releases")
private fun Conversation.getTourEndDate(): String? {
    /**
     * This is the old last_date_of_tour field.
     * We have to use tour_end_datetime first if both are available
     */
    return attributes.jsonObject?.optString("last_date_of_tour")?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getTourStartDatetime(): String? {
    return attributes.jsonObject?.optString("tour_start_datetime")?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getTourEndDatetime(): String? {
    return attributes.jsonObject?.optString("tour_end_datetime")?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getTourTimeZone(): String? {
    return attributes.jsonObject?.optString("group_tour_timezone")?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getCoverImageUrl(): String? {
    return attributes.jsonObject?.optString("cover_image")?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getSyncState(): String? {
    return attributes.jsonObject?.optString("non_guest_participants_state")
        ?.takeIf { it.isNotEmpty() }
}

private fun Conversation.getName(): String? {
    return attributes.jsonObject?.optString("default_channel_name_without_date_or_tags")
        ?.takeIf { it.isNotEmpty() }
}

@Deprecated("Use sendMethods instead")
private fun Message.getSourcePlatform(): String? {
    return attributes.jsonObject?.optString("source_platform")?.takeIf { it.isNotEmpty() }
}

/**
 * Uses the send_methods array when it has entries, otherwise a one-item list from source_platform,
 * or an empty list. Duplicates are dropped, so ["sms","sms","app"] becomes ["sms","app"].
 */
private fun Message.getSendMethods(): List<String> {
    val sendMethodsJson = attributes.jsonObject?.optJSONArray("send_methods")

    return (sendMethodsJson?.let { safeJson ->
        if (safeJson.length() == 0) {
            listOfNotNull(getSourcePlatform())
        } else {
            (0 until safeJson.length()).map { safeJson.optString(it) }
        }
    } ?: listOfNotNull(getSourcePlatform())).distinct()
}

/**
 * Messages mapped here came from the server, so status is always SENT. The participant identity is
 * preferred over the raw author field. For example, an identity equal to currentUserIdentity makes
 * the message OUTGOING. The full attributes JSON is kept as a string for later parsing.
 */
fun Message.toEntity(currentUserIdentity: String): MessageEntity {
    val serverAuthorName = participant?.identity ?: author

    return MessageEntity(
        id = sid,
        uuid = getUuid(),
        conversationSid = conversation.sid,
        conversationUniqueName = conversation.uniqueName,
        authorId = serverAuthorName,
        index = messageIndex,
        text = body,
        createdTimestamp = dateCreatedAsDate.time,
        createdDate = dateCreated,
        updatedDate = dateUpdated,
        sentStatus = SentStatus.SENT.toEntity(),
        direction = when (serverAuthorName == currentUserIdentity) {
            true -> Direction.OUTGOING
            false -> Direction.INCOMING
        }.toEntity(),
        deliveryMethods = getSendMethods(),
        attributes = attributes.toString(),
    )
}

/**
 * Builds the domain model straight from the SDK message. createdDate requires toISODateTime to
 * yield a value for dateCreated; a null result throws. Each media item gets no fileUrl, and its
 * localFileUri is read from the attribute keyed by that media's file name. Reactions are parsed
 * from the same attributes.
 */
fun Message.toDomain(currentUserIdentity: String, jsonConverter: JsonConverter): DomainMessage {
    val serverAuthorName = participant?.identity ?: author
    val attributesJson = attributes.toString()

    return DomainMessage(
        id = sid,
        uuid = getUuid(),
        conversationId = Sid(conversation.sid),
        index = messageIndex,
        text = body,
        sentStatus = SentStatus.SENT,
        direction = when (serverAuthorName == currentUserIdentity) {
            true -> Direction.OUTGOING
            false -> Direction.INCOMING
        },
        deliveryMethods = getSendMethods(),
        createdDate = dateCreated.toISODateTime()!!,
        updatedDate = dateUpdated.toISODateTime(),
        author = Author(identity = serverAuthorName),
        media = attachedMedia.map { it.toDomain(fileUrl = null, attributes.jsonObject?.optString(it.filename)) },
        reactions = getReactionsFromAttributes(attributesJson, jsonConverter)
    )
}

fun getReactionsFromAttributes(attributesJson: String?, jsonConverter: JsonConverter): Map<Author, List<MessageReaction>> {
    return attributesJson?.let {
        val jsonObject = JSONObject(it)
        val reactionsObject = jsonObject.optJSONObject("reactions")

        reactionsObject?.let {
            // The generic types are built explicitly, so the converter knows the list element type
            // and the map value type at runtime.
            val listOfReactions = jsonConverter.getParametrizedType(List::class.java, MessageReactionDto::class.java)
            val mapOfReactions = jsonConverter.getParametrizedType(Map::class.java, String::class.java, listOfReactions)
            runCatching {
                jsonConverter.fromJson<Map<String, List<MessageReactionDto>>>(reactionsObject.toString(), mapOfReactions)?.toDomain()
            }.onFailure {
                Logger.log(Logger.Priority.ERROR, "TwilioMapper", "Failed to parse reactions from attributes", it)
            }.getOrElse { emptyMap() } ?: emptyMap()
        }
    }.orEmpty()
}

/**
 * The uuid is the tmp_message_sid attribute. An empty value becomes null, and any exception while
 * reading is swallowed into null.
 */
fun Message.getUuid(): String? {
    return runCatching {
        attributes.jsonObject?.optString("tmp_message_sid")?.takeIf { it.isNotEmpty() }
    }.getOrNull()
}

/**
 * The category is stored as its string value. The caller supplies fileUrl and localFileUri, since
 * they are passed in rather than read from the Media object.
 */
fun Media.toEntity(messageSid: String, fileUrl: String?, localFileUri: String?): MediaEntity {
    return MediaEntity(
        sid = sid,
        messageSid = messageSid,
        category = category.value,
        contentType = contentType,
        fileName = filename,
        fileSize = size,
        fileUrl = fileUrl,
        localFileUri = localFileUri
    )
}

/**
 * Same field mapping as the entity version, minus the owning message sid.
 */
fun Media.toDomain(fileUrl: String?, localFileUri: String?): DomainMedia {
    return DomainMedia(
        sid = sid,
        category = category.value,
        contentType = contentType,
        fileName = filename,
        fileSize = size,
        fileUrl = fileUrl,
        localFileUri = localFileUri
    )
}

/**
 * An exhaustive when over both notification levels, which are stored as lowercase strings.
 */
private fun Conversation.NotificationLevel.toEntity(): String {
    return when (this) {
        Conversation.NotificationLevel.DEFAULT -> "default"
        Conversation.NotificationLevel.MUTED -> "muted"
    }
}

/**
 * Delegates to the imported top-level getConversationId. The named arguments match that overload
 * rather than this single-parameter extension.
 */
private fun Conversation.getConversationId(serverId: Long): com.solvodex.client.features.feature_chat.domain.model.Conversation.Id {
    return getConversationId(
        uniqueName = uniqueName,
        sid = Sid(sid),
        serverId = serverId
    )
}
