/*
 * Builds the next domain state from a permission result. backgroundLocationAllowed comes from
 * result.isGranted, while locationTooltipShown is read from pm.repo when invoke runs, not when the
 * update is constructed. All other fields are copied unchanged.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.permissions.check.PermissionResult
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState

internal class BackgroundLocationResultUpdate(private val result: PermissionResult,
                                     private val pm: TourDetailsScreenPm) : (DomainState) -> DomainState {
    override fun invoke(model: DomainState) = model.copy(
            backgroundLocationAllowed = result.isGranted,
            locationTooltipShown = pm.repo.locationTooltipShown
    )
}
