/*
 * Adds a ResolutionConstraint for the given width and height.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

fun Compression.resolution(width: Int, height: Int) {
    constraint(ResolutionConstraint(width, height))
}
