/*
 * Defines the compression contract: a request gives a source URI, file name and quality, and the
 * response returns either the output file with its size and content type, or an error message.
 */
package com.solvodex.client.video_compressor

import android.net.Uri
import java.io.File

interface VideoCompressor {

    sealed interface Request {
        data class Default(val uri: Uri, val fileName: String, val quality: Quality) : Request
    }

    sealed interface Response {
        data class Success(val file: File, val size: Long, val contentType: String) : Response
        data class Error(val message: String) : Response
    }

    fun process(request: Request): Response

    enum class Quality {
        VERY_HIGH,
        HIGH,
        MEDIUM,
        LOW,
        VERY_LOW
    }

}
