/*
 * Turns stored chat messages and their media into domain Message objects, and converts the
 * sent-status and direction enums to and from the integer codes kept in storage. Both message
 * converters fill the same fields; the relation form maps its own joined media rows, while the
 * bare entity form takes a media list the caller has already mapped.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity
import com.solvodex.client.features.feature_chat.data.model.relation.MessageRelation
import com.solvodex.client.features.feature_chat.domain.model.Author
import com.solvodex.client.features.feature_chat.domain.model.Direction
import com.solvodex.client.features.feature_chat.domain.model.Media
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.SentStatus
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.mapper.date_time.toISODateTime

/**
 * Each joined MediaEntity is mapped in order. A null deliveryMethods becomes an empty list, and
 * createdDate must convert to a non-null value or the !! throws.
 */
fun MessageRelation.toDomain(jsonConverter: JsonConverter): Message =
    Message(
        id = entity.id,
        uuid = entity.uuid,
        conversationId = Sid(entity.conversationSid),
        index = entity.index,
        sentStatus = entity.sentStatus.toSentStatus(),
        direction = entity.direction.toDirection(),
        deliveryMethods = entity.deliveryMethods ?: emptyList(),
        createdDate = entity.createdDate.toISODateTime()!!,
        updatedDate = entity.updatedDate?.toISODateTime(),
        text = entity.text,
        author = Author(entity.authorId),
        media = media.map(MediaEntity::toDomain),
        reactions = getReactionsFromAttributes(entity.attributes, jsonConverter),
    )

/**
 * Fills the same fields as the relation form but uses the caller's media list unchanged.
 */
fun MessageEntity.toDomain(media: List<Media>, jsonConverter: JsonConverter): Message =
    Message(
        id = id,
        uuid = uuid,
        conversationId = Sid(conversationSid),
        index = index,
        sentStatus = sentStatus.toSentStatus(),
        direction = direction.toDirection(),
        deliveryMethods = deliveryMethods ?: emptyList(),
        createdDate = createdDate.toISODateTime()!!,
        updatedDate = updatedDate?.toISODateTime(),
        text = text,
        author = Author(authorId),
        media = media,
        reactions = getReactionsFromAttributes(attributes, jsonConverter),
    )

fun MediaEntity.toDomain() =
    Media(
        sid = sid,
        contentType = contentType,
        category = category,
        fileName = fileName,
        fileUrl = fileUrl,
        fileSize = fileSize,
        localFileUri = localFileUri,
    )

/**
 * The codes written to storage are 0 for sent, 1 for sending, 2 for failed and -1 for unknown.
 */
fun SentStatus.toEntity() =
    when (this) {
        SentStatus.SENT -> 0
        SentStatus.SENDING -> 1
        SentStatus.FAILED -> 2
        SentStatus.UNKNOWN -> -1
    }

/**
 * Any code outside 0..2, such as 5 or -1, reads back as UNKNOWN, so every SentStatus survives a
 * toEntity then toSentStatus round trip.
 */
fun Int.toSentStatus() =
    when (this) {
        0 -> SentStatus.SENT
        1 -> SentStatus.SENDING
        2 -> SentStatus.FAILED
        else -> SentStatus.UNKNOWN
    }

fun Direction.toEntity() =
    when (this) {
        Direction.INCOMING -> 0
        Direction.OUTGOING -> 1
        Direction.UNKNOWN -> -1
    }

/**
 * 0 is incoming, 1 is outgoing and any other code is unknown, so UNKNOWN written as -1 reads back
 * as UNKNOWN.
 */
fun Int.toDirection() =
    when (this) {
        0 -> Direction.INCOMING
        1 -> Direction.OUTGOING
        else -> Direction.UNKNOWN
    }
