/*
 * Makes sure an itinerary named by an explore link is present locally, syncing other data when it
 * is missing.
 */
package com.solvodex.client.v2.domain.branch.delegates

import com.solvodex.client.v2.domain.branch.BranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.SyncRepository

class ExploreBranchStartupHandlerDelegate(
    private val syncRepository: SyncRepository,
    private val dataRepository: DataRepository
) : BranchStartupHandlerDelegate {

    override fun isSuitsFor(data: BranchStartup) = data is BranchStartup.Explore

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup {
        data as BranchStartup.Explore
        // Without an itinerary id there is nothing to check, so the data passes through.
        val itineraryId = data.itineraryId ?: return data
        if (!dataRepository.isItineraryExists(itineraryId)) {
            // The sync result is not rechecked; the data is returned as it came in.
            syncRepository.syncOtherData()
        }
        return data
    }
}
