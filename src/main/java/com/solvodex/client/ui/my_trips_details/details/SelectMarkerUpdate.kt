/*
 * Stores the marker's id as selectedItemId and clears the selected tour participant; unlike
 * SelectItemUpdate, it does not set shouldAnimate.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.markers.Marker

internal class SelectMarkerUpdate : Update<DomainState> {

    private val marker: Marker

    constructor(marker: Marker) {
        this.marker = marker
    }

    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            selectedItemId = marker.id,
            selectedTourParticipant = null,
        )
    }
}
