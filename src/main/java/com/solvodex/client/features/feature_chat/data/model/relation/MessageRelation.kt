/*
 * Pairs one stored message entity with the list of media entities attached to it.
 */
package com.solvodex.client.features.feature_chat.data.model.relation

import com.solvodex.client.features.feature_chat.data.model.entity.MediaEntity
import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity

data class MessageRelation(
    val entity: MessageEntity,
    val media: List<MediaEntity>
)
