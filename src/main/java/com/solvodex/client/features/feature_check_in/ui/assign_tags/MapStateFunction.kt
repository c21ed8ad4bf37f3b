/*
 * Wraps a StateMapper as a function value, so each domain state maps to its UI state.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

private class MapStateFunction(private val mapper: AssignTagsScreenContract.StateMapper): (AssignTagsScreenContract.DomainState) -> AssignTagsScreenContract.UiState {

    override fun invoke(p1: AssignTagsScreenContract.DomainState) = mapper.mapState(p1)
}
