/*
 * Non-null lists of allowed image fit values, widths and heights.
 */
package com.solvodex.client.v2.data.models.entity

data class SettingsAllowedImageEmbedded(
    val fit: List<String>,
    val width: List<Int>,
    val height: List<Int>
)
