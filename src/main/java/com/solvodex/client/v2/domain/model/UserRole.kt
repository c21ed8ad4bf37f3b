/*
 * Four roles: SUPPORT passes admin checks, and every role but GUEST counts as staff.
 */
package com.solvodex.client.v2.domain.model

enum class UserRole {
    ADMIN, GUIDE, GUEST, SUPPORT;

    val isAdmin: Boolean get() = this == ADMIN || this == SUPPORT
    val isPermissionGuide: Boolean get() = this == GUIDE || this.isAdmin
    val isStaff: Boolean get() = this != GUEST
}
