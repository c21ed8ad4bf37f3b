/*
 * Reducer that returns a copy of the domain state with only isActive replaced by the flag captured
 * at construction.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.DomainState

internal class ActiveFlagUpdate(
    private val isActive: Boolean
) : (DomainState) -> DomainState {

    override fun invoke(state: DomainState): DomainState =
        state.copy(isActive = isActive)
}
