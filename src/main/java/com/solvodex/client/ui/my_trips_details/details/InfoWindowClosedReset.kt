/*
 * Returns a copy of the domain state with selectedTourParticipant cleared to null, while all other
 * fields are copied unchanged.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal object InfoWindowClosedReset : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) = model.copy(
            selectedTourParticipant = null
    )
}
