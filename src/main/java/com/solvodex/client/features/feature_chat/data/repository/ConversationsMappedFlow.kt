/*
 * Wraps an upstream flow of conversation lists so that each collection routes every upstream
 * emission through a ConversationsMappedFlowCollector wrapped around the downstream collector.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.domain.model.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationsMappedFlow(private val upstream: Flow<List<Conversation>>) : Flow<List<Conversation>> {
    override suspend fun collect(collector: FlowCollector<List<Conversation>>) {
        upstream.collect(ConversationsMappedFlowCollector(collector))
    }
}
