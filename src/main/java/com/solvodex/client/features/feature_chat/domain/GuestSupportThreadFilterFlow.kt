/*
 * Wraps a source flow of Data conversation lists so that each collection runs the source into a
 * GuestSupportThreadFilterCollector, which forwards only values with non-null content.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuestSupportThreadFilterFlow(
    private val source: Flow<Data<List<Conversation>>>
) : Flow<Data<List<Conversation>>> {

    /**
     * Every collect call builds a fresh filter collector around the caller's collector and calls
     * source.collect again, so no collector is shared between collections.
     */
    override suspend fun collect(collector: FlowCollector<Data<List<Conversation>>>) {
        source.collect(
            GuestSupportThreadFilterCollector(collector)
        )
    }
}
