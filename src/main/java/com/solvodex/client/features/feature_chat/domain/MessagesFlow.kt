/*
 * Turns a flow of Data message lists into Data lists of MessagesGroup by collecting the source
 * through a MessagesFlowCollector, which hands each list to MessagesByDay.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessagesFlow(
    private val source: Flow<Data<List<Message>>>
) : Flow<Data<List<MessagesGroup>>> {

    /**
     * A new collector is made for each collect call, so separate collections do not share a
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Data<List<MessagesGroup>>>) {
        source.collect(
            MessagesFlowCollector(collector)
        )
    }
}
