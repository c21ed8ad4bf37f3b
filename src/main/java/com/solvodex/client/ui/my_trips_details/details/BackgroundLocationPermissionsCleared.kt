/*
 * Returns a copy of the domain state with backgroundLocationAllowed and locationTooltipShown both
 * set to false, so the object holds no state of its own.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal object BackgroundLocationPermissionsCleared : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) =
        model.copy(backgroundLocationAllowed = false, locationTooltipShown = false)
}
