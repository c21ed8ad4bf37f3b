/*
 * Pairs a base string with the SettingsAllowedImage lists of fit, width and height values.
 */
package com.solvodex.client.v2.domain.model

data class SettingsImage(
    val base: String,
    val allowed: SettingsAllowedImage,
)
