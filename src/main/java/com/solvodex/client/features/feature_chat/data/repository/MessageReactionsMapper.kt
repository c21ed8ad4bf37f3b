/*
 * Converts per-author message reactions between the string-keyed DTO map and the Author-keyed
 * domain map, carrying one emoji per reaction.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.data.model.dto.MessageReactionDto
import com.solvodex.client.features.feature_chat.domain.model.Author
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction

fun Map<String, List<MessageReactionDto>>.toDomain(): Map<Author, List<MessageReaction>> =
    entries.associate { (key, value) ->
        Author(key) to value.map(MessageReactionDto::toDomain)
    }

fun MessageReaction.toDto(): MessageReactionDto =
    MessageReactionDto(emoji)

/**
 * Each map key becomes the author's identity string. If two Author keys share an identity,
 * associate keeps only the later entry.
 */
fun Map<Author, List<MessageReaction>>.toDto(): Map<String, List<MessageReactionDto>> =
    entries.associate { (key, value) ->
        key.identity to value.map { it.toDto() }
    }

fun MessageReactionDto.toDomain(): MessageReaction =
    MessageReaction(emoji)
