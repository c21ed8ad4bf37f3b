/*
 * Collector that passes on only ChatMessageTemplatesScreenContract.Output values to the downstream
 * collector; the safe cast drops any other value, null included, without error.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract

import kotlinx.coroutines.flow.FlowCollector

class OnCreateOutputCollector<T>(
    private val downstream: FlowCollector<ChatMessageTemplatesScreenContract.Output>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as? ChatMessageTemplatesScreenContract.Output)?.let { downstream.emit(it) }
    }
}
