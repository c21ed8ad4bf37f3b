/*
 * Returns a copy of the domain state with locationTooltipShown set to true; applying it again
 * gives the same state.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal object MenuItemClickOtherFlagUpdate : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) = model.copy(
            locationTooltipShown = true
    )
}
