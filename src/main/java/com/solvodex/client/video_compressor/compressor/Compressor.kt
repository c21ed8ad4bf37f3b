/*
 * compressVideo runs one blocking loop. Samples go from MediaExtractor into the decoder, the
 * decoder renders into the encoder's surface, and a MediaMuxer writes the encoder output to an MP4
 * at destPath; audio is copied only after the video ends. Any exception becomes a failed Result
 * with its message, and the codecs, muxer and extractor are released in finally.
 */
package com.solvodex.client.video_compressor.compressor

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import com.solvodex.client.video_compressor.VideoCompressor
import com.solvodex.client.video_compressor.config.Configuration
import com.solvodex.client.video_compressor.video.Result
import java.io.File
import java.nio.ByteBuffer

/**
 * Re-encodes the first video track as H.264 at a lower bitrate, keeping its size and rotation;
 * the first audio track is copied as it is. The decoder draws straight into the encoder's input
 * surface.
 */
object Compressor {

    /**
     * Each dequeue waits at most 10 ms, so the loop keeps turning.
     */
    private const val TIMEOUT_US = 10_000L
    private const val DEFAULT_FRAME_RATE = 30
    private const val I_FRAME_INTERVAL = 2

    fun compressVideo(
        context: Context,
        srcUri: Uri,
        destPath: String,
        streamableFile: String?,
        configuration: Configuration
    ): Result {
        val extractor = MediaExtractor()
        var decoder: MediaCodec? = null
        var encoder: MediaCodec? = null
        var muxer: MediaMuxer? = null
        return try {
            extractor.setDataSource(context, srcUri, null)
            // Without a video track, the early return still passes through finally, so the
            // extractor is released.
            val videoTrack = findTrack(extractor, "video/")
                ?: return Result(success = false, failureMessage = "The file has no video track")
            val audioTrack = findTrack(extractor, "audio/")
            val inputFormat = extractor.getTrackFormat(videoTrack)
            val width = inputFormat.getInteger(MediaFormat.KEY_WIDTH)
            val height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
            // A source without a declared frame rate is encoded at 30 fps.
            val frameRate = inputFormat.intOrNull(MediaFormat.KEY_FRAME_RATE) ?: DEFAULT_FRAME_RATE
            // Without a declared source bitrate, assume 0.2 bit per pixel and frame.
            val sourceBitrate = inputFormat.intOrNull(MediaFormat.KEY_BIT_RATE)
                ?: (width * height * frameRate / 5)

            val outputFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                // COLOR_FormatSurface makes the encoder take frames from its input surface instead
                // of from byte buffers.
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                // Example: a 1920x1080 source at 30 fps with no declared bitrate is taken as
                // 12,441,600 b/s; at MEDIUM (0.3) the encoder aims for 3,732,480 b/s.
                setInteger(MediaFormat.KEY_BIT_RATE, (sourceBitrate * configuration.quality.bitrateShare()).toInt())
                setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)
            }
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC).apply {
                configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            }
            // MediaCodec requires createInputSurface after configure and before start.
            val surface = encoder.createInputSurface()
            encoder.start()
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!).apply {
                configure(inputFormat, surface, null, 0)
                start()
            }
            muxer = MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).apply {
                // Rotation is written as a container hint and is not applied to the pixels, so
                // width and height stay as in the source.
                inputFormat.intOrNull(MediaFormat.KEY_ROTATION)?.let { setOrientationHint(it) }
            }

            extractor.selectTrack(videoTrack)
            val info = MediaCodec.BufferInfo()
            var videoMuxerTrack = -1
            var audioMuxerTrack = -1
            var inputDone = false
            var decoderDone = false
            var encoderDone = false
            while (!encoderDone) {
                if (!inputDone) {
                    val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                    if (index >= 0) {
                        // A negative size means the extractor has no more samples.
                        val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                        if (size < 0) {
                            // The empty end-of-stream buffer lets the decoder flush the frames it
                            // still holds.
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                if (!decoderDone) {
                    val index = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                    if (index >= 0) {
                        // Rendering hands the frame to the encoder's surface.
                        decoder.releaseOutputBuffer(index, info.size > 0)
                        // Once the decoder reports end of stream, the encoder's surface is told
                        // that no more frames will come, and the encoder later emits its own
                        // end-of-stream buffer.
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            encoder.signalEndOfInputStream()
                            decoderDone = true
                        }
                    }
                }
                // The encoder is drained on every turn while input still flows; negative codes
                // other than a format change, such as try-again-later, just start the next turn.
                val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer can start only once every track is added, and the video format is
                    // known only now.
                    videoMuxerTrack = muxer.addTrack(encoder.outputFormat)
                    // The audio format goes in unchanged, because its samples are copied without
                    // re-encoding.
                    if (audioTrack != null) audioMuxerTrack = muxer.addTrack(extractor.getTrackFormat(audioTrack))
                    muxer.start()
                } else if (index >= 0) {
                    // Codec-config data is already part of the encoder.outputFormat given to
                    // addTrack, so these buffers are not written as samples.
                    if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                    if (info.size > 0) muxer.writeSampleData(videoMuxerTrack, encoder.getOutputBuffer(index)!!, info)
                    // Only the encoder's end-of-stream flag ends the loop.
                    encoderDone = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    encoder.releaseOutputBuffer(index, false)
                }
            }

            if (audioTrack != null) {
                // Switching tracks and seeking to 0 rereads the file from its start for audio,
                // after all the video has been written.
                extractor.unselectTrack(videoTrack)
                extractor.selectTrack(audioTrack)
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                val audioFormat = extractor.getTrackFormat(audioTrack)
                // Without KEY_MAX_INPUT_SIZE, the buffer is 1 MiB (1024 × 1024 bytes).
                val buffer = ByteBuffer.allocate(audioFormat.intOrNull(MediaFormat.KEY_MAX_INPUT_SIZE) ?: (1024 * 1024))
                while (true) {
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0) break
                    // Sync samples are marked as key frames so the muxer can index them.
                    val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                    info.set(0, size, extractor.sampleTime, flags)
                    muxer.writeSampleData(audioMuxerTrack, buffer, info)
                    extractor.advance()
                }
            }
            muxer.stop()

            val path = if (streamableFile != null) {
                // With a streamableFile, the finished file is copied there, overwriting any file
                // already there, and the copy's path and size are returned; the file at destPath
                // remains.
                File(destPath).copyTo(File(streamableFile), true).path
            } else {
                destPath
            }
            Result(success = true, failureMessage = null, size = File(path).length(), path = path)
        } catch (e: Exception) {
            Result(success = false, failureMessage = e.message ?: e.toString())
        } finally {
            // Each release is wrapped, so one failing release cannot skip the rest.
            runCatching { decoder?.release() }
            runCatching { encoder?.release() }
            runCatching { muxer?.release() }
            extractor.release()
        }
    }

    private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int? =
        (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true
        }

    private fun MediaFormat.intOrNull(key: String): Int? =
        if (containsKey(key)) runCatching { getInteger(key) }.getOrNull() else null

    private fun VideoCompressor.Quality.bitrateShare(): Float =
        when (this) {
            VideoCompressor.Quality.VERY_HIGH -> 0.6f
            VideoCompressor.Quality.HIGH -> 0.4f
            VideoCompressor.Quality.MEDIUM -> 0.3f
            VideoCompressor.Quality.LOW -> 0.2f
            VideoCompressor.Quality.VERY_LOW -> 0.1f
        }
}
