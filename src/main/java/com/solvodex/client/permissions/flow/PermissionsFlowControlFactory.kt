/*
 * Defines how callers obtain a new PermissionsFlowControl without building it themselves.
 */
package com.solvodex.client.permissions.flow

interface PermissionsFlowControlFactory {

    fun create(): PermissionsFlowControl
}
