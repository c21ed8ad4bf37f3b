/*
 * Looks up one participant by id in each incoming Data list and emits a Data holding that result,
 * with error and loading copied unchanged.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.base.Data
import com.solvodex.client.base.mapContent
import com.solvodex.client.features.feature_chat.domain.model.Participant

import kotlinx.coroutines.flow.FlowCollector

class ParticipantFlowCollector(
    private val collector: FlowCollector<Data<Participant?>>,
    private val participantId: Long
) : FlowCollector<Data<List<Participant>>> {

    override suspend fun emit(value: Data<List<Participant>>) {
        // The Data is rebuilt by hand so that a null content stays null and ParticipantByIdFinder
        // runs only on a non-null list, and the new content is typed as a nullable Participant.
        val data = Data(
            content = value.content?.let { list -> ParticipantByIdFinder(participantId)(list) },
            error = value.error,
            loading = value.loading
        )

        collector.emit(data)
    }
}
