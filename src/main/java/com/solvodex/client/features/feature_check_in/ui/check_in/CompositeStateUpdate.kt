/*
 * Reducer that replaces checkInState in a copy of the domain state with the Data captured at
 * construction and leaves the other fields untouched.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.DomainState

internal class CompositeStateUpdate(
    data: Data<out CheckInCompositeState>
) : (DomainState) -> DomainState {

    /**
     * The Data wrapper is stored whole, not unwrapped, and is assigned as is.
     */
    private val compositeState = data

    override fun invoke(state: DomainState): DomainState =
        state.copy(checkInState = compositeState)
}
