/*
 * Replaces the full selection-mode map of a DomainState with the one given at construction, so
 * modes missing from that map are dropped rather than merged.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class ChangeSelectionModeUpdate(
    private val updatedMode: Map<CheckInMode, CheckInScreenContract.SelectionMode>
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(selectionMode = updatedMode)
    }
}
