/*
 * Stores the participants Data and stamps timestamp with System.currentTimeMillis, as
 * ResetUsersUpdate does with an empty Data.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourParticipant

internal class SetUsersUpdate : Update<DomainState> {

    private val users: Data<List<TourParticipant>>

    constructor(users: Data<List<TourParticipant>>) {
        this.users = users
    }

    override fun invoke(p1: DomainState): DomainState {
        return p1.copy(
            users = users,
            timestamp = System.currentTimeMillis(),
        )
    }

}
