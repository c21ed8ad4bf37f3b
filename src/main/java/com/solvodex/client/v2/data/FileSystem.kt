/*
 * Declares Android file operations: resolving URLs and content URIs to files, names, extensions,
 * sizes and media types, opening output streams, and saving files to downloads or to the image,
 * video and music collections. Its companion groups known extensions by media kind.
 */
package com.solvodex.client.v2.data

import android.net.Uri

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

interface FileSystem {
    fun getFileName(url: String): String
    fun getDocumentFile(uri: Uri): File?
    @Throws(FileNotFoundException::class)
    fun getOutputStream(fileName: String): OutputStream
    fun takePersistableUriPermission(uri: Uri)
    /**
     * Unlike getFileName, the result is nullable, so callers must handle a URL that yields no
     * extension.
     */
    fun tryToGetFileExtension(url: String): String?
    fun getFileUri(file: File): String
    fun makeVideoPreview(uri: Uri): File?
    val externalPicturesDir: File?
    val filesDir: File
    fun getDocumentMediaType(uri: Uri): String?
    @Throws(IOException::class)
    fun saveToDownloads(file: File, contentType: String)
    @Throws(IOException::class)
    fun saveImageToGallery(file: File, contentType: String)
    @Throws(IOException::class)
    fun saveVideoToGallery(file: File, contentType: String)
    @Throws(IOException::class)
    fun saveMusicToGallery(file: File, contentType: String)
    fun getFileSize(file: File): Long
    /**
     * Takes a nullable Uri, so callers may pass one before checking it for null.
     */
    fun checkUri(uri: Uri?): Boolean
    fun copyContentFile(uri: Uri): File?
    fun isFile(url: String): Boolean
    fun isImage(contentType: String): Boolean
    fun isVideo(contentType: String): Boolean
    fun isAudio(contentType: String): Boolean

    companion object {
        /**
         * Entries are lowercase with no leading dot, so an extension must be normalized the same
         * way before it can match.
         */
        val AUDIO_FILES = listOf(
            "mp3",
            "wav",
            "amr"
        )
        val VIDEO_FILES = listOf(
            "mp4"
        )
        val IMAGE_FILES = listOf(
            "png",
            "jpeg",
            "jpg",
            "apng",
            "avif",
            "jfif",
            "pjpeg",
            "pjp",
            "webp",
            "bmp",
            "tif",
            "tiff"
        )
        val OTHER_FILES = listOf(
            "kml",
            "pdf"
        )
        /**
         * Same values as the OTHER_FILES entries, declared const so they can be used where a
         * compile-time constant is required.
         */
        const val KML_EXT = "kml"
        const val PDF_EXT = "pdf"
    }
}
