package com.solvodex.client.permissions.check

/**
 * Selects whether several permissions must all pass, or any one.
 */
enum class PermissionCheckStrategy {
    ALL,
    ANY,
}
