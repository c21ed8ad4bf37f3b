/*
 * Immutable app settings: HTTP timeouts in seconds plus backend and dashboard base URLs.
 */
package com.solvodex.client.v2.data.network

data class ConfigModel(
  val appName: String,
  val httpConnectTimeoutSec: Long,
  val httpReadTimeoutSec: Long,
  val httpWriteTimeoutSec: Long,
  val backendBaseUrl: String,
  val backendBaseUrlStress: String,
  val backendCode: String,
  val dashboardUrl: String,
)
