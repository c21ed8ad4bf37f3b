/*
 * Turns a flow of Data conversation lists into a flow of plain lists by collecting the source
 * through a GuestSupportThreadMapCollector on each collect call.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuestSupportThreadMapFlow(
    private val source: Flow<Data<List<Conversation>>>
) : Flow<List<Conversation>> {

    /**
     * Every source value needs non-null content because the map collector asserts it; a source
     * wrapped in GuestSupportThreadFilterFlow meets that.
     */
    override suspend fun collect(collector: FlowCollector<List<Conversation>>) {
        source.collect(
            GuestSupportThreadMapCollector(collector)
        )
    }
}
