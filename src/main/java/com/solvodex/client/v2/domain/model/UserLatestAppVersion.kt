/*
 * Holds a semantic version as separate major, minor and patch numbers.
 */
package com.solvodex.client.v2.domain.model

data class UserLatestAppVersion(
    val major: Long,
    val minor: Long,
    val patch: Long
)
