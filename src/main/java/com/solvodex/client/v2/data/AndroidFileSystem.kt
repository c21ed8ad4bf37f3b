/*
 * Implements the FileSystem interface on Android using the Context, its ContentResolver,
 * MediaStore and FileProvider. Content URIs are handled in two ways. They are resolved to local
 * paths through getDocumentFile, getFileByUri, getPathByUri and getDataColumn, or their bytes are
 * copied into a "sharing" folder under the app's files directory. Extensions and file names
 * derived from URLs are memoized in two per-instance maps that have no locking. Media export
 * branches on API level: 29 and above inserts a MediaStore row under an app-named relative path
 * and streams the bytes into it, while older releases copy into public external storage and
 * broadcast a media scan.
 */
package com.solvodex.client.v2.data

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.webkit.URLUtil

import androidx.core.content.FileProvider

import com.solvodex.client.R
import com.solvodex.client.logger.Logger

import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

import kotlin.math.max

/**
 * Holds only the Context. Every other value is either looked up through it on each access or
 * cached in the two maps below.
 */
class AndroidFileSystem(
    private val context: Context,
) : FileSystem {

    private companion object {
        const val TAG = "AndroidFileSystem"
    }

    override val filesDir: File
        get() = context.filesDir

    /**
     * Read from resources on every access. It names the subfolder for all four export targets,
     * e.g. "Pictures/<AppName>/".
     */
    private val appName: String
        get() = context.getString(R.string.AppName)

    override fun getOutputStream(fileName: String): OutputStream {
        // MODE_PRIVATE creates or truncates the file in the app's private files directory. The
        // caller owns the returned stream and must close it.
        return DataOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))
    }

    /**
     * Values are nullable, but getOrPut treats a stored null as absent, so a URL with no
     * resolvable extension is recomputed on every call. Entries are never removed.
     */
    private val extensions = mutableMapOf<String, String?>()

    private val fileNames = mutableMapOf<String, String>()

    override fun tryToGetFileExtension(url: String): String? {
        return extensions.getOrPut(url) {
            MimeTypeMap.getFileExtensionFromUrl(url)
        }
    }

    override fun getFileName(url: String): String {
        return fileNames.getOrPut(url) {
            val fileExtension = tryToGetFileExtension(url)
            URLUtil.guessFileName(url, null, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension))
        }
    }

    override fun getFileUri(file: File): String {
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.solvodex.client.satmexico.release", file).toString()
    }

    override fun getDocumentFile(uri: Uri): File? {
        return getFileByUri(uri)
    }

    override fun getDocumentMediaType(uri: Uri): String? {
        return context.contentResolver.getType(uri)
    }

    override fun getFileSize(file: File): Long {
        // A missing file reports 0, the same as an empty file.
        return if (file.exists()) file.length() else 0L
    }

    override fun copyContentFile(uri: Uri): File? {
        // Uses the private Uri overload, which queries DISPLAY_NAME, not the URL-based cached one.
        val fileName = getFileName(uri)
        val dir = File(context.filesDir, "sharing")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Falls back to "unknown". Because an existing file is deleted first, two sources with the
        // same display name share one path and the later copy replaces the earlier.
        val file = File(dir, fileName ?: "unknown")
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        // If opening fails, null is returned and the empty file created above stays on disk.
        val stream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Throwable) {
            return null
        }
        var output: OutputStream? = null
        // If openInputStream returned null, the copy is skipped but copied is still true, so the
        // caller gets an empty file.
        val copied = try {
            output = FileOutputStream(file)
            stream?.copyTo(output)
            true
        } catch (e: Throwable) {
            false
        }
        // Both streams are closed here on success and on failure.
        stream?.close()
        output?.close()

        return if (copied) file else null
    }

    /**
     * Returns true only when a query on the URI yields at least one row and an input stream can be
     * opened. Each probe catches its own failures, so a broken URI gives false rather than an
     * exception.
     */
    override fun checkUri(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        var cursor: Cursor? = null
        var cursorResult = false
        try {
            cursor = context.contentResolver.query(uri, null, null, null, null)
            cursorResult = cursor?.moveToFirst() == true
            try {
                cursor?.close()
            } catch (e: Throwable) {}
        } catch (e: Throwable) {
            try {
                cursor?.close()
            } catch (e: Throwable) {}
        }
        // The stream is opened only as a probe and closed at once. A null stream still counts as
        // success.
        val streamResult = try {
            val stream = context.contentResolver.openInputStream(uri)
            try {
                stream?.close()
            } catch (e: Throwable) {}
            true
        } catch (e: Throwable) {
            false
        }
        return cursorResult && streamResult
    }

    override fun isFile(url: String): Boolean {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        val allowedExtensions = listOf("jfif")
        val allowed = allowedExtensions.contains(extension)

        val forbiddenExtensions = listOf("com")
        val forbidden = forbiddenExtensions.contains(extension)
        // Worked cases: "a.jfif" passes even with no MIME mapping, and "x.com" is always rejected.
        // "page" gets an empty extension with no MIME type, so it returns false.
        return !forbidden && (allowed || extension != null && mime != null)
    }

    override val externalPicturesDir: File?
        get() = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    /**
     * Requests both read and write grants. Any failure is caught and logged instead of propagated.
     */
    override fun takePersistableUriPermission(uri: Uri) {
        try {
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: Throwable) {
            if (e is SecurityException) {
                val message = e.message
                // For this specific SecurityException message, up to 50 of the app's currently
                // persisted grants are released. The list is snapshotted before iterating. It then
                // returns without retrying the take and without logging the original error.
                if (message != null && message.contains("No persistable permission grants found for")) {
                    context.contentResolver.persistedUriPermissions
                        .take(50).toList()
                        .forEach {
                            try {
                                context.contentResolver.releasePersistableUriPermission(
                                    it.uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            } catch (e: Throwable) {
                                Logger.log(Logger.Priority.ERROR, TAG, "Failed to release persistable uri permission, $uri", e)
                            }
                        }
                    return
                }
            }
            // Every other failure, including SecurityExceptions with other messages, is only
            // logged.
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to take persistable uri permission, $uri", e)
        }
    }

    /**
     * Plain substring tests on the MIME string. For example, "image/png" is an image, and any type
     * containing "image" anywhere also matches.
     */
    override fun isImage(contentType: String): Boolean {
        return contentType.contains("image")
    }

    override fun isVideo(contentType: String): Boolean {
        return contentType.contains("video")
    }

    override fun isAudio(contentType: String): Boolean {
        return contentType.contains("audio")
    }

    override fun makeVideoPreview(uri: Uri): File? {
        val retriever = MediaMetadataRetriever()
        val frame = try {
            retriever.setDataSource(context, uri)
            // Tries the sync frame at or after time 0 first, then the closest frame. Any failure
            // in setting the source or extracting yields null.
            var frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC)
            if (frame == null) {
                frame = try {
                    retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
                } catch (e: Throwable) {
                    null
                }
            }
            frame
        } catch (e: Throwable) {
            null
        }
        try {
            // Release runs in its own try so a failure there never hides a frame that was already
            // extracted.
            retriever.release()
        } catch (e: Throwable) {}
        var scaled = frame
        if (frame != null) {
            val scale = 512f
            val width = frame.width
            val height = frame.height
            // Scales so the longer side becomes 512 while keeping the aspect ratio. For example,
            // 1920x1080 gives ratio 3.75 and becomes 512x288. Frames with both sides at 512 or
            // less are kept unscaled.
            if (width > scale || height > scale) {
                val ratio = max(width, height) / scale
                val newWidth = (width / ratio).toInt()
                val newHeight = (height / ratio).toInt()
                scaled = Bitmap.createScaledBitmap(frame, newWidth, newHeight, true)
            }
        }
        if (scaled == null) {
            return null
        }

        val fileName = getFileName(uri)
        // The preview takes the source display name minus its last extension, so "clip.mp4"
        // becomes "clip.jpg" in filesDir. A later preview with the same name overwrites it.
        // Without a name, "preview.jpg" is used.
        val name = fileName?.substringBeforeLast(".") ?: "preview"
        val file = File(filesDir, "$name.jpg")
        // JPEG quality 80. The use block closes the stream even if compress throws.
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file
    }

    override fun saveImageToGallery(file: File, contentType: String) {
        // From API 29 the MediaStore RELATIVE_PATH column is available, so each save method
        // inserts a row instead of writing to a public directory path.
        if (Build.VERSION.SDK_INT >= 29) {
            saveImageInternal29(file, contentType)
        } else {
            saveFileInternal(file, Environment.DIRECTORY_PICTURES, contentType)
        }
    }

    override fun saveVideoToGallery(file: File, contentType: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            saveVideoInternal29(file, contentType)
        } else {
            saveFileInternal(file, Environment.DIRECTORY_MOVIES, contentType)
        }
    }

    override fun saveMusicToGallery(file: File, contentType: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            saveMusicInternal29(file, contentType)
        } else {
            saveFileInternal(file, Environment.DIRECTORY_MUSIC, contentType)
        }
    }

    override fun saveToDownloads(file: File, contentType: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            saveToDownloadsInternal29(file, contentType)
        } else {
            saveFileInternal(file, Environment.DIRECTORY_DOWNLOADS, contentType)
        }
    }

    /**
     * The display name is the file's base name plus the extension mapped from contentType, e.g.
     * "photo.tmp" with image/jpeg becomes "photo.jpg". If no extension maps, the template inserts
     * the text "null".
     */
    private fun saveImageInternal29(file: File, contentType: String) {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
        val fileName = "${file.nameWithoutExtension}.${extension}"
        val resolver = context.contentResolver
        val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues().apply {
            // The trailing separator makes the path "Pictures/<AppName>/", a folder rather than a
            // file name.
            put(MediaStore.MediaColumns.RELATIVE_PATH, File(Environment.DIRECTORY_PICTURES, appName).toString() + File.separator)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType)
        }

        // If insert returns null, or openOutputStream returns null, nothing is written and no
        // error is reported. Read or write exceptions propagate to the caller.
        val uri = resolver.insert(collection, values)
        if (uri != null) {
            FileInputStream(file).use { inputStream ->
                resolver.openOutputStream(uri)?.use { inputStream.copyTo(it) }
            }
        }
    }

    /**
     * Same flow as the image save, but targets the video collection and the Movies folder.
     */
    private fun saveVideoInternal29(file: File, contentType: String) {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
        val fileName = "${file.nameWithoutExtension}.${extension}"
        val resolver = context.contentResolver
        val collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, File(Environment.DIRECTORY_MOVIES, appName).toString() + File.separator)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType)
        }

        val uri = resolver.insert(collection, values)
        if (uri != null) {
            FileInputStream(file).use { inputStream ->
                resolver.openOutputStream(uri)?.use { inputStream.copyTo(it) }
            }
        }
    }

    /**
     * Same flow as the image save, but targets the audio collection and the Music folder.
     */
    private fun saveMusicInternal29(file: File, contentType: String) {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
        val fileName = "${file.nameWithoutExtension}.${extension}"
        val resolver = context.contentResolver
        val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, File(Environment.DIRECTORY_MUSIC, appName).toString() + File.separator)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType)
        }

        val uri = resolver.insert(collection, values)
        if (uri != null) {
            FileInputStream(file).use { inputStream ->
                resolver.openOutputStream(uri)?.use { inputStream.copyTo(it) }
            }
        }
    }

    /**
     * Same flow against the Downloads collection, with the Download folder as the relative path.
     */
    private fun saveToDownloadsInternal29(file: File, contentType: String) {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
        val fileName = "${file.nameWithoutExtension}.${extension}"
        val resolver = context.contentResolver
        val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, File(Environment.DIRECTORY_DOWNLOADS, appName).toString() + File.separator)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType)
        }

        val uri = resolver.insert(collection, values)
        if (uri != null) {
            FileInputStream(file).use { inputStream ->
                resolver.openOutputStream(uri)?.use { inputStream.copyTo(it) }
            }
        }
    }

    /**
     * Used below API 29. It writes directly to "<public dir>/<AppName>/<base>.<ext>".
     */
    private fun saveFileInternal(file: File, directory: String, contentType: String) {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
        val fileName = "${file.nameWithoutExtension}.${extension}"
        val dir = File(Environment.getExternalStoragePublicDirectory(directory), appName)
        dir.mkdirs()
        val targetFile = File(dir, fileName)
        // The delete is required because copyTo with overwrite false throws
        // FileAlreadyExistsException when the target exists. Copy errors propagate, and only the
        // broadcast below is guarded.
        if (targetFile.exists()) {
            targetFile.delete()
        }
        file.copyTo(targetFile, false)
        val uri = Uri.fromFile(targetFile)
        if (uri != null) {
            try {
                // The scan broadcast asks the media scanner to index the new file so it shows up
                // in gallery and music apps.
                val scanFile = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                scanFile.setData(uri)
                context.sendBroadcast(scanFile)
            } catch (e: Exception) {
                Logger.log(Logger.Priority.ERROR, TAG, "Failed to save file internal, ${file.path}, $directory, $contentType", e)
            }
        }
    }

    /**
     * Returns the first row's DISPLAY_NAME reduced to a single path component. It returns null
     * when there is no row or the name is rejected. On an exception it logs and returns null.
     */
    private fun getFileName(uri: Uri): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val resultString = toLocalFileName(cursor.getString(index))
                cursor.close()
                resultString
            } else {
                cursor?.close()
                null
            }
        } catch (e: Exception) {
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to get file name, $uri", e)
            cursor?.close()
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Keeps only the text after the last '/', and rejects empty, "." and "..". For example,
     * "../../x.txt" becomes "x.txt" and ".." becomes null, so callers always get a single path
     * component.
     */
    private fun toLocalFileName(name: String?): String? {
        val base = name?.substringAfterLast('/')
        return if (base.isNullOrEmpty() || base == "." || base == "..") null else base
    }

    private fun getFileByUri(uri: Uri): File? {
        // Any exception from path resolution, such as a non-numeric download id, turns into null
        // here. http and https results are also rejected.
        val path = try { getPathByUri(uri) } catch (e: Throwable) { null }
        val file = if (path != null && isLocalPath(path)) File(path) else null
        return file
    }

    /**
     * Resolves document, content and file URIs to a filesystem path string. Any unmatched case
     * leaves the result null.
     */
    private fun getPathByUri(uri: Uri): String? {
        var path: String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // An id like "primary:DCIM/a.jpg" becomes "<external storage root>/DCIM/a.jpg".
                // Ids for non-primary volumes resolve to null.
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    path = Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                val split = id.split(":").toTypedArray()
                // "msf:123" uses "123", and a bare "123" uses itself. toLong throws for
                // non-numeric ids, and getFileByUri catches that.
                val actualId = if(split.size == 2) split[1] else split[0]
                val contentUri =
                    ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        actualId.toLong()
                    )
                path = getDataColumn(contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                // "image:42" maps to the Images collection and is queried with _id=42. Unknown
                // types leave the path null.
                val contentUri: Uri? = when (type) {
                    "video" -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "image" -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> null
                }
                val selection = "_id=?"
                if (contentUri != null) {
                    val selectionArgs =
                        arrayOf(split[1])
                    path = getDataColumn(contentUri, selection, selectionArgs)
                }
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For the photos content authority, the last path segment itself is taken as the path.
            // Other content URIs are resolved by reading their _data column.
            path = if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            path = uri.path
        }
        return path
    }

    private fun isLocalPath(path: String): Boolean {
        return !(path.startsWith("http://") || path.startsWith("https://"))
    }

    /**
     * Reads the _data column of the first matching row. Returns null when no row matches, and logs
     * and returns null on an exception.
     */
    private fun getDataColumn(uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = MediaStore.MediaColumns.DATA
        val projection = arrayOf(column)
        return try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                val resultString = cursor.getString(column_index)
                cursor.close()
                resultString
            } else {
                cursor?.close()
                null
            }
        } catch (e: Exception) {
            // Selection arguments are joined only so they can appear in the log message.
            val args = selectionArgs?.joinToString(transform = {it})
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to get data column, $uri, $selection, $args", e)
            cursor?.close()
            null
        } finally {
            cursor?.close()
        }
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }
}
