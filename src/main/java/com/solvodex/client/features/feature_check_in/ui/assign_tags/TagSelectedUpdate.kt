/*
 * Reducer that replaces the whole categoryToSelectedTag map with the given one instead of merging
 * it. The passed map must therefore already hold every selection to keep.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract.DomainState

internal class TagSelectedUpdate(
    private val updatedState: Map<Long, CategorySelection>,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(categoryToSelectedTag = updatedState)
    }
}
