/*
 * Filters lazily: each collect call collects the upstream anew through a ChatsFilterCollector
 * wrapped around the given collector.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Chats flow without data that has no content.
 */
class ChatsFilterFlow(private val upstream: Flow<Data<List<Conversation>?>>) :
    Flow<Data<List<Conversation>?>> {

    /**
     * Returns only when the upstream collection completes or fails.
     */
    override suspend fun collect(collector: FlowCollector<Data<List<Conversation>?>>) =
        upstream.collect(ChatsFilterCollector(collector))
}
