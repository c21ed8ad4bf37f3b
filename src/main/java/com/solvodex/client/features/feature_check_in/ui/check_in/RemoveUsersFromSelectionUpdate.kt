/*
 * A reducer that writes a precomputed selection-mode map into a copy of DomainState, so the
 * removal of users must already be applied to updatedMode.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class RemoveUsersFromSelectionUpdate(
    private val updatedMode: Map<CheckInMode, CheckInScreenContract.SelectionMode>
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(selectionMode = updatedMode)
    }
}
