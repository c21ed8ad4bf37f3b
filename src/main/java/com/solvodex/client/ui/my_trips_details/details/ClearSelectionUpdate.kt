/*
 * Copies DomainState with both the selected item id and the selected tour participant cleared to
 * null.
 */
package com.solvodex.client.ui.my_trips_details.details

internal object ClearSelectionUpdate : Update<DomainState> {

    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            selectedItemId = null,
            selectedTourParticipant = null,
        )
    }

}
