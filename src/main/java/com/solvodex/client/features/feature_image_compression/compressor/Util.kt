package com.solvodex.client.features.feature_image_compression.compressor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File

/**
 * The format is read from the file extension; anything not png or webp counts as JPEG.
 */
fun compressFormat(imageFile: File): Bitmap.CompressFormat =
    when (imageFile.extension.lowercase()) {
        "png" -> Bitmap.CompressFormat.PNG
        "webp" -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.JPEG
    }

/**
 * Formats other than PNG and JPEG map to "webp". JPEG writes "jpg", which compressFormat reads
 * back as JPEG through its fallback branch.
 */
private fun Bitmap.CompressFormat.extension(): String =
    when (this) {
        Bitmap.CompressFormat.PNG -> "png"
        Bitmap.CompressFormat.JPEG -> "jpg"
        else -> "webp"
    }

/**
 * Decodes the file at full size, turned upright by its EXIF orientation.
 */
fun loadBitmap(imageFile: File): Bitmap {
    // decodeFile returns null when the content cannot be decoded.
    val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        ?: throw java.io.IOException("Cannot decode ${imageFile.absolutePath}")
    return determineImageRotation(imageFile, bitmap)
}

/**
 * Decodes with the largest power-of-two sample size that keeps both sides at or above the
 * requested ones.
 */
fun decodeSampledBitmapFromFile(imageFile: File, reqWidth: Int, reqHeight: Int): Bitmap {
    // This decode reads only the bounds into outWidth and outHeight and allocates no pixels.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(imageFile.absolutePath, options)
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(imageFile.absolutePath, options)
        ?: throw java.io.IOException("Cannot decode ${imageFile.absolutePath}")
}

/**
 * Compares against the file's stored dimensions, before any EXIF rotation. Example for 4000 by
 * 3000 with a request of 612 by 816: at 2, the sides are 2000 and 1500, both large enough. At 4,
 * the height would be 750, below 816. So the result is 2. When the bounds could not be read, the
 * sides are -1 and the result is 1.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    var inSampleSize = 1
    while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
        inSampleSize *= 2
    }
    return inSampleSize
}

/**
 * Rotates the bitmap by the orientation stored in the file's EXIF data; without one it is returned
 * as it is.
 */
fun determineImageRotation(imageFile: File, bitmap: Bitmap): Bitmap {
    // Mirrored and transposed orientations fall into the else branch, so the bitmap is returned
    // unrotated.
    val degrees = when (
        ExifInterface(imageFile.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    ) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> return bitmap
    }
    val matrix = Matrix().apply { postRotate(degrees) }
    // Passing true filters the rotated pixels. A 90 or 270 degree turn swaps width and height.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Writes the bitmap over the file. When the format changes, the result goes to a file with the
 * new extension and the old file is deleted; the written file is returned.
 */
fun overWrite(
    imageFile: File,
    bitmap: Bitmap,
    format: Bitmap.CompressFormat = compressFormat(imageFile),
    quality: Int = 100
): File {
    // The file keeps its name when the format is unchanged. Otherwise the name gets the new
    // format's extension in the same folder.
    val result = if (format == compressFormat(imageFile)) {
        imageFile
    } else {
        File(imageFile.parentFile, "${imageFile.nameWithoutExtension}.${format.extension()}")
    }
    // PNG is lossless, so quality has no effect there.
    result.outputStream().use { bitmap.compress(format, quality, it) }
    // The old file is removed only after the new one has been written.
    if (result != imageFile) imageFile.delete()
    return result
}
