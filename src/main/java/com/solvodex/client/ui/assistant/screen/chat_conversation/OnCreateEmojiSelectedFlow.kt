/*
 * Narrows an untyped upstream flow to EmojiSelected outputs: each collect call collects the
 * upstream again and wraps the caller's collector in OnCreateEmojiSelectedCollector to do the type
 * filtering.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnCreateEmojiSelectedFlow(
    private val upstream: Flow<Any?>
) : Flow<EmojiScreenContract.Output.EmojiSelected> {
    override suspend fun collect(collector: FlowCollector<EmojiScreenContract.Output.EmojiSelected>) {
        upstream.collect(OnCreateEmojiSelectedCollector(collector))
    }
}
