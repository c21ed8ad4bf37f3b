/*
 * Checks whether a Permissions value grants a requested set of actions within one scope. allOf and
 * anyOf build the request; isGranted allows everything when permissions are absent, access groups
 * are off or full access is set, then tries scopedAllTags and falls back to perms. isEnabled runs
 * the same two lookups without those early allowances.
 */
@file:JvmName("PermissionsKt")

package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.Permissions.Actions

/**
 * With no arguments, all() over the empty list is true, so the request passes as soon as the
 * scope's map exists.
 */
fun allOf(vararg actions: Permissions.Action): Permissions.Actions = Permissions.Actions.All(actions.toList())

/**
 * With no arguments, any() over the empty list is false, so only the early returns in isGranted
 * can grant.
 */
fun anyOf(vararg actions: Permissions.Action): Permissions.Actions = Permissions.Actions.Any(actions.toList())

fun Permissions?.isGranted(
    scope: Permissions.Scope,
    actions: Actions,
): Boolean {

    // A missing Permissions object is treated as unrestricted.
    if (this == null) return true
    if (!accessGroupsEnabled) return true
    if (fullAccess) return true

    // A tag grants an action only when mapped to true; false or an absent key denies it.
    val scopedAllTagsMap = scopedAllTags?.get(scope.key)
    if (scopedAllTagsMap != null) {
        val isGranted = when (actions) {
            is Actions.All -> {
                actions.values.all { action ->
                    scopedAllTagsMap[action.key] == true
                }
            }
            is Actions.Any -> {
                actions.values.any { action ->
                    scopedAllTagsMap[action.key] == true
                }
            }
        }
        // A failed tag check is not final, because perms is still consulted, so either map alone
        // can grant.
        if (isGranted) return true
    }

    val permsMap = perms?.get(scope.key)
    if (permsMap != null) {
        val isGranted = when (actions) {
            is Actions.All -> {
                // An action counts here when its list is present and non-empty; for example,
                // All(READ, WRITE) with read=[3] and write=[] fails.
                actions.values.all { action ->
                    permsMap[action.key]?.isNotEmpty() == true
                }
            }
            is Actions.Any -> {
                actions.values.any { action ->
                    permsMap[action.key]?.isNotEmpty() == true
                }
            }
        }
        if (isGranted) return true
    }
    // Reached when neither scope map exists or neither one satisfies the request.
    return false
}

/**
 * This is workaround.
 * Use [Permissions.isGranted] instead.
 * */
@Deprecated("This is workaround. Use isGranted instead.")
fun Permissions.isEnabled(
    scope: Permissions.Scope,
    actions: Actions,
): Boolean {

    // The receiver cannot be null and neither flag is read, so fullAccess set to true without
    // matching map entries still gives false.
    val scopedAllTagsMap = scopedAllTags?.get(scope.key)
    if (scopedAllTagsMap != null) {
        val isGranted = when (actions) {
            is Actions.All -> {
                actions.values.all { action ->
                    scopedAllTagsMap[action.key] == true
                }
            }
            is Actions.Any -> {
                actions.values.any { action ->
                    scopedAllTagsMap[action.key] == true
                }
            }
        }
        if (isGranted) return true
    }

    val permsMap = perms?.get(scope.key)
    if (permsMap != null) {
        val isGranted = when (actions) {
            is Actions.All -> {
                actions.values.all { action ->
                    permsMap[action.key]?.isNotEmpty() == true
                }
            }
            is Actions.Any -> {
                actions.values.any { action ->
                    permsMap[action.key]?.isNotEmpty() == true
                }
            }
        }
        if (isGranted) return true
    }
    return false
}
