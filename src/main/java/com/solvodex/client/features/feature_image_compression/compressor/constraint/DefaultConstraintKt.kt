/*
 * Adds a DefaultConstraint to the Compression with the same defaults: 612 by 816, JPEG, quality
 * 80.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

import android.graphics.Bitmap

fun Compression.default(
    width: Int = 612,
    height: Int = 816,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 80
) {
    constraint(DefaultConstraint(width, height, format, quality))
}
