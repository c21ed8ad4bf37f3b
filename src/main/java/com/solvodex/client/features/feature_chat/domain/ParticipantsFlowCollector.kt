/*
 * Applies ParticipantsBySid for the stored sid to the participant list inside each Data through
 * mapContent and emits the result, so input and output share one type.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.base.mapContent
import com.solvodex.client.features.feature_chat.domain.model.Participant

import kotlinx.coroutines.flow.FlowCollector

class ParticipantsFlowCollector(
    private val collector: FlowCollector<Data<List<Participant>>>,
    private val sid: String
) : FlowCollector<Data<List<Participant>>> {

    override suspend fun emit(value: Data<List<Participant>>) {
        // A new ParticipantsBySid is built on every emit and then invoked with the list, so
        // nothing it holds carries over between values.
        val data = value.mapContent { list ->
            ParticipantsBySid(sid)(list)
        }

        collector.emit(data)
    }
}
