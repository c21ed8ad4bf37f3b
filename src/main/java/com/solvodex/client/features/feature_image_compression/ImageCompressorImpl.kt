/*
 * Turns a picked image Uri into a compressed file in app storage and reports it as a Success with
 * its size, or as an Error carrying the exception message. process dispatches on the request type
 * to processDefaultRequest. That method copies the content, then applies each constraint of a
 * default Compression until the constraint is satisfied, and replaces the file with whatever each
 * pass returns.
 */
package com.solvodex.client.features.feature_image_compression

import com.solvodex.client.base.ContextProvider
import com.solvodex.client.features.feature_image_compression.compressor.constraint.Compression
import com.solvodex.client.features.feature_image_compression.compressor.constraint.default
import com.solvodex.client.v2.data.FileSystem
import java.io.File

class ImageCompressorImpl(
    private val contextProvider: ContextProvider,
    private val fileSystem: FileSystem
) : ImageCompressor {

    override fun process(request: ImageCompressor.Request): ImageCompressor.Response {
        return when (request) {
            is ImageCompressor.Request.Default -> processDefaultRequest(request)
        }
    }

    /**
     * Copies the picked content into app-private "compressed" storage, then applies the default
     * constraint (612 by 816, JPEG, quality 80) to the copy.
     */
    private fun processDefaultRequest(request: ImageCompressor.Request.Default): ImageCompressor.Response {
        return try {
            // The folder is created on demand, and an existing file with the same name is
            // overwritten by the copy.
            val folder = File(contextProvider.get().filesDir, "compressed").apply { mkdirs() }
            var file = File(folder, request.fileName)
            contextProvider.get().contentResolver.openInputStream(request.uri).use { input ->
                checkNotNull(input) { "Cannot open ${request.uri}" }
                file.outputStream().use { input.copyTo(it) }
            }
            val compression = Compression().apply { default() }
            // Constraints run in list order, and satisfy may return a different file, so file is
            // reassigned on each pass.
            compression.constraints.forEach { constraint ->
                while (!constraint.isSatisfied(file)) {
                    file = constraint.satisfy(file)
                }
            }
            ImageCompressor.Response.Success(
                file = file,
                size = fileSystem.getFileSize(file),
                contentType = "image/jpeg"
            )
        } catch (e: Exception) {
            // Any failure ends here, including an unopenable Uri or a decode error; a null message
            // becomes an empty string.
            ImageCompressor.Response.Error(e.message ?: "")
        }
    }
}
