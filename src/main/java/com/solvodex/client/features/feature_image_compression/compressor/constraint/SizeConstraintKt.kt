/*
 * Adds a SizeConstraint; step size and iteration cap both default to 10.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

fun Compression.size(maxFileSize: Long, stepSize: Int = 10, maxIteration: Int = 10) {
    constraint(SizeConstraint(maxFileSize, stepSize, maxIteration))
}
