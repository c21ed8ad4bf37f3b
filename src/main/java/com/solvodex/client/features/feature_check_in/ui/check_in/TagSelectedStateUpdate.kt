/*
 * A reducer that replaces the per-mode category selections, keyed by mode and then by a Long id,
 * in a copy of DomainState, and unlike TagSelectedUpdate it leaves requiredNotSelectedCategories
 * as it was.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class TagSelectedStateUpdate(
    private val updatedState: Map<CheckInMode, Map<Long, CategorySelection>>
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(
            modeCategories = updatedState
        )
    }
}
