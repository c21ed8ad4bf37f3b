package com.solvodex.client.v2.domain.branch.delegates

import com.solvodex.client.v2.domain.branch.BranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.model.response.AddParticipantResult
import com.solvodex.client.v2.domain.repository.DataRepository

class AddTourParticipantBranchStartupHandlerDelegate(
    private val dataRepository: DataRepository,
) : BranchStartupHandlerDelegate {

    override fun isSuitsFor(data: BranchStartup) = data is BranchStartup.AddTourParticipant

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup {
        // Safe cast only because isSuitsFor admits just this subtype; a mismatched call throws
        // ClassCastException.
        data as BranchStartup.AddTourParticipant
        // The participant is added before startup continues; a refusal or failure comes back as
        // an Error result and is thrown here, so it propagates and aborts preprocessing.
        val result = dataRepository.addParticipant(
            itineraryId = data.itineraryId,
            date = data.date,
            time = data.time
        )
        if (result is AddParticipantResult.Error) throw IllegalStateException(result.message)
        return data
    }
}
