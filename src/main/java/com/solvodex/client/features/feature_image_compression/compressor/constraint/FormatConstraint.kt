/*
 * Re-encodes the image in a required format and keeps no state. isSatisfied compares the wanted
 * format with what compressFormat reports for the file. satisfy loads the bitmap and overwrites
 * the file in that format, leaving quality to overWrite's default.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

import android.graphics.Bitmap
import com.solvodex.client.features.feature_image_compression.compressor.compressFormat
import com.solvodex.client.features.feature_image_compression.compressor.loadBitmap
import com.solvodex.client.features.feature_image_compression.compressor.overWrite
import java.io.File
import java.io.IOException

class FormatConstraint(private val format: Bitmap.CompressFormat) : Constraint {
    override fun isSatisfied(imageFile: File) = format == compressFormat(imageFile)

    @Throws(IOException::class)
    override fun satisfy(imageFile: File): File {
        return overWrite(imageFile, loadBitmap(imageFile), format)
    }
}
