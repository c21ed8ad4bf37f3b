/*
 * Plain value holder for two permission flags and two nullable nested maps keyed by strings.
 */
package com.solvodex.client.v2.data.models.entity

data class PermissionsEmbedded(
    val accessGroupsEnabled: Boolean,
    val fullAccess: Boolean,
    val scopedAllTags: Map<String, Map<String, Boolean>>?,
    val perms: Map<String, Map<String, List<Int>>>?
)
