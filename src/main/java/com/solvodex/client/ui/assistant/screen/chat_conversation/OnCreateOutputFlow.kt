/*
 * Turns an untyped upstream flow into a flow of template screen outputs: every collect call starts
 * a fresh collection of the upstream through OnCreateOutputCollector, which filters values by
 * type.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnCreateOutputFlow(
    private val upstream: Flow<Any?>
) : Flow<ChatMessageTemplatesScreenContract.Output> {
    override suspend fun collect(collector: FlowCollector<ChatMessageTemplatesScreenContract.Output>) {
        upstream.collect(OnCreateOutputCollector(collector))
    }
}
