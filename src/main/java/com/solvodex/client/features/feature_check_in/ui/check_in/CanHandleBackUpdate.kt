/*
 * A state reducer that replaces the whole per-mode selection map in a copy of DomainState and
 * leaves every other field as it was.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class CanHandleBackUpdate(
    private val updatedMode: Map<CheckInMode, CheckInScreenContract.SelectionMode>
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(selectionMode = updatedMode)
    }
}
