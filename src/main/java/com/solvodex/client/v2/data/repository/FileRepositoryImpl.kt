/*
 * Downloads remote files into the app's files directory and reuses them once present, answers
 * whether a file is already stored (including under a "sharing" subfolder), classifies URLs by
 * extension, and copies content into the device's gallery, video, music or downloads collections.
 * downloadOrGet is the core stream; the private save helpers other than saveToGallery consume it
 * and turn its error items back into stream errors before handing the file to FileSystem. Every
 * name-based lookup resolves against fileSystem.filesDir, and downloadOrGet checks each name with
 * fileInFilesDir before touching disk.
 */
package com.solvodex.client.v2.data.repository

import android.net.Uri
import android.webkit.MimeTypeMap
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.solvodex.client.AssignTo
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.base.Data
import com.solvodex.client.base.logError
import com.solvodex.client.base.onIo
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.FileSystem
import com.solvodex.client.v2.data.network.RawUrlService
import com.solvodex.client.v2.domain.repository.FileRepository
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.random.Random

/**
 * Stateless apart from its three collaborators, so instances can be shared; all disk and network
 * work is pushed off the caller's thread with onIo or Dispatchers.IO.
 */
class FileRepositoryImpl(
    private val contextProvider: ContextProvider,
    private val urlService: RawUrlService,
    private val fileSystem: FileSystem,
) : FileRepository {

    /**
     * Emits Data(loading = true) first, then one file or error item, then completes; errors are
     * always delivered as Data items rather than as stream errors because of onErrorReturn below.
     */
    override fun downloadOrGet(
        url: String,
        fileName: String?,
        forceReload: Boolean
    ): Observable<Data<File>> =
        Observable
            .create<Data<File>> { emitter ->
                val name = fileName ?: fileSystem.getFileName(url)
                // Runs outside the try, so an IOException from the path check is not caught there;
                // it fails the create block and reaches onErrorReturn as Data(error).
                val tmpFile = fileInFilesDir(name)
                // A zero-length file counts as missing, so a file left empty by an earlier
                // interrupted download is fetched again rather than returned.
                if (tmpFile.exists() && !forceReload && tmpFile.length() != 0L) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(Data(tmpFile))
                    }
                } else {
                    var inputStream: InputStream? = null
                    var outputStream: OutputStream? = null
                    try {
                        // blockingGet is acceptable only because the whole chain is subscribed on
                        // the IO scheduler via onIo.
                        val response = urlService.getStreaming(url).blockingGet()
                        // A null body (such as a non-success response) is treated as a failed
                        // download, so no empty or stale file is emitted as success.
                        inputStream = response.body()?.byteStream()
                            ?: throw IOException("Empty response body, code ${response.code()}")
                        // The emitted value is tmpFile, so this stream must write to the same
                        // filesDir path that fileInFilesDir resolved for name.
                        outputStream = fileSystem.getOutputStream(name)
                        inputStream?.copyTo(outputStream, 4096)
                        outputStream.flush() // todo flush vs force (?)
                        if (!emitter.isDisposed) {
                            emitter.onNext(Data(tmpFile))
                        }
                    } catch (e: IOException) {
                        // FileNotFoundException is tagged for the DET assignee and every other
                        // IOException for DEV; the tag travels in the log metadata only.
                        val module = when (e) {
                            is FileNotFoundException -> {
                                AssignTo.DET
                            }
                            else -> {
                                AssignTo.DEV
                            }
                        }
                        val metadata = mutableMapOf<String, String>()
                            .apply {
                                url.toString()?.let {
                                    put("url", it)
                                }
                                module.tag?.let {
                                    put("assign_to", it)
                                }
                            }
                        Logger.log(
                            priority = Logger.Priority.ERROR,
                            tag = TAG,
                            message = "Can't download file",
                            error = e,
                            args = metadata
                        )
                        // Each emission is guarded by isDisposed because a subscriber may cancel
                        // during the long copy above.
                        if (!emitter.isDisposed) {
                            emitter.onNext(Data(error = e))
                        }
                    } finally {
                        // Both streams are closed even after a failure; either may still be null
                        // if the request failed before it was opened.
                        outputStream?.close()
                        inputStream?.close()
                    }
                }
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
            .startWith(Data(loading = true))
            .logError(TAG)
            .onErrorReturn { error -> Data(error = error) }
            .onIo()

    /**
     * The Boolean result of delete is ignored, so a missing or locked file fails silently.
     */
    override suspend fun deleteFile(file: File) {
        withContext(Dispatchers.IO) {
            file.delete()
        }
    }

    override fun isDownloadedFileByUrl(url: String): Boolean {
        val fileName = fileSystem.getFileName(url)
        val file = File(fileSystem.filesDir, fileName)
        return file.exists() && file.length() != 0L
    }

    /**
     * A non-empty file in either filesDir or its "sharing" subfolder counts as downloaded.
     */
    override fun isDownloadedFileByName(name: String): Boolean {
        val file = File(fileSystem.filesDir, name)
        val sharingFile = File(fileSystem.filesDir, "sharing/${name}")

        return (file.exists() && file.length() != 0L) || (sharingFile.exists() && sharingFile.length() != 0L)
    }

    override fun getFileUri(url: String): String {
        val name = fileSystem.getFileName(url)
        val file = File(fileSystem.filesDir, name)
        return fileSystem.getFileUri(file)
    }

    /**
     * The main directory wins over "sharing" when both exist; unlike the isDownloaded checks, an
     * empty file still yields a URI, and every failure returns null after logging.
     */
    override fun getFileUriByName(name: String): String? {
        val file = File(fileSystem.filesDir, name)
        val sharingFile = File(fileSystem.filesDir, "sharing/${name}")

        return if (file.exists()) {
            try {
                fileSystem.getFileUri(file)
            } catch (t: Throwable) {
                Logger.log(
                    priority = Logger.Priority.ERROR,
                    tag = TAG,
                    message = "Get file uri by name failed, $name",
                    error = t
                )
                null
            }
        } else if (sharingFile.exists()) {
            try {
                fileSystem.getFileUri(sharingFile)
            } catch (t: Throwable) {
                Logger.log(
                    priority = Logger.Priority.ERROR,
                    tag = TAG,
                    message = "Get sharing file uri by name failed, $name",
                    error = t
                )
                null
            }
        } else {
            Logger.log(
                priority = Logger.Priority.ERROR,
                tag = TAG,
                message = "File with name $name doesn't exist."
            )
            null
        }
    }

    /**
     * A URL with no detectable extension is never audio; comparison ignores case, so "MP3" matches
     * a lowercase list entry. The three checks below follow the same rule.
     */
    override fun isAudio(url: String) =
        fileSystem.tryToGetFileExtension(url)
            ?.let { extension ->
                FileSystem.AUDIO_FILES.any { it.equals(extension, ignoreCase = true) }
            }
            ?: false

    override fun isPdf(url: String) =
        fileSystem.tryToGetFileExtension(url)
            ?.let { extension ->
                "pdf".equals(extension, ignoreCase = true)
            }
            ?: false

    override fun isVideo(url: String) =
        fileSystem.tryToGetFileExtension(url)
            ?.let { extension ->
                FileSystem.VIDEO_FILES.any { it.equals(extension, ignoreCase = true) }
            }
            ?: false

    override fun isImage(url: String) =
        fileSystem.tryToGetFileExtension(url)
            ?.let { extension ->
                FileSystem.IMAGE_FILES.any { it.equals(extension, ignoreCase = true) }
            }
            ?: false

    /**
     * Only reserves a path: any old file with that name is deleted and nothing new is created.
     * Random.nextInt can be negative, giving names like "tmp_-42_photo.jpg".
     */
    override fun createTmpFileForUri(uri: Uri): Uri {
        val name = fileSystem.getFileName(uri.toString())
        val randomVal = Random.nextInt()
        val tmpFileName = "tmp_${randomVal}_$name"
        val file = fileInFilesDir(tmpFileName)

        if (file.exists()) {
            file.delete()
        }

        return Uri.fromFile(file)
    }

    override fun createImageFile(): Uri {
        val timeStamp: String = LocalDateTime.now().toString("yyyyMMdd_HHmmss")
        // The !! throws NullPointerException when no external pictures directory is available.
        val storageDir: File = fileSystem.externalPicturesDir!!
        val file =
            File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
        val myUri = fileSystem.getFileUri(file)
        return Uri.parse(myUri)
    }

    override fun saveOnDevice(
        url: String,
        key: String,
        fileName: String?,
        contentType: String
    ): Completable =
        Completable.defer {
            when {
                fileSystem.isImage(contentType) -> {
                    // Images are loaded through Glide with key as cache signature and ignore
                    // fileName, while the other branches use fileName and ignore key.
                    saveToGallery(
                        url,
                        key,
                        contentType
                    )
                }
                fileSystem.isVideo(contentType) -> {
                    saveToVideos(
                        url,
                        fileName,
                        contentType
                    )
                }
                fileSystem.isAudio(contentType) -> {
                    saveToMusic(
                        url,
                        fileName,
                        contentType
                    )
                }
                else -> saveToDownloads(
                    url,
                    fileName,
                    contentType
                )
            }
        }

    override fun saveOnDevice(file: File): Completable =
        Completable
            .fromAction {
                // An extension with no known MIME type is passed on as an empty string.
                fileSystem.saveToDownloads(
                    file,
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(file.extension) ?: ""
                )
            }
            .onIo()

    override fun saveOnDevice(uri: Uri): Completable =
        Completable
            .fromAction {
                // When no DocumentFile can be obtained for the URI, nothing is saved and the
                // Completable still completes normally.
                fileSystem.getDocumentFile(uri)?.let { documentFile ->
                    fileSystem.saveToDownloads(
                        documentFile,
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(documentFile.extension)
                            ?: ""
                    )
                }
            }
            .onIo()

    private fun saveToGallery(url: String, signature: String, contentType: String): Completable =
        Completable
            .fromAction {
                // submit().get() blocks until Glide has the file, which is why this action must
                // run on the IO scheduler; changing signature forces a fresh load instead of a
                // cached copy of the same URL.
                val nativeFile = Glide.with(contextProvider.get())
                    .asFile()
                    .load(url)
                    .signature(ObjectKey(signature))
                    .submit()
                    .get()

                fileSystem.saveImageToGallery(nativeFile, contentType)
            }
            .onIo()

    private fun saveToDownloads(
        url: String,
        fileName: String?,
        contentType: String
    ): Completable =
        downloadOrGet(url, fileName, false)
            .doOnNext { data -> data.error?.let { throw it } }
            .filter { it.content != null }
            .map { it.content!! }
            .flatMapCompletable { file ->
                Completable.fromAction {
                    fileSystem.saveToDownloads(file, contentType)
                }
            }
            .onIo()

    /**
     * Same download and error handling as saveToDownloads, with the file then handed to the video
     * collection.
     */
    private fun saveToVideos(
        url: String,
        fileName: String?,
        contentType: String
    ): Completable =
        downloadOrGet(url, fileName, false)
            .doOnNext { data -> data.error?.let { throw it } }
            .filter { it.content != null }
            .map { it.content!! }
            .flatMapCompletable { file ->
                Completable.fromAction {
                    fileSystem.saveVideoToGallery(file, contentType)
                }
            }
            .onIo()

    /**
     * Same download and error handling as saveToDownloads, with the file then handed to the music
     * collection.
     */
    private fun saveToMusic(
        url: String,
        fileName: String?,
        contentType: String
    ): Completable =
        downloadOrGet(url, fileName, false)
            .doOnNext { data -> data.error?.let { throw it } }
            .filter { it.content != null }
            .map { it.content!! }
            .flatMapCompletable { file ->
                Completable.fromAction {
                    fileSystem.saveMusicToGallery(file, contentType)
                }
            }
            .onIo()

    /**
     * Canonical paths collapse ".." and symlinks, so a name such as "../x" resolves outside base
     * and is rejected. Appending File.separator stops a sibling directory whose path merely starts
     * with the same text from passing. The returned File is built from the raw name, not the
     * canonical one.
     */
    private fun fileInFilesDir(name: String): File {
        val base = File(fileSystem.filesDir.toString()).canonicalFile
        val resolved = File(base, name).canonicalFile
        if (!resolved.path.startsWith(base.path + File.separator)) {
            throw IOException("File name points outside files directory: $name")
        }
        return File(fileSystem.filesDir, name)
    }

    private companion object {
        /**
         * Log tag shared by every Logger call in this class.
         */
        const val TAG = "FileRepositoryImpl"
    }
}
