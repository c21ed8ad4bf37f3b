/*
 * Adds a DestinationConstraint for the given file to the Compression.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

import java.io.File

fun Compression.destination(destination: File) {
    constraint(DestinationConstraint(destination))
}
