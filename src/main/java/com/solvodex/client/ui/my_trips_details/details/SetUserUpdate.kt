/*
 * Stores the user, and when user content first arrives also looks up whether the documents tooltip
 * was shown.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.User

internal class SetUserUpdate : Update<DomainState> {

    private val pm: TourDetailsScreenPm
    private val user: Data<User>

    constructor(pm: TourDetailsScreenPm, user: Data<User>) {
        this.pm = pm
        this.user = user
    }

    override fun invoke(state: DomainState): DomainState {
        // Checks pm's live state rather than the passed state; the lookup runs only while the flag
        // is still null.
        return if (pm.domainState.value.documentsTooltipShown == null && user.content != null) {
            val isStaff = user.content.userRole.isStaff
            // A null tourId throws through !!, even for staff, who then pass null.
            val newState = state.copy(
                user = user,
                // Staff see the tooltip flag globally, other users per tour
                documentsTooltipShown = pm.permissionsRepository.isDocumentsTooltipShown(
                    tourId = pm.inputData.tourId!!.takeIf { !isStaff },
                ),
            )
            newState
        } else {
            state.copy(user = user)
        }
    }
}
