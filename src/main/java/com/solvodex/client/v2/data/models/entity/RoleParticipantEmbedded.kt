/*
 * Value holder that pairs an optional role id with an optional name.
 */
package com.solvodex.client.v2.data.models.entity

data class RoleParticipantEmbedded(
    val roleId: Long?,
    val name: String?
)
