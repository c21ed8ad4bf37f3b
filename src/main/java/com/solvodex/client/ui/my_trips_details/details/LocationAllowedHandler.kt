/*
 * Forwards a nullable location-allowed flag to pm, applying LocationAllowedUpdate to the current
 * domain state; null passes through.
 */
package com.solvodex.client.ui.my_trips_details.details

internal class LocationAllowedHandler(private val pm: TourDetailsScreenPm) : (Boolean?) -> Unit {
    override fun invoke(allowed: Boolean?) {
        pm.update(pm.domainState, LocationAllowedUpdate(allowed))
    }
}
