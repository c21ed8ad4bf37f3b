/*
 * Prepares a TripType startup case by making sure its trip type is stored locally: a missing type
 * triggers a sync of other data, and if it is still missing the case becomes Explore with the same
 * auth code.
 */
package com.solvodex.client.v2.domain.branch.delegates

import com.solvodex.client.v2.domain.branch.BranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.SyncRepository

class TripTypeBranchStartupHandlerDelegate(
    private val syncRepository: SyncRepository,
    private val dataRepository: DataRepository
) : BranchStartupHandlerDelegate {

    override fun isSuitsFor(data: BranchStartup) = data is BranchStartup.TripType

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup {
        // Throws for other cases, so check isSuitsFor first.
        data as BranchStartup.TripType

        // do nothing if trip type exists
        if (dataRepository.isTripTypeExists(data.tripTypeId)) return data

        // sync other data in case trip type doesn't exist in DB
        syncRepository.syncOtherData()

        // redirect to Explore
        if (!dataRepository.isTripTypeExists(data.tripTypeId)) {
            return BranchStartup.Explore(data.authCode, null)
        }

        // Reached only when the sync brought the trip type in.
        return data
    }
}
