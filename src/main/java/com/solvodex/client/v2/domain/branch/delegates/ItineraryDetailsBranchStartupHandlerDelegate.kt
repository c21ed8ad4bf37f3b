/*
 * Checks that an itinerary details link refers to a locally known itinerary. It syncs once if
 * needed and otherwise redirects to the explore screen.
 */
package com.solvodex.client.v2.domain.branch.delegates

import com.solvodex.client.v2.domain.branch.BranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.SyncRepository

class ItineraryDetailsBranchStartupHandlerDelegate(
    private val syncRepository: SyncRepository,
    private val dataRepository: DataRepository
) : BranchStartupHandlerDelegate {

    override fun isSuitsFor(data: BranchStartup) = data is BranchStartup.ItineraryDetails

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup {
        data as BranchStartup.ItineraryDetails
        // A known itinerary needs no sync, so the data is returned unchanged.
        if (dataRepository.isItineraryExists(data.itineraryId)) {
            return data
        }
        syncRepository.syncOtherData()
        // Still unknown after syncing: fall back to the explore screen.
        if (!dataRepository.isItineraryExists(data.itineraryId)) {
            // The auth code is carried over to the redirect, and the null itinerary id means no
            // specific itinerary is targeted.
            return BranchStartup.Explore(authCode = data.authCode, itineraryId = null)
        }
        return data
    }
}
