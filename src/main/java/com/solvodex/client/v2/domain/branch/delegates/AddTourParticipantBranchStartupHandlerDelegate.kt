package com.solvodex.client.v2.domain.branch.delegates

import com.solvodex.client.v2.domain.branch.BranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.DataRepository

class AddTourParticipantBranchStartupHandlerDelegate(
    private val dataRepository: DataRepository,
) : BranchStartupHandlerDelegate {

    override fun isSuitsFor(data: BranchStartup) = data is BranchStartup.AddTourParticipant

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup {
        // Safe cast only because isSuitsFor admits just this subtype; a mismatched call throws
        // ClassCastException.
        data as BranchStartup.AddTourParticipant
        // The participant is added before startup continues; a failure here propagates and aborts
        // preprocessing.
        dataRepository.addParticipant(
            itineraryId = data.itineraryId,
            date = data.date,
            time = data.time
        )
        return data
    }
}
