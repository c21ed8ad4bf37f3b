/*
 * Contract for one compression step: reports whether an image file already meets it, otherwise
 * rewrites the file and returns the result.
 */
package com.solvodex.client.features.feature_image_compression.compressor.constraint

import java.io.File
import java.io.IOException

interface Constraint {
    fun isSatisfied(imageFile: File): Boolean

    @Throws(IOException::class)
    fun satisfy(imageFile: File): File
}
