/*
 * Holds an activity document ID, its on-trip document ID, and a sequence number.
 */
package com.solvodex.client.v2.data.models.entity

data class ActivityDocumentEntity(
  val activityDocumentId: Long,
  val ontripDocumentId: Long,
  val sequence: Int,
)
