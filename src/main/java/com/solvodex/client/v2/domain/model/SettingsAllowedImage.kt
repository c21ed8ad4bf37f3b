/*
 * Holds separate lists of fit strings, widths and heights, and nothing here ties them together by
 * index.
 */
package com.solvodex.client.v2.domain.model

data class SettingsAllowedImage(
    val fit: List<String>,
    val width: List<Int>,
    val height: List<Int>,
)
