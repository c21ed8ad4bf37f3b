/*
 * Maps each upstream value to its conversation list: each collect wraps the collector in a
 * ChatsMapCollector, so upstream must never emit null content.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatsMapFlow(private val upstream: Flow<Data<List<Conversation>?>>) :
    Flow<List<Conversation>> {

    override suspend fun collect(collector: FlowCollector<List<Conversation>>) =
        upstream.collect(ChatsMapCollector(collector))
}
