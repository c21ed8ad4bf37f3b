/*
 * Groups a base string with its allowed-image settings into one value.
 */
package com.solvodex.client.v2.data.models.entity

data class SettingsImageEmbedded(
    val base: String,
    val allowed: SettingsAllowedImageEmbedded,
)
