/*
 * Passes each Data participant list of a source flow through ParticipantsBySid for a fixed sid, by
 * collecting the source through a ParticipantsFlowCollector and keeping the Data wrapper type.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Participant

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParticipantsFlow(
    private val source: Flow<Data<List<Participant>>>,
    private val sid: String
) : Flow<Data<List<Participant>>> {

    /**
     * The sid is fixed at construction and reused for every collection.
     */
    override suspend fun collect(collector: FlowCollector<Data<List<Participant>>>) {
        source.collect(
            ParticipantsFlowCollector(collector, sid)
        )
    }
}
