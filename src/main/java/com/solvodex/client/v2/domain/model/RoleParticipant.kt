/*
 * Pairs a role id with a name, and either one may be null.
 */
package com.solvodex.client.v2.domain.model

data class RoleParticipant(
    val roleId: Long?,
    val name: String?,
)
