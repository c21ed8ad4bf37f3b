/*
 * Handler that applies ClearAnimationFlag to the presentation model's domain state, switching
 * shouldAnimate off when called.
 */
package com.solvodex.client.ui.my_trips_details.details

internal class MapAnimationCompletedHandler : (Unit) -> Unit {

    private val pm: TourDetailsScreenPm

    constructor(pm: TourDetailsScreenPm) {
        this.pm = pm
    }

    override fun invoke(p1: Unit) {
        pm.update(pm.domainState, ClearAnimationFlag)
    }

}
