/*
 * Contract for the emoji picker: a live emoji list, a fixed quick-pick set, and a suspending
 * warm-up step.
 */
package com.solvodex.client.features.feature_emoji_picker.domain

import com.solvodex.client.base.Data
import kotlinx.coroutines.flow.Flow

interface EmojiInteractor {
    fun observeEmojis(): Flow<Data<List<EmojiModel>>>

    fun getCommonUsedEmojis(): List<EmojiModel>

    suspend fun init()
}
