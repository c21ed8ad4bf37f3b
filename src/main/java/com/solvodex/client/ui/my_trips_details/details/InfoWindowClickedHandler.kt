/*
 * On an info-window click, asks pm to apply InfoWindowClickedReset to its current domain state.
 */
package com.solvodex.client.ui.my_trips_details.details

internal class InfoWindowClickedHandler(private val pm: TourDetailsScreenPm) : (Unit) -> Unit {
    override fun invoke(t: Unit) {
        pm.update(pm.domainState, InfoWindowClickedReset)
    }
}
