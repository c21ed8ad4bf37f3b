/*
 * Predicate that accepts a selected tab only when it points to a day other than the one currently
 * shown.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.uikit.TabEvent

internal class IsNewDaySelected : (TabEvent.Selected) -> Boolean {

    private val pm: TourDetailsScreenPm

    constructor(pm: TourDetailsScreenPm) {
        this.pm = pm
    }

    override fun invoke(p1: TabEvent.Selected): Boolean {
        // If uiState holds no value, the id is compared against null; a position of -1 is rejected
        // whatever the id.
        return p1.id != pm.uiState.valueOrNull?.currentDayId && p1.position != -1
    }

}
