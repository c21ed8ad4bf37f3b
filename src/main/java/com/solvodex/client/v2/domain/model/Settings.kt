/*
 * Groups a phonePrefix string with an optional maps key and optional image settings.
 */
package com.solvodex.client.v2.domain.model

data class Settings(
    val phonePrefix: String,
    val googleMapsKey: String?,
    val images: SettingsImage?,
)
