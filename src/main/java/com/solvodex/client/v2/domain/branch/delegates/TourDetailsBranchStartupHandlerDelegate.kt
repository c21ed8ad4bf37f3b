/*
 * Prepares a TourDetails startup case by making sure its tour is stored locally: a missing tour
 * triggers a user data sync, and if it is still missing the case becomes MyTrips with the same
 * auth code.
 */
package com.solvodex.client.v2.domain.branch.delegates

import com.solvodex.client.v2.domain.branch.BranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.solvodex.client.v2.domain.repository.TourRepository

class TourDetailsBranchStartupHandlerDelegate(
    private val syncRepository: SyncRepository,
    private val tourRepository: TourRepository
) : BranchStartupHandlerDelegate {

    override fun isSuitsFor(data: BranchStartup) = data is BranchStartup.TourDetails

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup {
        // Throws for other cases, so check isSuitsFor first.
        data as BranchStartup.TourDetails

        // do nothing if tour exists
        if (tourRepository.isTourExists(data.tourId)) return data

        // sync user data in case tour doesn't exist in DB
        syncRepository.syncUserData()

        // redirect to Trips
        if (!tourRepository.isTourExists(data.tourId)) {
            return BranchStartup.MyTrips(data.authCode, null)
        }

        // Reached only when the sync brought the tour in.
        return data
    }
}
