/*
 * Declares file type checks, URI helpers, downloads by URL or name, and saving to the device, plus
 * a suspending download built on the Rx download stream.
 */
package com.solvodex.client.v2.domain.repository

import android.net.Uri
import com.solvodex.client.base.Data
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File
import kotlinx.coroutines.rx2.awaitFirstOrNull

interface FileRepository {

    fun isImage(url: String): Boolean
    fun isPdf(url: String): Boolean
    fun isAudio(url: String): Boolean
    fun isVideo(url: String): Boolean

    fun getFileUri(url: String): String

    fun getFileUriByName(name: String): String?

    suspend fun deleteFile(file: File)
    fun downloadOrGet(url: String, fileName: String?, forceReload: Boolean): Observable<Data<File>>

    fun isDownloadedFileByUrl(url: String): Boolean
    fun isDownloadedFileByName(name: String): Boolean
    fun createImageFile(): Uri
    fun createTmpFileForUri(uri: Uri): Uri
    fun saveOnDevice(uri: Uri): Completable
    fun saveOnDevice(file: File): Completable
    fun saveOnDevice(url: String, key: String, fileName: String?, contentType: String): Completable

    /**
     * By default this takes the first Data emission with non-null content and returns that File,
     * skipping earlier emissions without content. If the stream completes with none,
     * awaitFirstOrNull returns null. For example, emissions of empty, empty, then a file yield
     * that file.
     */
    suspend fun downloadFile(
        url: String,
        fileName: String?,
        forceReload: Boolean
    ): File? =
        downloadOrGet(url, fileName, forceReload)
            .filter { it.content != null }
            .map { it.content!! }
            .awaitFirstOrNull()
}
