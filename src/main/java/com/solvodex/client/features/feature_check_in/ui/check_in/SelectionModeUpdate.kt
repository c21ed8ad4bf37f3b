/*
 * Reducer that sets the domain state's selection modes to the per-mode map captured at
 * construction.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.DomainState

internal class SelectionModeUpdate(
    private val selectionModes: Map<CheckInMode, CheckInScreenContract.SelectionMode>
) : (DomainState) -> DomainState {

    /**
     * The whole map is replaced, not merged: modes missing from selectionModes disappear from the
     * state.
     */
    override fun invoke(state: DomainState): DomainState =
        state.copy(selectionMode = selectionModes)
}
