/*
 * Reducer that returns a copy of the given DomainState with only checkInStatusSelection replaced
 * by the value fixed at construction; every other field carries over unchanged.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatusSelection
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.DomainState

internal class CheckInStatusSelectedUpdate(
    private val checkInStatusSelection: CheckInStatusSelection,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(checkInStatusSelection = checkInStatusSelection)
    }
}
