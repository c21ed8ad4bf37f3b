/*
 * Runs a one-shot default compression: the file goes through decodeSampledBitmapFromFile with the
 * target width and height, then through determineImageRotation, and the resulting bitmap is
 * written back with overWrite using the chosen format and quality. Satisfaction is a flag, not a
 * check of the file's contents.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

import android.graphics.Bitmap
import com.solvodex.client.features.feature_image_compression.compressor.decodeSampledBitmapFromFile
import com.solvodex.client.features.feature_image_compression.compressor.determineImageRotation
import com.solvodex.client.features.feature_image_compression.compressor.overWrite
import java.io.File
import java.io.IOException

class DefaultConstraint(
    private val width: Int = 612,
    private val height: Int = 816,
    private val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    private val quality: Int = 80
) : Constraint {

    /**
     * Starts false and becomes true only after satisfy has returned normally; the file passed to
     * isSatisfied is ignored, so one completed run counts as done for any file.
     */
    private var isResolved: Boolean = false
    override fun isSatisfied(imageFile: File) = isResolved

    @Throws(IOException::class)
    override fun satisfy(imageFile: File): File {
        val bitmap = decodeSampledBitmapFromFile(imageFile, width, height)
        val orientation = determineImageRotation(imageFile, bitmap)

        return overWrite(
            imageFile = imageFile,
            bitmap = orientation,
            format = format,
            quality = quality
        ).also {
            // Set only after overWrite has returned, so a thrown IOException leaves the constraint
            // unsatisfied.
            isResolved = true
        }
    }
}
