/*
 * Holds a three-part version number as separate major, minor and patch counts.
 */
package com.solvodex.client.v2.data.models.entity

data class UserLatestAppVersionEmbedded(
  val major: Long,
  val minor: Long,
  val patch: Long,
)
