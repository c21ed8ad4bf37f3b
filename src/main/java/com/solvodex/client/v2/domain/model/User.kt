/*
 * Holds a user's account, contact, role flags, latest position and permissions, and derives a
 * single role from them.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.PositionStatus

data class User(
    val userId: Long,
    val version: Long,
    val login: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val displayName: String,
    val phone: String,
    val isStaff: Boolean?,
    val isAdmin: Boolean?,
    val isGuide: Boolean?,
    val isObserver: Boolean?,
    val isRbacUser: Boolean?,
    val latestPosition: UserLatestPosition?,
    val positionStatus: PositionStatus?,
    val avatarImage: Image?,
    val avatarImageUri: String?,
    val permissions: Permissions?
) {
    /**
     * Checks run top-down and the first match wins, so a "help@" address with isAdmin true still
     * yields SUPPORT.
     */
    val userRole: UserRole get() = when {
        email.startsWith("help@") -> UserRole.SUPPORT
        // A null flag counts as false because only an exact true matches; either admin or RBAC
        // membership gives ADMIN.
        isAdmin == true || isRbacUser == true -> UserRole.ADMIN
        isGuide == true -> UserRole.GUIDE
        else -> UserRole.GUEST
    }
}
