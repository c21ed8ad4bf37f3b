/*
 * Reducer that replaces both the tag selection map and the set of required but unselected category
 * ids in one copy, so the two fields change together. Neither value is merged with the old state,
 * and an empty set clears every flagged category.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.DomainState

internal class TagSelectedWithRequiredUpdate(
    private val updatedState: Map<Long, CategorySelection>,
    private val requiredNotSelectedCategories: Set<Long>,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            categoryToSelectedTag = updatedState,
            requiredNotSelectedCategories = requiredNotSelectedCategories,
        )
    }
}
