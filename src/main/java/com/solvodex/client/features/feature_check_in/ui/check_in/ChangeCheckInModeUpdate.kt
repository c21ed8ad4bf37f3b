/*
 * A state reducer that swaps the active check-in mode in a copy of DomainState and leaves the
 * per-mode maps untouched.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode

private class ChangeCheckInModeUpdate(
    private val mode: CheckInMode
) : (CheckInScreenContract.DomainState) -> CheckInScreenContract.DomainState {

    override fun invoke(update: CheckInScreenContract.DomainState): CheckInScreenContract.DomainState {
        return update.copy(checkInMode = mode)
    }
}
