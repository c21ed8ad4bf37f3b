package com.solvodex.client.features.feature_image_compression.compressor.constraint

import com.solvodex.client.features.feature_image_compression.compressor.loadBitmap
import com.solvodex.client.features.feature_image_compression.compressor.overWrite
import java.io.File
import java.io.IOException

/**
 * Lowers the quality by stepSize on each pass until the file fits maxFileSize or maxIteration
 * passes have run.
 */
class SizeConstraint(
    private val maxFileSize: Long,
    private val stepSize: Int = 10,
    private val maxIteration: Int = 10
) : Constraint {

    /**
     * Counts the passes made by this instance. isSatisfied ends the loop when the count reaches
     * maxIteration, even if the file is still too large.
     */
    private var iteration: Int = 0

    override fun isSatisfied(imageFile: File): Boolean =
        imageFile.length() <= maxFileSize || iteration >= maxIteration

    @Throws(IOException::class)
    override fun satisfy(imageFile: File): File {
        iteration++
        val quality = (100 - iteration * stepSize).coerceAtLeast(0)
        return overWrite(imageFile, loadBitmap(imageFile), quality = quality)
    }
}
