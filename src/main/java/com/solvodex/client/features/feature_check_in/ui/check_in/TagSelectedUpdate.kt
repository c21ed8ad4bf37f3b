/*
 * A reducer that sets both the per-mode category selections and the per-mode required but
 * unselected category ids in one copy, so the two maps change together in a single state step and
 * never drift apart within it.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class TagSelectedUpdate(
    private val updatedState: Map<CheckInMode, Map<Long, CategorySelection>>,
    private val updatedRequiredNotSelectedCategories: Map<CheckInMode, Set<Long>>
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(
            modeCategories = updatedState,
            requiredNotSelectedCategories = updatedRequiredNotSelectedCategories
        )
    }
}
