/*
 * Shrinks an image file by power-of-two subsampling until it can no longer be halved while keeping
 * at least the configured width and height. isSatisfied reads only the bounds. satisfy decodes at
 * the sample size chosen by calculateInSampleSize, turns the image upright by its EXIF data and
 * writes it over the file.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

import android.graphics.BitmapFactory
import com.solvodex.client.features.feature_image_compression.compressor.calculateInSampleSize
import com.solvodex.client.features.feature_image_compression.compressor.decodeSampledBitmapFromFile
import com.solvodex.client.features.feature_image_compression.compressor.determineImageRotation
import com.solvodex.client.features.feature_image_compression.compressor.overWrite
import java.io.File
import java.io.IOException

class ResolutionConstraint(private val width: Int, private val height: Int) : Constraint {

    /**
     * Satisfied once the image can no longer be halved while staying at or above width and height.
     */
    override fun isSatisfied(imageFile: File): Boolean {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        // For example, 2448 by 3264 against 612 by 816 gives a sample size of 4, so the constraint
        // is not satisfied; the resulting 612 by 816 image then gives 1.
        return calculateInSampleSize(options, width, height) <= 1
    }

    @Throws(IOException::class)
    override fun satisfy(imageFile: File): File {
        val bitmap = decodeSampledBitmapFromFile(imageFile, width, height)
        return overWrite(imageFile, determineImageRotation(imageFile, bitmap))
    }
}
