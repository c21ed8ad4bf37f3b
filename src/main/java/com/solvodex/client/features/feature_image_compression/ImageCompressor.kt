package com.solvodex.client.features.feature_image_compression

import android.net.Uri
import java.io.File

interface ImageCompressor {

    /**
     * The interface is sealed, so adding a request type forces process to handle it.
     */
    sealed interface Request {
        data class Default(val uri: Uri, val fileName: String) : Request
    }

    /**
     * Every call ends in one of these two results and never throws.
     */
    sealed interface Response {
        data class Success(val file: File, val size: Long, val contentType: String) : Response
        data class Error(val message: String) : Response
    }

    /**
     * Failure comes back as an Error value; Success points at the written JPEG file.
     */
    fun process(request: Request): Response
}
