/*
 * Converts parsed emoji DTOs into domain EmojiModel objects field by field, either one at a time
 * or for a whole list, keeping the list order.
 */
package com.solvodex.client.features.feature_emoji_picker.data.mapper

import com.solvodex.client.features.feature_emoji_picker.data.model.EmojiModelDto
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiModel

fun List<EmojiModelDto>.toDomain(): List<EmojiModel> =
    map { it.toDomain() }


fun EmojiModelDto.toDomain(): EmojiModel =
    EmojiModel(
        emoji = emoji,
        group = group,
        description = description,
        keywords = keywords
    )
