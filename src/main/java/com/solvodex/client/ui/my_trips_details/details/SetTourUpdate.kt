/*
 * Replaces the tour field of DomainState with the given Data as it is; no other field, timestamp
 * included, changes.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourModel

internal class SetTourUpdate : Update<DomainState> {

    private val tour: Data<TourModel>

    constructor(tour: Data<TourModel>) {
        this.tour = tour
    }

    override fun invoke(p1: DomainState): DomainState {
        return p1.copy(tour = tour)
    }

}
