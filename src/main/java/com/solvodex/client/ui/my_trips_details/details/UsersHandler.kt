/*
 * Handler that pushes a participants result into the presentation model's domain state through
 * SetUsersUpdate, which also refreshes the timestamp.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourParticipant

internal class UsersHandler : (Data<List<TourParticipant>>) -> Unit {

    private val pm: TourDetailsScreenPm

    constructor(pm: TourDetailsScreenPm) {
        this.pm = pm
    }

    override fun invoke(p1: Data<List<TourParticipant>>) {
        pm.update(pm.domainState, SetUsersUpdate(p1))
    }

}
