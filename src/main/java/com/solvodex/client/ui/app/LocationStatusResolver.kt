package com.solvodex.client.ui.app

import com.solvodex.client.permissions.check.PermissionResult
import com.solvodex.client.v2.domain.model.enum_.LocationStatus

internal object LocationStatusResolver : (Triple<PermissionResult, PermissionResult, Boolean>) -> LocationStatus {
    // Both permissions granted means always allowed; only the first one means while in use.
    override fun invoke(triple: Triple<PermissionResult, PermissionResult, Boolean>) =
        when {
            // A false third flag forces DENIED before either permission is looked at.
            !triple.third -> LocationStatus.DENIED
            triple.second.isGranted && triple.first.isGranted -> LocationStatus.ALWAYS_ALLOWED
            // Second granted without first falls through to DENIED, because the first permission
            // is required.
            triple.first.isGranted -> LocationStatus.ALWAYS_WHILE_IN_USE
            else -> LocationStatus.DENIED
        }
}
