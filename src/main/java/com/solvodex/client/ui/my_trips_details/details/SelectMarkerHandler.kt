/*
 * Toggles selection for activity markers: the marker that is already selected clears the
 * selection, and any other activity marker becomes selected.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.markers.Marker

internal class SelectMarkerHandler : (Marker) -> Unit {

    private val pm: TourDetailsScreenPm

    constructor(pm: TourDetailsScreenPm) {
        this.pm = pm
    }

    override fun invoke(marker: Marker) {
        // Markers of any other type are ignored and leave state unchanged.
        if (marker.type == Marker.Type.ACTIVITY) {
            if (pm.domainState.value.selectedItemId != null && pm.domainState.value.selectedItemId == marker.id) {
                pm.update(pm.domainState, ClearSelectionUpdate)
            } else {
                pm.update(pm.domainState, SelectMarkerUpdate(marker))
            }
        }
    }
}
