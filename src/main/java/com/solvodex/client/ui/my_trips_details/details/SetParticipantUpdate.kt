/*
 * Selects a tour participant and sets shouldAnimate, leaving selectedItemId as it was, so an item
 * and a participant can both stay selected.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.v2.domain.model.TourParticipant

internal class SetParticipantUpdate : Update<DomainState> {

    private val participant: TourParticipant

    constructor(participant: TourParticipant) {
        this.participant = participant
    }

    override fun invoke(p1: DomainState): DomainState {
        return p1.copy(selectedTourParticipant = participant, shouldAnimate = true)
    }

}
