/*
 * On a map click, asks pm to apply MapClickedReset to its current domain state.
 */
package com.solvodex.client.ui.my_trips_details.details

internal class MapClickedHandler(private val pm: TourDetailsScreenPm) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        pm.update(pm.domainState, MapClickedReset)
    }
}
