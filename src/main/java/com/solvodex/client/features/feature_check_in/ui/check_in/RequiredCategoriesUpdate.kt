/*
 * A reducer that swaps in a new map of required but unselected category ids for each check-in
 * mode, so a missing key or an empty set replaces the old entry instead of merging with it.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class RequiredCategoriesUpdate(
    private val updatedRequiredNotSelectedCategories: Map<CheckInMode, Set<Long>>
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(requiredNotSelectedCategories = updatedRequiredNotSelectedCategories)
    }
}
