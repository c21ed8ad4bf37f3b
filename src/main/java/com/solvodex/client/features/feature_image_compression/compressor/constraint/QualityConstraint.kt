/*
 * Re-encodes the image once at a given quality, leaving the format to overWrite's default.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

import com.solvodex.client.features.feature_image_compression.compressor.loadBitmap
import com.solvodex.client.features.feature_image_compression.compressor.overWrite
import java.io.File
import java.io.IOException

class QualityConstraint(private val quality: Int) : Constraint {

    /**
     * Ignores the file: true only after satisfy has returned normally, so a failed overwrite
     * leaves it false and one success ends it.
     */
    private var isResolved: Boolean = false
    override fun isSatisfied(imageFile: File): Boolean {
        return isResolved
    }

    @Throws(IOException::class)
    override fun satisfy(imageFile: File): File {
        return overWrite(imageFile, loadBitmap(imageFile), quality = quality).also {
            isResolved = true
        }
    }
}
