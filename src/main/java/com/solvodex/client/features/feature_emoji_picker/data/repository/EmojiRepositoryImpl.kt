/*
 * Loads the emoji catalogue from a bundled raw JSON resource, maps it to domain models and exposes
 * it as a flow. A ListDataStorageDelegate drives the loading. Its getData lambda opens, parses and
 * converts the resource, and keySelector gives each model its String key. observeEmojis only
 * forwards the delegate's flow, so any loading or error states come from the delegate.
 */
package com.solvodex.client.features.feature_emoji_picker.data.repository

import android.content.Context
import com.solvodex.client.R
import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_emoji_picker.data.mapper.toDomain
import com.solvodex.client.features.feature_emoji_picker.data.model.EmojiModelDto
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiModel
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiRepository
import com.solvodex.client.v2.data.ListDataStorageDelegate
import com.solvodex.client.v2.data.json.JsonConverter
import kotlinx.coroutines.flow.Flow
import okio.buffer
import okio.source
import java.lang.reflect.Type

internal class EmojiRepositoryImpl(
    private val context: Context,
    private val jsonConverter: JsonConverter
) : EmojiRepository {

    /**
     * Generic type arguments are erased at runtime, so the List<EmojiModelDto> type is built
     * explicitly for the converter. It is created once per instance and reused by each parse.
     */
    private val type: Type = jsonConverter.getParametrizedType(
        List::class.java,
        EmojiModelDto::class.java
    )

    /**
     * The type arguments are, in order, the domain model, the DTO read from JSON, and the key type
     * produced by keySelector.
     */
    private val delegate: ListDataStorageDelegate<EmojiModel, EmojiModelDto, String> =
        ListDataStorageDelegate(
            getData = {
                val rawFile = context.resources.openRawResource(R.raw.emojis)
                (jsonConverter.fromJson<List<EmojiModelDto>?>(rawFile.source().buffer(), type)
                    ?: emptyList()).toDomain()
            },
            keySelector = {
                it.emoji // Identifies the emoji as a string
            },
            modelName = "EmojiDelegate"
        )

    /**
     * Returns the delegate's flow unchanged; the domain mapping has already been done inside
     * getData.
     */
    override fun observeEmojis(): Flow<Data<List<EmojiModel>>> = delegate.observe()

    // Helpers for filtering emojis
    private fun filterVariations(emojis: List<EmojiModelDto>): List<EmojiModelDto> {
        return emojis.filter {
            !hasSkinToneVariation(it.emoji) &&
            !hasHairStyleVariation(it.emoji) &&
            !hasVS16Variation(it.emoji) &&
            !isComponent(it)
        }
    }

    private fun hasSkinToneVariation(emoji: String): Boolean {
        val skinTonePattern = 0x1F3FB..0X1F3FF
        var index = 0
        while (index < emoji.length) {
            val point = emoji.codePointAt(index)
            if (point in skinTonePattern) {
                return true
            }
            index += Character.charCount(point)
        }
        return false
    }

    private fun hasHairStyleVariation(emoji: String): Boolean {
        val hairStyleValues = setOf(
            0x1F9B0, // Red Hair
            0x1F9B1, // Curly Hair
            0x1F9B2, // Bald
            0x1F9B3  // White Hair
        )
        var hasZWJ = false
        var index = 0
        while (index < emoji.length) {
            val point = emoji.codePointAt(index)
            if (point == 0x200D) {
                hasZWJ = true
            }
            if (hasZWJ && point in hairStyleValues) {
                return true
            }
            index += Character.charCount(point)
        }
        return false
    }

    private fun hasVS16Variation(emoji: String): Boolean {
        var index = 0
        while (index < emoji.length) {
            val point = emoji.codePointAt(index)
            if (point == 0xFE0F) { // VS16
                return true
            }
            index += Character.charCount(point)
        }
        return false
    }

    private fun isComponent(emoji: EmojiModelDto): Boolean {
        return emoji.group.contains("component", ignoreCase = true)
    }
}
