/*
 * Implements the interactor by forwarding the repository's emoji flow, returning a hard-coded
 * quick-pick list, and warming up the data in init.
 */
package com.solvodex.client.features.feature_emoji_picker.domain

import com.solvodex.client.base.Data
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal class EmojiInteractorImpl(
    private val emojiRepository: EmojiRepository,
) : EmojiInteractor {

    override fun observeEmojis(): Flow<Data<List<EmojiModel>>> {
        return emojiRepository.observeEmojis()
    }

    /**
     * Builds a new five-item list on each call through Simple, so every entry has an empty group,
     * description and keyword list.
     */
    override fun getCommonUsedEmojis(): List<EmojiModel> {
        return listOf(
            EmojiModel.Simple("\uD83D\uDC4D"),
            EmojiModel.Simple("\u2764\uFE0F"),
            EmojiModel.Simple("\uD83D\uDE0D"),
            EmojiModel.Simple("\uD83D\uDE0E"),
            EmojiModel.Simple("\uD83E\uDD23")
        )
    }

    /**
     * Suspends until the repository flow emits a Data whose content is non-null, then discards it.
     * If the flow completes without such a value, first throws NoSuchElementException.
     */
    override suspend fun init() {
        observeEmojis()
            .mapNotNull { it.content }
            .first()
    }
}
