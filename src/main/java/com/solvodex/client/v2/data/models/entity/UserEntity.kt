/*
 * Holds one user's record as an immutable value, embedding a latest position, an avatar image and
 * permissions; its nullable fields may be absent.
 */
package com.solvodex.client.v2.data.models.entity

/**
 * Being a data class, equality and hashing compare every field, including version.
 */
data class UserEntity(
  val userId: Long,
  val version: Long,
  val login: String,
  val email: String,
  val firstName: String?,
  val lastName: String?,
  val displayName: String,
  val phone: String?,
  val isStaff: Boolean?,
  val isAdmin: Boolean?,
  val isGuide: Boolean?,
  val isObserver: Boolean?,
  val isRbacUser: Boolean?,
  val latestPositionEmbedded: UserLatestPositionEmbedded?,
  val positionStatus: String?,
  val avatarImageEmbedded: ImageEmbedded?,
  val twistId: String?,
  val twistApiKey: String?,
  val avatarImageLocalUri: String?,
  val permissions: PermissionsEmbedded?,
)
