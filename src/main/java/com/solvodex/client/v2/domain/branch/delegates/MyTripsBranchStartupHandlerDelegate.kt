/*
 * Prepares a MyTrips startup case: if its tour id is set but absent from the tour repository, user
 * data is synced, and the same case is always returned unchanged.
 */
package com.solvodex.client.v2.domain.branch.delegates

import com.solvodex.client.v2.domain.branch.BranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.solvodex.client.v2.domain.repository.TourRepository

class MyTripsBranchStartupHandlerDelegate(
    private val syncRepository: SyncRepository,
    private val tourRepository: TourRepository
) : BranchStartupHandlerDelegate {

    override fun isSuitsFor(data: BranchStartup) = data is BranchStartup.MyTrips

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup {
        // The cast throws for any other case, so callers should check isSuitsFor first.
        data as BranchStartup.MyTrips

        data.tourId ?: return data

        // sync user data in case tour doesn't exist in DB
        if (!(tourRepository.isTourExists(data.tourId))) {
            syncRepository.syncUserData()
        }

        return data
    }
}
