/*
 * Handler that applies SelectItemUpdate for the given item to the presentation model's domain
 * state, selecting it with animation.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.items.Item

internal class SelectItemHandler : (Item) -> Unit {

    private val pm: TourDetailsScreenPm

    constructor(pm: TourDetailsScreenPm) {
        this.pm = pm
    }

    override fun invoke(p1: Item) {
        pm.update(pm.domainState, SelectItemUpdate(p1))
    }

}
