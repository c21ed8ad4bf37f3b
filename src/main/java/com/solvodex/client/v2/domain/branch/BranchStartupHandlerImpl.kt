/*
 * Sends startup data to the first delegate in a fixed list whose isSuitsFor accepts it, and
 * returns that delegate's result. The shared repositories are handed to the delegates once, when
 * the list is built.
 */
package com.solvodex.client.v2.domain.branch

import com.solvodex.client.v2.domain.branch.delegates.AddTourParticipantBranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.branch.delegates.DefaultBranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.branch.delegates.ExploreBranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.branch.delegates.ItineraryDetailsBranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.branch.delegates.MyTripsBranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.branch.delegates.TourDetailsBranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.branch.delegates.TripTypeBranchStartupHandlerDelegate
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.solvodex.client.v2.domain.repository.TourRepository

class BranchStartupHandlerImpl(
    syncRepository: SyncRepository,
    dataRepository: DataRepository,
    tourRepository: TourRepository
) : BranchStartupHandler {

    /**
     * Order matters: the default delegate accepts everything, so it must stay last. Any delegate
     * placed after it would never be reached, so new delegates go before it.
     */
    private val delegates = listOf(
        ExploreBranchStartupHandlerDelegate(
            syncRepository = syncRepository,
            dataRepository = dataRepository
        ),
        ItineraryDetailsBranchStartupHandlerDelegate(
            syncRepository = syncRepository,
            dataRepository = dataRepository
        ),
        MyTripsBranchStartupHandlerDelegate(
            syncRepository = syncRepository,
            tourRepository = tourRepository
        ),
        TourDetailsBranchStartupHandlerDelegate(
            syncRepository = syncRepository,
            tourRepository = tourRepository
        ),
        TripTypeBranchStartupHandlerDelegate(
            syncRepository = syncRepository,
            dataRepository = dataRepository
        ),
        AddTourParticipantBranchStartupHandlerDelegate(
            dataRepository = dataRepository
        ),
        DefaultBranchStartupHandlerDelegate()
    )

    override suspend fun preprocessBranchData(data: BranchStartup): BranchStartup {
        // While the default delegate is in the list, every input matches, so the throw below
        // cannot be reached. Exceptions from the chosen delegate, such as the add-participant
        // error, still propagate to the caller.
        val delegate = delegates.firstOrNull {
            it.isSuitsFor(data)
        } ?: throw IllegalArgumentException("${data::class.java.name} is not supported.")
        return delegate.preprocessBranchData(data)
    }
}
