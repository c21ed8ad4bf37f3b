/*
 * Copies the image to a fixed destination file, replacing any file already there; it counts as
 * satisfied once the image has the destination's absolute path.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

import java.io.File
import java.io.IOException

class DestinationConstraint(private val destination: File) : Constraint {

    override fun isSatisfied(imageFile: File): Boolean {
        // Compares absolute path strings, not canonical paths.
        return imageFile.absolutePath == destination.absolutePath
    }

    @Throws(IOException::class)
    override fun satisfy(imageFile: File): File {
        // Returns the destination file, whose path then matches the check in isSatisfied.
        return imageFile.copyTo(destination, true)
    }
}
