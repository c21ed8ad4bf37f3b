/*
 * Returns a copy of the domain state whose backgroundLocationAllowed takes the granted flag given
 * at construction, leaving every other field unchanged.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal class BackgroundLocationGrantedUpdate(private val granted: Boolean) : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) = model.copy(
            backgroundLocationAllowed = granted
    )
}
