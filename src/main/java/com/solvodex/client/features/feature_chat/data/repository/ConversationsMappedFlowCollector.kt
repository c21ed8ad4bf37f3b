/*
 * Forwards every emitted conversation list, unchanged, to the wrapped collector; emit suspends
 * until the downstream emit returns, adding no mapping, filtering or buffering.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.domain.model.Conversation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each list on to the downstream collector.
 */
class ConversationsMappedFlowCollector(private val downstream: FlowCollector<List<Conversation>>) :
    FlowCollector<List<Conversation>> {
    override suspend fun emit(value: List<Conversation>) {
        downstream.emit(value)
    }
}
