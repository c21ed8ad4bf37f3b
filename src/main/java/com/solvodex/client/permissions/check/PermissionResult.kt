package com.solvodex.client.permissions.check

/**
 * The state of a permission after a check or a request.
 */
data class PermissionResult(
    val permission: Permission,
    val type: Type,
) {
    /**
     * Exactly one of isGranted, isDenied and isDeniedPermanently is true for any result.
     */
    enum class Type {
        GRANTED,
        DENIED,
        DENIED_PERMANENTLY,
    }

    val isGranted: Boolean get() = type == Type.GRANTED
    val isDenied: Boolean get() = type == Type.DENIED
    val isDeniedPermanently: Boolean get() = type == Type.DENIED_PERMANENTLY
}
