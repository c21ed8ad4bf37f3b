/*
 * Returns a copy of the domain state with selectedItemId cleared to null, leaving
 * selectedTourParticipant and all other fields unchanged.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal object MapClickedReset : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) = model.copy(
            selectedItemId = null
    )
}
