/*
 * Combines a check-in state and its tag categories into one composite state, choosing Open,
 * Updating or Closed from the two parts.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagsAndCategories

/**
 * Composite state mapper.
 */
internal object CheckInCompositeStateMapper :
    (Pair<CheckInState, CheckInTagsAndCategories>) -> CheckInCompositeState {

    override fun invoke(pair: Pair<CheckInState, CheckInTagsAndCategories>): CheckInCompositeState {
        val (first, second) = pair
        return when {
            // Open needs both parts to be open; the categories come from the tags and everything
            // else from the state.
            first is CheckInState.Open && second is CheckInTagsAndCategories.Open ->
                CheckInCompositeState.Open(
                    id = first.id,
                    name = first.name,
                    departure = first.departure,
                    users = first.users,
                    tagCategories = second.tagCategories
                )

            // Either part updating gives Updating, so state Open with tags Closed falls through to
            // Closed.
            first is CheckInState.Updating || second is CheckInTagsAndCategories.Updating ->
                CheckInCompositeState.Updating

            else -> CheckInCompositeState.Closed
        }
    }
}
