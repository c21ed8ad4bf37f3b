package com.solvodex.client.permissions.check

/**
 * Flags kept per permission between app runs.
 */
interface PermissionPreferences {
    /**
     * Each flag is stored per permission, with its own getter and setter.
     */
    fun isDeniedPermanently(permission: Permission): Boolean
    fun setDeniedPermanently(permission: Permission, value: Boolean)
    fun isRequestingViaSettings(permission: Permission): Boolean
    fun setRequestingViaSettings(permission: Permission, value: Boolean)

    /** Whether the app may now get the location in the background. */
    val backgroundLocationPermissionGranted: Boolean

    /** Whether the app may now get the precise location. */
    val fineLocationPermissionGranted: Boolean
}
