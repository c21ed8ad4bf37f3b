/*
 * Compresses a video from a content URI into the app's private files directory and reports the
 * outcome as a VideoCompressor response. process dispatches the request, the default path fixes
 * the settings, and doVideoCompression builds the output path with saveVideoFile. It then runs
 * Compressor.compressVideo and wraps the Result. Every path it builds is filesDir plus an optional
 * subfolder plus a name normalized by validatedFileName.
 */
package com.solvodex.client.video_compressor

import android.content.Context
import android.net.Uri
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.video_compressor.compressor.Compressor
import com.solvodex.client.video_compressor.config.AppSpecificStorageConfiguration
import com.solvodex.client.video_compressor.config.Configuration
import com.solvodex.client.video_compressor.video.Result
import java.io.File

class VideoCompressorImpl(
    private val contextProvider: ContextProvider
) : VideoCompressor {

    override fun process(request: VideoCompressor.Request): VideoCompressor.Response {
        // The when is exhaustive over the sealed Request, so adding a subtype forces a new branch
        // here.
        return when (request) {
            is VideoCompressor.Request.Default -> { processDefaultRequest(request) }
        }
    }

    private fun processDefaultRequest(request: VideoCompressor.Request.Default): VideoCompressor.Response {
        return doVideoCompression(
            context = contextProvider.get(),
            uri = request.uri,
            fileName = request.fileName,
            isStreamable = false,
            storageConfiguration = AppSpecificStorageConfiguration(
                subFolderName = "compressed"
            ),
            quality = Configuration(quality = request.quality)
        )
    }

    private fun doVideoCompression(
        context: Context,
        uri: Uri,
        fileName: String,
        isStreamable: Boolean,
        storageConfiguration: AppSpecificStorageConfiguration,
        quality: Configuration
    ): VideoCompressor.Response {
        // With isStreamable false no "_temp" suffix is added, so the compressor writes straight to
        // the final path, e.g. "clip" becomes filesDir/compressed/clip.mp4.
        val tempFile =
            saveVideoFile(context, storageConfiguration, isStreamable, fileName)
        val streamableFile = if (isStreamable) {
            // Passing null skips the suffix, so this name differs from the "_temp" one used for
            // tempFile when streamable.
            saveVideoFile(context, storageConfiguration, null, fileName)
        } else null

        val result = startCompression(
            context, uri, tempFile.path, streamableFile?.path, quality
        )
        // Success needs both the flag and a non-null path. The returned File is rebuilt from the
        // same arguments as tempFile, so it names the same path rather than result.path.
        val response = if (result.success && result.path != null) {
            val file = saveVideoFile(
                context, storageConfiguration, isStreamable, fileName
            )
            VideoCompressor.Response.Success(
                file = file,
                size = result.size,
                contentType = "video/mp4"
            )
        } else {
            // A null failure message is turned into an empty one, so the Error message is never
            // null.
            VideoCompressor.Response.Error(result.failureMessage ?: "")
        }
        return response
    }

    private fun startCompression(
        context: Context,
        srcUri: Uri,
        destPath: String,
        streamableFile: String? = null,
        quality: Configuration
    ): Result {
        return Compressor.compressVideo(
            context,
            srcUri,
            destPath,
            streamableFile,
            quality
        )
    }

    private fun saveVideoFile(
        context: Context,
        appSpecificStorageConfiguration: AppSpecificStorageConfiguration,
        isStreamable: Boolean?,
        videoName: String
    ): File {
        var name = validatedFileName(videoName, isStreamable)
        if (appSpecificStorageConfiguration.subFolderName != null) name =
            appSpecificStorageConfiguration.subFolderName + "/" + name
        // Only the missing parent directories are created, so the compressor can write there. The
        // file itself is never created here.
        if (File(context.filesDir.toString() + "/" + name).exists() == false) {
            File(context.filesDir.toString() + "/" + name).parentFile?.mkdirs()
        }
        return File(
            context.filesDir,
            name
        )
    }

    private fun validatedFileName(name: String, isStreamable: Boolean?): String {
        var fileName = name
        // Null and false both leave the name unchanged; only true appends "_temp", e.g. "clip"
        // becomes "clip_temp.mp4".
        isStreamable?.let { streamable ->
            if (streamable) fileName += "_temp"
        }
        // Any name already containing "mp4" anywhere is left as it is, so "clip.mp4" does not
        // become "clip.mp4.mp4".
        if (!fileName.contains("mp4")) {
            fileName += ".mp4"
        }
        return fileName
    }

}
