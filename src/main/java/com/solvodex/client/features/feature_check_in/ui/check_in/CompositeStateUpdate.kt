package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.DomainState

/**
 * Takes a covariant Data so callers can pass any subtype of the composite state.
 */
internal class CompositeStateUpdate(
    data: Data<out CheckInCompositeState>
) : (DomainState) -> DomainState {

    /**
     * Generics are erased, so this cast does no runtime check. It relies on DomainState only
     * reading the value as CheckInCompositeState.
     */
    @Suppress("UNCHECKED_CAST")
    private val compositeState = data as Data<CheckInCompositeState>

    override fun invoke(state: DomainState): DomainState =
        state.copy(checkInState = compositeState)
}
