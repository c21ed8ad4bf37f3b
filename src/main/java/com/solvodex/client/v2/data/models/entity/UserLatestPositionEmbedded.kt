/*
 * Pairs a latitude and longitude with a timestamp kept as an unparsed string.
 */
package com.solvodex.client.v2.data.models.entity

data class UserLatestPositionEmbedded(
  val timestamp: String,
  val latitude: Double,
  val longitude: Double,
)
