/*
 * Stores the given tour operator Data in DomainState whether or not it holds content, and leaves
 * every other field untouched.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourOperator

internal class SetTourOperatorUpdate : Update<DomainState> {

    private val tourOperator: Data<TourOperator>

    constructor(tourOperator: Data<TourOperator>) {
        this.tourOperator = tourOperator
    }

    override fun invoke(p1: DomainState): DomainState {
        return p1.copy(tourOperator = tourOperator)
    }

}
