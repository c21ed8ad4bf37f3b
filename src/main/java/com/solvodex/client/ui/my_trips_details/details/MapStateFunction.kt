/*
 * Wraps a ScreenStateMapper as a plain function from tour-details domain state to UI state, so it
 * can be used wherever that function type is expected.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.ScreenStateMapper

internal class MapStateFunction(
    private val mapper: ScreenStateMapper<TourDetailsScreenContract.DomainState, TourDetailsScreenContract.UiState>,
): (TourDetailsScreenContract.DomainState) -> TourDetailsScreenContract.UiState {
    override fun invoke(domainState: TourDetailsScreenContract.DomainState): TourDetailsScreenContract.UiState {
        return mapper.mapState(domainState)
    }
}
