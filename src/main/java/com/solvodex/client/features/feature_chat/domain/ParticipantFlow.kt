/*
 * Narrows a flow of Data participant lists to a flow of Data for one participant, chosen by
 * participantId, by collecting the source through a ParticipantFlowCollector.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Participant

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParticipantFlow(
    private val source: Flow<Data<List<Participant>>>,
    private val participantId: Long
) : Flow<Data<Participant?>> {

    /**
     * The same participantId goes into every collector built here, so each collection looks up the
     * same participant.
     */
    override suspend fun collect(collector: FlowCollector<Data<Participant?>>) {
        source.collect(
            ParticipantFlowCollector(collector, participantId)
        )
    }
}
