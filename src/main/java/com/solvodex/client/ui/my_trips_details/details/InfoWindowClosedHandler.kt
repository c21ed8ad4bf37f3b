/*
 * When the info window closes, asks pm to apply InfoWindowClosedReset to its current domain state.
 */
package com.solvodex.client.ui.my_trips_details.details

internal class InfoWindowClosedHandler(private val pm: TourDetailsScreenPm) : (Unit) -> Unit {
    override fun invoke(t: Unit) {
        pm.update(pm.domainState, InfoWindowClosedReset)
    }
}
