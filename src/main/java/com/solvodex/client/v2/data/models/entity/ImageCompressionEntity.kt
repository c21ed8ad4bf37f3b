/*
 * Immutable value holder for a compression rate and maximum pixel dimensions.
 */
package com.solvodex.client.v2.data.models.entity

data class ImageCompressionEntity(
    val compressionRate: Double,
    val maxPixelWidth: Int,
    val maxPixelHeight: Int
)
