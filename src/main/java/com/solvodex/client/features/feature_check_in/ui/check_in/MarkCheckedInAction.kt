/*
 * An action bound to one user that, when run, sends CHECKED_IN as the remote status and a local
 * status resolved from it, with board set to false.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser

private class MarkCheckedInAction(
    private val pm: CheckInScreenPm,
    private val user: CheckInUser
) : () -> Unit {

    override fun invoke() {
        // Without an active state the action does nothing.
        if (pm.domainState.value.activeState != null) {
            pm.updateStatus(
                user = user,
                remoteStatus = CheckInStatus.CHECKED_IN,
                localStatus = user.resolveLocalStatus(CheckInStatus.CHECKED_IN),
                board = false,
            )
        }
    }
}
