/*
 * Emits the tour count; a count of one or more first triggers a notification-permission check, and
 * zero skips it.
 */
package com.solvodex.client.ui.app

import io.reactivex.SingleSource

internal class NotificationPermissionCountAction(private val pm: AppPm) : (Unit) -> SingleSource<Int> {
    override fun invoke(unit: Unit): SingleSource<Int> {
        return pm.tourRepository.countTours()
            .doOnSuccess {
                if (it >= 1) {
                    pm.permissionsFlowControl.checkNotificationPermissions()
                }
            }
    }
}
