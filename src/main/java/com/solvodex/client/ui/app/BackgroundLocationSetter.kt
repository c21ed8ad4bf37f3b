/*
 * Records whether a permission result is granted as the background-location flag in the user
 * permissions repository.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.permissions.check.PermissionResult

private class BackgroundLocationSetter(private val pm: AppPm) : (PermissionResult) -> Unit {
    override fun invoke(result: PermissionResult) {
        pm.userPermissionsRepository.isBackgroundLocationEnabled = result.isGranted
    }
}
