/*
 * Returns a copy of the domain state whose locationAllowed takes the given nullable flag, so null
 * clears any earlier value.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal class LocationAllowedUpdate(private val allowed: Boolean?) : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) = model.copy(
            locationAllowed = allowed
    )
}
