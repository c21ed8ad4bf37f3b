/*
 * Adds a QualityConstraint with the given quality to the Compression.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

fun Compression.quality(quality: Int) {
    constraint(QualityConstraint(quality))
}
