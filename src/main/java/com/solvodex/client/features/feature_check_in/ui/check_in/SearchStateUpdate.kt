/*
 * Reducer that swaps in the search state captured at construction and returns a copy of the domain
 * state with every other field kept.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.DomainState
import com.solvodex.client.uikit.search.SearchDomainState

internal class SearchStateUpdate(
    private val searchState: SearchDomainState
) : (DomainState) -> DomainState {

    override fun invoke(state: DomainState): DomainState =
        state.copy(searchState = searchState)
}
