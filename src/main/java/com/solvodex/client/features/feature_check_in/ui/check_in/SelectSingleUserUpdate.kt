/*
 * A reducer that sets the selection-mode map the caller computed for a single-user pick, and the
 * copy keeps every other DomainState field unchanged.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class SelectSingleUserUpdate(
    private val updatedMode: Map<CheckInMode, CheckInScreenContract.SelectionMode>
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(selectionMode = updatedMode)
    }
}
