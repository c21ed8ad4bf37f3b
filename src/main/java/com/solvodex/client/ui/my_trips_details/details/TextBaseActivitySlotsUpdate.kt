/*
 * Returns a copy of the domain state whose expandedSlots is replaced wholesale by newSlots; the
 * previous set is not merged in, so an empty set collapses every slot.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal class TextBaseActivitySlotsUpdate(private val newSlots : Set<Any>)
    : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) = model.copy(
            expandedSlots = newSlots
    )
}
