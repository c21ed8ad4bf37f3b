/*
 * A reducer that writes a caller-built selection-mode map into a copy of DomainState, so
 * updatedMode must be complete because no selection logic runs here.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class SelectUsersUpdate(
    private val updatedMode: Map<CheckInMode, CheckInScreenContract.SelectionMode>
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(selectionMode = updatedMode)
    }
}
