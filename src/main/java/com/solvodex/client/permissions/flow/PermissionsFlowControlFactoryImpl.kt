/*
 * Builds each PermissionsFlowControl from the repository and preferences held here, so every
 * create call returns a separate control that shares those two dependencies.
 */
package com.solvodex.client.permissions.flow

import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.permissions.check.PermissionPreferences

class PermissionsFlowControlFactoryImpl(
    private val repo: UserPermissionsRepository,
    private val pref: PermissionPreferences
) : PermissionsFlowControlFactory {

    override fun create(): PermissionsFlowControl {
        return PermissionsFlowControl(
            repo, pref
        )
    }
}
