/*
 * Identifies the permissions whose check, request and stored flags are handled.
 */
package com.solvodex.client.permissions.check

enum class Permission {
    CAMERA,
    GALLERY,
    STORAGE,
    LOCATION,
    COARSE_LOCATION,
    BACKGROUND_LOCATION,
    LOCATION_IN_BACKGROUND,
    BLUETOOTH_LE,
    REMOTE_NOTIFICATION,
}
