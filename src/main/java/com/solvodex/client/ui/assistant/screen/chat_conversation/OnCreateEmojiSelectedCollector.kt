/*
 * Collector that forwards only EmojiSelected values to the downstream collector; the safe cast
 * makes every other value, including null, get dropped silently.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract

import kotlinx.coroutines.flow.FlowCollector

class OnCreateEmojiSelectedCollector<T>(
    private val downstream: FlowCollector<EmojiScreenContract.Output.EmojiSelected>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as? EmojiScreenContract.Output.EmojiSelected)?.let { downstream.emit(it) }
    }
}
