/*
 * Returns a copy of the domain state with locationAllowed set from a non-null granted flag,
 * leaving other fields unchanged.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal class LocationGrantedUpdate(private val granted: Boolean) : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) = model.copy(
            locationAllowed = granted
    )
}
